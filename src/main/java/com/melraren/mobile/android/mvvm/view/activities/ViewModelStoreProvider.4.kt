package com.melraren.mobile.android.mvvm.view.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity) : () -> ViewModelStore {
    /**
     * Reads the store on each call rather than capturing it at construction.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
