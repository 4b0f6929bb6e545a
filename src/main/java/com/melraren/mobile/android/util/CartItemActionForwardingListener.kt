/*
 * Forwards three list-item events to a CartActionCallback without holding any cart entry: saves,
 * pair selections and search submits. With no entry there is no sourced flag to check, so a search
 * submit always goes to onEntryClicked and never to onEntryRemoved. Every other event has an empty
 * body, including cart entry edits, toggles and filter changes. Those interactions have no effect
 * while this listener is attached.
 */
package com.melraren.mobile.android.util

import android.view.View
import android.widget.AutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.checkout.CartEntryData
import com.melraren.mobile.android.ui.adapter.ListItemActionListener

class CartItemActionForwardingListener(
    private val callback: CartItemFieldsHelper.CartActionCallback,
) : ListItemActionListener {
    override fun onSaveItem(
        sku: String,
        quantity: Int,
        unitPrice: String?,
        subtotal: String?,
        note: String?,
        isLoyaltyItem: Boolean?,
    ) {
        // All six save arguments pass through in the same order, nulls included.
        callback.onEntrySaved(sku, quantity, unitPrice, subtotal, note, isLoyaltyItem)
    }

    override fun onPairSelected(
        sku: String,
        value: String?,
    ) {
        callback.onReferenceChanged(sku, value)
    }

    override fun onSearchSubmitted(sku: String) {
        // The submitted string goes to onEntryClicked without any branching.
        callback.onEntryClicked(sku)
    }

    override fun onRowClick(
        view: View,
        position: Int,
    ) {}

    override fun onToggleChanged(
        sku: String,
        enabled: Boolean,
    ) {}

    override fun onFavoriteClick(
        view: View,
        position: Int,
    ) {}

    override fun onDeleteClick(
        view: View,
        position: Int,
    ) {}

    override fun onAutoCompleteSelected(
        productCategoryId: String?,
        layout: TextInputLayout?,
        autoComplete: AutoCompleteTextView?,
    ) {}

    override fun onAddToCart(
        view: View,
        position: Int,
    ) {}

    override fun onCodeChanged(
        productCategoryId: String?,
        actionId: Int,
    ) {}

    override fun onMoreClick(
        view: View,
        position: Int,
    ) {}

    /**
     * The body is empty, so edits reported to this listener do not reach onFieldEdited.
     */
    override fun onCartEntryEdited(
        key: String,
        value: String,
        cartEntryData: CartEntryData,
        layout: TextInputLayout?,
    ) {
    }

    override fun onQuantityChanged(
        position: Int,
        viewId: Int,
        newQuantity: Int,
    ) {}

    override fun onFilterToggled(
        filterId: String?,
        isActive: Boolean,
    ) {}

    override fun onItemRemoved(quoteId: String) {}

    override fun onRefresh() {}
}
