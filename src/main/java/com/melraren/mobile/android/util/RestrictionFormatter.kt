package com.melraren.mobile.android.util

import android.content.Context

import com.melraren.api.data.product.Country
import com.melraren.api.data.product.Region

/**
 * The places a product may not be sold to, as the comma-separated names the product page lists
 * beside the restriction icon; null when there are none.
 */
object RestrictionFormatter {
    fun formatStates(context: Context, states: List<Region>?): String? =
        states?.mapNotNull { it.name ?: it.isocode }?.takeIf { it.isNotEmpty() }?.joinToString(", ")

    fun formatCountries(context: Context, countries: List<Country>?): String? =
        countries?.mapNotNull { it.name ?: it.isocode }?.takeIf { it.isNotEmpty() }?.joinToString(", ")
}
