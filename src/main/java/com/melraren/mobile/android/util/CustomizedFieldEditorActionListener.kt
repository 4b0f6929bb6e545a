/*
 * Commits a customized field's text when the keyboard's Done action fires. The text is trimmed and
 * sent to the callback with the SKU, layout and field data. Only then is the keyboard hidden and
 * focus cleared. Any other action returns false, leaving it to the framework.
 */
package com.melraren.mobile.android.util

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.checkout.CustomizedFieldData

class CustomizedFieldEditorActionListener(
    private val editText: TextInputEditText,
    private val callback: CartItemFieldsHelper.CustomizedFieldCallback,
    private val sku: String,
    private val layout: TextInputLayout,
    private val data: CustomizedFieldData,
    private val context: Context,
) : OnEditorActionListener {
    override fun onEditorAction(
        view: TextView?,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean =
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Trims every character up to and including space from both ends, so "  12 \n" becomes
            // "12".
            val trimmed = editText.editableText.toString().trim { it <= ' ' }
            callback.onFieldChanged(sku, trimmed, layout, data)
            KeyboardUtil.hideKeyboard(context, editText)
            editText.clearFocus()
            true
        } else {
            false
        }
}
