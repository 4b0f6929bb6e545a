/*
 * Routes custom-field events from CartFieldRows to static CartActivity helpers. The showErrorOnly
 * flag, fixed at construction, decides whether a change only shows the field's error or updates
 * the field.
 */
package com.melraren.mobile.android.ui.activities

import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.checkout.CustomizedFieldData
import com.melraren.mobile.android.util.CartFieldRows

class CustomizedFieldCallback(
    private val showErrorOnly: Boolean,
    private val activity: CartActivity,
) : CartFieldRows.CustomizedFieldListener {
    override fun onFieldChanged(
        key: String?,
        value: String,
        layout: TextInputLayout?,
        customizedFieldData: CustomizedFieldData?,
    ) {
        if (showErrorOnly) {
            // A null key is passed as an empty string.
            CartActivity.showFieldError(activity, key ?: "", layout)
        } else {
            // A change that arrives without CustomizedFieldData is ignored.
            customizedFieldData?.let { CartActivity.updateCustomizedField(activity, value, layout, it) }
        }
    }

    override fun registerValidator(
        labelErrorCheckCallback: CartFieldRows.BooleanPredicate,
        key: String?,
        layout: TextInputLayout?,
    ) {
        // The key and layout play no part here. Each validator is appended to the activity's list,
        // so registering the same one twice adds it twice.
        CartActivity.getLabelErrorCheckCallbacks(activity).add(labelErrorCheckCallback)
    }
}
