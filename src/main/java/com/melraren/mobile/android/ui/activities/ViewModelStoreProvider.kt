/*
 * Returns the activity's ViewModelStore, looked up from the activity on every invocation.
 */
package com.melraren.mobile.android.ui.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
