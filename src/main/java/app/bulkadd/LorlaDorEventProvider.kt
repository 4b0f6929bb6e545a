/*
 * Contract for LorlaDor cart and eligibility checks. Every default method forwards to one of the
 * six abstract ones.
 */
package app.bulkadd

interface LorlaDorEventProvider {
    fun resetCartState()

    fun isLorlaDorEnabled(): Boolean

    fun broadcastCartCount(count: Int)

    fun isUserEligible(): Boolean

    fun isHazmatEnabled(): Boolean

    fun isFulfillmentDetailsEnabled(): Boolean

    fun isEnabled(): Boolean = isLorlaDorEnabled()

    fun updateCartCount(count: Int) = broadcastCartCount(count)

    fun isUserSignedIn(): Boolean = isUserEligible()

    fun isEventActive(): Boolean = isUserEligible()

    /**
     * Login is required exactly when isUserEligible is false, the inverse of isUserSignedIn and
     * isEventActive.
     */
    fun isLoginRequired(): Boolean = !isUserEligible()

    // OMS programs carry their custom fields with the fulfillment details.
    fun isOmsFlow(): Boolean = isFulfillmentDetailsEnabled()

    fun isCustomFieldsEnabled(): Boolean = isFulfillmentDetailsEnabled()
}
