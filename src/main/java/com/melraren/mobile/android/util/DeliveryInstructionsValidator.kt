package com.melraren.mobile.android.util

import android.content.Context
import android.widget.CompoundButton
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.checkout.CustomizedFieldData
import com.melraren.mobile.android.R

/**
 * Delivery instructions are a lift gate switch; a required one must be switched on.
 */
class DeliveryInstructionsValidator(
    private val data: CustomizedFieldData,
    private val context: Context,
    private val layout: TextInputLayout?,
) : CartItemFieldsHelper.CustomizedFieldItem {
    // Returns true when a required lift gate is not switched on.
    override fun accept(silent: Boolean): Boolean {
        val liftGate = layout?.findViewById<CompoundButton>(R.id.lift_gate_on_off)
        val error = data.required == true && liftGate?.isChecked != true
        if (!silent) {
            layout?.error = if (error) {
                (data.errorMessage ?: CartItemFieldsHelper.extractErrorMessage(data.alerts))
                    ?.takeIf { it.isNotEmpty() }
                    ?.toSpanned()
                    ?: context.getString(R.string.selection_required)
            } else {
                null
            }
        }
        return error
    }
}
