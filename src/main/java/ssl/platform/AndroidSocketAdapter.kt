/*
 * Sets ALPN protocols on platform SSL sockets through the standard SSLParameters API and reads
 * back the protocol that was negotiated. The adapter applies only on Android Q (API 29) or later.
 */
package ssl.platform

import android.net.ssl.SSLSockets
import android.os.Build
import app.task.ProtocolUtil
import compat.SslSocketCompat
import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import java.io.IOException

internal class AndroidSocketAdapter : SocketAdapter {
  override fun matchesSocket(sslSocket: SSLSocket): Boolean {
    return SSLSockets.isSupportedSocket(sslSocket)
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    val protocol = sslSocket.applicationProtocol
    // An empty protocol means none was negotiated, so it is reported as null, the same as a
    // missing one.
    return if (protocol == null || protocol == "") {
      null
    } else {
      protocol
    }
  }

  override fun isSupported() = ProtocolUtil.isAndroid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

  override fun configureTls(
    sslSocket: SSLSocket,
    inDomain: String?,
    alpnProtocols: List<Protocol>,
  ) {
    try {
      SslSocketCompat.prepare(sslSocket)
      val parameters = sslSocket.sslParameters
      parameters.applicationProtocols = ProtocolUtil.alpnProtocolNames(alpnProtocols)
        .toTypedArray()
      // sslParameters returns a copy, so the edited object must be set back before it takes
      // effect.
      sslSocket.sslParameters = parameters
    } catch (iae: IllegalArgumentException) {
      // Wrapped so callers only need to handle IOException.
      throw IOException("Android internal error", iae)
    }
  }
}
