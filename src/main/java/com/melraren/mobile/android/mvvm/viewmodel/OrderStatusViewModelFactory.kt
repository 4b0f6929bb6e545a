/*
 * Builds an OrderStatusViewModel on the IO dispatcher from new cart, sync and stock repositories,
 * the phone number read from the application instance, the shared resource provider and the user
 * session.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bulkadd.AndroidResourceProvider
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.CustomizedFieldRows
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.Dispatchers

/**
 * ViewModel factory that creates an OrderStatusViewModel.
 */
class OrderStatusViewModelFactory : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, so this always returns an OrderStatusViewModel cast to T; requesting
     * another class fails with ClassCastException where the result is used. The phone number is
     * read again on each call.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        OrderStatusViewModel(
            Dispatchers.IO,
            LorlaDorModule.createCartRepository(),
            CustomizedFieldRows.getPhoneNumber(MelrarenMobileApplication.getApplicationInstance()),
            AndroidResourceProvider,
            UserSingleton.getInstance(),
            LorlaDorModule.createSyncRepository(),
            LorlaDorModule.createStockRepository()
        ) as T
}
