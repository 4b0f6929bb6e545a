/*
 * Wraps an optional, nullable list of PricingSummary entries as a response model.
 */
package com.melraren.api.data.parentProduct

import com.melraren.api.data.product.PricingSummary

class ParentPricingSummaryResponse (

	val pricingSummary: ArrayList<PricingSummary>? = null
)
