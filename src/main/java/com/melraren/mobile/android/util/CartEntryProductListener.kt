/*
 * Adapts the list-item action interface for one cart entry onto a CartActionCallback. Eight events
 * reach the callback and eight are ignored. Two of the eight are reshaped. A search submit becomes
 * a removal or a click, depending on whether the bound entry's product is flagged as sourced. A
 * favorite tap sends that entry's product code instead of the view and position. Edits, toggles,
 * dropdown binding, pair selection, saves and filter changes pass through with their arguments
 * unchanged. The entry is fixed at construction, so the sourced check and the product code always
 * refer to that one entry.
 */
package com.melraren.mobile.android.util

import android.view.View
import android.widget.AutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.checkout.CartEntryData
import com.melraren.mobile.android.ui.adapter.ListItemActionListener

class CartEntryProductListener(
    private val callback: CartItemFieldsHelper.CartActionCallback,
    private val cartEntryData: CartEntryData,
) : ListItemActionListener {
    override fun onSearchSubmitted(data: String) {
        // A null product or a null sourcedItem makes this comparison false, so such entries take
        // the click branch.
        if (cartEntryData.product?.sourcedItem == true) {
            callback.onEntryRemoved(data)
        } else {
            callback.onEntryClicked(data)
        }
    }

    override fun onRowClick(
        view: View,
        position: Int,
    ) {}

    override fun onToggleChanged(
        sku: String,
        enabled: Boolean,
    ) {
        callback.onToggleChanged(sku, enabled)
    }

    override fun onFavoriteClick(
        view: View,
        position: Int,
    ) {
        // The view and position are dropped. A null product gives a null code, and that null is
        // passed to onLinkTapped as it is.
        callback.onLinkTapped(cartEntryData.product?.code)
    }

    override fun onDeleteClick(
        view: View,
        position: Int,
    ) {}

    override fun onAutoCompleteSelected(
        productCategoryId: String?,
        layout: TextInputLayout?,
        autoComplete: AutoCompleteTextView?,
    ) {
        callback.onDropdownBound(productCategoryId, layout, autoComplete)
    }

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

    override fun onCartEntryEdited(
        key: String,
        value: String,
        cartEntryData: CartEntryData,
        layout: TextInputLayout?,
    ) {
        // This forwards the cartEntryData argument, not the constructor's entry, so the callback
        // sees whichever entry the caller names.
        callback.onFieldEdited(key, value, cartEntryData, layout)
    }

    override fun onQuantityChanged(
        position: Int,
        viewId: Int,
        newQuantity: Int,
    ) {}

    override fun onPairSelected(
        sku: String,
        value: String?,
    ) {
        callback.onReferenceChanged(sku, value)
    }

    override fun onSaveItem(
        sku: String,
        quantity: Int,
        unitPrice: String?,
        subtotal: String?,
        note: String?,
        isLoyaltyItem: Boolean?,
    ) {
        callback.onEntrySaved(sku, quantity, unitPrice, subtotal, note, isLoyaltyItem)
    }

    override fun onFilterToggled(
        filterId: String?,
        isActive: Boolean,
    ) {
        callback.onCheckChanged(filterId, isActive)
    }

    override fun onItemRemoved(quoteId: String) {}

    override fun onRefresh() {}
}
