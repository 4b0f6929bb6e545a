package app.pin

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.status.PinResult
import com.adobe.marketing.mobile.assurance.internal.a0_2
import com.adobe.marketing.mobile.assurance.internal.d_2
import com.adobe.marketing.mobile.assurance.internal.f_2
import com.adobe.marketing.mobile.assurance.internal.g_2
import com.adobe.marketing.mobile.assurance.internal.v0_2

class PinViewModel(
    private val sessionId: String,
    private val environment: g_2
) : ViewModel() {

    private val _uiState = mutableStateOf(PinState())
    val uiState: State<PinState> = _uiState

    /**
     * These handlers write only the result, so the entered digits are kept.
     */
    private val pinCallback = object : a0_2 {
        override fun a() {
            _uiState.value = _uiState.value.copy(result = PinResult.Cancelled)
        }

        override fun b(error: f_2) {
            _uiState.value = _uiState.value.copy(result = PinResult.Error(error))
        }
    }

    fun onAction(action: PinAction) {
        val pin = _uiState.value.pin

        when (action) {
            // The PIN holds at most four digits
            is PinAction.Digit -> if (pin.length < 4) _uiState.value = _uiState.value.copy(pin = pin + action.digit)
            is PinAction.Delete -> if (pin.isNotBlank()) _uiState.value = _uiState.value.copy(pin = pin.dropLast(1))
            is PinAction.Submit -> submitPin(action.pin)
            is PinAction.Cancel -> d_2.a.b()?.a()
            is PinAction.Reset -> _uiState.value = PinState()
        }
    }

    private fun submitPin(pin: String) {
        val session = d_2.a.b()
        // A blank session id gives an error result before any call is made.
        if (sessionId.isBlank()) {
            _uiState.value = _uiState.value.copy(result = PinResult.Error(f_2.UNEXPECTED_ERROR))
            return
        }
        session?.b(sessionId, pin, environment, pinCallback, v0_2.PIN)
        // Verifying is set after the call is made, whether or not a session was returned.
        _uiState.value = _uiState.value.copy(result = PinResult.Verifying)
    }
}
