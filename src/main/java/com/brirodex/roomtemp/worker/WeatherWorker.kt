/*
 * Runs as a WorkManager coroutine job that reads the device location, fetches the current forecast
 * and turns it into an ongoing custom-layout notification. doWork maps outcomes to WorkManager
 * results: a missing location, a null forecast, or a Volley or JSON error ends in failure, while
 * any other exception asks for a retry. showNotification fills a RemoteViews layout, saves a
 * Gson-serialized NotificationData under "NOTIFICATION_TEMP" in AppSettings' preferences, converts
 * the temperature to the chosen unit and posts the notification under a fixed id.
 */
package com.brirodex.roomtemp.worker

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.android.volley.VolleyError
import com.brirodex.roomtemp.utils.AppUtils
import com.brirodex.roomtemp.utils.ForecastUtils
import com.google.gson.Gson
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.RoomThermometerApp
import com.brirodex.roomtemp.model.MainForecastModel
import com.brirodex.roomtemp.onboarding.OnboardingActivity
import app.util.AppSettings
import format.NumberUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import location.LocationHelper
import org.json.JSONException
import weather.ForecastCoroutineHelper
import weather.NotificationData

class WeatherWorker : CoroutineWorker {

    constructor(appContext: Context, workerParams: WorkerParameters)
            : super(appContext, workerParams)

    override suspend fun doWork(): Result {
        val context = applicationContext
        // Without a location the job fails outright rather than retrying, so WorkManager does not
        // re-run it on backoff.
        val loc = LocationHelper.getLocation(context) ?: run {
            Log.d("weather-notification", "Location is null")
            return Result.failure()
        }

        return try {
            val result = withContext(Dispatchers.IO) {
                ForecastCoroutineHelper.fetchForecast(loc, applicationContext)
            }

            if (result != null) {
                Log.d("weather-notification", "Received Response: $result")
                showNotification(result)
                Result.success()
            } else {
                Result.failure()
            }
        } catch (e: Exception) {
            // Volley and JSON errors are treated as permanent. Everything else returns retry,
            // including exceptions thrown from showNotification, since it runs inside this try.
            if (e is VolleyError || e is JSONException) {
                Result.failure()
            } else {
                Result.retry()
            }
        }
    }

    fun showNotification(mainForecastModel: MainForecastModel) {
        val intent = Intent(applicationContext, OnboardingActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across runs, and an
        // explicit mutability flag is required when targeting Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(applicationContext,
            0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // first() throws on an empty weather list, which doWork turns into a retry.
        val description = mainForecastModel.weather.first().description
        val location = "${mainForecastModel.name}, ${mainForecastModel.sys.country}"
        val icon = mainForecastModel.weather.first().icon

// Prepare RemoteViews
        val remoteViews = RemoteViews(applicationContext.packageName, R.layout.notifcation_layout).apply {
            setTextViewText(R.id.weatherInfo, description)
            setTextViewText(R.id.location, location)
        }

// Store notification data in preferences
        NotificationData(description, location, NumberUtils.formatTemp(mainForecastModel.main.temp), icon).let { notificationData ->
            RoomThermometerApp.instance.let {
                val settings = AppSettings.getInstance()
                val json = Gson().toJson(notificationData)
                val editor = settings.preferences.edit()
                editor.putString("NOTIFICATION_TEMP", json)
                editor.apply()
            }
        }

// Format temperature based on unit preference
        val temperature = if (AppSettings.getInstance().getTempUnit() == "F") {
            NumberUtils.formatTemp(AppUtils.kelvinToFahrenheit(mainForecastModel.main.temp)) + "°"
        } else {
            NumberUtils.formatTemp(mainForecastModel.main.temp - 273.15) + "°"
        }
        remoteViews.setTextViewText(R.id.temp, temperature)

// Set the weather icon
        remoteViews.setImageViewResource(R.id.imageIcon, ForecastUtils.weatherIcon(icon))

// Build the notification
        val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            NotificationCompat.Builder(applicationContext, "ThermometerV2Weather").apply {
                setSmallIcon(R.drawable.ic_stat_name)
                setStyle(NotificationCompat.DecoratedCustomViewStyle())
                setCustomContentView(remoteViews)
                setPriority(NotificationCompat.PRIORITY_DEFAULT)
                setContentIntent(pendingIntent)
                setOnlyAlertOnce(true)
                setOngoing(true)
            }.build()
        } else {
            NotificationCompat.Builder(applicationContext, "ThermometerV2Weather").apply {
                setSmallIcon(R.drawable.ic_stat_name)
                setCustomContentView(remoteViews)
                setPriority(NotificationCompat.PRIORITY_DEFAULT)
                setContentIntent(pendingIntent)
                setOnlyAlertOnce(true)
                setOngoing(true)
            }.build()
        }

// Display notification
        val notificationManager = applicationContext
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The fixed id makes each run replace the previous notification instead of stacking a new
        // one.
        notificationManager.notify(10909, notification)
    }

}
