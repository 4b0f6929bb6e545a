package com.melraren.mobile.android.mvvm.view.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ViewModelStoreProvider(private val componentActivity: ComponentActivity) :
    () -> ViewModelStore {
    /**
     * Returns the activity's own store, so the view models are tied to that activity.
     */
    override fun invoke(): ViewModelStore = componentActivity.viewModelStore
}
