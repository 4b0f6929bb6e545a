/*
 * Reads and writes user settings, sign-in tokens, the saved branch and a set of tracking IDs,
 * every one under the "USER" preference type and keyed by a string resource id. All access goes
 * through the SharedPreferencesProvider given at construction, which defaults to PreferencesStore,
 * so another provider can be supplied in its place. Each getter supplies its own default, and the
 * saved branch is stored as Gson JSON text.
 */
package app.bulkadd

import com.google.gson.Gson
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.mobile.android.R

/**
 * With no argument, every instance shares the PreferencesStore object, so separate instances see
 * the same stored values.
 */
class UserPreferences(private val sharedPreferencesProvider: SharedPreferencesProvider = PreferencesStore) {
    companion object

    /**
     * Reads false until setLorlaDorOptedIn has stored a value.
     */
    fun isLorlaDorOptedIn(): Boolean =
        sharedPreferencesProvider.getBoolean("USER", R.string.shared_prefs_lorlador_mode_opt_in, false)

    fun setLorlaDorOptedIn(optedIn: Boolean) {
        sharedPreferencesProvider.putBoolean("USER", R.string.shared_prefs_lorlador_mode_opt_in, optedIn)
    }

    /**
     * Null removes the key instead of storing a value, so later reads fall back to the reader's
     * default.
     */
    fun setLocationAllowed(isAllowed: Boolean?) {
        if (isAllowed != null) {
            sharedPreferencesProvider.putBoolean("USER", R.string.shared_prefs_allow_use_of_location_user_opt_in_out_reference, isAllowed)
        } else {
            sharedPreferencesProvider.removePreferences("USER", R.string.shared_prefs_allow_use_of_location_user_opt_in_out_reference)
        }
    }

    fun getSavedBranch(): BranchLocationData? {
        val branchJson = sharedPreferencesProvider.getString("USER", R.string.shared_prefs_saved_branch_for_availability, "")
        // Blank text gives null without parsing; this includes the empty string that saveBranch
        // writes for null. Text that Gson cannot parse into BranchLocationData is caught and also
        // gives null instead of throwing.
        return if (branchJson.isNotBlank()) {
            try {
                Gson().fromJson(branchJson, BranchLocationData::class.java)
            } catch (_: Exception) {
                null
            }
        } else null
    }

    fun saveBranch(branch: BranchLocationData?) {
        // A null branch or a failed serialization stores an empty string, which getSavedBranch
        // reads back as null, so saving null clears the branch.
        val json = branch?.let {
            try {
                Gson().toJson(it)
            } catch (_: Exception) {
                null
            }
        } ?: ""
        sharedPreferencesProvider.putString("USER", R.string.shared_prefs_saved_branch_for_availability, json)
    }

    fun setSearchTerm(value: String) = sharedPreferencesProvider.putString("USER", R.string.shared_prefs_saved_search_term, value)

    /**
     * Returns an empty string when no token is stored, including after clearTokens.
     */
    fun getToken(): String = sharedPreferencesProvider.getString("USER", R.string.shared_prefs_token, "")

    fun setToken(value: String) = sharedPreferencesProvider.putString("USER", R.string.shared_prefs_token, value)

    /**
     * Removes the token, refresh token and id token keys in one call. The two keys cleared by
     * clearKsTokens are separate and stay in place.
     */
    fun clearTokens() = sharedPreferencesProvider.removePreferences("USER", R.string.shared_prefs_token, R.string.shared_prefs_refresh_token, R.string.shared_prefs_id_token)

    fun clearKsTokens() = sharedPreferencesProvider.removePreferences("USER", R.string.shared_prefs_ks_token, R.string.shared_prefs_ks_refresh_token)

    fun getIdToken(): String = sharedPreferencesProvider.getString("USER", R.string.shared_prefs_id_token, "")

    fun setIdToken(value: String) = sharedPreferencesProvider.putString("USER", R.string.shared_prefs_id_token, value)

    fun getRefreshToken(): String = sharedPreferencesProvider.getString("USER", R.string.shared_prefs_refresh_token, "")

    fun setRefreshToken(value: String) = sharedPreferencesProvider.putString("USER", R.string.shared_prefs_refresh_token, value)

