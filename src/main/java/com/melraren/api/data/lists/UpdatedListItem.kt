/*
 * One list line: product codes, quantity and order notes, each defaulting to null, in a class that
 * implements Java Serializable.
 */
package com.melraren.api.data.lists

import java.io.Serializable

data class UpdatedListItem(
    var sku: String? = null,
    var code: String? = null,
    var quantity: Int? = null,
    var customerMaterialNumber: String? = null,
    var poLineItemNumber: String? = null,
    var lineItemNotes: String? = null,
    var itemComments: String? = null,
): Serializable
