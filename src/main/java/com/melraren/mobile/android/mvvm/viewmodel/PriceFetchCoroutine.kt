/*
 * Runs a product search with the given query map and passes every emitted resource to a
 * PayloadForwardCollector; an empty map skips the search entirely.
 */
package com.melraren.mobile.android.mvvm.viewmodel

class PriceFetchCoroutine(val map: MutableMap<String, String?>, val carouselBuilder: CarouselBuilder) {

    suspend operator fun invoke() {
        map.takeUnless { it.isEmpty() }?.apply {
            carouselBuilder.apiService.searchProducts(map).let { ld ->
                ld.collect(PayloadForwardCollector(carouselBuilder))
            }
        }
    }
}
