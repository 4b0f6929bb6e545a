package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LifecycleObserver
import com.melraren.mobile.android.mvvm.view.activities.DefaultPickUpBranchActivity
import com.melraren.mobile.android.mvvm.view.activities.ShippingAddressesActivity
import com.melraren.mobile.android.ui.activities.ContactInfoActivity
import com.melraren.mobile.android.ui.activities.PaymentMethodActivity
import com.melraren.mobile.android.ui.activities.ShippingMethodActivity
import app.bulkadd.UserPreferences

/**
 * A ViewModel providing the checkout settings entries of the My Account page.
 */
class MyAccountViewModel(
    private val analytics: AdobeAnalyticsTracker,
    private val userPreferencesProvider: UserPreferences
) : ViewModel(), LifecycleObserver {

    companion object

    /**
     * Returns the pairs of name and activity class to show up in My Account page.
     * If the user is KS opted in, only My Contact Info
     * Else contact information/shipping addresses/pickup branch/shipping method/payment method
     * have to appear
     */
    fun getMenuItems(): List<Pair<String, Class<*>>> {

        // Keep-stock opted-in users get only the contact info entry. List order is the order the
        // entries are returned in, and both branches put contact info first.
        return if (userPreferencesProvider.isLorlaDorOptedIn()) {
            listOf(
                Pair("My Contact Info", ContactInfoActivity::class.java))
        } else {
            listOf(
                Pair("My Contact Info", ContactInfoActivity::class.java),
                Pair("Shipping Addresses", ShippingAddressesActivity::class.java),
                Pair("Pickup Branch Default", DefaultPickUpBranchActivity::class.java),
                Pair("Shipping Method", ShippingMethodActivity::class.java),
                Pair("Payment Method", PaymentMethodActivity::class.java)
            )
        }
    }

    fun trackScreenView() {

        // Reports this page under the "my account" name and the "checkout settings" section. It is
        // not called from getMenuItems.
        analytics.trackSimplePage(
            "my account",
            "checkout settings"
        )
    }

}
