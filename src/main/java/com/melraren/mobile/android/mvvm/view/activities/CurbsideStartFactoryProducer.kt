/*
 * Returns the activity's default ViewModel factory on every call, so it can be passed where a
 * factory-producing lambda is expected.
 */
package com.melraren.mobile.android.mvvm.view.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class CurbsideStartFactoryProducer(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
