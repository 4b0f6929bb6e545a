/*
 * A parameterless function object that builds a new ApplicationViewModelFactory on every call
 * instead of caching one.
 */
package com.melraren.mobile.android.ui.activities

import androidx.lifecycle.ViewModelProvider
import com.melraren.mobile.android.mvvm.viewmodel.ApplicationViewModelFactory

object CartViewModelFactoryProvider : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = ApplicationViewModelFactory()
}
