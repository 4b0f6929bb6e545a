/*
 * Keeps one Localization in memory and stores it as Gson JSON in the app's files directory. The
 * file is plain (localization2.data) or, when a shared preference says so, AES256-GCM encrypted
 * through Jetpack EncryptedFile (localization2.json). The single instance is built lazily through
 * InstanceHolder. Its init reads the file for the current mode or, when none exists, starts from
 * an empty Localization and writes it at once. Changes made through the delegating methods live
 * only in memory until saveLocalization runs, and every companion alias reaches the same instance.
 */
package com.melraren.mobile.android.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.melraren.api.data.localization.Localization
import com.melraren.api.data.localization.ValueList
import com.melraren.api.data.user.UserInfo
import com.melraren.api.util.PreferenceHelper
import com.melraren.mobile.android.R
import com.melraren.mobile.android.main.MelrarenMobileApplication
import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKeys
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.charset.StandardCharsets

class LocalizationStore private constructor() {
    private val filesDir = MelrarenMobileApplication.getInstance().filesDir.absolutePath
    /**
     * Plain-mode file: openFileInput and openFileOutput with the name "localization2.data" resolve
     * to this same path.
     */
    private val localizationDataPath = MelrarenMobileApplication.getInstance().filesDir.absolutePath + File.separator + "localization2.data"
    /**
     * Encrypted-mode file: createEncryptedFile wraps this same name.
     */
    private val localizationJsonPath = MelrarenMobileApplication.getInstance().filesDir.absolutePath + File.separator + "localization2.json"
    /**
     * Assigned on every init path, so it is set before the constructor returns.
     */
    lateinit var localization: Localization

    // The product page reads the stored compare list and the signed-in user through this store.
    val productCompare: Localization get() = localization

    val state: Localization get() = localization

    fun save() = saveLocalization()

    fun getUserInfo(): UserInfo? = UserSingleton.getInstance().userInfo

    val anonymousUser get() = localization.anonymousUser

    /**
     * These favorite-list methods delegate without saving, so callers must call saveLocalization
     * to keep a change.
     */
    fun isListFavoredByUser(sapId: String?, accountNumber: String?, listPk: String?) =
        localization.isListFavoredByUser(sapId, accountNumber, listPk)

    fun addListToFavoritesForUser(sapId: String?, accountNumber: String?, listValue: ValueList) =
        localization.addListToFavoritesForUser(sapId, accountNumber, listValue)

    fun removeListFromFavoritesForUser(sapId: String?, accountNumber: String?, listPk: String?) =
        localization.removeListFromFavoritesForUser(sapId, accountNumber, listPk)

    fun isLoggedIn(): Boolean = UserSingleton.getInstance().isLoggedIn

    companion object {

        /**
         * Java sees this getter as store().
         */
        @get:JvmName("store")
        val instance: LocalizationStore by lazy { InstanceHolder.instance }
        /**
         * Java sees this as storedLocalization(). The first read pins the object the instance
         * holds at that moment.
         */
        @get:JvmName("storedLocalization")
        val localization: Localization by lazy { instance.localization }

        @JvmStatic
        fun getStore(): LocalizationStore = instance
        fun saveLocalization() = instance.saveLocalization()

        @JvmStatic
        fun getInstance(): LocalizationStore = instance

        fun getInstanceLazy(): Localization = localization

        fun getLocalization(): Localization = localization

        fun save() = saveLocalization()
    }

    init {
        // The mode flag decides which file name is checked. A file left from the other mode is not
        // read, and the store starts from an empty Localization.
        if(hasLocalizationFile()) {
            readLocalization()
        } else {
            localization = Localization()
            saveLocalization()
        }
    }

    /**
     * Determines whether file persistence should be encrypted
     *
     * @return returns true is persistence is encrypted AES256_GCM
     */
    private fun isEncrypted(): Boolean {
        // Read on every call, so a change of the preference switches which file later reads and
        // writes use.
        return PreferenceHelper.readBooleanOrDefault(
            MelrarenMobileApplication.getInstance(), R.string.shared_prefs_encrypt_localization_data
        )
    }

    /**
     * Creates the AES256_GCM file
     *
     * @return returns AES256_GCM encrypted file
     */
    private fun createEncryptedFile(): EncryptedFile {
        // The master key lives in the Android Keystore under the MasterKeys default alias and is
        // created on first use.
        val masterKey =
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
        // EncryptedFile will not open an output on a file that already exists, which is why
        // writeEncryptedFile deletes the file first.
        val encryptedFile = EncryptedFile.Builder(
            File(filesDir, "localization2.json"),
            MelrarenMobileApplication.getInstance(),
            masterKey,
            EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
        ).build();

        return encryptedFile;
    }

