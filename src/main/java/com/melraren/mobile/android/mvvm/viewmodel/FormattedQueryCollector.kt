/*
 * Builds a URL by substituting the current skuLiveData value into format, adds query parameters
 * from buildQuery(argument), and sends each emitted result to a new ProductResultSink.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import kotlinx.coroutines.CoroutineScope

class FormattedQueryCollector(
    private val format: String,
    private val carouselBuilder: CarouselBuilder,
    private val argument: String
) {

    suspend fun invoke(scope: CoroutineScope) {
        val url = String.format(format, carouselBuilder.skuLiveData.value)
        val parameters = carouselBuilder.buildQuery(argument)
        carouselBuilder.apiService.fetchUrlWithSearchOption(url, parameters).collect(ProductResultSink(carouselBuilder))
    }
}
