/*
 * Implements SharedPreferencesProvider as one shared object that forwards each read, write and
 * removal to SharedPrefsStore, with the application instance as the Context. The preferenceType
 * string passes straight through to pick the store, and keys are string resource ids.
 */
package app.bulkadd

import android.content.Context
import com.melraren.mobile.android.main.MelrarenMobileApplication
import session.SharedPrefsStore

object PreferencesStore : SharedPreferencesProvider {
    /**
     * Fetched on every call, so this object holds no Context itself.
     */
    private fun appContext(): Context = MelrarenMobileApplication.getApplicationInstance()

    override fun getString(preferenceType: String, keyRes: Int, defaultValue: String): String =
        SharedPrefsStore.getString(preferenceType, appContext(), keyRes, defaultValue)

    override fun putString(preferenceType: String, keyRes: Int, string: String) {
        SharedPrefsStore.putStringPref(preferenceType, appContext(), keyRes, string)
    }

    override fun getBoolean(preferenceType: String, keyRes: Int, defaultValue: Boolean): Boolean =
        SharedPrefsStore.getBooleanPref(preferenceType, appContext(), keyRes, defaultValue)

    override fun putBoolean(preferenceType: String, keyRes: Int, value: Boolean) {
        SharedPrefsStore.putBooleanPref(preferenceType, appContext(), keyRes, value)
    }

    override fun removePreferences(preferenceType: String, vararg stringIds: Int) {
        // The vararg ids become a list, so several keys go out in one removal call.
        SharedPrefsStore.removePrefs(preferenceType, appContext(), stringIds.toList())
    }
}
