/*
 * Holds two optional values, a Boolean and a String, without parceling.
 */
package com.melraren.api.data.lorlador.refresh

data class Payload(
    val showTaxCheckbox: Boolean? = null,
    val taxExempt : String? = null)
