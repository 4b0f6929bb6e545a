package com.melraren.mobile.android.mvvm.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.bulkadd.AndroidResourceProvider
import app.bulkadd.LorlaDorGateway
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.Dispatchers

class SignInViewModelFactory(
    private val owner: SavedStateRegistryOwner,
    private val defaultArgs: Bundle?,
    private val signInHandler: (SignInData?) -> Unit
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Always builds a LorlaDorViewModel regardless of modelClass, with work on
        // Dispatchers.IO. The user is passed as a lambda, so UserSingleton is read on each call
        // rather than fixed at creation.
        return LorlaDorViewModel(
            Dispatchers.IO,
            LorlaDorModule.createLorlaDorRepository(),
            AndroidResourceProvider,
            LorlaDorGateway(),
            { UserSingleton.getInstance() },
            signInHandler
        ) as T
    }
}
