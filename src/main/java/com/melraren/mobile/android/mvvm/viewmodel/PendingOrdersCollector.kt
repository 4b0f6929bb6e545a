/*
 * Processes each Resource from a pending orders request for one page number and publishes a
 * PendingOrdersData to pendingOrdersDataLiveData. On SUCCESS it first picks a reviewer id for
 * setReviewerId, then falls through to the shared code after the when, which posts the orders and
 * stores the total count. EMPTY and ERROR post data carrying only the banner flag, and ERROR also
 * posts a generic error message. LOADING raises the loading flag. Every branch except SUCCESS
 * returns before the shared code.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.oms.OmsPendingOrderPagination
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector
import app.bulkadd.PendingOrdersData

class PendingOrdersCollector(private val viewModel: HomeViewModel, private val pageNumber: Int) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        onPendingOrdersResult(value)
    }

    private suspend fun onPendingOrdersResult(response: Resource<*>) {
        when (response.status) {
            ResourceStatus.LOADING -> {
                viewModel.pendingOrdersLoadingLiveData.postValue(true)
                return
            }
            ResourceStatus.SUCCESS -> {
                val data = response.data
                val reviewers = (data as? ApiSuccessResponse<*>)?.body
                // A null body casts to null and skips the reviewer step; a body of any other type
                // would throw here.
                val pagination = reviewers as OmsPendingOrderPagination?
                pagination?.reviewers?.let {
                    val user = viewModel.loadUserInfo()
                    // Prefer the reviewer matching the signed-in user, otherwise the first reviewer
                    val reviewerId = it.find { reviewer ->
                        user != null && reviewer.username == user.username
                    }?.id ?: it.firstOrNull()?.id ?: ""
                    // An empty reviewer list gives an empty string id. A null reviewers list skips
                    // setReviewerId entirely.
                    viewModel.setReviewerId(reviewerId)
                }
            }
            ResourceStatus.EMPTY -> {
                viewModel.pendingOrdersDataLiveData.postValue(
                    PendingOrdersData(
                        canShowBanner = viewModel.sessionManager.hasCookies() && (viewModel.userInfo?.omsAccount == true) && viewModel.hasAccount()
                    )
                )
                return
            }
            ResourceStatus.ERROR -> {
                viewModel.pendingOrdersDataLiveData.postValue(
                    PendingOrdersData(
                        canShowBanner = viewModel.sessionManager.hasCookies() && (viewModel.userInfo?.omsAccount == true) && viewModel.hasAccount()
                    )
                )
                viewModel.errorLiveData.postValue(viewModel.resourceProvider.getString(R.string.something_went_wrong))
                return
            }
            else -> return
        }

        // Only SUCCESS reaches this point, and it reads the same body again; a null body posts
        // nothing at all.
        val responseData = response.data
        val apiData = (responseData as? ApiSuccessResponse<*>)?.body
        val paginationData = apiData as OmsPendingOrderPagination?

        paginationData?.let {
            // A null or empty order list falls back to the banner-only data.
            if (!it.pendingOrders.isNullOrEmpty()) {
                // isRefreshed is true only for page 1, and a missing total counts as 0 for both
                // displayCount and setQuantity. In this branch canShowBanner needs only cookies,
                // whereas the other branches also require an OMS account and hasAccount.
                viewModel.pendingOrdersDataLiveData.postValue(
                    PendingOrdersData(
                        orders = it.pendingOrders,
                        isRefreshed = pageNumber == 1,
                        displayCount = PendingOrdersData.Companion.formatCount(it.totalOrders ?: 0),
                        canShowBanner = viewModel.sessionManager.hasCookies()
                    )
                )
                viewModel.userSingleton.setQuantity(it.totalOrders ?: 0)
            } else {
                viewModel.pendingOrdersDataLiveData.postValue(
                    PendingOrdersData(
                        canShowBanner = viewModel.sessionManager.hasCookies() && (viewModel.userInfo?.omsAccount == true) && viewModel.hasAccount()
                    )
                )
            }
        }
    }
}
