/*
 * Holds nullable order results: the code, formatted delivery cost and tax, delivery and payment
 * modes, and product entries.
 */
package com.melraren.api.data.oms

class OmsApproveOrderResponse (
        val orderCode: String? = null,
        val formattedDeliveryCost: String? = null,
        val formattedTotalTax: String? = null,
        val deliveryMode: DeliveryMode? = null,
        val paymentMode: PaymentMode? = null,
        val entries: ArrayList<OmsProduct>? = null)
