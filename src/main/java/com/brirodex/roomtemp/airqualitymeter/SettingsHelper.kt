/*
 * Parses the location JSON from the AppSettings preferences with Gson on every call. Either
 * coordinate falls back to 0.0 when nothing is stored.
 */
package com.brirodex.roomtemp.airqualitymeter

import android.content.Context
import app.util.AppSettings
import app.widget.LocationModel
import com.google.gson.Gson

/**
 * The location the app stored under "location_coordinates".
 */
object SettingsHelper {
    private fun location(): LocationModel? =
        AppSettings.getInstance().preferences.getString("location_coordinates", null)
            ?.let { Gson().fromJson(it, LocationModel::class.java) }

    fun getLatitude(context: Context): Double = location()?.lat ?: 0.0

    fun getLongitude(context: Context): Double = location()?.lng ?: 0.0
}
