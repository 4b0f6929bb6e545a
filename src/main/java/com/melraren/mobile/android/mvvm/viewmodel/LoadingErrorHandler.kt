package com.melraren.mobile.android.mvvm.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/** Terminal handler for the loading flow: clears the loading flag. */
internal class LoadingErrorHandler(private val viewModel: EditContactInfoViewModel) {

    /**
     * Runs alike whether e is null or not; its only effect is clearing the loading flag.
     */
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable?) {
        viewModel.loading.value = false
    }
}
