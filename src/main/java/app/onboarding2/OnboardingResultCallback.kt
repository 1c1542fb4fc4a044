/*
 * Serves as both an activity-result callback and an option-click handler for OnboardingActivity.
 * The type fixed at construction decides how each result is cast and handled. A granted or refused
 * notification permission moves on to the second page, and an OK result for type 1 jumps the pager
 * to index 5. A picked location is saved as JSON in two preference stores before the second page
 * is shown after a short delay. handleItemClick either asks for the location permissions or opens
 * the system settings.
 */
package app.onboarding2

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.common.ManualLocation
import app.common.OptionClickListener
import app.util.AppSettings
import app.widget.LocationModel
import com.google.gson.Gson
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.onboarding.OnboardingActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * type decides what onActivityResult expects. 0 expects a Boolean permission grant. 1 expects an
 * ActivityResult that can move the pager. Any other value expects a location-picker
 * ActivityResult.
 */
class OnboardingResultCallback(activity: OnboardingActivity, type: Int) :
    ActivityResultCallback<Any?>, OptionClickListener {

    val type: Int
    val activity: OnboardingActivity

    init {
        this.activity = activity
        this.type = type
    }


    override fun onActivityResult(result: Any?) {
        when (type) {
            0 -> {
                // A null result or one of another type makes this cast throw, so type 0 must be
                // paired only with a launcher that returns a Boolean.
                val isGranted = result as Boolean
                if (isGranted) {
                    Log.d("notification", "notification granted")
                }
                // Runs whether or not the permission was granted, so a refusal does not block
                // onboarding.
                activity.showSecondPage()
            }

            1 -> {
                val result = result as ActivityResult
                // Only RESULT_OK moves the pager; any other code leaves the current page as it is.
                if ((result.resultCode == Activity.RESULT_OK)) {
                    (activity.binding.viewPager as ViewPager2).setCurrentItem(5)
                }
            }

            else -> {
                val result = result as ActivityResult
                // Result codes other than OK and CANCELED are ignored.
                when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        val intent = result.data
                        // Handle the Intent
                        if (intent != null) {
                            // getDoubleExtra returns 0.0 for an absent extra, so missing
                            // coordinates are saved as 0.0, 0.0.
                            val lat = intent.getDoubleExtra("saved_location_lat", 0.0)
                            val lng = intent.getDoubleExtra("saved_location_lng", 0.0)

                            Log.i("OnboardingActivity", "Place: $lat $lng")

                            val manualLocation = ManualLocation(lat, lng)
                            val settings = AppSettings.getInstance()
                            // The location is kept as Gson JSON under one key of the AppSettings
                            // preferences; apply writes it in the background without blocking.
                            val manualLocationJson = Gson().toJson(manualLocation)
                            val editor = (settings.preferences as SharedPreferences).edit()
                            editor.putString("MANUAL_LOCATION_LATLONG_CODE_KEY", manualLocationJson)
                            editor.apply()

                            val coordinates = LocationModel(lat, lng)
                            // The same coordinates are also written as LocationModel JSON to the
                            // "sharedPref" file; mode 0 is Context.MODE_PRIVATE.
                            activity.getSharedPreferences("sharedPref", 0).edit()
                                .putString("location_coordinates", Gson().toJson(coordinates))
                                .apply()

                            // Launched in the activity's lifecycleScope so the delayed page change
                            // is cancelled if the activity is destroyed within the 500 ms.
                            activity.lifecycleScope.launch {
                                delay(500)
                                activity.showSecondPage()
                            }
                        }
                    }

                    // A cancelled pick only shows a toast and stays on the current page.
                    Activity.RESULT_CANCELED -> {
                        Toast.makeText(
                            activity,
                            activity.resources.getString(R.string.cancelled),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    override fun handleItemClick(requestCode: Int) {
        when (requestCode) {
            0 -> {
                // Request code 100 sends the answer to the activity's onRequestPermissionsResult,
                // not to onActivityResult in this class.
                ActivityCompat.requestPermissions(
                    activity, arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ), 100
                )
            }

            1 -> {
                // Opens the top-level system settings screen; request codes other than 0 and 1 do
                // nothing.
                val settingsIntent = Intent(Settings.ACTION_SETTINGS)
                activity.startActivity(settingsIntent)
            }
        }
    }
}
