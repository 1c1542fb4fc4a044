/*
 * Reads and sets ALPN protocols on Bouncy Castle JSSE sockets through their BCSSLSocket
 * parameters, and counts as supported when the Bouncy Castle platform reports support. Its
 * companion exposes a shared factory for these adapters.
 */
package ssl.platform

import app.task.ProtocolUtil
import app.util.BouncyCastleTlsPlatform
import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import org.bouncycastle.jsse.BCSSLSocket

internal class BouncyCastleSocketAdapter : SocketAdapter {
  override fun matchesSocket(sslSocket: SSLSocket): Boolean {
    return false
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    // The caller must pass a BCSSLSocket; any other socket makes this cast throw.
    val bcSocket = sslSocket as BCSSLSocket

    val protocol = bcSocket.applicationProtocol

    // Null and empty both mean no protocol was chosen.
    return if (protocol == null || protocol == "") {
      null
    } else {
      protocol
    }
  }

  override fun isSupported() = BouncyCastleTlsPlatform.isSupported

  override fun configureTls(
    sslSocket: SSLSocket,
    inDomain: String?,
    alpnProtocols: List<Protocol>,
  ) {
    if (matchesSocket(sslSocket)) {
      val bcSocket = sslSocket as BCSSLSocket
      val parameters = bcSocket.parameters
      parameters.applicationProtocols = ProtocolUtil.alpnProtocolNames(alpnProtocols)
        .toTypedArray()
      bcSocket.parameters = parameters
    }
  }

  companion object {
    val factory = BouncyCastleAdapterFactory()
  }
}
