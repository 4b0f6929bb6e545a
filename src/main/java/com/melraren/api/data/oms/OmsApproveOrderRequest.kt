/*
 * Holds three nullable strings, an action type, an order code and a reviewer id, each defaulting
 * to null.
 */
package com.melraren.api.data.oms

data class OmsApproveOrderRequest (
        val omsUserActionType: String? = null,
        val orderCode: String? = null,
        val reviewerId: String? = null)
