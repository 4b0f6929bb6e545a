package net.ralmero

import java.security.cert.X509Certificate

/**
 * Finds, among trusted CA certificates, the one that issued a certificate.
 */
interface IssuerCertLookup {

    fun findIssuer(cert: X509Certificate): X509Certificate?
}
