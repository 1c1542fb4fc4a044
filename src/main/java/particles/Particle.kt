/*
 * Holds one particle's state: spawn settings fixed at construction, plus mutable per-frame values
 * such as size, age, alpha and alive.
 */
package particles

import geometry.Shape
import geometry.Vector2

// ── Single particle ──────────────────────────────────────────────────────────
class Particle(
    origin: Vector2,
    colorIndex: Int,
    startSize: Float,
    endSize: Float,
    shape: Shape,
    lifetime: Long,
    fadeOut: Boolean,
    acceleration: Vector2,
    minSpeed: Float,
    maxSpeed: Float,
    minAngle: Float,
    maxAngle: Float
) {
    val origin = origin
    val colorIndex = colorIndex
    val startSize = startSize
    val endSize = endSize
    val shape = shape
    var lifetime = lifetime
    val fadeOut = fadeOut
    /**
     * Velocity starts at zero, and size starts equal to startSize.
     */
    val velocity = Vector2(0f, 0f)
    val acceleration = acceleration
    val minSpeed = minSpeed
    val maxSpeed = maxSpeed
    val minAngle = minAngle
    val maxAngle = maxAngle
    var size = startSize
    var spawnRate: Float = 60f
    var scale: Float = 0f
    var rotation: Float = 0f
    var age: Int = 0
    /**
     * Each particle gets its own gravity vector, fixed at (0, 0.02).
     */
    val gravity = Vector2(0f, 0.02f)
    var alpha = 255
    var alive = true
}
