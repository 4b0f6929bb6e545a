/*
 * Factory that builds a ContactInfoViewModel with the IO dispatcher, a repository from
 * LorlaDorModule and AndroidResourceProvider, and returns it cast to the requested type.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bulkadd.AndroidResourceProvider
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import kotlinx.coroutines.Dispatchers

class ViewModelFactory() : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ContactInfoViewModel(Dispatchers.IO, LorlaDorModule.createSyncRepository(), AndroidResourceProvider) as T
    }
}
