/*
 * Holds product details where non-null strings default to empty and flags to false, so a
 * no-argument instance is valid.
 */
package com.melraren.mobile.android.data

import com.melraren.api.data.lorlador.refresh.KSPriceView
import com.melraren.api.data.product.PriceView

/**
 * PriceView and KSPriceView are separate types held side by side, and either or both may be null.
 */
data class AddLorlaDorProductInformation(
    val isEditable: Boolean = false,
    val brandName: String = "",
    val pictureUrl: String? = null,
    val customerDescription: String? = null,
    val productDescription: String = "",
    val sku: String = "",
    val priceViewData: PriceView? = null,
    val ksPriceView: KSPriceView? = null,
    val customerPartNumber: String? = null,
    val isDurableFieldVisible: Boolean = false,
    val isDurableFieldChecked: Boolean = false,
    val productTaxStatus: String = "",
    val removeMessage: String? = null,
    val canRemoveSku: Boolean = false,
    val canReplaceSku: Boolean = false
)
