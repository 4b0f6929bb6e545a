/*
 * Keeps a stored encrypted password behind a strong biometric prompt, using an AES-GCM key held in
 * the Android key store. authenticate checks that biometrics are supported and that an encrypted
 * password exists, then loads the key store. If the lock screen is not secure, or the key or
 * cipher cannot be set up, it falls back through the listener. Otherwise it creates the key when
 * needed, prepares the cipher through initCipher and shows the prompt with that cipher. The
 * prompt's callback reports the authenticated result, and encrypt and decrypt run a cipher over
 * Base64 text. The IV, the encrypted password and the enabled and supported flags are shared
 * through SessionUtils.
 */
package app.biometric

import android.app.KeyguardManager
import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.widget.Toast

import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import analytics.AdobeAnalyticsTracker
import app.auth.SessionManager
import com.melraren.api.data.user.UserInfo
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.AppLogger2
import session.SessionUtils

import java.security.KeyStore
import java.security.KeyStoreException

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class BiometricUtil {

    companion object {

        private const val TAG = "BiometricUtil"

        /**
         * The key alias that createSecretKey, initCipher and the deleteEntry call in authenticate
         * all rely on, so they must use the same value.
         */
        private const val KEY_NAME = "FINGERPRINT_KEY"

        /**
         * Returns false instead of throwing, so authenticate can call the listener's fallback; it
         * is called when biometric login is not yet enabled or no entry exists under the alias.
         */
        private fun createSecretKey(mKeyStore: KeyStore): Boolean {
            val keyGenerator: KeyGenerator
            try {
                // Get an AES key generator backed by the Android key store
                keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            } catch (e: Exception) {
                AppLogger2.logDebug(TAG, "Failed to get an instance of KeyGenerator: ${e.message}")
                return false
            }

            try {
                mKeyStore.load(null)

                // GCM with no padding must match the transformation string that authenticate
                // builds, or cipher init with this key fails.
                val builder = KeyGenParameterSpec.Builder(
                    KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    // Require the user to authenticate with a fingerprint to authorize every use of the key
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)

                // Enrolling a new biometric makes this key permanently unusable, so the next
                // cipher init throws and initCipher's catch path runs.
                builder.setInvalidatedByBiometricEnrollment(true)


                keyGenerator.init(builder.build())
                keyGenerator.generateKey()
            } catch (e: Exception) {
                AppLogger2.logDebug(TAG, "Failed to create secret key: ${e.message}")
                return false
            }

            return true
        }


        /**
         * The FragmentActivity hosts the prompt when one is given, and the BaseActivity hosts it
         * otherwise; callbacks are delivered on the main thread's executor.
         */
        private fun createPrompt(activity: BaseActivity, listener: AuthListener, userInfo: UserInfo?, appCompatActivity: FragmentActivity?): BiometricPrompt {
            val executor = ContextCompat.getMainExecutor(activity)
            val callback = AuthCallback(activity, listener, userInfo)
            return appCompatActivity?.let {
                BiometricPrompt(it, executor, callback)
            } ?: run {
                BiometricPrompt(activity, executor, callback)
            }
        }

        /**
         * Only strong biometrics are allowed, with no device-credential option, so a negative
         * button text is supplied; no extra confirm tap is needed after a passive match.
         */
        private fun createPromptInfo(activity: BaseActivity): BiometricPrompt.PromptInfo {
            return BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.biometric_title))
                .setConfirmationRequired(false)
                .setNegativeButtonText(activity.getString(R.string.dialog_cancel))
                .setAllowedAuthenticators(BIOMETRIC_STRONG)
                .build()
        }

        /**
         * Uses decrypt mode with the saved IV when biometric login is enabled and an IV exists.
         * Otherwise it uses encrypt mode, lets the cipher pick a fresh IV and saves it in Base64
         * so a later decrypt can rebuild the same spec. Any exception makes it return false.
         */
        private fun initCipher(mKeyStore: KeyStore, cipher: Cipher, biometricEnabled : Boolean, context: Context): Boolean {
            try {
                mKeyStore.load(null)
                // When no key is stored under the alias, the cast throws and control moves to the
                // catch block.
                val secretKey = mKeyStore.getKey(KEY_NAME, null) as SecretKey
                if(biometricEnabled && SessionUtils.hasSavedIv(context)) {
                    val iv = Base64.decode(SessionUtils.getSavedIv(context), Base64.DEFAULT)
                    // 128 is the GCM tag length in bits; doFinal fails for data sealed with a
                    // different tag length.
                    val spec = GCMParameterSpec(128, iv)
                    cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)
                } else {
                    cipher.init(Cipher.ENCRYPT_MODE, secretKey)
                    val params = cipher.parameters
                    val ivSpec: GCMParameterSpec = params.getParameterSpec(GCMParameterSpec::class.java)
                    val ivBase64 = Base64.encodeToString(ivSpec.iv, Base64.DEFAULT)
                    // Replaces any earlier saved IV; the next decrypt-mode init reads this one
                    // back.
                    SessionUtils.saveIv(context, ivBase64)
                }


                return true
            } catch (e: Exception) {

                AdobeAnalyticsTracker.getInstance().trackErrorName("Finger Print Scanning",e.message)
                // Only this message clears the encrypted password and disables biometric login;
                // every failure still records the error and shows the toast.
                if (e.message?.contains("Unsupported IV length") == true) {
                    // Saved IV is unusable: clear the stored password and turn biometric login off
                    SessionUtils.setEncryptedPassword(context, "")
                    SessionUtils.setBiometricEnabled(context, false)

                }
                Toast.makeText(context, R.string.biometric_encryption_updated, Toast.LENGTH_LONG).show()
            }

            return false
        }

        /**
         * Passes a null userInfo, so the callbacks and fallback receive null.
         */
        fun authenticateIfAvailable(activity: BaseActivity, listener: AuthListener, appCompatActivity: FragmentActivity?) {

            if (SessionUtils.isBiometricEnabled(activity))
                authenticate(activity, listener, null, appCompatActivity)
        }

        fun authenticate(activity: BaseActivity, listener: AuthListener, userInfo: UserInfo?, appCompatActivity: FragmentActivity?) {

            // backup is true while biometric login is off. For example, with enabled=false,
            // backup=true, the key is regenerated and initCipher gets false, which selects encrypt
            // mode to seal the password.
            val backup = !SessionUtils.isBiometricEnabled(activity)


            // Returns without notifying the listener in either case.
            if (!SessionUtils.isBiometricSupported(activity) || SessionUtils.encryptedPassword(activity).isNullOrEmpty()) {

                return
            }

            val keyguardManager = activity.getSystemService(KeyguardManager::class.java)

            val keyStore: KeyStore
            val cipher: Cipher

            try {
                keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null, null)
            } catch (e: Exception) {
                AppLogger2.logDebug(TAG, "Failed to get an instance of KeyStore")
                listener.onFallback(userInfo)
                return
            }

            // With no secure lock screen, biometric login is switched off and the key is deleted
            // before falling back.
            if (keyguardManager?.isKeyguardSecure != true) {
                SessionUtils.setBiometricEnabled(activity, false)
                try {
                    keyStore.deleteEntry(KEY_NAME)
                } catch (e: KeyStoreException) {
                    AppLogger2.logDebug(TAG, e.toString())
                }
                listener.onFallback(userInfo)
                return
            }
            try {
                // A KeyStoreException here is only logged, and setup continues to the cipher,
                // where initCipher can still fail on the missing key.
                if (backup || !keyStore.isKeyEntry(KEY_NAME)) {
                    if (!createSecretKey(keyStore)) {
                        SessionManager.onUserInfoLoaded(activity, userInfo)
                        listener.onFallback(userInfo)
                        return
                    }
                }
            } catch (e: KeyStoreException) {
                AppLogger2.logDebug(TAG, e.toString())
            }

            try {
                cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_GCM + "/"
                            + KeyProperties.ENCRYPTION_PADDING_NONE
                )
            } catch (e: Exception) {
                AppLogger2.logDebug(TAG, "Failed to get an instance of Cipher")
                listener.onFallback(userInfo)
                return
            }

            // If init fails, the fallback runs only when an IV is saved; otherwise the toast from
            // initCipher is the only visible outcome.
            if (initCipher(keyStore, cipher, !backup, activity)) {
                // Show the biometric prompt with the cipher as its crypto object.
                val prompt = createPrompt(activity, listener, userInfo, appCompatActivity)
                prompt.authenticate(createPromptInfo(activity), BiometricPrompt.CryptoObject(cipher))
            } else if(SessionUtils.hasSavedIv(activity)) {
                listener.onFallback(userInfo)
            }
        }

        /**
         * Returns null for null or blank input or on any error. The text is encoded as UTF-8 and
         * Base64 DEFAULT, which decrypt reverses.
         */
        fun encrypt(cipher: Cipher, decryptedString: String?): String? =
            try {
                if (decryptedString.isNullOrBlank()) {
                    null
                } else {
                    val data = decryptedString.toByteArray()
                    val encryptedByteArray = cipher.doFinal(data)
                    Base64.encodeToString(encryptedByteArray, Base64.DEFAULT)
                }
            } catch (e: Exception) {
                AppLogger2.logWarning(TAG, "Failed to encrypt the data with the generated key. ${e.message}")
                null
            }

        /**
         * The cipher must be in decrypt mode with the IV saved at encryption time; a failed GCM
         * tag check throws and yields null.
         */
        fun decrypt(cipher: Cipher, encryptedString: String?): String? =
            try {
                if (encryptedString.isNullOrBlank()) {
                    null
                } else {
                    val encrypted = Base64.decode(encryptedString.toByteArray(), Base64.DEFAULT)
                    String(cipher.doFinal(encrypted))
                }
            } catch (e: Exception) {
                AppLogger2.logWarning(TAG, "Failed to encrypt the data with the generated key. ${e.message}")
                null
            }

        private class AuthCallback(
            private val activity: BaseActivity,
            private val listener: AuthListener,
            private val userInfo: UserInfo?
        ) : BiometricPrompt.AuthenticationCallback() {

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                AppLogger2.logDebug(TAG, "errorCode: $errString")

                // Acts only while biometric login is off: it marks biometrics unsupported and
                // disabled, then calls onError. While login is enabled, errors, cancel included,
                // are only logged.
                if(!SessionUtils.isBiometricEnabled(activity)){
                    SessionUtils.setBiometricSupported(activity,false)
                    SessionUtils.setBiometricEnabled(activity, false)
                    listener.onError(userInfo)
                }

            }

            /**
             * Called for a rejected biometric attempt while the prompt stays open, so it only
             * logs.
             */
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                AppLogger2.logDebug(TAG, "Authentication failed for an unknown reason")
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                // The result carries the CryptoObject whose cipher is now authorized for encrypt
                // or decrypt.
                listener.onSuccess(result, userInfo)
            }
        }
    }
}
