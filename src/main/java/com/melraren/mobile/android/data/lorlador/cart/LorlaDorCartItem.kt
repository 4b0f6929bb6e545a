/*
 * Describes one cart as a list entry; label and errorDescription default to null, so callers may
 * leave them out.
 */
package com.melraren.mobile.android.data.lorlador.cart

import com.melraren.mobile.android.data.BaseListDataType

data class LorlaDorCartItem(
    val cartId: String,
    val cartName: String,
    val htmlFormattedTotalProducts: String,
    val htmlFormattedSubTotal: String,
    val isCartAddedForCheckout: Boolean,
    val label: LorlaDorCartItemLabel? = null,
    val errorDescription: String? = null
) : BaseListDataType
