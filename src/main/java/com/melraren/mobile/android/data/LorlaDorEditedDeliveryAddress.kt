/*
 * Process-wide mutable holder for subdivisions and cart data; both stay null until assigned.
 */
package com.melraren.mobile.android.data

import com.melraren.api.data.lorlador.cart.CartData
import com.melraren.api.data.lorlador.cart.Subdivision

object LorlaDorEditedDeliveryAddress {
    var subdivisions: List<Subdivision>? = null
    var sessionCartData: CartData? = null
}
