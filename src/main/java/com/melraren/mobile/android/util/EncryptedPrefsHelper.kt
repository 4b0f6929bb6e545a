package com.melraren.mobile.android.util

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

/**
 * Helper for reading and writing string values in encrypted shared preferences.
 */
class EncryptedPrefsHelper {

    companion object {
        /**
         * The alias is resolved once, when the companion is first used, and shared by every read
         * and write.
         */
        private val masterKeySpec: KeyGenParameterSpec = MasterKeys.AES256_GCM_SPEC

        private val masterKeyAlias: String = MasterKeys.getOrCreate(masterKeySpec)

        /**
         * Retrieves a secure value from shared preferences
         * @param context The context
         * @param keyResId The resource ID of the key string
         * @return The stored value, or null if not found or the preferences are unavailable
         */
        @JvmStatic
        fun getSecureValue(context: Context, keyResId: Int): String? {
            // An unknown resource ID yields null instead of throwing.
            val keyName = try {
                context.getString(keyResId)
            } catch (e: Exception) {
                null
            } ?: return null

            // The preferences are reopened on every call. If creation fails, the read returns null
            // as if the key were absent.
            val prefs = try {
                // get and put must use the same file name and schemes to see each other's values.
                EncryptedSharedPreferences.create("encrypted_shared_prefs", masterKeyAlias, context, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
            } catch (e: Exception) {
                null
            } ?: return null

            return prefs.getString(keyName, null)
        }
        
        /**
         * Stores a secure value in shared preferences
         * @param context The context
         * @param keyResId The resource ID of the key string
         * @param value The value to store
         */
        @JvmStatic
        fun putSecureValue(context: Context, keyResId: Int, value: String) {
            // If the key or the preferences can't be resolved, the write is dropped without any
            // signal.
            val keyName = try {
                context.getString(keyResId)
            } catch (e: Exception) {
                null
            } ?: return

            val prefs = try {
                EncryptedSharedPreferences
                    .create("encrypted_shared_prefs", masterKeyAlias, context, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
            } catch (e: Exception) {
                null
            } ?: return

            val prefsEditor = prefs.edit()
            prefsEditor.putString(keyName, value)
            prefsEditor.apply()
        }
    }
}
