/*
 * Builds a MyAccountViewModel for any requested modelClass, giving it the AdobeAnalyticsTracker
 * instance and a new UserPreferences. No saved-state data reaches it.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.bulkadd.UserPreferences

class StateViewModelFactory(
    private val owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // modelClass is not checked, and the cast to T is unchecked, so a mismatch shows only
        // where the caller uses the result.
        return MyAccountViewModel(
            AdobeAnalyticsTracker.getInstance(),
            UserPreferences()
        ) as T
    }
}
