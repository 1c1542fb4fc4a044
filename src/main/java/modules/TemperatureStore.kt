/*
 * Saves the outdoor temperature and its fetch time in the app's shared preferences under fixed
 * keys.
 */
package modules

import android.content.Context
import app.util.AppSettings

/** The outdoor temperature (°C) the basic widget shows, and when it was fetched. */
object TemperatureStore {

    fun saveTemperature(context: Context, celsius: Float) {
        // apply updates the in-memory values at once and writes to disk in the background.
        AppSettings.getInstance().preferences.edit().putFloat("OUT_DOOR_TEMP", celsius).apply()
    }

    fun saveUpdateTime(context: Context, millis: Long) {
        AppSettings.getInstance().preferences.edit().putLong("OUT_DOOR_TEMP_TIME", millis).apply()
    }
}
