/*
 * Returns the same constant key string for every context passed.
 */
package com.brirodex.roomtemp.airqualitymeter

import android.content.Context

object OpenWeatherHelper {
    /** The API key the app is configured with. */
    fun getFinalApiKey(context: Context): String = "YOUR_API_KEY"
}
