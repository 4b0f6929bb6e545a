/*
 * Turns each Resource from a lists request into a NullableSafeValue posted to listsLiveData. A
 * non-empty list body is wrapped. A missing body, an empty list, or an EMPTY or ERROR status each
 * post an empty wrapper. LOADING and any other status post nothing.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector
import app.bulkadd.NullableSafeValue

class ListResultCollector(private val viewModel: HomeViewModel) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        onListResult(value)
    }

    private suspend fun onListResult(response: Resource<*>) {
        when (response.status) {
            ResourceStatus.SUCCESS -> {
                // A response whose data is not an ApiSuccessResponse yields null here and takes
                // the empty branch below.
                val listsData = (response.data as? ApiSuccessResponse<*>)?.body
                listsData?.let { body ->
                    val lists = body as List<*>
                    if (lists.isNotEmpty()) {
                        viewModel.listsLiveData.postValue(NullableSafeValue(lists))
                    } else {
                        viewModel.listsLiveData.postValue(NullableSafeValue())
                    }
                } ?: run {
                    viewModel.listsLiveData.postValue(NullableSafeValue())
                }
            }
            ResourceStatus.EMPTY, ResourceStatus.ERROR -> {
                viewModel.listsLiveData.postValue(NullableSafeValue())
            }
            else -> return
        }
    }

}
