package app.background

import android.content.SharedPreferences
import android.util.Log

import app.util.AppSettings
import com.android.volley.Response
import com.android.volley.VolleyError
import com.brirodex.roomtemp.MainActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * One class implements many callback interfaces, and `kind` selects the branch each method takes,
 * so each instance only makes sense for the callbacks its kind handles.
 */
class MultiTaskHandler(val kind: Int) : OnCompleteListener<Void>, Response.ErrorListener {

    /**
     * Built from an activity, the instance takes kind 4, which onComplete treats as the in-app
     * review branch.
     */
    constructor(activity: MainActivity) : this(4)

    override fun onComplete(task: Task<Void>) {
        when (kind) {
            4 -> {
                val editor = (AppSettings.getInstance().preferences as SharedPreferences).edit()
                // The flag is set whatever the task's outcome, and apply() writes it
                // asynchronously.
                editor.putBoolean("IS_IN_APP_REVIEW_SHOWN", true)
                editor.apply()
                return
            }
            else -> {
                Log.d("Firebase", if (!task.isSuccessful) "Subscribe failed" else "Subscribed")
                return
            }
        }
    }

    override fun onErrorResponse(volleyError: VolleyError?) {
        // This message is always null, so a null error is logged with a null message.
        val message: String? = null
        when (kind) {
            5 -> Log.e("AirQualityMeterActivity", "API Request Error", volleyError)
            15 -> Log.e("WeatherForecastActivity", if (volleyError != null) volleyError.toString() else message, volleyError)
            16 -> Log.e("WeatherForecastActivity", if (volleyError != null) volleyError.toString() else message, volleyError)
            17 -> Log.e("WeatherForecastActivity", if (volleyError != null) volleyError.toString() else message, volleyError)
            else -> Log.e("WallpaperFragment", "API Request Error", volleyError)
        }
    }
}
