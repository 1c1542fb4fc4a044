// Stand-in for konfetti's Party: one burst of confetti (shapes, colours, where it starts, how many).
package nl.dionsegijn.konfetti.core

import nl.dionsegijn.konfetti.core.emitter.EmitterConfig
import nl.dionsegijn.konfetti.core.models.Shape

/**
 * Konfetti's own Party also takes angle, spread, size and delay.
 */
data class Party(
    val shapes: List<Shape> = listOf(Shape.Square, Shape.Circle),
    val colors: List<Int> = listOf(0xfce18a, 0xff726d, 0xf4306d, 0xb48def),
    val position: Position = Position.Relative(0.5, 0.5),
    val emitter: EmitterConfig,
    val speed: Float = 30f,
    val timeToLive: Long = 2000L,
)
