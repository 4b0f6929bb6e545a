/*
 * Resets the shared loadingLiveData flag to false whenever handleError runs, whatever the error.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class LoadingErrorCollector(
    private val carouselBuilder: CarouselBuilder
) {

    suspend fun handleError(collector: FlowCollector<*>, e: Throwable) {
        carouselBuilder.loadingLiveData.value = false
    }
}
