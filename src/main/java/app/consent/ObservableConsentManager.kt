/*
 * Keeps one consent value and tells listeners when setConsent changes it. Mutators run under the
 * instance lock; getConsent reads the volatile field unlocked.
 */
package app.consent

import java.util.LinkedList
import consent.Consent
import consent.ConsentListener

internal class ObservableConsentManager constructor(consent: Consent) : ConsentManager {

  @Volatile
  private var consent: Consent
  private val listeners: MutableList<ConsentListener> = LinkedList()

  init {
    this.consent = consent
  }

  /**
   * Runs while setConsent holds the lock, so a callback must not add or remove listeners mid-loop.
   */
  private fun notifyListeners(oldConsent: Consent, newConsent: Consent) {
    for (listener in listeners) {
      listener.onConsentChanged(oldConsent, newConsent)
    }
  }

  @Synchronized
  override fun addListener(callback: ConsentListener) {
    listeners.add(callback)
  }

  @Synchronized
  override fun removeListener(callback: ConsentListener) {
    listeners.remove(callback)
  }

  @Synchronized
  override fun clearListeners() {
    listeners.clear()
  }

  @Synchronized
  override fun setConsent(consent: Consent) {
    // An equal value returns early, so listeners fire only on a real change.
    if (consent == this.consent) {
      return
    }

    val oldConsent: Consent = this.consent
    this.consent = consent
    notifyListeners(oldConsent, consent)
  }

  override fun getConsent() = consent
}
