package app.io.source

import C6.A_2
import C6.G_2
import C6.I_2
import C6.f_2
import C6.n_2
import K4.a_2
import java.io.IOException
import t6.j

/**
 * Codec states held in connection.b; only these two are checked here.
 */
private const val STATE_READING_RESPONSE_BODY = 5
private const val STATE_CLOSED = 6

/** A source that reads through the codec's buffered source behind a forwarding timeout. */
abstract class AbstractSource(
    val connection: a_2
) : G_2 {
    val timeout: n_2
    var closed = false

    init {
        // Wrapping the delegate's timeout lets finish() detach it by replacing e.
        val delegate = (connection.d as A_2).e.a()
        val forwardingTimeout = n_2()
        forwardingTimeout.e = delegate
        timeout = forwardingTimeout
    }

    override fun a(): I_2 = timeout

    /**
     * Detaches the forwarding timeout and marks the codec as closed. This should be invoked when
     * the end of the body has been reached.
     */
    fun finish() {
        // Finishing twice is a no-op; any state other than reading the body is rejected.
        if (connection.b == STATE_CLOSED) return
        if (connection.b != STATE_READING_RESPONSE_BODY) throw IllegalStateException("state: ${connection.b}")

        val oldDelegate = timeout.e
        // Replaced before calling a() and b() on the old delegate, so the source no longer
        // forwards to it.
        timeout.e = I_2.d
        oldDelegate.a()
        oldDelegate.b()
        connection.b = STATE_CLOSED
    }

    override fun j(byteCount: Long, sink: f_2): Long {
        try {
            return (connection.d as A_2).j(byteCount, sink)
        } catch (e: IOException) {
            (connection.c as j).k()
            finish()
            throw e
        }
    }
}
