/*
 * Runs a foreground service that shows the current weather in an ongoing custom notification and
 * keeps an hourly WeatherWorker scheduled. onCreate builds the notification, which also fills the
 * notificationLayout and notificationBuilder fields, posts it under id 10909 and enqueues the
 * work. onStartCommand later reads cached weather JSON from AppSettings, edits that same
 * RemoteViews and re-posts under the same id, so buildNotification must already have run.
 * onDestroy cancels the work by its unique name.
 */
package com.brirodex.roomtemp.services

import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.brirodex.roomtemp.utils.AppUtils
import com.brirodex.roomtemp.utils.ForecastUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.onboarding.OnboardingActivity
import com.brirodex.roomtemp.worker.WeatherWorker

import app.util.AppSettings

import weather.NotificationData

import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

class CustomNotificationService : Service() {
    lateinit var notificationManager: NotificationManager
    lateinit var notificationBuilder: NotificationCompat.Builder
    lateinit var notificationLayout: RemoteViews

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        try {
            notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            // startForeground runs first, so if it throws, scheduleWeatherWork is skipped as well.
            startForeground(10909, buildNotification())
            scheduleWeatherWork()
        } catch (exception: Exception) {
            // ForegroundServiceStartNotAllowedException exists only from Android 12 (API S), hence
            // the version check; a match logs a Firebase Analytics event, and any other exception
            // is caught with nothing further done.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && exception is ForegroundServiceStartNotAllowedException
            ) {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "log_type")
                bundle.putString("msg", "exception still happening")
                firebaseAnalytics.logEvent("mAllowStartForeground", bundle)
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only this action updates the notification; any other intent, or a null one after a
        // sticky restart, just returns START_STICKY.
        if (intent != null && intent.action.equals("CUSTOM_NOTIFICATION_UPDATE_UNIT")) {
            val unit = intent.getStringExtra("unit")
            val gson = Gson()
            val data = AppSettings.getInstance().preferences.getString("NOTIFICATION_TEMP", "")
            val cachedWeather =
                gson.fromJson(data, NotificationData::class.java)

            var temp: String? = null

            // Any unit other than "F", including a missing extra, shows Celsius.
            if (unit.equals("F")) {
                if (cachedWeather != null) {
                    val fahrenheit = AppUtils.kelvinToFahrenheit(cachedWeather.temperature.toDouble())
                    temp = "${fahrenheit.roundToInt()}°"
                }
            } else if (cachedWeather != null) {
                // The cached temperature is treated as Kelvin: 285.15 minus 273.15 gives 12.0,
                // shown as "12°".
                val kelvin = cachedWeather.temperature.toDouble()
                val celcius = kelvin.minus(273.15)
                temp = "${celcius.roundToInt()}°"
            }

            // If no cached weather parsed, temp and both texts are set to null and the icon falls
            // back to code "01d".
            notificationLayout.setTextViewText(R.id.temp_text, temp)
            notificationLayout.setTextViewText(R.id.widget_desc, cachedWeather?.description)
            notificationLayout.setTextViewText(R.id.widget_location, cachedWeather?.location)
            notificationLayout.setImageViewResource(
                R.id.widget_icon, ForecastUtils.weatherIcon(cachedWeather?.iconCode ?: "01d")
            )

            // Reusing the startForeground id replaces the shown notification instead of adding a
            // second one.
            notificationManager.notify(10909, notificationBuilder.build())
        }
        return START_STICKY
    }

    /**
     * Creates the RemoteViews and builder that onStartCommand later edits, preset with fixed
     * initial text and icon; tapping opens OnboardingActivity in a new, cleared task.
     */
    fun buildNotification(): Notification {
        val intent = Intent(this, com.brirodex.roomtemp.onboarding.OnboardingActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val remoteView = RemoteViews(packageName, R.layout.single_ui_widget)
        notificationLayout = remoteView
        notificationLayout.setTextViewText(R.id.widget_desc, "Cloudy")
        notificationLayout.setTextViewText(R.id.widget_location, "Ivry-sur-Seine")
        notificationLayout.setTextViewText(R.id.temp_text, "12")
        notificationLayout.setImageViewResource(R.id.widget_icon, R.drawable.ic_01d)


        notificationBuilder = NotificationCompat.Builder(
            this, "ThermometerV2Weather"
        )

        // The branches differ only in that Android 12+ wraps the custom view in
        // DecoratedCustomViewStyle, adding the system header.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            notificationBuilder.setSmallIcon(R.drawable.ic_notification)
            notificationBuilder.setCustomContentView(notificationLayout)

            notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
            notificationBuilder.priority = NotificationCompat.PRIORITY_DEFAULT
            notificationBuilder.setOnlyAlertOnce(true)
            notificationBuilder.setContentIntent(pendingIntent)
            notificationBuilder.setOngoing(true)

            return notificationBuilder.build()
        } else {
            notificationBuilder.setSmallIcon(R.drawable.ic_notification)
            notificationBuilder.setCustomContentView(notificationLayout)

            notificationBuilder.priority = NotificationCompat.PRIORITY_DEFAULT
            notificationBuilder.setOnlyAlertOnce(true)
            notificationBuilder.setContentIntent(pendingIntent)
            notificationBuilder.setOngoing(true)

            return notificationBuilder.build()
        }

    }


    fun scheduleWeatherWork() {
        val customNotificationRequest = PeriodicWorkRequestBuilder<WeatherWorker>(
            1, TimeUnit.HOURS
        ).build()

        val workManager = WorkManager.getInstance(this)

        // CANCEL_AND_REENQUEUE replaces any schedule under this name each time the service is
        // created, restarting the hourly period.
        workManager.enqueueUniquePeriodicWork(
            "ThermometerV2Worker",
            ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
            customNotificationRequest
        )
    }


    override fun onDestroy() {
        super.onDestroy()
        Log.d("weather-notification", "cancelled")

        val workManager = WorkManager.getInstance(this)
        // Uses the same unique name as scheduleWeatherWork, so the periodic work stops with the
        // service.
        workManager.cancelUniqueWork("ThermometerV2Worker")
    }

}
