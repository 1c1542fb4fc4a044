/*
 * Passes calls on to a real adapter that its factory builds from the first matching socket and
 * then reuses for every later socket. Until a socket has matched, calls do nothing or return null.
 */
package ssl.platform

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

internal class DelegatingSocketAdapter(val factory: SocketAdapter.Factory) : SocketAdapter {
  var delegate: SocketAdapter? = null

  // The delegate is created once, from the first socket the factory accepts.
  @Synchronized
  fun getDelegate(sslSocket: SSLSocket): SocketAdapter? {
    // The lock keeps two concurrent first calls from building two delegates; once set, the
    // delegate is returned even for sockets the factory would reject.
    if (delegate == null && factory.matchesSocket(sslSocket)) {
      delegate = factory.create(sslSocket)
    }

    return delegate
  }

  override fun matchesSocket(sslSocket: SSLSocket): Boolean {
    return factory.matchesSocket(sslSocket)
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    return getDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
  }

  override fun isSupported() = true

  override fun configureTls(
    sslSocket: SSLSocket,
    inDomain: String?,
    alpnProtocols: List<Protocol>,
  ) {
    getDelegate(sslSocket)?.configureTls(sslSocket, inDomain, alpnProtocols)
  }
}
