package platform

import java.security.cert.Certificate
import javax.net.ssl.X509TrustManager
import net.ralmero.CertChainCleaner

/**
 * The running platform's TLS helpers; the work is handed to OkHttp's own platform.
 */
class Platform {

    fun buildCertChainCleaner(trustManager: X509TrustManager): CertChainCleaner {
        val cleaner = okhttp3.internal.platform.Platform.get().buildCertificateChainCleaner(trustManager)
        return object : CertChainCleaner() {
            override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> =
                cleaner.clean(chain, hostname)
        }
    }

    companion object {
        fun get(): Platform = Platform()
    }
}
