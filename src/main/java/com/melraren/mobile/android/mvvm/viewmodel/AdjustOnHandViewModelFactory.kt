package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule

class AdjustOnHandViewModelFactory:ViewModelProvider.Factory {
    /**
     * Creates a new instance of the given `Class`.
     *
     *
     *
     * @param modelClass a `Class` whose instance is requested
     * @param <T>        The type parameter for the ViewModel.
     * @return a newly created ViewModel
    </T> */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Argument order matters: the keep-stock repository fills the PrintQueueApi slot and the
        // cart repository the LorlaDorApi slot. modelClass is ignored.
        val model = AdjustOnHandViewModel(LorlaDorModule.createLorlaDorRepository(), LorlaDorModule.createCartRepository())
        return model as T
    }
}
