package com.melraren.mobile.android.util

import android.content.Context
import android.widget.AutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.checkout.CustomizedFieldData
import com.melraren.mobile.android.R

/**
 * The PO number is typed rather than picked, so a required one is missing while its text is
 * blank or still the placeholder.
 */
class PoNumberFieldValidator(
    private val data: CustomizedFieldData,
    private val view: AutoCompleteTextView,
    private val context: Context,
    private val layout: TextInputLayout,
) : CartItemFieldsHelper.CustomizedFieldItem {
    // Returns true when a required PO number is missing.
    override fun accept(silent: Boolean): Boolean {
        val text = view.text.toString().trim()
        val error = data.required == true && (text.isEmpty() || text == "Select One")
        if (!silent) {
            layout.error = if (error) {
                (data.errorMessage ?: CartItemFieldsHelper.extractErrorMessage(data.alerts))
                    ?.takeIf { it.isNotEmpty() }
                    ?.toSpanned()
                    ?: context.getString(R.string.required_field)
            } else {
                null
            }
        }
        return error
    }
}
