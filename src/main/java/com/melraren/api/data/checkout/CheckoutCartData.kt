/*
 * Wraps a cart with its messages, rule debug strings and subscription data; every field defaults
 * to null, so callers must handle any being absent.
 */
package com.melraren.api.data.checkout

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CheckoutCartData(
        val cart: CartData? = null,
        val messages: Messages? = null,
        val ruleDebugMsg: List<String>? = null,
        val redpassSubscriptionData: RedpassSubscriptionData? = null
) : Serializable, Parcelable
