/*
 * Finds the CA certificate that issued a given X.509 certificate. The constructor indexes the CAs
 * by subject name once, and findIssuer matches a certificate's issuer name against that index,
 * then checks signatures.
 */
package net.ralmero

import java.security.cert.X509Certificate

import javax.security.auth.x500.X500Principal

class IssuerCertLookupByPrincipal(
  vararg caCerts: X509Certificate,
) : IssuerCertLookup {
  private val issuerCerts: Map<X500Principal, Set<X509Certificate>>

  init {
    val issuerCerts = mutableMapOf<X500Principal, MutableSet<X509Certificate>>()
    for (caCert in caCerts) {
      val subjectX500Principal = caCert.subjectX500Principal
      // Different CA certificates can share one subject name, so each name maps to a set, and the
      // same certificate passed twice is stored once.
      issuerCerts.getOrPut(subjectX500Principal) { mutableSetOf() }
        .add(caCert)
    }
    this.issuerCerts = issuerCerts
  }

  /**
   * Returns a certificate that issued [cert], or null if none is found. Candidates are looked up
   * by the issuer X.500 name.
   */
  override fun findIssuer(cert: X509Certificate): X509Certificate? {
    val issuerX500Principal = cert.issuerX500Principal
    val possibleIssuers = issuerCerts[issuerX500Principal] ?: return null
    // A matching name alone isn't enough: the first candidate whose public key verifies cert's
    // signature is returned, and any exception from verify counts as no match, so the result is
    // null when none verifies.
    return possibleIssuers.firstOrNull {
      try {
        cert.verify(it.publicKey)
        true
      } catch (e: Exception) {
        false
      }
    }
  }

  override fun equals(other: Any?) = other === this || (other is IssuerCertLookupByPrincipal && other.issuerCerts == issuerCerts)

  override fun hashCode() = issuerCerts.hashCode()
}
