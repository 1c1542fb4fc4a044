/*
 * Rounds numbers to whole values for display. roundToInt rounds halves up, so 2.5 gives 3 and -2.5
 * gives -2.
 */
package format

import kotlin.math.roundToInt

object NumberUtils {

    @JvmStatic
    fun round(value: Float): Int = value.roundToInt()

    /** A temperature as whole degrees, e.g. 21.6 gives "22". */
    @JvmStatic
    fun formatTemp(value: Double): String = value.roundToInt().toString()

    @JvmStatic
    fun format(value: Double): String = value.roundToInt().toString()
}
