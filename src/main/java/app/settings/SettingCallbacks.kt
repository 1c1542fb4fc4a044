/*
 * Handles what the settings screen gets back from pickers, dialogs and the in-app review API.
 * Rating runs as a chain: a yes in onFeedbackChoice opens the rating dialog, a five-star
 * onRatingSelected requests a review flow, and onComplete launches it. The store page is the
 * fallback when the review fails or has already been shown. applyCalibration adds the entered
 * reading's difference to a stored offset total, and onActivityResult stores the permission state,
 * the premium state or a chosen location, depending on callbackType.
 */
package app.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.analytics.ThermometerAppAnalytics
import app.widget.LocationModel
import app.feedback.FeedbackChoiceListener
import app.feedback.RateAppDialogFragment
import app.feedback.RatingListener
import app.common.ManualLocation
import app.util.AppSettings
import com.brirodex.roomtemp.utils.UiUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.play.core.review.ReviewInfo
import com.google.gson.Gson
import com.brirodex.roomtemp.review.FeedbackActivity
import com.brirodex.roomtemp.setting.SettingV2Activity
import com.brirodex.roomtemp.utils.AppUtils

/**
 * Only onActivityResult reads callbackType; instances created with types 3 to 7 serve the other
 * interfaces, which act the same for every type.
 */
