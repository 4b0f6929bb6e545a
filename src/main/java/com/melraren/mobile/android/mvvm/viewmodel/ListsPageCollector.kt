/*
 * Handles each Resource from a lists page request, driving the lists loading flag and posting to
 * listPageLiveData. LOADING sets the flag to true. SUCCESS and EMPTY both read the body and post
 * the ListsPage only when it holds at least one list, otherwise an empty NullableSafeValue. ERROR
 * posts an empty value plus a generic error string. Nothing in this collector sets the flag back
 * to false.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.lists.ListsPage
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector
import app.bulkadd.NullableSafeValue

class ListsPageCollector(private val viewModel: HomeViewModel) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        onListsPageResult(value)
    }

    private suspend fun onListsPageResult(response: Resource<*>) {
        when (response.status) {
            ResourceStatus.LOADING -> {
                viewModel.listsLoadingLiveData.postValue(true)
            }
            ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> {
                val listsPageData = (response.data as? ApiSuccessResponse<*>)?.body
                listsPageData?.let { body ->
                    val page = body as ListsPage
                    // A null lists field counts as empty, because null compared with true is
                    // false.
                    if (page.lists?.isNotEmpty() == true) {
                        viewModel.listPageLiveData.postValue(NullableSafeValue(page))
                    } else {
                        viewModel.listPageLiveData.postValue(NullableSafeValue())
                    }
                } ?: run {
                    viewModel.listPageLiveData.postValue(NullableSafeValue())
                }
            }
            ResourceStatus.ERROR -> {
                viewModel.listPageLiveData.postValue(NullableSafeValue())
                viewModel.errorLiveData.postValue(viewModel.resourceProvider.getString(R.string.something_went_wrong))
            }
            else -> return
        }
    }
}
