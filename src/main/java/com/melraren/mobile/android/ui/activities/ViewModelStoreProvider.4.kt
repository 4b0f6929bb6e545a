package com.melraren.mobile.android.ui.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    /**
     * The activity's viewModelStore cannot be read before it is attached, so the lookup waits
     * until invocation.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
