package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import kotlinx.coroutines.flow.FlowCollector

/** Error handler of the flow that turns the loading state on. */
internal class ShowLoadingOnErrorLambda(private val viewModel: LorlaDorProductViewModel) {
    /**
     * The collector and error are ignored; any error passes true to loadingState.
     */
    suspend fun invokeError(collector: FlowCollector<*>, error: Throwable?) {
        viewModel.loadingState.n(true)
    }
}
