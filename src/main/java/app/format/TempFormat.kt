package app.format

import kotlin.math.roundToInt

// A temperature as shown in lists: whole degrees.
fun roundedParsedTemp(temp: Double): Int = temp.roundToInt()
