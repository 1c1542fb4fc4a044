/*
 * Number conversion helper that Java code can call as a static method.
 */
package util

object NumberUtils {
    /** Drops the fraction, as Double.toInt does. */
    @JvmStatic
    fun toInt(value: Double): Int = value.toInt()
}
