/*
 * Holds a payment-method error's optional title, message and type.
 */
package com.melraren.api.data.error

class PaymentMethodError(
        val title: String? = null,
        val message: String? = null,
        val type: String? = null
)
