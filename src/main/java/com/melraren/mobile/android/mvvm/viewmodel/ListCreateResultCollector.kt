package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the result of creating the default list: shows loading, then on
 * any response clears loading and, on a success response, sets the user's
 * list count to 1 and posts the item-added message.
 */
class ListCreateResultCollector(private val viewModel: ProductViewModel) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        when (value.status) {
            ResourceStatus.LOADING -> viewModel._inProgress.value = true
            ResourceStatus.ERROR, ResourceStatus.EMPTY, ResourceStatus.SUCCESS -> {
                // If a terminal status carries no ApiResponse, loading is never cleared.
                if (value.data is ApiResponse<*>) {
                    viewModel._inProgress.value = false
                    if (value.data is ApiSuccessResponse<*>) {
                        // The count is set to exactly 1, not incremented. Nothing happens when
                        // userInfo is null.
                        viewModel.userSingleton.userInfo?.allListCount = 1
                        viewModel._statusMessage.value = Pair(viewModel.resourceProvider.getString(R.string.item_added_to_auto_generated_list), true)
                    }
                }
            }

            else -> {}
        }
    }
}
