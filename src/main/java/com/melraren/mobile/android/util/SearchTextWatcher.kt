package com.melraren.mobile.android.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Clearing the search field, by typing or with the reset button, reports an empty search so the
 * screen can show its unfiltered state.
 */
class SearchTextWatcher(
    private val editText: EditText,
    private val listener: CartItemFieldsHelper.SearchListener,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (editText.text.isEmpty()) {
            listener.onSearchChanged("")
        }
    }
}
