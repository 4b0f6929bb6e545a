/*
 * Exposes an activity's default ViewModel factory as a no-argument function, and each call reads
 * the activity's defaultViewModelProviderFactory at that moment.
 */
package com.melraren.mobile.android.mvvm.view.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class DefaultFactoryProvider(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
