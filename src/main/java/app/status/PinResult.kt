package app.status

import com.adobe.marketing.mobile.assurance.internal.AssuranceConnectionError

/**
 * Outcome of submitting an Assurance PIN.
 */
sealed class PinResult {
    object Verifying : PinResult()

    object Cancelled : PinResult()

    data class Error(val error: AssuranceConnectionError) : PinResult()
}
