package com.brirodex.roomtemp.airqualitymeter

import android.content.Context
import app.util.AppSettings
import app.widget.LocationModel
import com.google.gson.Gson

/**
 * The location the app stored under "location_coordinates".
 */
object SettingsHelper {
    private fun location(context: Context): LocationModel? =
        context.getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE)
            .getString("location_coordinates", null)
            ?.let { Gson().fromJson(it, LocationModel::class.java) }

    fun getLatitude(context: Context): Double = location(context)?.lat ?: 0.0

    fun getLongitude(context: Context): Double = location(context)?.lng ?: 0.0
}
