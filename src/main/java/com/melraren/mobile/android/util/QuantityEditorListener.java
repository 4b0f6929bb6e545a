/*
 * Reacts to the keyboard Done action on a cart row's quantity field. It hides the keyboard, clears
 * focus, then parses the typed quantity and clamps it to at least 1. It then starts an RTA lookup
 * through the callback, passing an EditorRtaCallback that later validates and saves. That callback
 * reads this listener's fields directly, so they are the shared state for one row.
 */
package com.melraren.mobile.android.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melraren.api.data.checkout.CartEntryData;
import com.melraren.api.data.product.Product;
import com.melraren.mobile.android.ui.adapter.CartItemViewHolder;
import com.melraren.mobile.android.ui.adapter.ListItemActionListener;

/**
* listener for keyboard input in the product quantity field
*/
class QuantityEditorListener implements TextView.OnEditorActionListener {
	final Context context;
	final CartItemViewHolder holder;
	final ListItemActionListener listener;
	final CartEntryData entryData;
	final CartItemFieldsHelper.CartProductListener callback;
	final boolean shipMode;
	final Product product;

	QuantityEditorListener(Context c, CartItemViewHolder holder, ListItemActionListener listener, CartEntryData entryData, CartItemFieldsHelper.CartProductListener callback, boolean shipMode, Product product) {
		this.context = c;
		this.holder = holder;
		this.listener = listener;
		this.entryData = entryData;
		this.callback = callback;
		this.shipMode = shipMode;
		this.product = product;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only Done is consumed and returns true; any other action returns false so default editor
		// handling still runs.
		if (EditorInfo.IME_ACTION_DONE == actionId) {
			// dismiss keyboard input
			KeyboardUtil.hideKeyboard(context, holder.quantityEditText);

			holder.quantityEditText.clearFocus();

			// With no listener the keyboard is still hidden and focus cleared, but nothing is
			// parsed, looked up or saved.
			if (listener != null) {
				// get value from text field
				String qty = v.getText().toString().trim();
				if (!TextUtils.isEmpty(qty)) {
					// Clamps to at least 1: "0" becomes 1, "25" stays 25.
					int newCount = Math.max(1, Integer.parseInt(qty));
					// A missing entry key is passed as an empty string.
					String entryKey = entryData.getEntryKey() != null ? entryData.getEntryKey() : "";
					callback.onRtaBound(entryKey, newCount, new EditorRtaCallback(this, newCount));
				}
				else {
					// Empty input is reset to "1" with no RTA lookup and no save.
					holder.quantityEditText.setText("1");
				}
			}
			return true;
		}
		return false;
	}
}
