package com.melraren.api.data.orderHistory

/**
 * Details of a single order in the order history.
 */
data class Order(val customerInvoiceNumbers: List<String>? = null,
                 val deliveryNumbers: List<String>? = null,
                 val detailsUrl: String? = null,
                 val entries: List<OrderItem>? = null,
                 val formattedOrderTotal: String? = null,
                 val itemCount: Int? = null,
                 val orderDate: String? = null,
                 val orderNumber: String? = null,
                 val orderType: String? = null,
                 val orderedBy: String? = null,
                 val poNumber: String? = null,
                 val sapInvoiceNumbers: List<String>? = null,
                 val sapOrderNumber: String? = null,
                 val status: String? = null,
                 val upsPin: String? = null)
