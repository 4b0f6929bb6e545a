package com.melraren.api.data

import java.io.Serializable

/**
 * The answer to an add-to-cart call: the cart it went into, or an error code with the resource
 * it concerns and the error details in data.
 */
data class AddedToCartObject(
    val cartCode: String? = null,
    val cartPk: String? = null,
    val code: String? = null,
    val data: Any? = null,
    val resource: String? = null
) : Serializable
