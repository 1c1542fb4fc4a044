/*
 * Handles ALPN on Conscrypt sockets through Conscrypt's static helpers, and leaves sockets that
 * Conscrypt doesn't own untouched. When it configures a socket, it turns on session tickets before
 * it sets the protocol list. Its companion exposes a shared factory.
 */
package ssl.platform

import app.task.ProtocolUtil
import app.util.ConscryptTlsPlatform
import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import org.conscrypt.Conscrypt

internal class ConscryptSocketAdapter : SocketAdapter {
  override fun matchesSocket(sslSocket: SSLSocket): Boolean {
    return Conscrypt.isConscrypt(sslSocket)
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
    if (!matchesSocket(sslSocket)) {
      null
    } else {
      Conscrypt.getApplicationProtocol(sslSocket)
    }

  override fun isSupported() = ConscryptTlsPlatform.isSupported

  override fun configureTls(
    sslSocket: SSLSocket,
    inDomain: String?,
    alpnProtocols: List<Protocol>,
  ) {
    if (matchesSocket(sslSocket)) {
      Conscrypt.setUseSessionTickets(sslSocket, true)

      val parameters = ProtocolUtil.alpnProtocolNames(alpnProtocols)
        .toTypedArray()
      Conscrypt.setApplicationProtocols(sslSocket, parameters)
    }
  }

  companion object {
    val factory = ConscryptAdapterFactory()
  }
}
