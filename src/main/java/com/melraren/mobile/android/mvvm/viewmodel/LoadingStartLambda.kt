/*
 * The `invoke` operator lets an instance be called like a function, turning the loading indicator
 * on when a flow starts.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class LoadingStartLambda(
    private val viewModel: ProgramsViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<*>) {
        viewModel.helper.setLoading(true)
    }
}
