/*
 * Receives location fixes for two screens, chosen by kind. For kind 0 the owner is the main
 * screen: the newest fix is stored, the coordinates are kept as JSON in preferences, and weather
 * is fetched when a network is available. For any other kind the owner is the manual-location
 * screen. There, the first fix seen while locationActive is false is saved, and later fixes are
 * ignored until that flag is cleared.
 */
package app.ui

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import base.BaseActivity
import com.google.android.gms.location.LocationCallback
import app.widget.LocationModel
import com.brirodex.roomtemp.utils.AppUtils
import com.google.android.gms.location.LocationResult
import com.google.gson.Gson
import com.brirodex.roomtemp.MainActivity
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.location.ManualLocationActivity

class LocationResultCallback(val owner: BaseActivity, val kind: Int) :
    LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        val activity: BaseActivity = this.owner


        if (this.kind != 0) {
            for (location in locationResult.locations) {
                val accuracy = location.accuracy
                val manualLocationActivity = activity as ManualLocationActivity
                ManualLocationActivity.formatDecimal(accuracy)
                Log.d(
                    "ManualLocationActivity",
                    "location-callback-accuracy " + location.getAccuracy()
                )

                // Returning right after setting locationActive means only one fix per result, and
                // per activation, is saved.
                if (!manualLocationActivity.locationActive) {
                    Log.d("ManualLocationActivity", "location-callback")
                    manualLocationActivity.saveCurrentLocation(location)
                    manualLocationActivity.locationActive = true
                    return
                }
            }
        } else {
            val locations = locationResult.locations
            // The last entry of the result's list is taken as the current position.
            val lastLocation = if (locations.isEmpty()) null else locations[locations.size - 1]

            val mainActivity = activity as MainActivity
            // The activity's lastLocation is updated before the permission check, so it changes
            // even when the method returns early.
            mainActivity.lastLocation = lastLocation
            // A return value of 0 means granted. The method stops only when both fine and coarse
            // permission are missing, so either one is enough to go on.
            if (ContextCompat.checkSelfPermission(
                    mainActivity,
                    "android.permission.ACCESS_FINE_LOCATION"
                ) != 0 && ContextCompat.checkSelfPermission(
                    mainActivity,
                    "android.permission.ACCESS_COARSE_LOCATION"
                ) != 0
            ) {
                return
            }
            val latitude = lastLocation!!.latitude.toString()
            val longitude = lastLocation.longitude.toString()

            // Example: latitude 48.2 and longitude 16.37 give "lat=48.2&lon=16.37".
            mainActivity.latLong = "lat=$latitude&lon=$longitude"
            mainActivity.latitude = latitude
            mainActivity.longitude = longitude
            val location = mainActivity.lastLocation!!
            val locationModel = LocationModel(location.latitude, location.longitude)
            val sharedPref = mainActivity.getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
            // The coordinates are stored as JSON from LocationModel under location_coordinates in
            // the "sharedPref" file, separate from the app settings preferences.
            val json = Gson().toJson(locationModel)
            sharedPref.edit().putString("location_coordinates", json).apply()

            if (AppUtils.isNetworkAvailable(mainActivity)) {
                mainActivity.fetchWeather()
            } else {
                Toast.makeText(
                    mainActivity,
                    mainActivity.getString(R.string.please_turn_on_your_internet),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
