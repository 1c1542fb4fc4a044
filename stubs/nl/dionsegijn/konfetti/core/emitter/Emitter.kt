// Stand-in for konfetti's Emitter: how long a burst emits; max() says how many pieces in that time.
package nl.dionsegijn.konfetti.core.emitter

import java.util.concurrent.TimeUnit

class Emitter(duration: Long, timeUnit: TimeUnit = TimeUnit.MILLISECONDS) {
    private val durationMillis = timeUnit.toMillis(duration)

    /**
     * Konfetti's Emitter also has perSecond, but only max exists here.
     */
    fun max(amount: Int): EmitterConfig = EmitterConfig(durationMillis, amount)
}

class EmitterConfig(val emittingTimeMillis: Long, val amount: Int)
