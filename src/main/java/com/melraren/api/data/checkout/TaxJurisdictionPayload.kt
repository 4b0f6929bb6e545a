/*
 * Holds an optional tax jurisdiction identifier for checkout data.
 */
package com.melraren.api.data.checkout

data class TaxJurisdictionPayload (
    var identifier: String? = null
)
