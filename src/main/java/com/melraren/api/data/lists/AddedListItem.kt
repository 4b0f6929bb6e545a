/*
 * Holds one list line item as a serializable, mutable record, with factories that fill different
 * key and quantity fields for adding versus editing.
 */
package com.melraren.api.data.lists

import java.io.Serializable

data class AddedListItem(
    var sku: String? = null,
    var code: String? = null,
    var prevQuantity: Int? = null,
    var quantity: Int? = null,
    var qty: Int? = null,
    var customerMaterialNumber: String? = null,
    var poLineItemNumber: String? = null,
    var lineItemNotes: String? = null,
    var itemComments: String? = null
) : Serializable {

    companion object {

        /**
         * Sets only code and qty, so sku and quantity stay null.
         */
        fun createAddModel(code: String, quantity: Int): AddedListItem {
            return AddedListItem(code = code, qty = quantity)
        }

        /**
         * Sets sku and quantity instead, leaving code and qty null.
         */
        fun createEditModel(sku: String, quantity: Int): AddedListItem {
            return AddedListItem(sku = sku, quantity = quantity)
        }
    }
}
