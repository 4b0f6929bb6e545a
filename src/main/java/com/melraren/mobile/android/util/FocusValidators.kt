/*
 * Attaches focus listeners to row-number and bin-location text inputs and validates their contents
 * when focus leaves, showing errors on each TextInputLayout and in a shared banner made of a
 * TextView and a Group. The public validator functions only register a listener. Each listener
 * passes the view and focus state to a private handler, which strips whitespace, writes the
 * stripped text back into the field and then checks it. The banner is shared across fields, so the
 * handlers read the current banner text and the other layouts' error strings before hiding it, to
 * avoid dropping a message that still belongs to another field.
 */
package com.melraren.mobile.android.util

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.melraren.mobile.android.R

/**
 * Functions to handle all custom focus listening and validation of input for BinLocation and RowNumber input fields
 */
class FocusValidators {
    /**
     * Members live in the companion object and keep no state of their own; all state is held by
     * the views passed in.
     */
    companion object {

        /**
         * On focus change for a bin location field
         */
        private fun rowBinOnFocusChanged(
            currentEditText: TextInputEditText,
            currentLayout: TextInputLayout,
            context: Context,
            errorTextView: TextView,
            errorBannerGroup: Group,
            rowLayout: TextInputLayout,
            nonRowLayout: TextInputLayout,
            currentView: View,
            hasFocus: Boolean
        ) {
            // The cast throws if the view is not a TextInputEditText; the listener is registered
            // on currentEditText, so the view here is that same field. Any whole number above
            // zero, for example "12", is accepted.
            val view = currentView as TextInputEditText
            // on focus lost
            if (!hasFocus) {
                // Removes all whitespace from the text in the input field
                val trimText = view.text.toString().filter { !it.isWhitespace() }
                // Writing the stripped text back means input typed as " 1 2 " is both shown and
                // validated as "12".
                currentEditText.setText(trimText)

                // After stripping, blank means empty. This is the only branch here that sets the
                // required-field string, which both handlers look for on other layouts.
                if (trimText.isBlank()) {
                    // Invalid case, will always ask to add a value
                    currentLayout.isErrorEnabled = true
                    currentLayout.error =
                        context.getString(R.string.ks_bin_location_required_field)

                    // The banner text also acts as a marker: later branches hide the banner only
                    // while it still shows this message.
                    errorTextView.text = context.getString(R.string.ks_error_edit_bin_location)
                    errorBannerGroup.visibility = View.VISIBLE

                } else {
                    // Null covers letters, symbols and values outside the Int range such as
                    // "99999999999"; negative input like "-3" parses and falls to the next branch.
                    val binNumberToValidate = trimText.toIntOrNull()
                    // invalid number alert
                    if (binNumberToValidate === null) {
                        // Only the field error is set here; the banner keeps its current state and
                        // text.
                        currentLayout.isErrorEnabled = true
                        currentLayout.error = context.getString(R.string.invalid)

                    } else if (binNumberToValidate <= 0) {
                        // Invalid case, always need at least 1 bin location
                        currentLayout.isErrorEnabled = true
                        currentLayout.error = context.getString(R.string.invalid)

                        errorTextView.text =
                            context.getString(R.string.must_be_greater_than_zero)
                        errorBannerGroup.visibility = View.VISIBLE

                    } else {
                        // This clears only this field's error; rowLayout and nonRowLayout keep
                        // their own errors.
                        currentLayout.isErrorEnabled = false

                        // Keeps banner error message when opposing input field is invalid
                        val isInvalidInput = rowLayout.error ==
                                context.getString(R.string.ks_bin_location_required_field)
                        val velocityIsInvalidInput = nonRowLayout.error ==
                                context.getString(R.string.ks_bin_location_required_field)

                        // If another field still carries the required-field error and the banner
                        // has text, the banner stays visible and the method returns before the
                        // hiding check below.
                        if ((isInvalidInput || velocityIsInvalidInput) && errorTextView.text.isNotBlank()) {
                            errorBannerGroup.visibility = View.VISIBLE
                            return
                        }

                        // Other banner messages, such as the greater-than-zero one, stay visible
                        // after this check.
                        if (errorTextView.text == context.getString(R.string.ks_error_edit_bin_location)) {
                            errorBannerGroup.visibility = View.GONE
                        }
                    }
                }

            } else {
                // No longer an error when a user starts typing
                currentLayout.isErrorEnabled = false
                // On the required-field message the banner hides even if another field is still
                // marked required.
                if (errorTextView.text == context.getString(R.string.ks_error_edit_bin_location)) {
                    errorBannerGroup.visibility = View.GONE
                }
            }
        }

        /**
         * On focus lost for adding a new row number
         */
        private fun rowNumberOnFocusChanged(
            rowEditText: TextInputEditText,
            rowLayout: TextInputLayout,
            context: Context,
            errorTextView: TextView,
            errorBannerGroup: Group,
            machineLayout: TextInputLayout,
            columnLayout: TextInputLayout,
            view: View,
            hasFocus: Boolean
        ) {
            // Accepts one to twelve row numbers of one or two digits joined by "+", where each
            // number equals the one before it or is one greater, for example "3+3+4". It acts only
            // when focus is lost and does nothing when the field gains focus.
            val currentView = view as TextInputEditText

            // on focus lost
            if (!hasFocus) {
                // Removes all whitespace from the text in the input field
                val trimText = currentView.text.toString().filter { !it.isWhitespace() }

                rowEditText.setText(trimText)

                if (trimText.isNotBlank()) {
                    // The split result is read only inside the branch where the regex matched, so
                    // each element is a one- or two-digit number; "4+5" gives ["4", "5"].
                    val inputList = trimText.split("+")

                    // The pattern allows one number plus up to eleven "+number" groups, so "1+2"
                    // and "07" match, while "1++2", "+1", "123" and a thirteenth number do not.
                    if (trimText.matches(Regex("^\\d{1,2}([+]\\d{1,2}){0,11}$"))) {
                        // check whether the 1st number in the sequence is 0
                        if (inputList.isNotEmpty()) {
                            // Only the first number is checked for zero, because the sequence rule
                            // makes every later number at least as large as the first. Both "0+1"
                            // and "00" end up here.
                            if (inputList[0].toIntOrNull() == 0) {
                                rowLayout.isErrorEnabled = true
                                rowLayout.error = context.getString(R.string.invalid)

                                errorTextView.text =
                                    context.getString(R.string.must_be_greater_than_zero)
                                errorBannerGroup.visibility = View.VISIBLE

                                return
                            }
                        }

                        // Keeps banner error message when opposing input field is invalid
                        val otherFieldIsRequired = (machineLayout.error ==
                                context.getString(R.string.ks_bin_location_required_field) ||
                                columnLayout.error ==
                                context.getString(R.string.ks_bin_location_required_field)) &&
                            errorTextView.text.isNotBlank()

                        // Two numbers pass when the second equals the first or the first plus one:
                        // "5+5" and "5+6" pass, while "5+7" and "6+5" fail.
                        if (inputList.size == 2) {
                            // The regex has already limited each part to digits, so these parses
                            // yield numbers rather than the 0 fallback.
                            val firstNumber = inputList[0].toIntOrNull() ?: 0
                            val secondNumber = inputList[1].toIntOrNull() ?: 0

                            // A passing pair keeps or hides the banner based only on
                            // otherFieldIsRequired, whatever message the banner currently shows.
                            if (secondNumber >= firstNumber && secondNumber <= firstNumber + 1) {
                                // valid number sequence alert
                                errorBannerGroup.visibility = if (otherFieldIsRequired) View.VISIBLE else View.GONE
                                rowLayout.isErrorEnabled = false

                            } else {
                                // invalid sequence
                                rowLayout.isErrorEnabled = true
                                rowLayout.error = context.getString(R.string.invalid)

                                // This message replaces whatever the banner showed before,
                                // including a required-field message set by another field.
                                errorTextView.text =
                                    context.getString(R.string.pinned_row_numbers_sequential)
                                errorBannerGroup.visibility = View.VISIBLE
                            }

                        } else if (inputList.size == 3) {
                            val firstNumber = inputList[0].toIntOrNull() ?: 0
                            val secondNumber = inputList[1].toIntOrNull() ?: 0
                            val thirdNumber = inputList[2].toIntOrNull() ?: 0

                            // Each neighbouring pair follows the same rule as the two-number case:
                            // "2+3+3" passes, while "2+3+5" and "2+2+1" fail.
                            if (secondNumber >= firstNumber
                                && thirdNumber >= secondNumber
                                && secondNumber <= firstNumber + 1
                                && thirdNumber <= secondNumber + 1
                            ) {
                                // valid number sequence alert
                                errorBannerGroup.visibility = if (otherFieldIsRequired) View.VISIBLE else View.GONE
                                rowLayout.isErrorEnabled = false

                            } else {
                                // invalid sequence
                                rowLayout.isErrorEnabled = true
                                rowLayout.error = context.getString(R.string.invalid)

                                errorTextView.text =
                                    context.getString(R.string.pinned_row_numbers_sequential)
                                errorBannerGroup.visibility = View.VISIBLE
                            }

                        } else {
                            // A single number gets no sequence check; four or more are checked
                            // pairwise here.
                            if (inputList.size > 3 && inputList.zipWithNext().any { (a, b) ->
                                    b.toInt() < a.toInt() || b.toInt() > a.toInt() + 1
                                }
                            ) {
                                // For four to twelve numbers, zipWithNext pairs each number with
                                // the next, so "1+2+2+4" yields (1,2), (2,2), (2,4) and fails on
                                // the last pair. toInt gets only digit strings here because of the
                                // regex.
                                rowLayout.isErrorEnabled = true
                                rowLayout.error = context.getString(R.string.invalid)

                                errorTextView.text =
                                    context.getString(R.string.pinned_row_numbers_sequential)
                                errorBannerGroup.visibility = View.VISIBLE
                                return
                            }
                            // A single number such as "7" reaches this point with no sequence
                            // check, as does any longer sequence that passed.
                            rowLayout.isErrorEnabled = false

                            // Keeps banner error message when opposing input field is invalid
                            val binLocationIsInvalidInput = machineLayout.error ==
                                    context.getString(R.string.ks_bin_location_required_field)
                            val velocityIsInvalidInput = columnLayout.error ==
                                    context.getString(R.string.ks_bin_location_required_field)

                            // This is the same rule as otherFieldIsRequired: if another field is
                            // still marked required and the banner has text, the banner stays and
                            // the method returns.
                            if ((binLocationIsInvalidInput || velocityIsInvalidInput) &&
                                errorTextView.text.isNotBlank()
                            ) {
                                errorBannerGroup.visibility = View.VISIBLE
                                return
                            }

                            // Otherwise the banner is hidden, whatever message it showed.
                            errorBannerGroup.visibility = View.GONE
                        }

                    } else {
                        // invalid number alert
                        rowLayout.isErrorEnabled = true
                        // Input that fails the regex sets only the field error; the banner keeps
                        // its current state and text.
                        rowLayout.error = context.getString(R.string.invalid)
                    }

                } else {
                    rowLayout.isErrorEnabled = true

                    // The bin handler compares rowLayout.error against this required-field string
                    // to decide whether to keep the banner visible.
                    rowLayout.error =
                        context.getString(R.string.ks_bin_location_required_field)
                    errorTextView.text = context.getString(R.string.ks_error_edit_bin_location)
                    errorBannerGroup.visibility = View.VISIBLE
                }
            }
        }

        // region Calling Functions
        fun rowBinValidator(
            currentEditText: TextInputEditText,
            currentLayout: TextInputLayout,
            errorTextView: TextView,
            errorBannerGroup: Group,
            rowLayout: TextInputLayout,
            nonRowLayout: TextInputLayout,
            context: Context
        ) =
            // Logic to handle user input when focus has lost on the field
            currentEditText.setOnFocusChangeListener { view, hasFocus ->
                rowBinOnFocusChanged(
                    currentEditText,
                    currentLayout,
                    context,
                    errorTextView,
                    errorBannerGroup,
                    rowLayout,
                    nonRowLayout,
                    view,
                    hasFocus
                )
            }

        /**
         * A view holds one OnFocusChangeListener, so this call replaces any listener already set
         * on rowEditText; the function returns Unit.
         */
        fun rowNumberValidator(
            rowEditText: TextInputEditText,
            rowLayout: TextInputLayout,
            errorTextView: TextView,
            errorBannerGroup: Group,
            machineLayout: TextInputLayout,
            columnLayout: TextInputLayout,
            context: Context
        ) =
            // Logic to handle user input when focus has lost on the field
            rowEditText.setOnFocusChangeListener { view, hasFocus ->
                rowNumberOnFocusChanged(
                    rowEditText,
                    rowLayout,
                    context,
                    errorTextView,
                    errorBannerGroup,
                    machineLayout,
                    columnLayout,
                    view,
                    hasFocus
                )
            }

        //endregion
    }
}
