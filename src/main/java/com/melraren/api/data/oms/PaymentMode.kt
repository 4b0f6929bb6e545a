/*
 * Holds a nullable payment mode name, which callers must pass because it has no default.
 */
package com.melraren.api.data.oms

class PaymentMode constructor(
        val name: String?
)
