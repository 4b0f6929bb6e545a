/*
 * Pairs an optional product with an optional destination country, both mutable.
 */
package com.melraren.api.data.checkout

data class ItemDestination(
    var product: ItemDestinationProduct? = null,
    var destinationCountry: ItemDestinationCountry? = null
)
