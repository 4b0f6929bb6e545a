/*
 * Gathers product content into one value; every field has a default, so an instance can be built
 * with no arguments.
 */
package com.melraren.mobile.android.data.composable.pdp

import com.melraren.api.data.product.PriceView
import com.melraren.api.data.product.SalesStatus

data class PdpContentData(
    val catalogGroupNumber: String = "",
    val catalogPageNumber: String = "",
    val titleAndCodesData: TitleAndCodesData = TitleAndCodesData(),
    val priceView: PriceView = PriceView(),
    val productDetailsDescription: String = "",
    val salesStatus: SalesStatus = SalesStatus(),
    val sku: String = "",
    val specifications: List<Pair<String, String>> = listOf(),
    val warrantyPrice: String = "",
    val complianceData: ComplianceData = ComplianceData()
)
