/*
 * A shipping address option with optional header text; both may be null.
 */
package com.melraren.mobile.android.data

import com.melraren.api.data.checkout.AddressOptionData

data class ShippingAddressData(
    val address: AddressOptionData?,
    val headerText: String?,
)
