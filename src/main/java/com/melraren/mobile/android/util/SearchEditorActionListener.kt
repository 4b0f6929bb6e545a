/*
 * Listens to an EditText's keyboard action and, when Done is pressed, passes the trimmed text to
 * the search listener.
 */
package com.melraren.mobile.android.util

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

/**
 * The keyboard's Done key submits the search, trimmed like the search icon does.
 */
class SearchEditorActionListener(
    private val editText: EditText,
    private val listener: CartItemFieldsHelper.SearchListener,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false for any other action lets the system handle it.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false
        }
        // This trim drops spaces and control characters at both ends.
        listener.onSearchChanged(editText.text.toString().trim { it <= ' ' })
        return true
    }
}
