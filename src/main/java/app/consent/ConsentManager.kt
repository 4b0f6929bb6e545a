package app.consent

import consent.Consent
import consent.ConsentListener

/**
 * Holds the user's tracking consent and tells listeners when it changes.
 */
interface ConsentManager {
    fun addListener(callback: ConsentListener)

    fun removeListener(callback: ConsentListener)

    fun clearListeners()

    fun setConsent(consent: Consent)

    fun getConsent(): Consent
}
