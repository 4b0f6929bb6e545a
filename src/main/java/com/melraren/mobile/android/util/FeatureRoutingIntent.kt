package com.melraren.mobile.android.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.mvvm.view.activities.BranchDetailsActivity
import com.melraren.mobile.android.mvvm.view.activities.BranchItemDetailActivity
import com.melraren.mobile.android.mvvm.view.activities.ContactInfoV2Activity
import com.melraren.mobile.android.mvvm.view.activities.EditContactInfoV2Activity
import com.melraren.mobile.android.mvvm.view.activities.IdpActivity
import com.melraren.mobile.android.mvvm.view.activities.LorlaDorCartActivity
import com.melraren.mobile.android.mvvm.view.activities.OrderHistoryActivity
import com.melraren.mobile.android.mvvm.view.activities.OrderHistoryDetailsActivity
import com.melraren.mobile.android.mvvm.view.activities.OrderHistoryV2Activity
import com.melraren.mobile.android.mvvm.view.activities.PdpActivity
import com.melraren.mobile.android.mvvm.view.activities.ProductSearchResultsActivity
import com.melraren.mobile.android.ui.activities.ContactInfoActivity
import com.melraren.mobile.android.ui.activities.OrderDetailsV2Activity
import com.melraren.mobile.android.ui.activities.ProductSearchResultsActivityOld
import java.io.Serializable

/**
 * An Intent wrapper that automatically routes users to the appropriate activity based on feature flags.
 *
 * **Purpose:**
 * Depending on a feature flag (typically for a new MVVM architecture implementation), this intent
 * redirects from the requested activity to its counterpart.
 *
 * **Maintenance:**
 * To add a new feature routing:
 * 1. Add the requested activity class to the `when` in the companion object
 * 2. Check the appropriate FeatureFlag
 * 3. Return the activity class to use for each state of the flag
 *
 * @param context The Android context
 * @param activityClass The requested activity class
 */
