/*
 * Supplies a component activity's default ViewModel factory as a no-argument function, reading it
 * from the activity on each invocation.
 */
package com.melraren.mobile.android.mvvm.view.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class DefaultViewModelFactoryProvider(
    private val componentActivity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = componentActivity.defaultViewModelProviderFactory
}
