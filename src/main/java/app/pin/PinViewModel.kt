/*
 * Drives a PIN entry screen by keeping a PinState in Compose state that the UI observes through
 * uiState. User actions go through onAction, which edits the PIN text, resets the state, cancels
 * the shared Assurance session or submits a PIN. Submitting marks the state as verifying and hands
 * the PIN to the session handler from AssuranceComponentRegistry. The result then comes back
 * through pinCallback. The session handler is read from the registry on every cancel and submit
 * rather than being stored here.
 */
package app.pin

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.status.PinResult
import com.adobe.marketing.mobile.assurance.internal.PinConnectionCallback
import com.adobe.marketing.mobile.assurance.internal.AssuranceComponentRegistry
import com.adobe.marketing.mobile.assurance.internal.AssuranceConnectionError
import com.adobe.marketing.mobile.assurance.internal.AssuranceEnvironment
import com.adobe.marketing.mobile.assurance.internal.AuthorizingPresentationType

class PinViewModel(
    private val sessionId: String,
    private val environment: AssuranceEnvironment
) : ViewModel() {

    private val _uiState = mutableStateOf(PinState())
    val uiState: State<PinState> = _uiState

    /**
     * The callback only writes cancelled or error results, and it copies the current state so the
     * typed PIN is kept.
     */
    private val pinCallback = object : PinConnectionCallback {
        override fun onCancelled() {
            _uiState.value = _uiState.value.copy(result = PinResult.Cancelled)
        }

        override fun onError(error: AssuranceConnectionError) {
            _uiState.value = _uiState.value.copy(result = PinResult.Error(error))
        }
    }

    fun onAction(action: PinAction) {
        // The PIN is read once before the branch, so Digit and Delete edit this snapshot. For
        // example, "123" plus Digit 4 gives "1234", and any further digit is ignored.
        val pin = _uiState.value.pin

        when (action) {
            // The PIN holds at most four digits
            is PinAction.Digit -> if (pin.length < 4) _uiState.value = _uiState.value.copy(pin = pin + action.digit)
            is PinAction.Delete -> if (pin.isNotBlank()) _uiState.value = _uiState.value.copy(pin = pin.dropLast(1))
            is PinAction.Submit -> submitPin(action.pin)
            is PinAction.Cancel -> AssuranceComponentRegistry.INSTANCE.sessionHandler?.cancel()
            is PinAction.Reset -> _uiState.value = PinState()
        }
    }

    /**
     * The PIN comes from the action, not from the state, and both checks below report
     * UNEXPECTED_ERROR without calling connect.
     */
    private fun submitPin(pin: String) {
        val session = AssuranceComponentRegistry.INSTANCE.sessionHandler
        if (sessionId.isBlank()) {
            _uiState.value = _uiState.value.copy(result = PinResult.Error(AssuranceConnectionError.UNEXPECTED_ERROR))
            return
        }
        if (session == null) {
            _uiState.value = _uiState.value.copy(result = PinResult.Error(AssuranceConnectionError.UNEXPECTED_ERROR))
            return
        }
        // Verifying is set before the call is made, so a result delivered during the call is kept.
        _uiState.value = _uiState.value.copy(result = PinResult.Verifying)
        session.connect(sessionId, pin, environment, pinCallback, AuthorizingPresentationType.PIN)
    }
}
