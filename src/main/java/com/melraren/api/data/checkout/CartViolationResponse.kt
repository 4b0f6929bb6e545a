/*
 * Holds a checkout response that may carry a cart payload, message lists split by severity, order
 * conflicts, a redirect URL and an order code; every property defaults to null, so any may be
 * absent.
 */
package com.melraren.api.data.checkout

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CartViolationResponse(
        val alerts: Alerts? = null,
        val error: List<BaseMessage>? = null,
        val fail: List<BaseMessage>? = null,
        val orderConflicts: List<OrderConflictData>? = null,
        val payload: CartData? = null,
        val redirectUrl: String? = null,
        val success: List<BaseMessage>? = null,
        val warn: List<BaseMessage>? = null,
        val gxmlString: String? = null,
        val messages: Messages? = null,
        val orderCode: String? = null,
        val redpassSubscriptionData:RedpassSubscriptionData?= null
) : Serializable, Parcelable
