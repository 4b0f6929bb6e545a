/*
 * Ignores the collector and the throwable and posts false to the lists loading flag, whatever the
 * error was.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import kotlinx.coroutines.flow.FlowCollector

class ClearLoadingOnErrorLambda(private val viewModel: HomeViewModel) {

    suspend fun runSuspended(collector: FlowCollector<*>, e: Throwable) {
        viewModel.listsLoadingLiveData.postValue(false)
    }
}
