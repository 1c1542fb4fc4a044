package com.google.android.gms.internal.measurement

/**
 * Reductions of the forecast's day-part temperatures.
 */
object r1_2 {
    /** The mean of the map's values. */
    @JvmStatic
    fun k(parts: Map<String, Double>): Double = parts.values.average()
}
