/*
 * Builds a ProminentInAppDisclosureViewModel with a new UserPreferences for any requested
 * modelClass; the saved-state handle and key are not passed on.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.bulkadd.UserPreferences

class SimpleViewModelFactory(
    private val owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // The unchecked cast to T does not fail here; a mismatch surfaces where the caller uses
        // the result.
        return ProminentInAppDisclosureViewModel(
            UserPreferences()
        ) as T
    }
}
