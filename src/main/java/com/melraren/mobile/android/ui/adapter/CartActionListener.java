/*
 * Callbacks from a cart row, each given the position the row was bound at.
 */
package com.melraren.mobile.android.ui.adapter;

public interface CartActionListener {
    void onUpdateOrder(int position);
    void onChangeAddress(int position);
    void onSetDefaultAddress(int position);
}
