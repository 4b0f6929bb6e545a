/*
 * Callback that receives a consent change as its previous and new values.
 */
package consent

interface ConsentListener {
    fun onConsentChanged(previousConsent: Consent, newConsent: Consent)
}
