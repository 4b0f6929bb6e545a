/*
 * Reacts to each state of a programs-summary request. On success it digs the company list out of
 * the response and hands it to `viewModel.resolveCompanies`. If that list cannot be reached, or
 * the state is EMPTY or ERROR, it shows the add-to-cart error text on `sortedState`. ERROR
 * additionally reports a site error when the data is an `ApiErrorResponse`. Loading is on for
 * LOADING and off after every other handled status; unlisted statuses change nothing.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.lorlador.refresh.KSProgramsSummaryV2
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class ProgramsSummaryCollector(
    private val viewModel: ProgramsViewModel,
    private val scope: CoroutineScope
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        handleState(value)
    }

    private suspend fun handleState(resource: Resource<*>) {
        when (resource.status) {
            ResourceStatus.LOADING -> viewModel.helper.setLoading(true)
            ResourceStatus.SUCCESS -> {
                // Any null link yields null companies and the error message. That includes
                // non-success data, a null body, a null payload or null companies. For example, a
                // body whose payload is null ends in the error branch.
                val companies = ((resource.data as? ApiSuccessResponse<*>)
                    ?.body as KSProgramsSummaryV2?)
                    ?.payload
                    ?.companies
                if (companies != null) {
                    // A non-null but empty list still goes to `resolveCompanies`; only null
                    // triggers the error text.
                    viewModel.resolveCompanies(companies)
                } else {
                    viewModel.sortedState.value =
                        viewModel.selectionLive.getString(R.string.ks_add_item_to_cart_error_dialog_message)
                }
                viewModel.helper.setLoading(false)
            }

            // EMPTY turns loading off before posting the message and tracks no site error.
            ResourceStatus.EMPTY -> {
                viewModel.helper.setLoading(false)
                viewModel.sortedState.value =
                    viewModel.selectionLive.getString(R.string.ks_add_item_to_cart_error_dialog_message)
            }

            ResourceStatus.ERROR -> {
                (resource.data as? ApiErrorResponse)?.let {
                    // Reported only when the error data is an `ApiErrorResponse`.
                    viewModel.analyticsTracker.trackSiteError(it.requestPair, it.responseCode)
                }
                viewModel.sortedState.value =
                    viewModel.selectionLive.getString(R.string.ks_add_item_to_cart_error_dialog_message)
                // Unlike EMPTY, ERROR posts the message first and clears loading after it.
                viewModel.helper.setLoading(false)
            }

            else -> {}
        }
    }
}
