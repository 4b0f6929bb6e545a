/*
 * Holds one field-level error: field, code and two optional messages.
 */
package com.melraren.api.data.error

class FieldError(
        val field: String? = null,
        val code: String? = null,
        val customMessage: String? = null,
        val message: String? = null)
