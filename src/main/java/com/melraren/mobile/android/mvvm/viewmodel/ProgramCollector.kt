/*
 * Reacts to each state of a single-program request. A success whose body is a `KSProgram` applies
 * its program data, if there is any, then adds a program entry for `programId` through the view
 * model. A missing body, an EMPTY state or an ERROR state puts the "unable to add to program" text
 * on `sortedState`. Error responses are also reported as site errors. Loading is switched on for
 * LOADING and off at the end of every other handled status.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.lorlador.refresh.KSProgram
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class ProgramCollector(
    private val viewModel: ProgramsViewModel,
    private val scope: CoroutineScope,
    private val programId: String?
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        handleState(value)
    }

    private suspend fun handleState(resource: Resource<*>) {
        when (resource.status) {
            ResourceStatus.LOADING -> viewModel.helper.setLoading(true)
            ResourceStatus.SUCCESS -> {
                // A non-success `data` gives null here, which leads to the error message below.
                val successResponse = resource.data as? ApiSuccessResponse<*>
                val program = successResponse?.body as KSProgram?
                if (program != null) {
                    // Null `programData` skips only the apply step; `addProgramEntry` still runs
                    // for any non-null program.
                    program.programData?.let { viewModel.applyProgramData(it) }
                    // `programId` is passed on as given, including null.
                    viewModel.addProgramEntry(viewModel.navigationLive, programId)
                } else {
                    viewModel.sortedState.value =
                        viewModel.selectionLive.getString(R.string.ks_unable_to_add_to_program)
                }
                viewModel.helper.setLoading(false)
            }

            ResourceStatus.EMPTY,
            ResourceStatus.ERROR -> {
                (resource.data as? ApiErrorResponse)?.let {
                    // Tracked only when `data` is an `ApiErrorResponse`; otherwise only the
                    // message and loading change.
                    viewModel.analyticsTracker.trackSiteError(it.requestPair, it.responseCode)
                }
                // Loading is cleared before the message is posted.
                viewModel.helper.setLoading(false)
                viewModel.sortedState.value =
                    viewModel.selectionLive.getString(R.string.ks_unable_to_add_to_program)
            }

            else -> {}
        }
    }
}
