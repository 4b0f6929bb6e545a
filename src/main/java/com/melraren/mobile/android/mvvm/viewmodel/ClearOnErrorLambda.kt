package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import kotlinx.coroutines.flow.FlowCollector

/** Error handler of the flow that rebuilds the bin rows. */
internal class ClearOnErrorLambda(private val viewModel: LorlaDorProductViewModel) {
    /**
     * The collector and error are ignored; every error rebuilds the bin rows.
     */
    suspend fun invokeClear(collector: FlowCollector<*>, error: Throwable?) {
        viewModel.buildBinRows()
    }
}
