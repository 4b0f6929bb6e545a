/*
 * Pairs a code with a tax flag as mutable, nullable strings.
 */
package com.melraren.api.data.checkout

data class CheckoutItemTaxPayload(
        var code: String? = null,

        var taxFlag: String? = null)
