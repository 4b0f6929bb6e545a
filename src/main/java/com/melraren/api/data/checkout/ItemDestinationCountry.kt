/*
 * Wraps a country's isocode as a single mutable, nullable property.
 */
package com.melraren.api.data.checkout

data class ItemDestinationCountry(
    var isocode: String? = null
)