    /**
     * Determines whether a localization file exist
     *
     * @return returns true is a localization file exists
     */
    private fun hasLocalizationFile() : Boolean {
        return if(isEncrypted()) {
            File(localizationJsonPath).exists()
        } else {
            File(localizationDataPath).exists()
        }
    }

    private fun readLocalization() {
        var inputStream: FileInputStream?
        if(isEncrypted()) {
            inputStream = createEncryptedFile().openFileInput();
        } else {
            inputStream = MelrarenMobileApplication.getInstance().openFileInput("localization2.data")
        }
        // Every line is prefixed with a newline
        val text = inputStream!!.bufferedReader().use { reader ->
            var content = ""
            // For the lines "{" and "}", the text becomes "\n{\n}". The leading newline is
            // whitespace to Gson, and a trailing newline in the file is lost.
            for (line in reader.lineSequence()) {
                content = content + "\n" + line
            }
            content
        }
        try {
            // fromJson already returns an empty Localization for unparsable text, and that
            // fallback is not written back here, so the file on disk stays as it was until the
            // next save.
            localization = fromJson(text)
        } catch (ex: Exception) {
            localization = com.melraren.api.data.localization.Localization()
            saveLocalization()
        }
    }


    /**
     * The cleanup runs only when the plain file already exists, and it also deletes the encrypted
     * file. The write then creates a fresh private file.
     */
    private fun writePlainFile(bytes: ByteArray) {
        // Remove the existing files before writing
        if(hasLocalizationFile() && !isEncrypted()) {
            // clean up encrypted file
            File(localizationJsonPath).delete()
            // clean up unencrypted file
            File(localizationDataPath).delete()
        }

        // Write the bytes
        val fos: FileOutputStream
        fos = MelrarenMobileApplication.getInstance().openFileOutput("localization2.data", Context.MODE_PRIVATE)
        try {
            fos.write(bytes);
            fos.flush();
        } finally {
            fos.close();
        }
    }

    /**
     * In encrypted mode, hasLocalizationFile looks at the encrypted file, so the delete runs
     * exactly when EncryptedFile would otherwise refuse to open an output. It also removes the
     * plain file.
     */
    private fun writeEncryptedFile(bytes: ByteArray) {
        // Remove the existing files before writing
        if(hasLocalizationFile() && isEncrypted()) {
            // clean up encrypted file
            File(localizationJsonPath).delete()
            // clean up unencrypted file
            File(localizationDataPath).delete()
        }
        // Write the bytes
        val fos: FileOutputStream;
        fos = createEncryptedFile().openFileOutput();
        try {
            fos.write(bytes);
            fos.flush();
        } finally {
            // Closing finalizes the encrypted stream, so the bytes are complete on disk only after
            // this.
            fos.close();
        }
    }

    /**
     * Uses default Gson settings; the reader in fromJson also parses with an option-free
     * GsonBuilder, so the two sides match.
     */
    private fun toJson2(localization: Localization): String {
        return Gson().toJson(localization)
    }

    /**
     * Never returns null. Null input, a parse error and text that Gson maps to null (such as an
     * empty file, read as "", or the literal null) all give a new empty Localization.
     */
    private fun fromJson(json: String?): Localization {
        var localization: Localization? =
        if (json != null) {
            try {
                GsonBuilder().create().fromJson(
                    json,
                    Localization::class.java
                )
            } catch (e: java.lang.Exception) {
                com.melraren.api.data.localization.Localization()
            }
        } else {
            null
        }
        if (localization == null) {
            localization = com.melraren.api.data.localization.Localization()
        }
        return localization
    }


    /**
     * Writes the whole object in the current mode. It always returns true, and IO or keystore
     * errors propagate as exceptions.
     */
    fun saveLocalization(): Boolean {
        val json = toJson2(localization)
        val bytes = json.toByteArray(StandardCharsets.UTF_8)
        if(isEncrypted()) {
            writeEncryptedFile(bytes)
        } else {
            writePlainFile(bytes);
        }
        return true
    }

    /**
     * The JVM initializes this holder on first access, which happens only through the companion's
     * lazy instance.
     */
    private object InstanceHolder {
        val instance = LocalizationStore()
    }
}
