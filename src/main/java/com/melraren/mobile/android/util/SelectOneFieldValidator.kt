/*
 * Checks a dropdown customized field for a missing required selection. Unlike
 * CustomizedFieldValidator, it sets or clears the layout error on every call.
 */
package com.melraren.mobile.android.util

import android.content.Context
import android.widget.AutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.checkout.CustomizedFieldData
import com.melraren.mobile.android.R

class SelectOneFieldValidator(
    private val data: CustomizedFieldData,
    private val view: AutoCompleteTextView,
    private val context: Context,
    private val layout: TextInputLayout,
) : CartItemFieldsHelper.CustomizedFieldItem {
    // Returns true when a required selection is still missing.
    override fun accept(silent: Boolean): Boolean {
        // An error needs both a required field and the view's text equal to the literal
        // placeholder "Select One". Blank text or any other string passes.
        val error = data.required == true && view.text.toString() == "Select One"
        // The message falls back from errorMessage to the extracted alerts and then to
        // selection_required. An empty message from the first two also falls back.
        val message =
            (data.errorMessage ?: CartItemFieldsHelper.extractErrorMessage(data.alerts))
                ?.takeIf { it.isNotEmpty() }
                ?: context.getString(R.string.selection_required)
        layout.error =
            when (error) {
                false -> null
                true -> message.toSpanned()
            }
        return error
    }
}
