/*
 * Holds an emitter config and scale with a Random and spawn timing fields.
 */
package particles

import java.util.Random
import effects.Effect

class ParticleEmitter(val emitterConfig: EmitterConfig, val scale: Float) {
    val random = Random()
    var spawnInterval: Float = 0f

    var spawnTimer: Float = 0f

    // Random factor between 0.5 and 1.5
    fun randomSpread(effect: Effect): Float {
        // For example, nextFloat 0.25 gives -0.5, then -0.25, then 0.75.
        return (random.nextFloat() * 2f - 1f) * 0.5f + 1f
    }
}
