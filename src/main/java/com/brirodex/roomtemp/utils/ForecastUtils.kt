package com.brirodex.roomtemp.utils

import com.brirodex.roomtemp.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reductions and formats of forecast values.
 */
object ForecastUtils {
    /** The wallpaper chosen in this run; empty until one is set. */
    @JvmField
    var selectedWallpaper: String = ""

    /** The mean of the map's values. */
    @JvmStatic
    fun average(parts: Map<String, Double>): Double = parts.values.average()

    /** Kelvin to degrees Fahrenheit. */
    @JvmStatic
    fun kelvinToFahrenheit(kelvin: Double): Double = (kelvin - 273.15) * 9.0 / 5.0 + 32.0

    /** Today's date, e.g. "Tue, 15 Dec". */
    @JvmStatic
    fun today(): String = SimpleDateFormat("EEE, d MMM", Locale.getDefault()).format(Date())

    /** The short day name of a forecast time given in seconds. */
    @JvmStatic
    fun dayName(dt: Long): String = SimpleDateFormat("EEE", Locale.getDefault()).format(Date(dt * 1000L))

    /** The drawable for an OpenWeatherMap icon code such as "01d". */
    @JvmStatic
    fun weatherIcon(iconCode: String): Int = when (iconCode.take(2)) {
        "01" -> if (iconCode.endsWith("n")) R.drawable.ic_01n else R.drawable.ic_01d
        "02", "03", "04" -> R.drawable.ic_03d
        "09", "10" -> R.drawable.ic_10d
        "11" -> R.drawable.ic_11d
        "13" -> R.drawable.ic_13d
        "50" -> R.drawable.ic_50d
        else -> R.drawable.ic_01d
    }
}
