/*
 * Returns the activity's default ViewModel factory. It is read from the activity each time it is
 * invoked, not captured at construction.
 */
package com.melraren.mobile.android.ui.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ShippingViewModelFactoryProvider(val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