class SettingCallbacks(val callbackType: Int, val activity: SettingV2Activity) :
    ActivityResultCallback<Any?>, FeedbackChoiceListener, RatingListener,
    OnCompleteListener<ReviewInfo>, OnFailureListener {

    companion object {
        private const val TAG = "SettingV2Activity"
    }

    /**
     * Throws IllegalStateException before any navigation when the analytics singleton is missing.
     * Only an exact 5.0 counts as the top rating, so 4.5 opens FeedbackActivity.
     */
    override fun onRatingSelected(rating: Float) {
        Log.d(TAG, rating.toString())
        val analytics = ThermometerAppAnalytics.instance
            ?: throw IllegalStateException("ThermometerAppAnalytics not initialized")
        analytics.logEvent("weather_review_rating", rating.toString())
        if (rating == 5.0f) {
            if (!AppSettings.getInstance().preferences.getBoolean(
                    "IS_IN_APP_REVIEW_SHOWN", false)) {
                // With no review manager on the activity, nothing happens: there is neither a
                // review nor the store page.
                activity.manager?.also { request ->
                    request.requestReviewFlow().addOnCompleteListener(SettingCallbacks(6, activity))
                }
            } else {
                AppUtils.openStorePage(activity)
            }
        } else {
            activity.startActivity(Intent(activity, FeedbackActivity::class.java))
        }
    }

    /**
     * Position 0 means yes and 1 means no; any other position does nothing.
     */
    override fun onFeedbackChoice(positionNumber: Int) {
        when (positionNumber) {
            0 -> {
                val analytics = ThermometerAppAnalytics.instance
                    ?: throw IllegalStateException("ThermometerAppAnalytics not initialized")
                analytics.logEvent("weather_review_feedback", "yes")
                val appRateDialogFragment = RateAppDialogFragment()
                appRateDialogFragment.ratingListener =
                    SettingCallbacks(5, activity)
                // With this set, a back press or an outside tap won't dismiss the rating dialog.
                appRateDialogFragment.isCancelable = false
                appRateDialogFragment.show(
                    activity.supportFragmentManager,
                    "RateAppDialogFragment"
                )
            }
            1 -> {
                val analytics = ThermometerAppAnalytics.instance
                    ?: throw IllegalStateException("ThermometerAppAnalytics not initialized")
                analytics.logEvent("weather_review_feedback", "no")
                activity.startActivity(Intent(activity, FeedbackActivity::class.java))
            }
        }
    }

    /**
     * Disabling only clears the enable flag, and the stored offset stays for a later re-enable;
     * both branches close the screen with a result.
     */
    fun applyCalibration(
        calibrationInt: Int,
        calibrationFrac: Int,
        unit: String,
        isEnable: Boolean
    ) {
        if (isEnable) {
            AppSettings.getInstance().preferences.edit().putBoolean(
                "IS_CALIBRATED_TEMP_ENABLED_CODE_KEY", true
            ).apply()
            // The fraction comes in hundredths with the value's sign, for example 23 and 5 become
            // 23.05, and 0 and -50 become -0.5.
            val currentCalibrated = calibrationInt + calibrationFrac / 100f
            Log.d(TAG, "calibrated temp $currentCalibrated")
            val previousOffsetTemp =
                AppSettings.getInstance().preferences.getFloat(
                    "CALIBRATED_TEMP_CODE_KEY", 0F
                )
            Log.d(TAG, "previous offset $previousOffsetTemp")
            val offset: Float
            // For F, both values are converted to Celsius before subtracting, so entering 77
            // against a default of 68 gives 25 - 20 = 5, not 9. Otherwise the raw difference is
            // used, so 25.5 against 24 gives 1.5.
            if (unit.equals("F", ignoreCase = true)) {
                offset =
                    5 * (currentCalibrated - 32) / 9 - 5 * (activity.calibrationDefaultTemp - 32) / 9
            } else {
                offset = currentCalibrated - activity.calibrationDefaultTemp
            }
            Log.d(TAG, "offset $offset")
            // Offsets add up across calibrations, so a stored 1.5 and a new 0.5 give 2.0; a stored
            // 0 gives the same result as the sum.
            if (previousOffsetTemp == 0f) {
                AppSettings.getInstance().preferences.edit().putFloat(
                    "CALIBRATED_TEMP_CODE_KEY", offset
                ).apply()
            } else {
                AppSettings.getInstance().preferences.edit().putFloat(
                    "CALIBRATED_TEMP_CODE_KEY",
                    previousOffsetTemp + offset
                ).apply()
            }
            activity.finishWithResult()
            activity.finish()
        } else {
            AppSettings.getInstance().preferences.edit().putBoolean(
                "IS_CALIBRATED_TEMP_ENABLED_CODE_KEY", false
            ).apply()
            activity.finishWithResult()
            activity.finish()
        }
    }

    /**
     * Type 0 expects a Boolean and every other type an ActivityResult; any other data makes the
     * cast throw ClassCastException.
     */
    override fun onActivityResult(data: Any?) {
        when (callbackType) {
            0 -> {
                // Permission result
                if (data as Boolean) {
                    activity.setServiceEnabled(true)
                } else {
                    // A denied permission also turns the notification switch off, so the switch
                    // matches the disabled service.
                    activity.setServiceEnabled(false)
                    activity.binding.notificationSwitch.isChecked = false
                }
            }
            1 -> {
                val result = data as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val shiftIntent = result.data
                    if (shiftIntent != null) {
                        // A missing PREMIUM_USER extra reads as false and still overwrites
                        // isPremium; ads are hidden only for true and are not restored for false.
                        val isPremiumUser = shiftIntent.getBooleanExtra(
                            "PREMIUM_USER",
                            false
                        )
                        activity.isPremium = isPremiumUser
                        if (isPremiumUser) {
                            activity.binding.adContainer.removeAllViews()
                            activity.binding.adContainer.setVisibility(View.GONE)
                        }
                    }
                }
            }
            else -> {
                val result = data as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val shiftIntent = result.data
                    if (shiftIntent != null) {
                        // Missing coordinates default to 0.0, and a missing city or country
                        // appears as the text null in the title.
                        val latitude = shiftIntent.getDoubleExtra(
                            "saved_location_lat",
                            0.0
                        )
                        val longitude = shiftIntent.getDoubleExtra(
                            "saved_location_lng",
                            0.0
                        )
                        val city =
                            shiftIntent.getStringExtra("saved_location_city")
                        val country =
                            shiftIntent.getStringExtra("saved_location_country")
                        // The same coordinates are written to two stores: ManualLocation JSON
                        // under AppSettings and LocationModel JSON in the sharedPref file.
                        val manualLocation = ManualLocation(latitude, longitude)
                        val store = AppSettings.getInstance()
                        val manualLocationJson = Gson().toJson(manualLocation)
                        store.preferences.edit().putString(
                            "MANUAL_LOCATION_LATLONG_CODE_KEY",
                            manualLocationJson
                        ).apply()
                        val locationCoordinates = LocationModel(latitude, longitude)
                        val sharedPref = activity.getSharedPreferences(
                            "sharedPref",
                            Context.MODE_PRIVATE
                        )
                        sharedPref.edit()
                            .putString("location_coordinates", Gson().toJson(locationCoordinates))
                            .apply()
                        activity.setTitleText("$city, $country")
                        UiUtils.updateNotificationUnit(activity.applicationContext)
                    }
                }
            }
        }
    }

    // Task failure handler
    override fun onFailure(exception: Exception) {
        // Attached to the launchReviewFlow task in onComplete, so a failed review launch ends on
        // the store page.
        AppUtils.openStorePage(activity)
    }

    // Task completion handler
    override fun onComplete(task: Task<ReviewInfo>) {
        // On success, MultiplexedHandler(activity) sets the shown flag when the flow completes;
        // the !! throws if manager has become null. A successful task with a null result does
        // nothing.
        if (task.isSuccessful) {
            (task.result as ReviewInfo?)?.also { reviewInfo ->
                activity.manager!!.launchReviewFlow(activity, reviewInfo)
                    .addOnCompleteListener(MultiplexedHandler(activity))
                    .addOnFailureListener(TaskExecutors.MAIN_THREAD, SettingCallbacks(7, activity))
            }
        } else {
            // An unsuccessful task takes the same path as the failure handler onFailure.
            AppUtils.openStorePage(activity)
        }
    }
}
