/*
 * Sends search submits to a PurchasedProductListener and ignores every other event. It chooses
 * onItemRemoved when the bound entry's product is flagged as sourced and onDetailsTapped
 * otherwise. The entry is nullable, and a missing entry or product leads to onDetailsTapped. The
 * code matches PurchasedItemSkuListener line for line, so a change to this routing rule has to be
 * made in both classes.
 */
package com.melraren.mobile.android.util

import android.view.View
import android.widget.AutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.checkout.CartEntryData
import com.melraren.mobile.android.ui.adapter.ListItemActionListener

class SourcedItemSkuListener(
    private val cartEntryData: CartEntryData?,
    private val purchasedListener: CartItemFieldsHelper.PurchasedProductListener,
) : ListItemActionListener {
    override fun onSearchSubmitted(data: String) {
        // Any null among cartEntryData, product or sourcedItem makes this false. For example, a
        // null entry sends "X" to onDetailsTapped("X").
        if (cartEntryData?.product?.sourcedItem == true) {
            // This goes to the PurchasedProductListener's onItemRemoved, not this class's empty
            // override of the same name.
            purchasedListener.onItemRemoved(data)
        } else {
            purchasedListener.onDetailsTapped(data)
        }
    }

    override fun onRowClick(
        view: View,
        position: Int,
    ) {}

    /**
     * The sku parameter is nullable here, but the body ignores it.
     */
    override fun onToggleChanged(
        sku: String?,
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

    override fun onCartEntryEdited(
        key: String,
        value: String,
        cartEntryData: CartEntryData,
        textInputLayout: TextInputLayout,
    ) {
    }

    override fun onQuantityChanged(
        position: Int,
        viewId: Int,
        newQuantity: Int,
    ) {}

    override fun onPairSelected(
        sku: String,
        value: String?,
    ) {}

    override fun onSaveItem(
        sku: String,
        quantity: Int,
        unitPrice: String?,
        subtotal: String?,
        note: String?,
        isLoyaltyItem: Boolean?,
    ) {}

    override fun onFilterToggled(
        filterId: String?,
        isActive: Boolean,
    ) {}

    override fun onItemRemoved(quoteId: String) {}

    override fun onRefresh() {}
}
