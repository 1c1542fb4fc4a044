/*
 * Passes each read to the parent until it returns -1, which sets eof and calls finish, so later
 * reads return -1 without touching the connection.
 */
package app.io.source

import C6.f_2
import K4.a_2

/** A source that reads until the underlying stream is exhausted. */
class UnknownLengthSource(
    connection: a_2
) : AbstractSource(connection) {
    var eof = false

    override fun close() {
        if (closed) return
        // At eof, finish has already run inside j.
        if (!eof) finish()
        closed = true
    }

    override fun j(byteCount: Long, sink: f_2): Long {
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        check(!closed) { "closed" }
        if (eof) return -1L

        val read = super.j(byteCount, sink)
        if (read == -1L) {
            eof = true
            finish()
            return -1L
        }
        return read
    }
}
