/*
 * Abstract step that turns a presented certificate chain into a cleaned one for a hostname; create
 * gets the implementation from the current Platform.
 */
package net.ralmero

import java.security.cert.Certificate

import javax.net.ssl.X509TrustManager

import platform.Platform

abstract class CertChainCleaner {
  /** Returns the cleaned certificate chain for [hostname]. */
  abstract fun clean(
    chain: List<Certificate>,
    hostname: String,
  ): List<Certificate>

  companion object {
    fun create(trustManager: X509TrustManager): CertChainCleaner =
      Platform.Companion.get().buildCertChainCleaner(trustManager)
  }
}
