/*
 * Binds one cart entry to a CartActionCallback and reacts only to search submits. When the entry's
 * product is flagged as sourced, the submitted string goes to onEntryRemoved; otherwise it goes to
 * onEntryClicked. Every other event, including saves and pair selections, has an empty body. The
 * search logic matches CartEntryProductListener, but the constructor takes the entry first and the
 * callback second.
 */
package com.melraren.mobile.android.util

import android.view.View
import android.widget.AutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.checkout.CartEntryData
import com.melraren.mobile.android.ui.adapter.ListItemActionListener

class ProductSourcedActionListener(
    private val cartEntryData: CartEntryData,
    private val callback: CartItemFieldsHelper.CartActionCallback,
) : ListItemActionListener {
    override fun onSearchSubmitted(data: String) {
        // A null product or null sourcedItem makes the comparison false. For example, sourcedItem
        // = false sends "X" to onEntryClicked("X"), and only true sends it to onEntryRemoved.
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
     * The cartEntryData parameter shadows the constructor property inside this method. The body is
     * empty, so neither of them is used.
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
