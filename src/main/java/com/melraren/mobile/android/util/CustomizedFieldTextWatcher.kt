/*
 * Reports each text change in a customized field to the callback, untrimmed, unless the new text
 * equals the field data's stored value.
 */
package com.melraren.mobile.android.util

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.checkout.CustomizedFieldData

class CustomizedFieldTextWatcher(
    private val data: CustomizedFieldData,
    private val callback: CartItemFieldsHelper.CustomizedFieldCallback,
    private val sku: String,
    private val layout: TextInputLayout,
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) = Unit

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
        // Text that equals data.value.toString() is not reported. For example, with a stored value
        // of "5", typing back to "5" sends nothing, while "50" is sent.
        if (s != null && s.toString() != data.value.toString()) {
            callback.onFieldChanged(sku, s.toString(), layout, data)
        }
    }

    override fun afterTextChanged(s: Editable?) = Unit
}
