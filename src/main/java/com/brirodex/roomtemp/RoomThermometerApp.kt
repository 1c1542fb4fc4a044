package com.brirodex.roomtemp

import android.app.Application
import android.app.NotificationManager
import app.ui.CompatHelper
import app.util.AppSettings

class RoomThermometerApp : Application() {

    companion object {
        lateinit var instance: RoomThermometerApp

        @JvmStatic
        fun appSettings(): AppSettings = AppSettings.getInstance()
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(CompatHelper.createWeatherChannel())
    }
}
