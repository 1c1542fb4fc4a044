package com.google.android.gms.internal.measurement

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reductions and formats of forecast values.
 */
object r1_2 {
    /** The wallpaper chosen in this run; empty until one is set. */
    @JvmField
    var f: String = ""

    /** The mean of the map's values. */
    @JvmStatic
    fun k(parts: Map<String, Double>): Double = parts.values.average()

    /** Kelvin to degrees Fahrenheit. */
    @JvmStatic
    fun m(kelvin: Double): Double = (kelvin - 273.15) * 9.0 / 5.0 + 32.0

    /** Today's date, e.g. "Tue, 15 Dec". */
    @JvmStatic
    fun i(): String = SimpleDateFormat("EEE, d MMM", Locale.getDefault()).format(Date())

    /** The short day name of a forecast time given in seconds. */
    @JvmStatic
    fun d(dt: Long): String = SimpleDateFormat("EEE", Locale.getDefault()).format(Date(dt * 1000L))
}
