/*
 * Checks a free-text customized field against its required flag and edit rules. Unless asked to
 * stay silent, it shows or clears the error on the layout.
 */
package com.melraren.mobile.android.util

import android.content.Context
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.checkout.CustomizedFieldData
import com.melraren.mobile.android.R

class CustomizedFieldValidator(
    private val editText: TextInputEditText,
    private val data: CustomizedFieldData,
    private val context: Context,
    private val layout: TextInputLayout,
) : CartItemFieldsHelper.CustomizedFieldItem {
    // Returns true when the field holds an invalid value.
    override fun accept(silent: Boolean): Boolean {
        val trimmed = editText.editableText.toString().trim { it <= ' ' }
        // Two cases count as errors. The first is a required field that is blank after trimming,
        // for example "  " becoming "". The second is trimmed text equal to the stored value while
        // editRules is non-blank.
        val error =
            (data.required == true && trimmed.isEmpty()) ||
                (trimmed == data.value.toString() && !data.editRules.isNullOrBlank())
        // Prefers errorMessage, then the message extracted from alerts. An empty errorMessage does
        // not fall through to alerts; it goes straight to the fallback strings, which are chosen
        // by whether the trimmed text is empty.
        val message =
            (data.errorMessage ?: CartItemFieldsHelper.extractErrorMessage(data.alerts))
                ?.takeIf { it.isNotEmpty() }
                ?: if (trimmed.isEmpty()) {
                    context.getString(R.string.required_field)
                } else {
                    context.getString(R.string.invalid_entry)
                }
        // Silent mode still computes and returns the result but leaves the layout untouched.
        if (!silent) {
            if (error) {
                layout.error = message.toSpanned()
            } else if (!error) layout.error = null
        }
        return error
    }
}
