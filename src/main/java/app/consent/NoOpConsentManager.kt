/*
 * Satisfies the consent contract by ignoring every listener and consent change, so getConsent
 * always reports GRANTED.
 */
package app.consent

import consent.Consent
import consent.ConsentListener

class NoOpConsentManager : ConsentManager {

  override fun addListener(callback: ConsentListener) {}

  override fun removeListener(callback: ConsentListener) {}

  override fun clearListeners() {}

  override fun setConsent(consent: Consent) {}

  override fun getConsent(): Consent {
    return Consent.GRANTED
  }
}
