package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.lists.AddedListItem

/**
 * What the add-to-list screen receives for a selection: one SKU with its quantity, or the list of
 * items when several products are chosen.
 */
data class AddToCartRequest(
    val productSku: String? = null,
    val productQuantity: String? = null,
    val items: List<AddedListItem>? = null
) {
    val multipleProducts: ArrayList<AddedListItem>? get() = items?.let { ArrayList(it) }
}
