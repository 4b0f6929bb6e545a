package com.melraren.mobile.android.ui.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    /**
     * Read on each call, after the activity's store exists.
     */
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
