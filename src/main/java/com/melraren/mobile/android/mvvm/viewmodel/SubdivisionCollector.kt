/*
 * Turns a subdivision-list Resource into sorted state options: LOADING sets the loading flag,
 * SUCCESS sorts the list by name and hands it to stateOptions, and SUCCESS, ERROR and EMPTY clear
 * the flag.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.lorlador.cart.Subdivision
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

internal class SubdivisionCollector(private val viewModel: EditContactInfoViewModel) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) = handleSubdivisions(value)

    private fun handleSubdivisions(value: Resource<*>) {
        when (value.status) {
            ResourceStatus.LOADING -> viewModel.loading.value = true
            ResourceStatus.SUCCESS -> {
                (value.data as? ApiSuccessResponse<List<Subdivision>>)?.body?.let {
                    // postValue hands the sorted copy over asynchronously, so it may arrive after
                    // loading is cleared below; sortedWith leaves the response list itself
                    // unsorted.
                    it.sortedWith(SubdivisionNameComparator()).apply { viewModel.stateOptions.postValue(this) }
                }
                viewModel.loading.value = false
            }
            ResourceStatus.ERROR, ResourceStatus.EMPTY -> { viewModel.loading.value = false }
        }
    }
}
