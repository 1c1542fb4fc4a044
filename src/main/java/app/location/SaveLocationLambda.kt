/*
 * Stores the chosen location in the view model and returns its lat, lng, city and country to the
 * caller as RESULT_OK extras. It then finishes the activity. State, temperatures and description
 * are not returned.
 */
package app.location

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.brirodex.roomtemp.location.ManualLocationActivity

fun ManualLocationActivity.runSaveLocation(selectedLocation: SavedLocation) {
    val viewModel = viewModel

    viewModel.updateSelectedPosition(selectedLocation)

    Log.d("ManualLocationActivity", "onLocationClicked: $selectedLocation")

    Log.d("ManualLocationActivity", "setDataResult $selectedLocation")


    val data = Intent().apply {
        putExtra("saved_location_lat", selectedLocation.lat)
        putExtra("saved_location_lng", selectedLocation.lng)
        putExtra("saved_location_city", selectedLocation.city)
        putExtra("saved_location_country", selectedLocation.country)
    }
    setResult(Activity.RESULT_OK, data)
    finish()
}
