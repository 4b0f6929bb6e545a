/*
 * Converts each Resource from a recently viewed products request into the list held in
 * recentlyViewedLiveData, and raises the loading flag on LOADING. On SUCCESS it reorders the
 * returned products to follow viewModel.recentlyViewedItems, keeping only the codes present in
 * both. It then decides from the sign-in state whether to show them. EMPTY and ERROR both post an
 * empty value and a generic error message.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.product.Product
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector
import app.bulkadd.NullableSafeValue

class RecentlyViewedCollector(private val viewModel: HomeViewModel) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        onRecentlyViewedResult(value)
    }

    private suspend fun onRecentlyViewedResult(response: Resource<*>) {
        when (response.status) {
            ResourceStatus.LOADING -> {
                viewModel.recentlyViewedLoadingLiveData.postValue(true)
            }
            ResourceStatus.SUCCESS -> {
                val searchProductData = (response.data as? ApiSuccessResponse<*>)?.body

                if (searchProductData == null) {
                    viewModel.recentlyViewedLiveData.postValue(NullableSafeValue())
                    return
                }

                // The body must be a List; the element type is not checked at runtime.
                val products = searchProductData as List<Product>
                val displayableProducts = arrayListOf<Product>()

                // Keep the recently viewed order
                for (x in viewModel.recentlyViewedItems) {
                    // For each remembered code, every matching product is appended, so the output
                    // follows the remembered order. For example, codes [B, A] with products [A, B]
                    // give [B, A], and two products sharing a code are both added.
                    for (y in products) {
                        if (y.code == x) { displayableProducts.add(y) }
                    }
                }

                if (displayableProducts.isNotEmpty()) {
                    // The click is tracked whenever at least one product matches, even when the
                    // list ends up hidden.
                    viewModel.trackCampaignClick("Home-_-Recently_Viewed-_-HPRV")
                    // Signed-in users see the list only when recently viewed is selected and home
                    // is online; signed-out users always see it.
                    if (viewModel.isSignedIn) {
                        if (viewModel.isRecentlyViewedSelected && viewModel.isHomeOnline()) {
                            viewModel.recentlyViewedLiveData.postValue(NullableSafeValue(displayableProducts))
                        } else {
                            viewModel.recentlyViewedLiveData.postValue(NullableSafeValue())
                        }
                    } else {
                        viewModel.recentlyViewedLiveData.postValue(NullableSafeValue(displayableProducts))
                    }
                } else {
                    viewModel.recentlyViewedLiveData.postValue(NullableSafeValue())
                }
            }
            ResourceStatus.EMPTY, ResourceStatus.ERROR -> {
                viewModel.recentlyViewedLiveData.postValue(NullableSafeValue())
                viewModel.errorLiveData.postValue(viewModel.resourceProvider.getString(R.string.something_went_wrong))
            }
            else -> return
        }
    }

}
