// Stand-in for konfetti's Position: where a burst starts, as fractions of the view's size.
package nl.dionsegijn.konfetti.core

/**
 * Konfetti also has Position.Absolute, but this stub offers only Relative.
 */
sealed class Position {
    data class Relative(val x: Double, val y: Double) : Position()
}
