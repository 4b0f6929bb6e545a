/*
 * Builds the compliance view model for editing a product. It reads the edit request and the
 * compliance details from the SavedStateHandle and pairs them with a cart repository from
 * LorlaDorModule and the resource provider.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.bulkadd.AndroidResourceProvider
import com.melraren.api.data.lorlador.refresh.EditKSProductRequest
import com.melraren.mobile.android.data.LorlaDorComplianceDetails
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import kotlinx.coroutines.Dispatchers

/**
 * Internal, so only this module can create it; defaultArgs seed the handle that create reads.
 */
internal class EditKsProductViewModelFactory(
    private val savedStateRegistryOwner: SavedStateRegistryOwner,
    private val defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, defaultArgs) {

    /**
     * Always returns LorlaDorComplianceViewModel, whatever modelClass is, so the cast is
     * unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        val mainDispatcher = Dispatchers.IO
        val editKSCartRemoteSource =
            LorlaDorModule.createCartRepository()
        val androidResourceProvider = AndroidResourceProvider

        // Nullable: if "edit_ks_product_request" is absent, null goes to the view model as is.
        val editKSProductRequest = handle.get<EditKSProductRequest>("edit_ks_product_request")
        // Unlike the request, missing compliance data is replaced by a default
        // LorlaDorComplianceDetails, so the view model never receives null here.
        val lorlaDorComplianceDetails =
            handle.get<LorlaDorComplianceDetails>("lorlador_compliance_data")
                ?: LorlaDorComplianceDetails()

        return LorlaDorComplianceViewModel(
            mainDispatcher,
            editKSCartRemoteSource,
            androidResourceProvider,
            editKSProductRequest,
            lorlaDorComplianceDetails
        ) as T
    }
}
