/*
 * Country record keyed by ISO code, whose four remaining properties are untyped and nullable.
 */
package com.melraren.api.data.lorlador.cart

data class Country(
    val isocode: String,
    val name: String,
    val longDistanceDialingCode: Any?,
    val ineligibleForGuestCheckout: Any?,
    val europeanCountry: Any?,
    val active: Any?
)
