/*
 * Describes a lot-pricing table: its header labels, its rows and the index of the selected row.
 */
package com.melraren.mobile.android.data.composable.pdp

import com.melraren.api.data.product.LotPricingRowData

data class LotPricingData(
    val selectedRowIndex: Int,
    val quantityHeaderLabel: String,
    val priceHeaderLabel: String,
    val lotPricing: List<LotPricingRowData> = listOf()
)
