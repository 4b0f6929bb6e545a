/*
 * Builds PinViewModel instances with a fixed session id and environment, so the view model can
 * take constructor arguments.
 */
package app.pin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.adobe.marketing.mobile.assurance.internal.AssuranceEnvironment

class PinViewModelFactory(
    private val sessionId: String,
    private val environment: AssuranceEnvironment
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A request for PinViewModel or one of its supertypes gets a PinViewModel, and any other
        // class throws.
        if (modelClass.isAssignableFrom(PinViewModel::class.java)) {
            return PinViewModel(sessionId, environment) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
