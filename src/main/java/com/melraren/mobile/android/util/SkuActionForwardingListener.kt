/*
 * Passes search submits to a ProductListener as onProductTapped and ignores every other list-item
 * event. It keeps no cart entry, so there is no sourced check, and every submitted SKU is handled
 * the same way. The adapter may call any interface method, but only this one has an effect.
 */
package com.melraren.mobile.android.util

import android.view.View
import android.widget.AutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.checkout.CartEntryData
import com.melraren.mobile.android.ui.adapter.ListItemActionListener

class SkuActionForwardingListener(
    private val listener: CartItemFieldsHelper.ProductListener,
) : ListItemActionListener {
    override fun onSearchSubmitted(sku: String) {
        // The string is forwarded as it is, with no trimming or empty check, so an empty SKU also
        // reaches onProductTapped.
        listener.onProductTapped(sku)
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

    /**
     * Saves are dropped here; CartItemActionForwardingListener is the variant that forwards them.
     */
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
