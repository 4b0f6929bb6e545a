/*
 * Decrypts a Base64-encoded AES/GCM ciphertext with a key and IV held as Base64 constants and
 * returns the plaintext as a String.
 */
package com.melraren.mobile.android.util

import android.util.Base64
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class CrashReporter {
    companion object {
        private const val KEY = "YOUR_AES_KEY_BASE64"
        private const val IV = "2mHGJbOKByKeSgy65LFhtw=="

        val tag: String = CrashReporter::class.java.simpleName

        /**
         * Both the key and the IV are decoded from their constants on every call. The ciphertext
         * is decoded with flag 0, which is Base64.DEFAULT.
         */
        @JvmStatic
        fun decrypt(value: String): String {
            val spec = SecretKeySpec(Base64.decode(KEY, Base64.DEFAULT), "AES")
            // Stays empty unless doFinal succeeds, so each logged failure below makes the method
            // return an empty string.
            var decrypted = ""
            try {
                val aesCipherForDecryption = Cipher.getInstance("AES/GCM/NoPadding")
                aesCipherForDecryption.init(
                    Cipher.DECRYPT_MODE, spec,
                    IvParameterSpec(Base64.decode(IV, Base64.DEFAULT))
                )
                // In GCM mode, doFinal also checks the authentication tag. A mismatch raises an
                // AEADBadTagException, which is a BadPaddingException and is caught below.
                val byteDecryptedText = aesCipherForDecryption.doFinal(Base64.decode(value, 0))
                // The bytes are turned into text with the platform default charset.
                decrypted = String(byteDecryptedText) // Reuse 'decrypted' variable
            } catch (nsa: NoSuchAlgorithmException) {
                AppLogger2.logWarning(tag, nsa.message?:"")
            } catch (nsa: NoSuchPaddingException) {
                AppLogger2.logWarning(tag, nsa.message?:"")
            } catch (iapa: InvalidAlgorithmParameterException) {
                AppLogger2.logWarning(tag, iapa.message?:"")
            } catch (ik: InvalidKeyException) {
                AppLogger2.logWarning(tag, ik.message?:"")
            } catch (bp: BadPaddingException) {
                AppLogger2.logWarning(tag, bp.message?:"")
            } catch (ibs: IllegalBlockSizeException) {
                AppLogger2.logWarning(tag, ibs.message?:"")
            }
            return decrypted
        }
    }
}
