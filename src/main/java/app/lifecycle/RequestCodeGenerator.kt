package app.lifecycle

import kotlin.random.Random

/**
 * Bound 2147418112 gives 0..2147418111, so codes run from 65536 to 2147483647 inclusive.
 */
object RequestCodeGenerator : () -> Int {
    // Random code that always lies above the 16-bit range
    override fun invoke() = Random.nextInt(2147418112) + 65536
}
