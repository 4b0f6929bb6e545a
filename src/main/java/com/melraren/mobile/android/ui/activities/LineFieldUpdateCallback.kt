/*
 * Handles the reply to editing one text field of a cart line. On success it clears the field error
 * and copies the new value into the matching CartEntryData property. On error it marks the field
 * invalid or shows a generic dialog. Both paths hide the progress indicator.
 */
package com.melraren.mobile.android.ui.activities

import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.checkout.CartEntryData
import com.melraren.api.data.checkout.StateMachineData
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import retrofit2.Call

class LineFieldUpdateCallback(
    private val layout: TextInputLayout?,
    private val fieldName: String,
    private val entryData: CartEntryData,
    private val value: String,
    private val activity: CartActivity,
) :
    ApiCallback<StateMachineData>() {
    override fun onSuccess(
        call: Call<*>?,
        result: StateMachineData?,
    ) {
        applyFieldUpdate(call, result)
    }

    fun applyFieldUpdate(
        call: Call<*>?,
        result: StateMachineData?,
    ) {
        layout?.error = null
        // Only these three field names are mapped. Any other name, for example "quantity", only
        // clears the error and leaves entryData unchanged.
        when (fieldName) {
            "partNumber" -> entryData.customerMaterialNumber = value
            "poLineNumber" -> entryData.poLineItemNumber = value
            "specialNotes" -> entryData.lineItemNotes = value
        }
        activity.showProgress(false)
    }

    override fun onError(
        call: Call<*>?,
        errorCode: Int,
        error: ErrorObject?,
        t: Throwable?,
    ) {
        activity.showProgress(false)
        val fieldErrors = error?.fieldErrors
        // With a non-empty fieldErrors list and a layout, the error is shown inline and the method
        // returns. A null layout, or no field errors, falls through to the dialog.
        if (fieldErrors != null && fieldErrors.isNotEmpty()) {
            if (layout != null) {
                layout.error = activity.getString(R.string.invalid_entry)
                return
            }
        }
        activity.showSimpleDialog(activity.getString(R.string.something_went_wrong))
    }
}
