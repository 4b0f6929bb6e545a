package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import kotlinx.coroutines.Dispatchers

class DetailViewModelFactory : ViewModelProvider.Factory {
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
        // modelClass is ignored: this always builds a PurchaseHistoryViewModel, so the unchecked
        // cast fails at the caller if another type was requested.
        val model = PurchaseHistoryViewModel(LorlaDorModule.createSyncRepository(), Dispatchers.Default)
        return model as T
    }
}
