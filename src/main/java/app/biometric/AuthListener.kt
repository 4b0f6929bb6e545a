package app.biometric

import androidx.biometric.BiometricPrompt
import com.melraren.api.data.user.UserInfo

/**
 * Told how a biometric login ended: the prompt succeeded, it failed before biometric login was
 * enabled, or biometrics cannot be used and the password login takes over.
 */
interface AuthListener {

    fun onSuccess(result: BiometricPrompt.AuthenticationResult, userInfo: UserInfo?)

    fun onError(userInfo: UserInfo?)

    fun onFallback(userInfo: UserInfo?)
}
