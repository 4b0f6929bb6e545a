/*
 * Builds a FeatureIntroductionViewModel from FeatureIntroductionGate, the introduction of the
 * NEW_FEATURE_INTRODUCTION flag and a flag from the SavedStateHandle.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.ixvarex.FeatureIntroductionGate
import com.melraren.mobile.android.FeatureFlagsManager.FeatureFlag

class IxvaRexViewModelFactory (
    owner: SavedStateRegistryOwner,
    args: Bundle?

): AbstractSavedStateViewModelFactory(owner, args) {
    /**
     * Ignores key and modelClass and always returns FeatureIntroductionViewModel through an
     * unchecked cast.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // A missing or null "show_only_once" entry becomes false.
        return FeatureIntroductionViewModel(
            FeatureIntroductionGate,
            FeatureFlag.NEW_FEATURE_INTRODUCTION.getIntroduction(),
            handle["show_only_once"] ?: false
        ) as T
    }

}
