/*
 * Handles three outcomes around getting a location: a choice in a permission dialog, a failed
 * location settings check, and the result of the settings resolution screen. A resolvable failure
 * launches its resolution through permissionLauncher, and an OK result from that screen leads to
 * requestCurrentLocation.
 */
package app.location

import android.content.Intent
import android.content.IntentSender
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.IntentSenderRequest
import androidx.core.app.ActivityCompat
import app.common.OptionClickListener
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener
import com.brirodex.roomtemp.location.ManualLocationActivity

class PermissionAndSettingsHandler(private val activity: ManualLocationActivity) :
    OptionClickListener, ActivityResultCallback<ActivityResult>, OnFailureListener {

    // 0 asks for the location permission in the app, 1 opens the system settings.
    override fun handleItemClick(which: Int) {
        // Any which value other than 0 or 1 does nothing.
        when (which) {
            0 -> {
                Log.i("ManualLocationActivity", "Requesting permission")
                // 1001 is the request code returned with the permission result.
                ActivityCompat.requestPermissions(
                    activity, arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"),
                    1001
                )
            }

            1 -> {
                activity.startActivity(Intent("android.settings.SETTINGS"))
                activity.shouldCheckPermission = true
            }
        }
    }

    // Result of the location settings resolution.
    override fun onActivityResult(result: ActivityResult) {
        // -1 is Activity.RESULT_OK; a cancelled resolution leaves the location unrequested.
        if (result.resultCode == -1) {
            activity.requestCurrentLocation()
        }
    }

    override fun onFailure(exception: Exception) {
        // Only a ResolvableApiException carries a resolution the user can act on; other failures
        // are just logged.
        if (exception is ResolvableApiException) {
            try {
                val intentSender = exception.resolution.intentSender
                activity.permissionLauncher.launch(
                    IntentSenderRequest.Builder(intentSender).build()
                )
            } catch (e: IntentSender.SendIntentException) {
                // A sender that can't be started is only logged.
                Log.d("ManualLocationActivity", e.message ?: "")
            }
        } else {
            Log.d("ManualLocationActivity", "Settings are not satisfied")
        }
    }
}
