// Stand-in for konfetti's Shape: the form of one confetti piece.
package nl.dionsegijn.konfetti.core.models

/**
 * Konfetti also has Rectangle and drawable shapes, but only these two exist here.
 */
sealed interface Shape {
    object Square : Shape
    object Circle : Shape
}
