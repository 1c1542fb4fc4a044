/*
 * Click handler that starts ManualLocationActivity through the activity's
 * locationSettingsLauncher, passing a boolean locate extra set to true.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.brirodex.roomtemp.MainActivity;
import com.brirodex.roomtemp.location.ManualLocationActivity;

public final class LocationClickListener implements View.OnClickListener {

    /**
     * Chooses a switch branch, but both branches run the same steps, so every value gives the same
     * result.
     */
    public final int mode;
    public final MainActivity activity;

    public LocationClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Both modes open the manual location screen in locate mode.
        switch (mode) {
            case 0:
                final MainActivity activity = this.activity;
                Intent intent = new Intent(activity, ManualLocationActivity.class);
                intent.putExtra("locate_extra_key", true);
                activity.locationSettingsLauncher.launch(intent);
                return;
            default:
                final MainActivity activity2 = this.activity;
                Intent intent2 = new Intent(activity2, ManualLocationActivity.class);
                intent2.putExtra("locate_extra_key", true);
                activity2.locationSettingsLauncher.launch(intent2);
                return;
        }
    }
}
