/*
 * Cleans a server's certificate chain by having the platform trust manager extensions check it for
 * the host and return the chain they validated. A check failure is turned into
 * SSLPeerUnverifiedException. Two cleaners are equal only when they wrap the same trust manager
 * object.
 */
package ssl.platform

import android.net.http.X509TrustManagerExtensions
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager
import tls.ChainCleaner

internal class AndroidCertificateChainCleaner(
  private val trustManager: X509TrustManager,
  private val trustManagerExtensions: X509TrustManagerExtensions,
) : ChainCleaner(0) {
  @Throws(SSLPeerUnverifiedException::class)
  override fun clean(
    chain: List<Certificate>,
    hostname: String,
  ): List<Certificate> {
    @Suppress("UNCHECKED_CAST")
    val certificates = (chain as List<X509Certificate>).toTypedArray()

    try {
      // The returned list is the chain the platform validated, which may differ from the chain
      // passed in.
      return trustManagerExtensions.checkServerTrusted(certificates, "RSA", hostname)
    } catch (ce: CertificateException) {
      val sslPeerUnverifiedException = SSLPeerUnverifiedException(ce.message)
      // Keeps the original exception as the cause for callers that inspect it.
      sslPeerUnverifiedException.initCause(ce)
      throw sslPeerUnverifiedException
    }
  }

  override fun equals(other: Any?): Boolean =
    other is AndroidCertificateChainCleaner && other.trustManager === trustManager

  /**
   * Identity hash, to match equals, which compares trust managers by reference.
   */
  override fun hashCode(): Int = System.identityHashCode(trustManager)
}
