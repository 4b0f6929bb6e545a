/*
 * Static helpers used by checkout and catalog screens: they build customized-field rows, read the
 * current user's selected search option, read the default branch code and format currency amounts.
 * Rows are built by CartItemFieldsHelper and attached to the caller's LinearLayout. The search
 * option comes from UserSession2 and, in the custom catalog scenario, from the tab value stored
 * through SessionUtils.
 */
package com.melraren.mobile.android.util

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.checkout.CustomizedFieldData
import session.SessionUtils
import java.text.NumberFormat
import java.util.Locale

class CustomizedFieldRows {

    companion object {

        /**
         * Returns a copy with isSelect false and leaves the argument unchanged, so createFieldRow
         * builds a text input row for it instead of a select row.
         */
        fun copyAsNotSelect(customizedFieldData: CustomizedFieldData): CustomizedFieldData {
            return customizedFieldData.copy(isSelect = false)
        }

        /**
         * Builds a select or text row for the field and adds it to the labels view.
         */
        fun createFieldRow(
            context: Context,
            inflater: LayoutInflater,
            customizedFieldData: CustomizedFieldData,
            value: String?,
            labelsView: LinearLayout,
            layoutParams: LinearLayout.LayoutParams,
            itemValidationErrors: LinkedHashMap<String, String>,
            listener: CartItemFieldsHelper.CustomizedFieldCallback
        ): TextInputLayout {
            var textInputLayout: TextInputLayout? = null
            // isSelect is nullable, and null counts as false, so it gets an input row. Only the
            // select path receives the validation error map.
            if (customizedFieldData.isSelect == true) {
                textInputLayout = CartItemFieldsHelper.createSelectRow(context, inflater, customizedFieldData, false, value, itemValidationErrors, listener)
            } else {
                textInputLayout = CartItemFieldsHelper.createInputRow(context, inflater, customizedFieldData, value, true, listener)
            }
            // The row is attached here before it is returned, so callers must not add it to
            // another parent, since Android rejects a view that already has a parent.
            labelsView.addView(textInputLayout, layoutParams)
            return textInputLayout
        }

        fun getPhoneNumber(context: Context): String? {
            var phoneNumber: String? = null
            val userSessionData = UserSession2.getInstance()
            // Without a first name, or for a user who is not a custom catalog user, the result
            // stays null.
            if (userSessionData.hasFirstName() && userSessionData.isCustomCatalogUser) {
                if (userSessionData.isCustomCatalogScenario) {
                    // The first tab uses label 1, any other tab the second search option label
                    phoneNumber = if (SessionUtils.getTabValue(context, "tab1") == "tab1") userSessionData.label1Option
                    else userSessionData.searchOptionLabel2
                } else {
                    // Outside the scenario, label1Option wins when it is non-blank. A null, empty
                    // or blank value falls back to searchOptionLabel2, which may itself be null.
                    phoneNumber = if (userSessionData.label1Option != null && !userSessionData.label1Option.isNullOrBlank()) userSessionData.label1Option
                    else userSessionData.searchOptionLabel2
                }
            }
            return phoneNumber
        }

        // The selected custom catalog search option under the names other callers use.
        fun getSelectedSearchOption(context: Context) = getPhoneNumber(context)

        fun getTrackingValue(activity: Context) = getPhoneNumber(activity)

        fun fromContext(context: Context) = getPhoneNumber(context)

        /**
         * The user's default branch, whose prices the cached products get; "" without one.
         */
        fun getBranchCode(context: Context): String = UserSession2.getInstance().defaultBranch?.branchCode ?: ""

        fun formatPrice(currency: String, amount: Double) = formatCurrency(currency, amount)

        /**
         * Uses US formatting for every code except exactly "CAD" (case-sensitive), which gets
         * Canadian formatting. For example, "USD" with 1234.5 gives "$1,234.50", and any other
         * code, such as "eur", is also formatted in the US locale's currency.
         */
        fun formatCurrency(currency: String, amount: Double): String {
            var format: NumberFormat = NumberFormat.getCurrencyInstance(Locale.US)
            if(currency.equals("CAD")) {
                format = NumberFormat.getCurrencyInstance(Locale.CANADA);
            }

            return format.format(amount);
        }
    }
}
