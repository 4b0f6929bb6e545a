/*
 * Describes one tax jurisdiction choice with its address data and its availability, default and
 * current flags.
 */
package com.melraren.api.data.checkout

data class TaxJurisdictionOption(
    val data: TaxJurisdictionOptionData? = null,
    val available: Boolean? = null,
    val currentOption: Boolean? = null,
    val defaultOption: Boolean? = null,
    val identifier: String? = null,
    val type: String? = null
)
