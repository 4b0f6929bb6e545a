/*
 * Sets CarouselBuilder's loadingLiveData to true on each call to invoke, with the same effect as
 * LoadingFlagCollector.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class LoadingStartCollector(
    private val carouselBuilder: CarouselBuilder
) {

    suspend fun invoke(collector: FlowCollector<*>) {
        carouselBuilder.loadingLiveData.value = true
    }
}
