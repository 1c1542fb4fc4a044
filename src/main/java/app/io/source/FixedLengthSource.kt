package app.io.source

import C6.f_2
import K4.a_2
import q6.b_2
import t6.j
import java.net.ProtocolException
import java.util.concurrent.TimeUnit

/** A source that never returns more bytes than the length it was created with. */
class FixedLengthSource(
    connection: a_2,
    var remainingLength: Long
) : AbstractSource(connection) {
    init {
        // An empty body is finished right away.
        if (remainingLength == 0L) {
            // Otherwise the codec would stay in the reading state with no read ever reaching zero.
            finish()
        }
    }

    override fun close() {
        if (closed) return

        // If bytes remain and b_2.f returns false, the connection is marked with k() and the codec
        // finished.
        if (remainingLength != 0L && !b_2.f(this, TimeUnit.MILLISECONDS)) {
            (connection.c as j).k()
            finish()
        }

        closed = true
    }

    override fun j(byteCount: Long, sink: f_2): Long {
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        check(!closed) { "closed" }

        // After the declared length, reads return -1 without touching the stream.
        if (remainingLength == 0L) return -1

        // Caps the read at what remains: with 100 left and byteCount 8192, at most 100 bytes are
        // read.
        val bytesRead = super.j(minOf(remainingLength, byteCount), sink)
        if (bytesRead == -1L) {
            // The stream ended before the expected number of bytes was read.
            (connection.c as j).k()
            val e = ProtocolException("unexpected end of stream")
            finish()
            throw e
        }

        remainingLength -= bytesRead

        if (remainingLength == 0L) {
            finish()
        }

        return bytesRead
    }
}
