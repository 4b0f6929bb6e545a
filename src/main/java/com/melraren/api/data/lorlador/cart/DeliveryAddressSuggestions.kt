/*
 * Groups suggested address entries alongside the entries as entered, as two lists.
 */
package com.melraren.api.data.lorlador.cart

data class DeliveryAddressSuggestions(
    val suggested: List<DeliveryAddressEntry>,
    val entered: List<DeliveryAddressEntry>
)
