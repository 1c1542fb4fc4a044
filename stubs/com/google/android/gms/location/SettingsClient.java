// Stand-in for play-services-location's SettingsClient: checks the framework's location switch; when it is off the failure carries a resolution opening the location settings.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    /**
     * This stub ignores the request. Only the device switch and the GPS and network providers
     * decide the outcome, and it never fails with SETTINGS_CHANGE_UNAVAILABLE. Its resolution
     * opens the settings screen rather than the real in-app dialog.
     */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsPresent = manager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
        boolean networkPresent = manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER);
        boolean gps = gpsPresent && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = networkPresent && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (manager.isLocationEnabled() && (gps || network)) {
            return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsStates(gpsPresent, gps, networkPresent, network)));
        }
        PendingIntent resolution = PendingIntent.getActivity(context, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forException(new ResolvableApiException(
                new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "RESOLUTION_REQUIRED", resolution)));
    }
}
