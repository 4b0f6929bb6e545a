package app.pin

/**
 * What the PIN screen's keys do.
 */
sealed class PinAction {
    data class Digit(val digit: Char) : PinAction()

    object Delete : PinAction()

    data class Submit(val pin: String) : PinAction()

    object Cancel : PinAction()

    object Reset : PinAction()
}
