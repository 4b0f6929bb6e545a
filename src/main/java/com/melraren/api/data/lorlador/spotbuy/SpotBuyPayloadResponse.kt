/*
 * Holds one spot-buy result: program and cart identifiers, scanned items that can be bought, items
 * that cannot, and a cart-creation failure flag. Every field is nullable with a null default, so
 * callers must handle absent values.
 */
package com.melraren.api.data.lorlador.spotbuy

import android.os.Parcelable
import com.melraren.api.data.lorlador.addtocart.response.NonPurchasableItem
import com.melraren.api.data.lorlador.addtocart.response.OrderScanFoundAndPurchasable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * Parcelize generates the Parcelable code from the constructor properties; Serializable is also
 * implemented.
 */
@Parcelize
data class SpotBuyPayloadResponse(
    val programId: String? = null,
    val programName: String? = null,
    val cartCode: String? = null,
    val orderScanFoundAndPurchasable: List<OrderScanFoundAndPurchasable>? = null,
    val nonPurchasableItems: List<NonPurchasableItem>? = null,
    val hasFailureCreatingCart: Boolean? = null
) : Serializable,
    Parcelable
