/*
 * Holds one error entry: an optional resource, value and code.
 */
package com.melraren.api.data.error

class Error(
        val resource: String? = null,
        val value: String? = null,
        val code: String? = null)
