package app.random

import threadlocal.ThreadLocalHolder
import java.util.Random

class RandomProvider : RandomSource() {
    // Holds one Random instance per thread
    private val randomHolder = ThreadLocalHolder(1)

    /**
     * The cast assumes the holder only ever yields Random instances.
     */
    override val random: Random
        get() = randomHolder.get() as Random
}