    /**
     * Writes seven keys, one call at a time, and clearAdobeIds removes exactly these seven. If a
     * caller stops partway, some keys may be left holding new values.
     */
    fun saveAdobeIds(
        communityType: String,
        profileId: String,
        subTrackCode: String,
        accountNumber: String,
        brandSegment: String,
        hybrisPkId: String,
        hybrisAccountPk: String
    ) {
        sharedPreferencesProvider.putString("USER", R.string.shared_prefs_adobe_community_type, communityType)
        sharedPreferencesProvider.putString("USER", R.string.shared_prefs_adobe_profile_id, profileId)
        sharedPreferencesProvider.putString("USER", R.string.shared_prefs_adobe_sub_track_code, subTrackCode)
        sharedPreferencesProvider.putString("USER", R.string.shared_prefs_adobe_account_number, accountNumber)
        sharedPreferencesProvider.putString("USER", R.string.shared_prefs_adobe_brand_segment, brandSegment)
        sharedPreferencesProvider.putString("USER", R.string.shared_prefs_adobe_hybris_pk_id, hybrisPkId)
        sharedPreferencesProvider.putString("USER", R.string.shared_prefs_adobe_hybris_account_pk, hybrisAccountPk)
    }

    fun clearAdobeIds() {
        sharedPreferencesProvider.removePreferences("USER", R.string.shared_prefs_adobe_community_type)
        sharedPreferencesProvider.removePreferences("USER", R.string.shared_prefs_adobe_profile_id)
        sharedPreferencesProvider.removePreferences("USER", R.string.shared_prefs_adobe_sub_track_code)
        sharedPreferencesProvider.removePreferences("USER", R.string.shared_prefs_adobe_account_number)
        sharedPreferencesProvider.removePreferences("USER", R.string.shared_prefs_adobe_brand_segment)
        sharedPreferencesProvider.removePreferences("USER", R.string.shared_prefs_adobe_hybris_pk_id)
        sharedPreferencesProvider.removePreferences("USER", R.string.shared_prefs_adobe_hybris_account_pk)
    }

    /**
     * This flag and the ship and cart reminder flags default to true, so they read as enabled
     * until a setter stores false.
     */
    fun isOmsNotificationsEnabled(): Boolean = sharedPreferencesProvider.getBoolean("USER", R.string.shared_prefs_oms_notifications_enabled, true)

    fun setOmsNotificationsEnabled(enabled: Boolean) = sharedPreferencesProvider.putBoolean("USER", R.string.shared_prefs_oms_notifications_enabled, enabled)

    fun setLoggedInUserName(value: String) = sharedPreferencesProvider.putString("USER", R.string.shared_prefs_logged_in_user_name, value)

    fun isShipNotificationsEnabled(): Boolean = sharedPreferencesProvider.getBoolean("USER", R.string.shared_prefs_ship_notifications_enabled, true)

    fun setShipNotificationsEnabled(enabled: Boolean) = sharedPreferencesProvider.putBoolean("USER", R.string.shared_prefs_ship_notifications_enabled, enabled)

    fun isCartReminderNotificationsEnabled(): Boolean = sharedPreferencesProvider.getBoolean("USER", R.string.shared_prefs_cart_reminder_notifications_enabled, true)

    fun setCartReminderNotificationsEnabled(enabled: Boolean) = sharedPreferencesProvider.putBoolean("USER", R.string.shared_prefs_cart_reminder_notifications_enabled, enabled)

    /**
     * Returns an empty string until setCartReminderConsentKey has stored a key.
     */
    fun getCartReminderConsentKey(): String = sharedPreferencesProvider.getString("USER", R.string.shared_prefs_cart_reminder_notifications_consent_key, "")

    fun setCartReminderConsentKey(value: String) = sharedPreferencesProvider.putString("USER", R.string.shared_prefs_cart_reminder_notifications_consent_key, value)

    /**
     * Without an argument, the fallback used when nothing is stored is "tab1".
     */
    fun getCustomCatalogTab(defaultTab: String = "tab1"): String {
        return sharedPreferencesProvider.getString("USER", R.string.shared_prefs_custom_catalog_current_tab, defaultTab)
    }

    /**
     * Reads false until setOmsUserEverLoggedIn stores true; nothing in this class removes the key.
     */
    fun isOmsUserEverLoggedIn(): Boolean {
        return sharedPreferencesProvider.getBoolean("USER", R.string.shared_prefs_oms_user_ever_logged_in, false)
    }

    fun setOmsUserEverLoggedIn(value: Boolean) {
        sharedPreferencesProvider.putBoolean("USER", R.string.shared_prefs_oms_user_ever_logged_in, value)
    }
}
