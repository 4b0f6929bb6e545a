/*
 * Creates ScreenLocationViewModel with the cart repository from LorlaDorModule, regardless of the
 * requested modelClass.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule

class ScreenLocationViewModelFactory(
) : ViewModelProvider.Factory {
    /**
     * Because the cast is unchecked, requesting any other ViewModel type fails only where the
     * result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ScreenLocationViewModel(
            bffRepository = LorlaDorModule.createCartRepository()
        ) as T
    }
}
