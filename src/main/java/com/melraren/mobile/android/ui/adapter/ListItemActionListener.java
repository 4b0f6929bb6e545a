/*
 * Single callback interface that list and cart screens implement to hear about row taps, quantity
 * and code edits, toggles, searches, saving an item with address details and refresh requests.
 * Depending on the event, a row identifies itself by adapter position, id, sku or customer
 * reference.
 */
package com.melraren.mobile.android.ui.adapter;

import android.view.View;
import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;
import com.melraren.api.data.checkout.CartEntryData;

/**
 * Callback methods for events in list views (or list items).
 */
public interface ListItemActionListener {
    public void onRowClick(View v, int position);

    public void onItemRemoved(String id);

    /**
     * Receives the new quantity together with the one it replaced, so a handler can act on the
     * difference.
     */
    public void onQuantityChanged(int itemId, int quantity, int oldCount);

    void onAutoCompleteSelected(String searchText, TextInputLayout textInputLayout,
                                AutoCompleteTextView reference);

    void onCartEntryEdited(String customerRef, String cartTag, CartEntryData cartEntryData,
                           TextInputLayout textInputLayout);

    void onToggleChanged(String someCheck, boolean newState);

    public void onFilterToggled(String sku, boolean newValue);

    public void onPairSelected(String checkedText, String sku);

    public void onSearchSubmitted(String text);

    void onCodeChanged(String code, int position);

    void onAddToCart(View v, int position);

    void onMoreClick(View v, int position);

    void onFavoriteClick(View v, int position);

    void onSaveItem(String customerRef, int position, String addressId, String addressTitle, String addressDetails, Boolean print);

    void onDeleteClick(View view, int position);

    void onRefresh();
}
