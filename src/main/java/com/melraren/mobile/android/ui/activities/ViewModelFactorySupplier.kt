/*
 * Creates a new AppViewModelFactory on every invocation, as a no-argument function object.
 */
package com.melraren.mobile.android.ui.activities

import androidx.lifecycle.ViewModelProvider
import com.melraren.mobile.android.mvvm.viewmodel.AppViewModelFactory

object ViewModelFactorySupplier : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return AppViewModelFactory()
    }
}
