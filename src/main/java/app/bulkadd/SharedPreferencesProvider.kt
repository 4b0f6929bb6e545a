/*
 * Declares string and boolean preference reads and writes, each addressed by a preference type
 * plus a key resource id; removal takes several ids at once, and saveString only forwards to
 * putString.
 */
package app.bulkadd

interface SharedPreferencesProvider {
    fun getString(preferenceType: String, keyRes: Int, defaultValue: String): String

    fun putString(preferenceType: String, keyRes: Int, string: String)

    fun getBoolean(preferenceType: String, keyRes: Int, defaultValue: Boolean): Boolean

    fun putBoolean(preferenceType: String, keyRes: Int, value: Boolean)

    fun removePreferences(preferenceType: String, vararg stringIds: Int)

    fun saveString(preferenceType: String, keyRes: Int, string: String) = putString(preferenceType, keyRes, string)
}
