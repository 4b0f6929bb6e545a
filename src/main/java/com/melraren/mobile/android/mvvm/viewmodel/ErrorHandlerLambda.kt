/*
 * Turns the loading indicator off when a failure is reported; neither argument is read.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorHandlerLambda(
    private val viewModel: ProgramsViewModel
) {
    suspend fun onError(collector: FlowCollector<*>, throwable: Throwable) {
        viewModel.helper.setLoading(false)
    }
}
