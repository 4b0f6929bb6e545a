/*
 * Holds nullable access flags with a label and value; every field defaults to null, and it is not
 * Parcelable.
 */
package com.melraren.api.data.lorlador.refresh

data class LorlaDorAccess(
    val hasVendingDetails: Boolean? = null,
    val inventoryManagement: Boolean? = null,
    val inventoryManagementAndVending: Boolean? = null,
    val label: String? = null,
    val value: String? = null,
    val vending: Boolean? = null
)
