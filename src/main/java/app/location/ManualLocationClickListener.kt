/*
 * Handles clicks on the manual location screen, where the action code chosen at construction
 * decides what a click does: 0 enters the adapter's selection mode, 1 leaves it, 2 starts the
 * device-location flow, and any other code closes the activity. Modes 0 and 1 flip the same three
 * binding views in opposite ways and redraw every row, so the close buttons follow selectionMode.
 */
package app.location

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.brirodex.roomtemp.location.ManualLocationActivity

class ManualLocationClickListener(
    val activity: ManualLocationActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // searchAdapter may hold no adapter yet; the view changes below still run.
                activity.searchAdapter.value?.let { adapter ->
                    adapter.selectionMode = true
                    adapter.notifyDataSetChanged()
                }

                activity.showSavedList()
                (activity.binding.c as TextView).visibility = View.VISIBLE
                (activity.binding.d as ImageView).visibility = View.GONE
                (activity.binding.k as EditText).isEnabled = false
            }
            1 -> {
                activity.searchAdapter.value?.let { adapter ->
                    adapter.selectionMode = false
                    adapter.notifyDataSetChanged()
                }

                (activity.binding.c as TextView).visibility = View.GONE
                (activity.binding.d as ImageView).visibility = View.VISIBLE
                (activity.binding.k as EditText).isEnabled = true
            }
            2 -> {
                // 0 equals PERMISSION_GRANTED; with fine location granted, availability is
                // requested before the location settings are checked.
                if (ContextCompat.checkSelfPermission(activity, ACCESS_FINE_LOCATION) == 0) {
                    activity.requestLocationAvailability()
                    activity.checkLocationSettings2()
                } else {
                    // If the user declined before, a dialog is shown instead of asking again;
                    // otherwise the result returns to the activity under request code 1001.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, ACCESS_FINE_LOCATION)) {
                        activity.showPermissionDialog(true)
                    } else {
                        Log.i("ManualLocationActivity", "Requesting permission")
                        ActivityCompat.requestPermissions(activity,
                            arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), 1001)
                    }
                }
            }
            else -> activity.finish()
        }
    }
}
