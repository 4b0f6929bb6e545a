/*
 * Maps three list-item events onto an AnonCartProductListener for the row at a fixed index. A save
 * passes only the SKU and quantity, dropping price, subtotal, note and loyalty flag. A pair
 * selection reports the SKU with the stored index instead of the selected value. A search submit
 * becomes a product selection. All other events are ignored.
 */
package com.melraren.mobile.android.util

import android.view.View
import android.widget.AutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.checkout.CartEntryData
import com.melraren.mobile.android.ui.adapter.ListItemActionListener

class ItemSkuForwardingListener(
    private val listener: CartItemFieldsHelper.AnonCartProductListener,
    private val index: Int,
) : ListItemActionListener {
    override fun onSaveItem(
        sku: String,
        quantity: Int,
        unitPrice: String?,
        subtotal: String?,
        note: String?,
        isLoyaltyItem: Boolean?,
    ) {
        // Only sku and quantity are kept. For example, onSaveItem("A1", 3, "9.99", ...) arrives as
        // onQuantityChanged("A1", 3).
        listener.onQuantityChanged(sku, quantity)
    }

    override fun onPairSelected(
        sku: String,
        value: String?,
    ) {
        // The selected value is discarded and the constructor's index is sent instead, so the
        // index has to match the row this instance serves.
        listener.onLineChanged(sku, index)
    }

    override fun onSearchSubmitted(sku: String) {
        // The submitted string is passed unchanged to onProductSelected.
        listener.onProductSelected(sku)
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
