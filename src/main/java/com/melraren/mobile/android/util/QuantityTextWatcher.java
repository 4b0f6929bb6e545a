/*
 * Watches every edit of a cart row's quantity field and starts an RTA lookup for each non-empty
 * value. The lookup uses a WatcherRtaCallback, which validates the quantity but never saves it.
 * After each change, a field holding exactly "0" is cleared. The EditText constructor leaves
 * entryData and callback null, so for that row only the clearing runs.
 */
package com.melraren.mobile.android.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.melraren.api.data.checkout.CartEntryData;
import com.melraren.mobile.android.ui.adapter.CartItemViewHolder;
import com.melraren.mobile.android.ui.adapter.ListItemActionListener;

/**
 * text change watcher for product quantity field
 */
class QuantityTextWatcher implements TextWatcher {
	/**
	 * Product cart entry data being edited.
	 */
	final CartEntryData entryData;
	/**
	 * Receives onRtaBound for each non-empty edit; with the first constructor it must be non-null
	 * whenever entryData is.
	 */
	final CartItemFieldsHelper.CartProductListener callback;
	final Context context;
	final CartItemViewHolder holder;
	final boolean shipMode;
	final ListItemActionListener listener;

	QuantityTextWatcher(CartEntryData entryData, CartItemFieldsHelper.CartProductListener callback, Context context, CartItemViewHolder holder, boolean shipMode, ListItemActionListener listener) {
		this.entryData = entryData;
		this.callback = callback;
		this.context = context;
		this.holder = holder;
		this.shipMode = shipMode;
		this.listener = listener;
	}

	/**
	 * For a row with no cart entry: only the lone "0" is cleared, and no RTA request is made.
	 */
	QuantityTextWatcher(EditText editText) {
		this(null, null, editText.getContext(), null, false, null);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String qty = s.toString();
		// Only the entryData check guards the lookup, which is how the EditText constructor skips
		// it.
		if (!TextUtils.isEmpty(qty) && entryData != null) {
			// Typing "0" requests 1 here; then afterTextChanged clears the field, and the empty
			// text that follows starts no lookup.
			int newCount = Math.max(1, Integer.parseInt(qty));
			String entryKey = entryData.getEntryKey() != null ? entryData.getEntryKey() : "";

			callback.onRtaBound(entryKey, newCount, new WatcherRtaCallback(this, newCount));
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {

		// Matches only the single character "0"; "05" and "10" are kept.
		if (editable != null && editable.toString().length() == 1
				&& editable.toString().startsWith("0")) {
			editable.clear();
		}
	}

}