class FeatureRoutingIntent(
    context: Context,
    activityClass: Class<*>
) : Intent(context, resolveActivityClass(activityClass)) {

    /**
     * Resolution lives in the companion because it runs inside the superclass constructor call,
     * before any instance exists.
     */
    companion object {

        /**
         * Resolves the appropriate activity class based on feature flags.
         *
         * Routing Rules:
         * - ProductSearchResultsActivity → ProductSearchResultsActivityOld unless ANDROID_PRODUCT_SEARCH_RESULTS_ACTIVITY_MVVM_VERSION flag
         * - LorlaDorCartActivity → legacy LorlaDorCartActivity unless LORLADOR_CART_V2 flag
         * - IdpActivity → PdpActivity if UserSingleton.isOnlineSession()
         * - OrderHistoryActivity → OrderHistoryV2Activity if ANDROID_BUSINESS_ACCOUNT_ORDER_HISTORY flag
         * - EditContactInfoV2Activity stays itself whatever the ANDROID_MVVM_EDIT_CONTACT_ACTIVITY flag (the one edit-contact screen)
         * - ContactInfoActivity → ContactInfoV2Activity if ANDROID_MVVM_CONTACT_ACTIVITY flag
         * - SearchActivity → MVVM SearchActivity if ANDROID_SEARCH_ACTIVITY_MVVM_VERSION flag
         * - BranchDetailsActivity, FindABranchActivity, SelectABranchActivity → redesigned versions if ANDROID_REDESIGN_BRANCH flag
         * - OrderDetailsV2Activity → OrderHistoryDetailsActivity if ANDROID_MODERNIZED_ORDER_HISTORY_DETAILS flag
         *
         * @param activityClass The original target activity class
         * @return The resolved activity class to use
         */
        fun resolveActivityClass(activityClass: Class<*>): Class<*> {
            // Matches on exact Class equality, so a subclass of a listed activity falls through to
            // else and is launched unchanged. Each flag is read once, when the intent is built; a
            // later flag change does not re-route an intent already created.
            val resolvedClass = when (activityClass) {
                ProductSearchResultsActivity::class.java -> {
                    if (FeatureFlagsManager.FeatureFlag.ANDROID_PRODUCT_SEARCH_RESULTS_ACTIVITY_MVVM_VERSION.isEnabled()) {
                        activityClass
                    } else {
                        ProductSearchResultsActivityOld::class.java
                    }
                }
                LorlaDorCartActivity::class.java -> {
                    if (FeatureFlagsManager.FeatureFlag.LORLADOR_CART_V2.isEnabled()) {
                        activityClass
                    } else {
                        // Fully qualified because the imported LorlaDorCartActivity is the mvvm
                        // one; this is the ui package class with the same simple name.
                        com.melraren.mobile.android.ui.activities.LorlaDorCartActivity::class.java
                    }
                }
                IdpActivity::class.java -> {
                    // This branch depends on the session state, not on a feature flag.
                    if (UserSingleton.getInstance().isOnlineSession) {
                        PdpActivity::class.java
                    } else {
                        activityClass
                    }
                }
                OrderHistoryActivity::class.java -> {
                    if (FeatureFlagsManager.FeatureFlag.ANDROID_BUSINESS_ACCOUNT_ORDER_HISTORY.isEnabled()) {
                        OrderHistoryV2Activity::class.java
                    } else {
                        activityClass
                    }
                }
                EditContactInfoV2Activity::class.java -> {
                    if (FeatureFlagsManager.FeatureFlag.ANDROID_MVVM_EDIT_CONTACT_ACTIVITY.isEnabled()) {
                        activityClass
                    } else {
                        EditContactInfoV2Activity::class.java
                    }
                }
                ContactInfoActivity::class.java -> {
                    if (FeatureFlagsManager.FeatureFlag.ANDROID_MVVM_CONTACT_ACTIVITY.isEnabled()) {
                        ContactInfoV2Activity::class.java
                    } else {
                        activityClass
                    }
                }
                // The same simple name exists in the ui and mvvm packages, so both sides are fully
                // qualified.
                com.melraren.mobile.android.ui.activities.SearchActivity::class.java -> {
                    if (FeatureFlagsManager.FeatureFlag.ANDROID_SEARCH_ACTIVITY_MVVM_VERSION.isEnabled()) {
                        com.melraren.mobile.android.mvvm.view.activities.SearchActivity::class.java
                    } else {
                        activityClass
                    }
                }
                // BranchDetailsActivity, FindABranchActivity and SelectABranchActivity all read
                // ANDROID_REDESIGN_BRANCH, so the three branch screens switch together.
                BranchDetailsActivity::class.java -> {
                    if (FeatureFlagsManager.FeatureFlag.ANDROID_REDESIGN_BRANCH.isEnabled()) {
                        BranchItemDetailActivity::class.java
                    } else {
                        activityClass
                    }
                }
                com.melraren.mobile.android.ui.activities.FindABranchActivity::class.java -> {
                    if (FeatureFlagsManager.FeatureFlag.ANDROID_REDESIGN_BRANCH.isEnabled()) {
                        com.melraren.mobile.android.mvvm.view.activities.FindABranchActivity::class.java
                    } else {
                        activityClass
                    }
                }
                com.melraren.mobile.android.ui.activities.SelectABranchActivity::class.java -> {
                    if (FeatureFlagsManager.FeatureFlag.ANDROID_REDESIGN_BRANCH.isEnabled()) {
                        com.melraren.mobile.android.mvvm.view.activities.SelectABranchActivity::class.java
                    } else {
                        activityClass
                    }
                }
                OrderDetailsV2Activity::class.java -> {
                    if (FeatureFlagsManager.FeatureFlag.ANDROID_MODERNIZED_ORDER_HISTORY_DETAILS.isEnabled()) {
                        OrderHistoryDetailsActivity::class.java
                    } else {
                        activityClass
                    }
                }
                else -> activityClass
            }

            return resolvedClass
        }

        // ========================================================================
        // Extensions for adding extras
        // ========================================================================

        /**
         * The launch screens' way to put a map of extras on an intent.
         */
        @JvmStatic
        fun applyIntentData(intent: Intent, data: Map<String, Any?>) = intent.putAllExtras(data)

        fun attachData(intent: Intent, data: Map<String, Any?>) = intent.putAllExtras(data)

        fun putIntentData(intent: Intent, data: Map<String, Any?>) = intent.putAllExtras(data)

        fun putIntentData(bundle: Bundle, data: Map<String, Any?>) = bundle.putAllInBundle(data)

        /**
         * An extra put by putAllExtras, Parcelable or Serializable alike; null when absent or of
         * another type.
         */
        @Suppress("DEPRECATION")
        inline fun <reified T> getParcelableExtra(intent: Intent, key: String): T? = intent.extras?.get(key) as? T

        /**
         * Extension to add all extras from this map to the Intent.
         * Automatically handles different value types (String, Int, Boolean, etc.).
         *
         * @param map Map of extras to add
         */
        fun Intent.putAllExtras(map: Map<String, Any?>) {
            // Keys whose value is null are skipped, so the receiver sees the key as absent rather
            // than holding null.
            for ((key, value) in map) {
                // Order matters: String is also Serializable and is caught first, and an object
                // that is both Parcelable and Serializable is stored as Parcelable.
                when (value) {
                    is String -> putExtra(key, value)
                    is Int -> putExtra(key, value)
                    is Boolean -> putExtra(key, value)
                    is Float -> putExtra(key, value)
                    is Double -> putExtra(key, value)
                    is Long -> putExtra(key, value)
                    is Short -> putExtra(key, value)
                    is Byte -> putExtra(key, value)
                    is Char -> putExtra(key, value)
                    is Parcelable -> putExtra(key, value)
                    is Serializable -> putExtra(key, value)
                    null -> { /* Ignore null values */ }
                    else -> {
                        // Any other type is stored as its toString() text, so the receiver must
                        // read it with getStringExtra and cannot get the object back.
                        putExtra(key, value.toString()) // Fallback to string
                    }
                }
            }
        }

        /**
         * Extension to add all extras from this map to a Bundle.
         * Automatically handles different value types (String, Int, Boolean, etc.).
         *
         * @param map Map of extras to add
         */
        fun Bundle.putAllInBundle(map: Map<String, Any?>) {
            for ((key, value) in map) {
                // Same type order and null handling as putAllExtras, so one map put into a Bundle
                // or an Intent stores the same keys with the same types.
                when (value) {
                    is String -> putString(key, value)
                    is Int -> putInt(key, value)
                    is Boolean -> putBoolean(key, value)
                    is Float -> putFloat(key, value)
                    is Double -> putDouble(key, value)
                    is Long -> putLong(key, value)
                    is Short -> putShort(key, value)
                    is Byte -> putByte(key, value)
                    is Char -> putChar(key, value)
                    is Parcelable -> putParcelable(key, value)
                    is Serializable -> putSerializable(key, value)
                    null -> { /* Ignore null values */ }
                    else -> {
                        // Unmatched types become strings here too; read them back with getString.
                        putString(key, value.toString()) // Fallback to string
                    }
                }
            }
        }
    }
}
