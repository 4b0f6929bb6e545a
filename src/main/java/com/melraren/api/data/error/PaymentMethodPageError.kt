/*
 * Pairs per-field errors with one optional page-level payment-method error.
 */
package com.melraren.api.data.error

class PaymentMethodPageError(
        val fieldErrors: List<FieldError>? = null,
        val pageError: PaymentMethodError? = null
)
