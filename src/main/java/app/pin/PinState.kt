package app.pin

import app.status.PinResult

/**
 * The digits typed so far and the result of the last submit, if any.
 */
data class PinState(
    val pin: String = "",
    val result: PinResult? = null
)
