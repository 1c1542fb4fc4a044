/*
 * Application entry point. On process start it stores itself in the static instance, creates the
 * weather notification channel, starts analytics and builds the app-open ad manager.
 */
package com.brirodex.roomtemp

import android.app.Application
import android.app.NotificationManager
import app.ui.CompatHelper
import app.ads2.AppOpenAdManager
import app.analytics.ThermometerAppAnalytics
import app.util.AppSettings

class RoomThermometerApp : Application() {

    lateinit var appOpenAdManager: AppOpenAdManager

    companion object {
        lateinit var instance: RoomThermometerApp

        @JvmStatic
        fun appSettings(): AppSettings = AppSettings.getInstance()
    }

    override fun onCreate() {
        super.onCreate()
        // instance is lateinit, so reading it before this line throws
        // UninitializedPropertyAccessException.
        instance = this
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(CompatHelper.createWeatherChannel())
        ThermometerAppAnalytics.init(this)
        appOpenAdManager = AppOpenAdManager(this)
    }
}
