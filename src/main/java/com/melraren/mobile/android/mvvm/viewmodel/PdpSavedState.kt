/*
 * Holds the state of a product detail screen. The search, product, list, replacement and quantity
 * values are each kept in their own MutableStateFlow, which starts at null or false. The analytics
 * entry type and placement are fixed at construction.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.ProductPlacement
import analytics.ScanType
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A data class copy is shallow, so a copy shares the same MutableStateFlow objects as the
 * original.
 */
data class PdpSavedState(
    val searchTerm: MutableStateFlow<String?> = MutableStateFlow<String?>(null),
    val productCode: MutableStateFlow<String?> = MutableStateFlow<String?>(null),
    val listPk: MutableStateFlow<String?> = MutableStateFlow<String?>(null),
    val removeSku: MutableStateFlow<String?> = MutableStateFlow<String?>(null),
    val replaceProductType: MutableStateFlow<String?> = MutableStateFlow<String?>(null),
    val fromCatalog: MutableStateFlow<String?> = MutableStateFlow<String?>(null),
    val initialProductQty: MutableStateFlow<String?> = MutableStateFlow<String?>(null),
    val removeSkuQty: MutableStateFlow<String?> = MutableStateFlow<String?>(null),
    val analyticsPdpAccess: ScanType = ScanType.NAVIGATION,
    val crossReferencedProduct: MutableStateFlow<Boolean> = MutableStateFlow<Boolean>(false),
    val itemTrackType: ProductPlacement = ProductPlacement.NONE
)
