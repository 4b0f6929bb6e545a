package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the result of the add-to-cart API call: on an error status shows
 * the warranty-add-to-cart failure message; success and empty results are
 * ignored.
 */
class AddToCartResultCollector(private val viewModel: ProductViewModel) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        when (value.status) {
            // Only ERROR shows the dialog. LOADING, SUCCESS and EMPTY fall to the empty branch, so
            // a failure reported as EMPTY shows nothing.
            ResourceStatus.ERROR -> {
                viewModel.showErrorDialogFor(viewModel.resourceProvider.getString(R.string.warranty_add_to_cart_failure))
            }

            else -> {}
        }
    }
}
