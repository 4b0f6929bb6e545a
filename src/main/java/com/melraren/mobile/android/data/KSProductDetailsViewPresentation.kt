package com.melraren.mobile.android.data

import com.melraren.api.data.lorlador.refresh.KSPriceView

/**
 * Data class implements data holder for product view presentation
 */
data class KSProductDetailsViewPresentation(
    val sku: String = "",
    val ksPriceView: KSPriceView? = null,
    val taxableText: String? = null,
    val brandName: String = "",
    val productDescription: String = "",
    val customerPartNumber: String? = null,
    val handQuantityFormatted: String? = null,
    val minimumQuantityFormatted: String? = null,
    val maximumQuantityFormatted: String? = null,
    val pictureUrl: String? = null,
    val canReplaceSku: Boolean = false,
    val canRemoveSku: Boolean = false,
    val isDurable: Boolean = false,
    val ksProductDetailsWarning: KSProductDetailsWarning? = null,
    val programName: String = "",
    val showCompliance: Boolean = false,
    val binPresentation: KSProductDetailsViewBinPresentation = KSProductDetailsViewBinPresentation(),
)
