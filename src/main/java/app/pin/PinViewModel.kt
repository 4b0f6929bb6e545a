package app.pin

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.status.PinResult
import com.adobe.marketing.mobile.assurance.internal.SessionAuthorizingCallback
import com.adobe.marketing.mobile.assurance.internal.AssuranceComponentRegistry
import com.adobe.marketing.mobile.assurance.internal.AssuranceConstants.AssuranceConnectionError
import com.adobe.marketing.mobile.assurance.internal.AssuranceConstants.AssuranceEnvironment
import com.adobe.marketing.mobile.assurance.internal.AssuranceConstants.AuthorizingPresentationType

class PinViewModel(
    private val sessionId: String,
    private val environment: AssuranceEnvironment
) : ViewModel() {

    private val _uiState = mutableStateOf(PinState())
    val uiState: State<PinState> = _uiState

    /**
     * These handlers write only the result, so the entered digits are kept.
     */
    private val pinCallback = object : SessionAuthorizingCallback {
        override fun onCancel() {
            _uiState.value = _uiState.value.copy(result = PinResult.Cancelled)
        }

        override fun onError(error: AssuranceConnectionError) {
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
            is PinAction.Cancel -> AssuranceComponentRegistry.sessionUIOperationHandler?.onCancel()
            is PinAction.Reset -> _uiState.value = PinState()
        }
    }

    private fun submitPin(pin: String) {
        val session = AssuranceComponentRegistry.sessionUIOperationHandler
        // A blank session id gives an error result before any call is made.
        if (sessionId.isBlank()) {
            _uiState.value = _uiState.value.copy(result = PinResult.Error(AssuranceConnectionError.UNEXPECTED_ERROR))
            return
        }
        session?.onConnect(sessionId, pin, environment, pinCallback, AuthorizingPresentationType.PIN)
        // Verifying is set after the call is made, whether or not a session was returned.
        _uiState.value = _uiState.value.copy(result = PinResult.Verifying)
    }
}
