/*
 * Lets the user preview and submit a change to one product's on-hand quantity in a bin, for a
 * reason code the caller passes in. onCreate reads the reason code and the bin and product data
 * from intent extras. It derives a unit label and a package size, shows either one quantity field
 * or a package field with an each field, and attaches a TextWatcher to each field. The watchers
 * and submission share mutable state: a positive entry updates pendingDelta and onHandValue, and
 * each pass sets or clears the field's error flag. Saving from the menu normalizes the visible
 * field and shows a dialog if that field is in error. Otherwise it sends the request through the
 * view model and returns the new on-hand value to the caller as an activity result.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.textfield.TextInputEditText
import com.melraren.api.data.lorlador.refresh.AddBinLocationData
import com.melraren.api.data.lorlador.refresh.AdjustOnHandRequest
import com.melraren.api.data.lorlador.refresh.KSAccountInfoResponse
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Loading
import androidx.activity.viewModels
import com.melraren.mobile.android.mvvm.viewmodel.AdjustOnHandViewModel
import com.melraren.mobile.android.mvvm.viewmodel.AdjustOnHandViewModelFactory
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.widget.HideErrorTextInputLayout
import app.binding.ActivityAdjustOnHandBinding
import session.SessionUtils

/**
 * Activity for adjusting on-hand inventory quantity in lorlaDor.
 *
 * This activity displays information about the product being adjusted and provides
 * controls to increase or decrease the on-hand quantity based on the selected
 * adjustment reason.
 */
class AdjustOnHandActivity :
    BaseActivity() {
    /**
     * The view model is created through the factory on first access. submitAdjustment and onCreate
     * both observe its results with this activity as the lifecycle owner.
     */
    private val viewModel by viewModels<AdjustOnHandViewModel> { AdjustOnHandViewModelFactory() }

    /**
     * Holds bin and product data supplied in DATA intent extra.
     */
    private var binData: AddBinLocationData? = null

    /**
     * Absolute quantity delta pending adjustment.
     */
    private var pendingDelta: Int = 0

    /**
     * Arrow icon type for visual indication of increase/decrease.
     */
    private var arrowIcon: Int? = null

    /**
     * Current on-hand value after adjustment preview is applied.
     */
    private var onHandValue: Int? = null

    /**
     * Selected reason code from caller intent extras.
     */
    private var reasonCode: String = ""

    /**
     * Selected reason text for toolbar and explanation text.
     */
    private var reasonText: String = ""

    /**
     * Package quantity used to convert entered pkg. qty to each.
     */
    private var packageQuantity: Int = -1

    /**
     * Unit label used for single quantity mode (each/pair/etc).
     */
    private var unitLabel: String = ""

    /**
     * View binding instance for this activity's layout.
     */
    private lateinit var binding: ActivityAdjustOnHandBinding

    /** Formats a quantity value using package/uom display rules. */
    private fun formatQuantity(qty: Int): String {
        // pkg and each split qty into whole packages and a remainder: qty 30 with packageQuantity
        // 12 gives 2 and 6. Both are computed before a branch is chosen. With the default
        // packageQuantity of -1, pkg is -qty and each is 0, but the branches that read them are
        // reached only when packageQuantity is at least 1.
        val pkg = qty / packageQuantity
        val each = qty % packageQuantity
        return when {
            // A non-blank unit label takes precedence over the package size. "each" and "pair"
            // always print the raw count, so a product labelled each with packageQuantity 12 shows
            // 30 as 30 each, not as 2 packages and 6.
            unitLabel.isNotBlank() ->
                when {
                    unitLabel == "each" -> getString(R.string.number_each, qty)
                    unitLabel == "pair" -> getString(R.string.number_pair, qty)
                    // Without a package size the raw count prints as each.
                    packageQuantity < 1 -> getString(R.string.number_each, qty)
                    // From here packageQuantity is at least 1. With 1, each is always 0, so any
                    // positive qty prints as qty packages of 1, and 0 prints as 0 each.
                    pkg == 0 -> getString(R.string.number_each, each)
                    // qty 30 with packageQuantity 12 gives pkg_and_each with 2, 12 and 6. qty 24
                    // falls to the last branch as 2 packages of 12, and qty 5 hits pkg == 0 and
                    // prints 5 each.
                    each > 0 -> getString(R.string.pkg_and_each, pkg, packageQuantity, each)
                    else -> getString(R.string.num_pkg_of, pkg, packageQuantity)
                }
            // With no unit label, package form is used only when the package size is above 1. The
            // three branches below match the labelled case, so 30 with 12 again prints 2 packages
            // of 12 and 6.
            packageQuantity > 1 -> {
                if (pkg == 0) {
                    getString(R.string.number_each, each)
                } else if (each > 0) {
                    getString(
                        R.string.pkg_and_each,
                        pkg,
                        packageQuantity,
                        each,
                    )
                } else {
                    getString(
                        R.string.num_pkg_of,
                        pkg,
                        packageQuantity,
                    )
                }
            }
            else -> {
                // The package size is 1 or unknown here, so the product's unit code picks the
                // word. Only the exact code "PR" prints pairs, and everything else, including a
                // missing code, prints each.
                val unitCode =
                    binData?.ksProductDetails?.productDetails?.unitCode
                if ("PR" == unitCode) {
                    getString(R.string.number_pair, qty)
                } else {
                    getString(R.string.number_each, qty)
                }
            }
        }
    }

    /**
     * Validates the quantity in [qtyEditText] and returns an error message, or an empty string when valid.
     */
    private fun validateQuantity(
        isSingleQty: Boolean,
        qtyEditText: TextInputEditText,
    ) = when {
        // Blank, non-numeric and out-of-Int-range text and zero are reported as errors. Negative
        // text falls through to the final branch and returns "".
        qtyEditText.text.isNullOrBlank() || qtyEditText.text.toString().toIntOrNull() == null -> getString(R.string.qty_required)
        // Zero gets its own message, which is separate from the required message used for blank
        // and unparsable text.
        qtyEditText.text.toString().toIntOrNull() == 0 -> getString(R.string.must_be_greater_than_zero)
        qtyEditText.text.toString().toIntOrNull()?.let { it > 0 } == true -> {
            val enteredQty =
                qtyEditText.text
                    .toString()
                    .toInt()
            // For the single and each fields, this overwrites pendingDelta with the entered count,
            // which keeps the submitted amount in step with the field text. The package field
            // leaves pendingDelta to its watcher.
            if (isSingleQty) pendingDelta = enteredQty
            // The package field counts packages, so its entry is scaled to units before the
            // comparison: entering 2 with packageQuantity 12 tests 24 units. A packageQuantity of
            // 0 or less leaves the entry unscaled.
            val qtyToApply =
                if (!isSingleQty && packageQuantity > 0) {
                    enteredQty * packageQuantity
                } else {
                    enteredQty
                }
            // Only a decrease, marked by the red down arrow, is checked against the current
            // on-hand. Increases and a null arrowIcon return an empty message.
            if (arrowIcon == R.drawable.ic_red_down_arrow) {
                // This check compares against currentOnHand, as the TextWatchers do.
                val currentOnHand = binData?.currentOnHand ?: 0
                // currentOnHand 10 with qtyToApply 24 gives -14, so the negative-on-hand message
                // is returned. qtyToApply 10 gives 0 and passes with an empty string.
                if (currentOnHand - qtyToApply < 0) {
                    getString(R.string.negative_on_hand_error)
                } else {
                    ""
                }
            } else {
                ""
            }
        }
        else -> ""
    }

    /**
     * Handles submission of an adjust-on-hand request after client-side validation.
     */
    private fun submitAdjustment(
        layout: HideErrorTextInputLayout,
        isSingleQty: Boolean,
        qtyEditText: TextInputEditText,
    ) {
        // Normalizing must come first. setText fires the field's TextWatcher synchronously, and
        // the watcher recomputes pendingDelta, onHandValue and the error flag from the cleaned
        // text. A blank field therefore takes the one string and is validated again as that value
        // before the error check below.
        normalizeQuantityField(qtyEditText)

        // An input with an active error shows the validation message in a dialog instead of submitting.
        if (layout.isErrorEnabled) {
            // The watchers turn isErrorEnabled on by assigning a one-space error and turn it off
            // explicitly, so this branch runs when the last watcher pass found a problem. The
            // message is recomputed here instead of being read from the field's error text view.
            val message = validateQuantity(isSingleQty, qtyEditText)
            // The dialog never submits. Pressing OK only copies the message into the error banner,
            // and the user has to edit the field and save again.
            MessageDialogFragment
                .newBuilderWithContext(this)
                .setTitle(R.string.action_required)
                .setMessage(message)
                .setPositiveButton(R.string.ok) { _, _ ->
                    binding.errorBannerGroup.visibility = View.VISIBLE
                    binding.errorMessageTextView.text = message
                }.build()
                .show(supportFragmentManager, "on hand error dialog")
            return
        }

        // On success, return the formatted on-hand value to the caller.
        // On error, display an error alert.
        viewModel.adjustResult.observe(this) { event ->
            when (event?.take()) {
                is ApiSuccessResponse<*>, is Loading<*> -> {
                    // Hides the progress indicator that was shown just before adjustOnHand was
                    // called.
                    showProgress(false)
                    // The returned text is built from onHandValue, the preview total last computed
                    // by a watcher, not from the response body. With packageQuantity 12,
                    // onHandValue 30 gives the capitalised 2 packages of 12 and 6, 24 gives 2
                    // packages of 12, and 5 gives 5 each. A null onHandValue formats as 0.
                    val qty =
                        if (packageQuantity > 1) {
                            val pkg = (onHandValue ?: 0) / packageQuantity
                            val each = (onHandValue ?: 0) % packageQuantity

                            if (pkg == 0) {
                                getString(
                                    R.string.each_formatted_capital,
                                    each.toString(),
                                )
                            } else if (pkg > 0 && each > 0) {
                                getString(
                                    R.string.pkg_and_each_capital,
                                    pkg,
                                    packageQuantity,
                                    each,
                                )
                            } else {
                                getString(
                                    R.string.num_pkg_of_capital,
                                    pkg,
                                    packageQuantity,
                                )
                            }
                        } else {
                            // The package size is 1 or less here. Pairs are used when either the
                            // unit code is "PR" or the label is "pair", and each otherwise.
                            val unitCode =
                                binData?.ksProductDetails?.productDetails?.unitCode
                            if ("PR" == unitCode || unitLabel == "pair") {
                                getString(R.string.pair_formatted, (onHandValue ?: 0).toString())
                            } else {
                                getString(R.string.each_formatted_capital, (onHandValue ?: 0).toString())
                            }
                        }

                    // Return the updated on-hand quantity, formatted and raw, to the caller.
                    val intent =
                        Intent().also {
                            it.putExtra("FORMATTED_ON_HAND", qty)
                            it.putExtra("ON_HAND_VALUE", onHandValue)
                        }
                    // The result carries two extras: the display text under FORMATTED_ON_HAND and
                    // the raw onHandValue under ON_HAND_VALUE.
                    setResult(RESULT_OK, intent)
                    finish()
                }
                is ApiErrorResponse -> {
                    // An error response shows a generic message and leaves the activity open, so
                    // the user can change the entry and save again.
                    val message = getString(R.string.something_went_wrong)
                    showProgress(false)
                    showSimpleDialog(message)
                }
                else -> {}
            }
        }

        // pendingDelta holds the count last entered in the submitted field. It is never negative,
        // because only zero and positive entries are stored in it. Only the package field is
        // scaled to units, so 2 packages of 12 become 24, while the each and single fields send
        // the count as typed. No sign is applied in this method, and the reason code travels
        // alongside the quantity in the request.
        val signedQuantity =
            when {
                layout == binding.pkgQuantityLayout && packageQuantity > 1 ->
                    pendingDelta * packageQuantity
                else -> pendingDelta
            }

        // The bin id, the stored user id, the quantity, the reason code and the sku are filled.
        // Every other position of AdjustOnHandRequest is passed null.
        val request =
            AdjustOnHandRequest(
                binData?.bin?.binId,
                null,
                null,
                SessionUtils.getUserId(this),
                null,
                null,
                signedQuantity,
                reasonCode,
                binData?.ksProductDetails?.productDetails?.sku,
                null,
                null,
            )

        // The observer registered above handles the outcome. It hides the progress indicator, then
        // either finishes with a result or shows the error dialog. The company and program ids
        // come from the same product details as the sku.
        showProgress(true)
        viewModel.adjustOnHand(
            request,
            binData?.ksProductDetails?.companyId,
            binData?.ksProductDetails?.programId,
        )
    }

    /** Normalizes a quantity EditText to an integer-only representation. */
    private fun normalizeQuantityField(editText: TextInputEditText) {
        val input = editText.text
        // Blank input is replaced with the one string resource instead of being left empty, so a
        // save from an empty field proceeds with that value.
        if (input.isNullOrBlank()) {
            editText.setText(getString(R.string.one))
            // Moving the cursor to the end makes further typing append after the rewritten value.
            editText.setSelection(editText.text.toString().length)
        } else {
            // Text that parses is rewritten through Int.toString, which drops leading zeros, so
            // 007 becomes 7. Text that does not parse as an Int, including digits beyond its
            // range, is left untouched, so the watcher's error stays in place.
            val value = input.toString().toIntOrNull()
            if (value != null) {
                editText.setText(value.toString())
                editText.setSelection(editText.text.toString().length)
            }
        }
    }

    /** Displays package and each quantity inputs for non-single-uom products. */
    private fun showPackageInputs() {
        binding.pkgBtn.visibility = View.VISIBLE
        binding.pkgText.visibility = View.VISIBLE
        binding.pkgQuantityLayout.visibility = View.VISIBLE
        // This initial 0 is set before onCreate attaches the package TextWatcher, so no zero error
        // appears when the screen opens.
        binding.pkgQuantityEditText.setText("0")
        binding.pkgQuantityEditText.requestFocus()
        // The label shows the package size next to the package button, for example the pkg. of 12
        // wording when packageQuantity is 12.
        binding.pkgText.text =
            getString(R.string.ks_pkg_of, packageQuantity.toString())
        // Switching to packages carries the number over from the each field unchanged, so 5 each
        // becomes 5 packages. setText then runs the package watcher, which treats the value as
        // packages and rescales the preview.
        binding.pkgBtn.setOnClickListener {
            binding.eachBtn.isChecked = false
            // When the each field is hidden, for example on a tap while package mode is already
            // showing, pendingDelta supplies the value instead.
            val valueToCarry =
                if (binding.eachQuantityLayout.visibility ==
                    View.VISIBLE
                ) {
                    binding.eachQuantityEditText.text.toString()
                } else {
                    pendingDelta.toString()
                }
            val input = binding.pkgQuantityEditText
            binding.eachQuantityLayout.visibility = View.GONE
            binding.pkgQuantityLayout.visibility = View.VISIBLE
            input.setText(valueToCarry)
            input.requestFocus()
            input.setSelection(input.text.toString().length)
            // Errors from the field being hidden are cleared. The shared banner stays only if the
            // field now showing still has its error flag on.
            binding.eachErrorGroup.visibility = View.GONE
            if (!binding.pkgQuantityLayout.isErrorEnabled) binding.errorBannerGroup.visibility = View.GONE
        }
        binding.separatorOne.isVisible = true
        binding.eachBtn.isVisible = true
        binding.eachText.isVisible = true
        // Package entry is the default mode: the each field starts hidden and appears only when
        // the each button is tapped.
        binding.eachQuantityLayout.isVisible = false
        // Set up which layout to display, using the "num. pkg. of X" and "each" buttons
        binding.eachBtn.setOnClickListener {
            // This mirrors the package button. The package field's text moves across unchanged, so
            // 2 packages becomes 2 each, and the each watcher recomputes the preview in units.
            binding.pkgBtn.isChecked = false
            val valueToCarry =
                if (binding.pkgQuantityLayout.visibility ==
                    View.VISIBLE
                ) {
                    binding.pkgQuantityEditText.text.toString()
                } else {
                    pendingDelta.toString()
                }
            val input = binding.eachQuantityEditText
            binding.pkgQuantityLayout.visibility = View.GONE
            binding.eachQuantityLayout.visibility =
                View.VISIBLE
            input.setText(valueToCarry) // carry over the value from package quantity layout
            input.requestFocus()
            input.setSelection(input.text.toString().length)

            // The package field's errors are hidden along with it, so a stale package message does
            // not show under the each field.
            binding.pkgErrorGroup.visibility = View.GONE
            if (!binding.eachQuantityLayout.isErrorEnabled) binding.errorBannerGroup.visibility = View.GONE
        }
    }

    /** Hides the package and each quantity inputs and shows the single quantity input. */
    private fun hideAllInputs() {
        // Hides every package and each control, their error groups and the separators, and leaves
        // only the single-quantity group visible. It changes visibility only and does not clear
        // any text or error flags.
        binding.eachBtn.visibility = View.GONE
        binding.eachText.visibility = View.GONE
        binding.eachQuantityLayout.visibility = View.GONE
        binding.eachErrorGroup.visibility = View.GONE

        binding.separatorTwo.visibility = View.GONE

        binding.pkgBtn.visibility = View.GONE
        binding.pkgText.visibility = View.GONE
        binding.pkgQuantityLayout.visibility = View.GONE
        binding.pkgErrorGroup.visibility = View.GONE

        binding.separatorThree.visibility = View.GONE
        binding.singleQtyGroup.visibility = View.VISIBLE
    }

    /** Configures adjustment inputs for single-quantity/uom products. */
    private fun setupSingleQuantityInput() {
        // The package and each controls are hidden first, so the single field is the only one
        // visible when the save button reads the layout visibilities.
        hideAllInputs()

        // The text is set before the watcher is attached, so the starting value (pendingDelta,
        // which onCreate has reset to 0) shows no error until the user edits or saves.
        binding.singleQuantityEditText.setText(pendingDelta.toString())
        binding.singleQuantityEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {}
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // Each invalid case below shows the field error, replaces the total with a
                    // dash, hides the arrow and resets onHandValue to the bin's onHandQuantity. It
                    // then returns before the positive path runs. Only the zero case also resets
                    // pendingDelta.
                    if (s.isNullOrBlank()) {
                        binding.singleQtyErrorGroup.visibility = View.VISIBLE
                        binding.errorBannerGroup.visibility = View.GONE
                        // A one-space error marks the layout as in error without readable text in
                        // it. The message itself goes into singleQtyErrorText.
                        binding.singleQuantityLayout.error = " "
                        binding.singleQtyErrorText.text = getString(R.string.qty_required)
                        onHandValue = binData?.bin?.onHandQuantity ?: 0
                        binding.adjustedValue.text = getString(R.string.dash)
                        binding.adjustedCurrentAmountBy.text = ""
                        binding.adjustedCurrentAmountByArrow.visibility = View.GONE
                        return
                    }
                    // toIntOrNull also returns null for digits beyond the Int range. Such text is
                    // flagged like blank input, while negative values clear the errors and the preview.
                    val enteredQty = s.toString().toIntOrNull()
                    // This matches the blank case, so unparsable text is flagged the same way and
                    // leaves pendingDelta unchanged.
                    if (enteredQty == null) {
                        onHandValue = binData?.bin?.onHandQuantity ?: 0
                        binding.errorBannerGroup.visibility = View.GONE
                        binding.singleQtyErrorGroup.visibility = View.VISIBLE
                        binding.singleQuantityLayout.error = " "
                        binding.singleQtyErrorText.text = getString(R.string.qty_required)
                        binding.adjustedValue.text = getString(R.string.dash)
                        binding.adjustedCurrentAmountBy.text = ""
                        binding.adjustedCurrentAmountByArrow.visibility = View.GONE
                        return
                    }
                    if (enteredQty == 0) {
                        binding.singleQtyErrorGroup.visibility = View.VISIBLE
                        binding.errorBannerGroup.visibility = View.GONE
                        binding.singleQuantityLayout.error = " "
                        binding.singleQtyErrorText.text = getString(R.string.must_be_greater_than_zero)
                        onHandValue = binData?.bin?.onHandQuantity ?: 0
                        pendingDelta = 0
                        binding.adjustedValue.text = getString(R.string.dash)
                        binding.adjustedCurrentAmountBy.text = ""
                        binding.adjustedCurrentAmountByArrow.visibility = View.GONE
                        return
                    }
                    if (enteredQty < 0) {
                        onHandValue = binData?.bin?.onHandQuantity ?: 0
                        binding.errorBannerGroup.visibility = View.GONE
                        binding.singleQtyErrorGroup.visibility = View.GONE
                        // Both lines are needed. submitAdjustment checks isErrorEnabled, so the
                        // flag has to be switched off explicitly as well as the error text being
                        // cleared.
                        binding.singleQuantityLayout.error = null
                        binding.singleQuantityLayout.isErrorEnabled = false
                        binding.adjustedValue.text = getString(R.string.dash)
                        binding.adjustedCurrentAmountBy.text = ""
                        binding.adjustedCurrentAmountByArrow.visibility = View.GONE
                        return
                    }
                    // From here the entry is positive. It becomes the pending amount even if the
                    // range check below then fails.
                    pendingDelta = enteredQty
                    // The single input counts units, so the entry is applied as is.
                    val qtyToApply = enteredQty
                    val unitCode =
                        binData?.ksProductDetails?.productDetails?.unitCode
                    // A null arrowIcon, which comes from an unrecognised reason code, is previewed
                    // as an increase by the else branch.
                    if (arrowIcon != null && R.drawable.ic_red_down_arrow == arrowIcon) {
                        val currentOnHand = binData?.currentOnHand ?: 0
                        // currentOnHand 5 with entry 8 is an error that cites 5 each (or 5 pair).
                        // Entry 3 passes and previews a total of 2.
                        if (currentOnHand - qtyToApply < 0) {
                            binding.singleQtyErrorGroup.visibility = View.VISIBLE
                            binding.errorBannerGroup.visibility = View.GONE
                            binding.singleQuantityLayout.error = " "
                            binding.adjustedValue.text = getString(R.string.dash)
                            binding.singleQtyErrorText.text =
                                if ("PR" == unitCode || unitLabel == "pair") {
                                    getString(
                                        R.string.cannot_exceed_on_hand_error,
                                        "${binData?.currentOnHand ?: 0} pair",
                                    )
                                } else {
                                    getString(
                                        R.string.cannot_exceed_on_hand_error,
                                        "${binData?.currentOnHand ?: 0} each",
                                    )
                                }
                            // On this error path the total falls back to the bin's stored
                            // onHandQuantity, while the valid paths compute it from currentOnHand.
                            onHandValue = binData?.bin?.onHandQuantity ?: 0
                        } else {
                            binding.errorBannerGroup.visibility = View.GONE
                            binding.singleQtyErrorGroup.visibility = View.GONE
                            binding.singleQuantityLayout.error = null
                            binding.singleQuantityLayout.isErrorEnabled = false
                            onHandValue = (binData?.currentOnHand ?: 0) - qtyToApply
                            // Totals of at least one full package are shown in package form even
                            // though this field counts units. currentOnHand 30 minus entry 6 with
                            // packageQuantity 12 leaves 24, shown as 2 packages of 12. A remainder
                            // of 10 would print as 10 each.
                            if (packageQuantity >= 2 && onHandValue!! >= packageQuantity) {
                                val pkg = onHandValue!! / packageQuantity
                                val each = onHandValue!! % packageQuantity
                                binding.adjustedValue.text =
                                    if (each > 0) {
                                        getString(
                                            R.string.pkg_and_each,
                                            pkg,
                                            packageQuantity,
                                            each,
                                        )
                                    } else {
                                        getString(
                                            R.string.num_pkg_of,
                                            pkg,
                                            packageQuantity,
                                        )
                                    }
                            } else {
                                binding.adjustedValue.text =
                                    if ("PR" == unitCode || unitLabel == "pair") {
                                        getString(R.string.number_pair, onHandValue)
                                    } else {
                                        getString(R.string.number_each, onHandValue)
                                    }
                            }
                        }

                        // The red arrow and the decrease text are set after the if/else. They
                        // therefore also appear when the entry exceeds the on-hand and the total
                        // shows a dash.
                        binding.adjustedCurrentAmountByArrow.visibility = View.VISIBLE
                        binding.adjustedCurrentAmountByArrow.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@AdjustOnHandActivity,
                                R.drawable.ic_red_down_arrow,
                            ),
                        )
                        binding.adjustedCurrentAmountBy.setTextColor(
                            ContextCompat.getColor(
                                this@AdjustOnHandActivity,
                                R.color.red,
                            ),
                        )
                        // The amount appears exactly as typed with a literal pair or each suffix,
                        // not passed through formatQuantity.
                        binding.adjustedCurrentAmountBy.text =
                            if ("PR" == unitCode || unitLabel == "pair") {
                                getString(R.string.on_hand_decrease, "$enteredQty pair")
                            } else {
                                getString(R.string.on_hand_decrease, "$enteredQty each")
                            }
                    } else {
                        // On the increase path no upper bound is checked. The new total is
                        // currentOnHand plus the entry: 30 + 6 = 36, which packageQuantity 12
                        // shows as 3 packages of 12.
                        binding.errorBannerGroup.visibility = View.GONE
                        binding.singleQtyErrorGroup.visibility = View.GONE
                        binding.singleQuantityLayout.error = null
                        binding.singleQuantityLayout.isErrorEnabled = false
                        onHandValue = (binData?.currentOnHand ?: 0) + qtyToApply
                        if (packageQuantity >= 2 && onHandValue!! >= packageQuantity) {
                            val pkg = onHandValue!! / packageQuantity
                            val each = onHandValue!! % packageQuantity
                            binding.adjustedValue.text =
                                if (each > 0) {
                                    getString(
                                        R.string.pkg_and_each,
                                        pkg,
                                        packageQuantity,
                                        each,
                                    )
                                } else {
                                    getString(
                                        R.string.num_pkg_of,
                                        pkg,
                                        packageQuantity,
                                    )
                                }
                        } else {
                            binding.adjustedValue.text =
                                if ("PR" == unitCode || unitLabel == "pair") {
                                    getString(R.string.number_pair, onHandValue)
                                } else {
                                    getString(R.string.number_each, onHandValue)
                                }
                        }
                        binding.adjustedCurrentAmountByArrow.visibility = View.VISIBLE
                        binding.adjustedCurrentAmountByArrow.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@AdjustOnHandActivity,
                                R.drawable.ic_green_up_arrow,
                            ),
                        )
                        binding.adjustedCurrentAmountBy.setTextColor(
                            ContextCompat.getColor(
                                this@AdjustOnHandActivity,
                                R.color.green,
                            ),
                        )
                        binding.adjustedCurrentAmountBy.text =
                            if ("PR" == unitCode || unitLabel == "pair") {
                                getString(R.string.on_hand_increase, "$enteredQty pair")
                            } else {
                                getString(R.string.on_hand_increase, "$enteredQty each")
                            }
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            },
        )
        // Done on the keyboard normalizes the text, and the resulting setText runs the watcher
        // again. Returning true marks the action as handled, and other actions are left to the
        // default handling.
        binding.singleQuantityEditText.setOnEditorActionListener { _, action, _ ->

            if (action == EditorInfo.IME_ACTION_DONE) {
                normalizeQuantityField(binding.singleQuantityEditText)
                true
            } else {
                false
            }
        }

        binding.singleQuantityEditText.requestFocus()
        // The unit word next to the field uses the same pair test as the previews: either the unit
        // code "PR" or the label "pair".
        binding.singleQtyText.text =
            if ("PR" == binData?.ksProductDetails?.productDetails?.unitCode || unitLabel == "pair") {
                getString(R.string.pair)
            } else {
                getString(R.string.each)
            }
    }

    /**
     * Lifecycle callback that initializes the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAdjustOnHandBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without this extra, reasonCode stays empty and falls through to the default branches
        // below: an empty toolbar title, the general explanation and a null arrowIcon.
        if (intent.hasExtra("ADJUSTMENT_REASON_CODE")) {
            reasonCode = intent.getStringExtra("ADJUSTMENT_REASON_CODE") ?: ""
        }

        // Codes not listed here leave reasonText empty, and that empty text becomes the toolbar
        // title.
        when (reasonCode) {
            "RP" ->
                reasonText =
                    getString(R.string.receive_a_product)
            "DF" -> reasonText = getString(R.string.product_is_defective)
            "PM" -> reasonText = getString(R.string.product_is_missing)
            "RC" -> reasonText = getString(R.string.return_to_consignment)
            "RB" -> reasonText = getString(R.string.return_to_branch)
            "DI" -> reasonText = getString(R.string.decrease_inventory)
            "II" -> reasonText = getString(R.string.increase_inventory)
        }

        // The toolbar's up button gets the close icon. onOptionsItemSelected receives it as
        // android.R.id.home and ends with a cancelled result.
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            title = reasonText
            binding.toolbar.toolbar.setNavigationIcon(
                ContextCompat.getDrawable(
                    this@AdjustOnHandActivity,
                    R.drawable.toolbar_close,
                ),
            )
        }

        // API 33 and later use the typed getParcelableExtra, and older releases use the deprecated
        // untyped form. If the extra is missing, binData stays null and every value derived from
        // it falls back to 0, an empty string or -1.
        if (intent.hasExtra("DATA")) {
            binData =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra("DATA", AddBinLocationData::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra("DATA")
                }
        }

        // When the stored user id is -1, account info is fetched and its userId saved, or -1 again
        // if the payload has none. This runs asynchronously, and submitAdjustment reads whichever
        // id is stored at the moment the user saves.
        if (SessionUtils.getUserId(this) == -1) {
            viewModel.submitResult.observe(
                this,
            ) { event ->
                when (val response = event?.take()) {
                    is ApiSuccessResponse<*> -> {
                        showProgress(false)
                        // The body is cast to KSAccountInfoResponse. A null body or payload gives
                        // -1.
                        val refreshResponse = response.body as KSAccountInfoResponse?
                        val userId = refreshResponse?.payload?.userId ?: -1
                        SessionUtils.setUserId(this, userId)
                    }
                    is Loading<*>, is ApiErrorResponse -> {
                        showProgress(false)
                    }
                    else -> {}
                }
            }
            showProgress(true)
            viewModel.loadLorlaDor()
        }

        // pendingDelta is reset before the inputs are set up, so the single field starts with the
        // text 0.
        pendingDelta = 0

        // arrowIcon is the only record of direction that the watchers and validateQuantity read.
        // RP, RC and II set the green up arrow, and PM, DF, RB and DI set the red down arrow. Any
        // other code leaves arrowIcon null, which the previews treat as an increase.
        when (reasonCode) {
            "RP" -> {
                binding.adjustReasonExplanation.text = getString(R.string.receive_product_explanation)
                arrowIcon = R.drawable.ic_green_up_arrow
            }
            "PM" -> {
                binding.adjustReasonExplanation.text = getString(R.string.product_missing_explanation)
                arrowIcon = R.drawable.ic_red_down_arrow
            }
            "DF" -> {
                binding.adjustReasonExplanation.text = getString(R.string.product_defective_explanation)
                arrowIcon = R.drawable.ic_red_down_arrow
            }
            "RC" -> {
                binding.adjustReasonExplanation.text = getString(R.string.return_to_consign_explanation)
                arrowIcon = R.drawable.ic_green_up_arrow
            }
            "RB" -> {
                binding.adjustReasonExplanation.text = getString(R.string.return_to_branch_explanation)
                arrowIcon = R.drawable.ic_red_down_arrow
            }
            "DI" -> {
                binding.adjustReasonExplanation.text = getString(R.string.general_on_hand_explanation)
                arrowIcon = R.drawable.ic_red_down_arrow
            }
            "II" -> {
                binding.adjustReasonExplanation.text = getString(R.string.general_on_hand_explanation)
                arrowIcon = R.drawable.ic_green_up_arrow
            }
            else -> {
                binding.adjustReasonExplanation.text = getString(R.string.general_on_hand_explanation)
            }
        }

        // The uom label outranks the package size in both the input mode choice and
        // formatQuantity. Missing data gives an empty label.
        unitLabel =
            binData
                ?.ksProductDetails
                ?.ksProductItem
                ?.priceView
                ?.uomLabel
                .orEmpty()
        // The item's unitQuantity takes precedence over the product details' packageQuantity, and
        // -1 is used when neither is present.
        packageQuantity =
            binData
                ?.ksProductDetails
                ?.ksProductItem
                ?.unitQuantity ?: binData
                ?.ksProductDetails
                ?.productDetails
                ?.packageQuantity ?: -1

        // The mode is chosen in this order. A label of each or pair gives the single field. Any
        // other non-blank label gives the package and each fields, even when packageQuantity is 1
        // or less. With no label, package fields need packageQuantity above 1. So an empty label
        // with 12 gives package mode, and an empty label with -1 gives the single field.
        when {
            unitLabel == "each" || unitLabel == "pair" -> setupSingleQuantityInput()
            unitLabel.isNotBlank() -> showPackageInputs()
            packageQuantity > 1 -> showPackageInputs()
            else -> setupSingleQuantityInput()
        }

        // The header uses currentOnHand, the same base the previews add to or subtract from.
        val onHandString = formatQuantity(binData?.currentOnHand ?: 0)
        if (onHandString.isNotBlank()) {
            binding.currentOnHand.text = getString(R.string.on_hand_currently, onHandString)
        }

        // The package watcher is attached after showPackageInputs has set its 0, so that initial
        // value is not validated. It follows the same branches as the single field, but its entry
        // counts packages.
        binding.pkgQuantityEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {}
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    if (s.isNullOrBlank()) {
                        binding.pkgErrorGroup.visibility = View.VISIBLE
                        binding.errorBannerGroup.visibility = View.GONE
                        binding.pkgQuantityLayout.error = " "
                        binding.pkgErrorText.text = getString(R.string.qty_required)
                        onHandValue = binData?.bin?.onHandQuantity ?: 0
                        binding.adjustedValue.text = getString(R.string.dash)
                        binding.adjustedCurrentAmountBy.text = ""
                        binding.adjustedCurrentAmountByArrow.visibility = View.GONE
                        return
                    }

                    // The same rules as the single field apply. Blank, unparsable text and zero
                    // are flagged; negative text clears the errors and the preview.
                    val enteredQty = s.toString().toIntOrNull()

                    if (enteredQty == null) {
                        onHandValue =
                            binData?.bin?.onHandQuantity ?: 0
                        binding.errorBannerGroup.visibility = View.GONE
                        binding.pkgErrorGroup.visibility = View.VISIBLE
                        binding.pkgQuantityLayout.error = " "
                        binding.pkgErrorText.text = getString(R.string.qty_required)
                        binding.adjustedValue.text = getString(R.string.dash)
                        binding.adjustedCurrentAmountBy.text = ""
                        binding.adjustedCurrentAmountByArrow.visibility = View.GONE
                        return
                    }

                    if (enteredQty == 0) {
                        binding.pkgErrorGroup.visibility = View.VISIBLE
                        binding.errorBannerGroup.visibility = View.GONE
                        binding.pkgQuantityLayout.error = " "
                        binding.pkgErrorText.text = getString(R.string.must_be_greater_than_zero)
                        onHandValue = binData?.bin?.onHandQuantity ?: 0
                        pendingDelta = 0
                        binding.adjustedValue.text = getString(R.string.dash)
                        binding.adjustedCurrentAmountBy.text = ""
                        binding.adjustedCurrentAmountByArrow.visibility = View.GONE
                        return
                    }

                    if (enteredQty < 0) {
                        onHandValue =
                            binData?.bin?.onHandQuantity ?: 0
                        binding.errorBannerGroup.visibility = View.GONE
                        binding.pkgErrorGroup.visibility = View.GONE
                        binding.pkgQuantityLayout.error = null
                        binding.pkgQuantityLayout.isErrorEnabled = false
                        binding.adjustedValue.text = getString(R.string.dash)
                        binding.adjustedCurrentAmountBy.text = ""
                        binding.adjustedCurrentAmountByArrow.visibility = View.GONE
                        return
                    }

                    // Here pendingDelta stores packages. submitAdjustment multiplies it by
                    // packageQuantity when this layout is the one submitted.
                    pendingDelta = enteredQty

                    // Entry 2 with packageQuantity 12 applies 24 units. The test here is above 0
                    // while submitAdjustment scales only above 1, but for packageQuantity 1 both
                    // give the same number of units.
                    val qtyToApply =
                        if (packageQuantity >
                            0
                        ) {
                            enteredQty * packageQuantity
                        } else {
                            enteredQty
                        }

                    if (arrowIcon != null && R.drawable.ic_red_down_arrow == arrowIcon) { // decreasing amount
                        val currentOnHand = binData?.currentOnHand ?: 0
                        // currentOnHand 30, packageQuantity 12 and entry 3 need 36 units. The
                        // error then cites the on-hand in package form: 2 packages of 12 and 6.
                        if (currentOnHand - qtyToApply < 0) {
                            binding.pkgErrorGroup.visibility = View.VISIBLE
                            binding.errorBannerGroup.visibility = View.GONE
                            binding.pkgQuantityLayout.error = " "

                            binding.adjustedValue.text = getString(R.string.dash)

                            // This is the same split as formatQuantity: pkg == 0 prints only the
                            // remainder, a remainder prints both parts, and otherwise only whole
                            // packages are printed.
                            val currentOnHandPkgForm = currentOnHand / packageQuantity
                            val currentOnHandEachForm =
                                currentOnHand % packageQuantity
                            val currentOnHandFormatted =
                                if (currentOnHandPkgForm == 0) {
                                    getString(
                                        R.string.number_each,
                                        currentOnHandEachForm,
                                    )
                                } else if (currentOnHandEachForm > 0) {
                                    getString(
                                        R.string.pkg_and_each,
                                        currentOnHandPkgForm,
                                        packageQuantity,
                                        currentOnHandEachForm,
                                    )
                                } else {
                                    getString(
                                        R.string.num_pkg_of,
                                        currentOnHandPkgForm,
                                        packageQuantity,
                                    )
                                }
                            binding.pkgErrorText.text =
                                getString(
                                    R.string.cannot_exceed_on_hand_error,
                                    currentOnHandFormatted,
                                )

                            onHandValue =
                                binData?.bin?.onHandQuantity ?: 0
                        } else {
                            binding.errorBannerGroup.visibility = View.GONE
                            binding.pkgErrorGroup.visibility = View.GONE
                            binding.pkgQuantityLayout.error = null
                            binding.pkgQuantityLayout.isErrorEnabled = false
                            // Entry 2 from 30 on hand with packageQuantity 12 leaves 6, which is
                            // below one package, so the total shows 6 each (or 6 pair).
                            onHandValue = (binData?.currentOnHand ?: 0) - qtyToApply
                            if (packageQuantity >= 2 && onHandValue!! >= packageQuantity) {
                                val pkg = onHandValue!! / packageQuantity
                                val each = onHandValue!! % packageQuantity
                                binding.adjustedValue.text =
                                    if (each > 0) {
                                        getString(
                                            R.string.pkg_and_each,
                                            pkg,
                                            packageQuantity,
                                            each,
                                        )
                                    } else {
                                        getString(
                                            R.string.num_pkg_of,
                                            pkg,
                                            packageQuantity,
                                        )
                                    }
                            } else {
                                binding.adjustedValue.text =
                                    if ("PR" ==
                                        binData
                                            ?.ksProductDetails
                                            ?.productDetails
                                            ?.unitCode ||
                                        unitLabel == "pair"
                                    ) {
                                        getString(R.string.number_pair, onHandValue)
                                    } else {
                                        getString(R.string.number_each, onHandValue)
                                    }
                            }
                        }

                        // As in the single field, the red arrow and the decrease text are applied
                        // after the if/else, so the error path shows them too.
                        binding.adjustedCurrentAmountByArrow.visibility = View.VISIBLE
                        binding.adjustedCurrentAmountByArrow.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@AdjustOnHandActivity,
                                R.drawable.ic_red_down_arrow,
                            ),
                        )
                        binding.adjustedCurrentAmountBy.setTextColor(
                            ContextCompat.getColor(
                                this@AdjustOnHandActivity,
                                R.color.red,
                            ),
                        )

                        // The change is worded in packages using the entered number and
                        // packageQuantity, for example 2 pkg. of 12, while the total shown beside
                        // it is in units.
                        binding.adjustedCurrentAmountBy.text =
                            getString(
                                R.string.on_hand_decrease,
                                "$enteredQty pkg. of $packageQuantity",
                            )
                    } else { // increasing amount
                        binding.errorBannerGroup.visibility = View.GONE
                        binding.pkgErrorGroup.visibility = View.GONE
                        binding.pkgQuantityLayout.error = null
                        binding.pkgQuantityLayout.isErrorEnabled = false
                        binding.adjustedCurrentAmountByArrow.visibility = View.VISIBLE
                        binding.adjustedCurrentAmountByArrow.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@AdjustOnHandActivity,
                                R.drawable.ic_green_up_arrow,
                            ),
                        )

                        binding.adjustedCurrentAmountBy.setTextColor(
                            ContextCompat.getColor(
                                this@AdjustOnHandActivity,
                                R.color.green,
                            ),
                        )

                        binding.adjustedCurrentAmountBy.text =
                            getString(
                                R.string.on_hand_increase,
                                "$enteredQty pkg. of $packageQuantity",
                            )

                        // 30 + 2 × 12 = 54, which is shown as 4 packages of 12 and 6.
                        onHandValue = (binData?.currentOnHand ?: 0) + qtyToApply
                        if (packageQuantity >= 2 && onHandValue!! >= packageQuantity) {
                            val pkg = onHandValue!! / packageQuantity
                            val each = onHandValue!! % packageQuantity
                            binding.adjustedValue.text =
                                if (each > 0) {
                                    getString(
                                        R.string.pkg_and_each,
                                        pkg,
                                        packageQuantity,
                                        each,
                                    )
                                } else {
                                    getString(
                                        R.string.num_pkg_of,
                                        pkg,
                                        packageQuantity,
                                    )
                                }
                        } else {
                            binding.adjustedValue.text =
                                if ("PR" == binData?.ksProductDetails?.productDetails?.unitCode || unitLabel == "pair") {
                                    getString(R.string.number_pair, onHandValue)
                                } else {
                                    getString(R.string.number_each, onHandValue)
                                }
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            },
        )
        binding.pkgQuantityEditText.setOnEditorActionListener { _, action, _ ->

            if (action == EditorInfo.IME_ACTION_DONE) {
                normalizeQuantityField(binding.pkgQuantityEditText)
                true
            } else {
                false
            }
        }

        // The each field counts units, so its entry is compared and applied without scaling. It
        // shares pendingDelta and onHandValue with the other fields.
        binding.eachQuantityEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {}
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    if (s.isNullOrBlank()) {
                        binding.eachErrorGroup.visibility = View.VISIBLE
                        binding.errorBannerGroup.visibility = View.GONE
                        binding.eachQuantityLayout.error = " "
                        binding.eachErrorText.text = getString(R.string.qty_required)
                        onHandValue = binData?.bin?.onHandQuantity ?: 0
                        binding.adjustedValue.text = getString(R.string.dash)
                        binding.adjustedCurrentAmountBy.text = ""
                        binding.adjustedCurrentAmountByArrow.visibility = View.GONE
                        return
                    }

                    val enteredQty = s.toString().toIntOrNull()

                    if (enteredQty == null) {
                        onHandValue =
                            binData?.bin?.onHandQuantity ?: 0
                        binding.errorBannerGroup.visibility = View.GONE
                        binding.eachErrorGroup.visibility = View.VISIBLE
                        binding.eachQuantityLayout.error = " "
                        binding.eachErrorText.text = getString(R.string.qty_required)
                        binding.adjustedValue.text = getString(R.string.dash)
                        binding.adjustedCurrentAmountBy.text = ""
                        binding.adjustedCurrentAmountByArrow.visibility = View.GONE
                        return
                    }

                    if (enteredQty == 0) {
                        binding.eachErrorGroup.visibility = View.VISIBLE
                        binding.errorBannerGroup.visibility = View.GONE
                        binding.eachQuantityLayout.error = " "
                        binding.eachErrorText.text = getString(R.string.must_be_greater_than_zero)
                        onHandValue = binData?.bin?.onHandQuantity ?: 0
                        pendingDelta = 0
                        binding.adjustedValue.text = getString(R.string.dash)
                        binding.adjustedCurrentAmountBy.text = ""
                        binding.adjustedCurrentAmountByArrow.visibility = View.GONE
                        return
                    }

                    if (enteredQty < 0) {
                        onHandValue = binData?.bin?.onHandQuantity ?: 0
                        binding.errorBannerGroup.visibility = View.GONE
                        binding.eachErrorGroup.visibility = View.GONE
                        binding.eachQuantityLayout.error = null
                        binding.eachQuantityLayout.isErrorEnabled = false
                        binding.adjustedValue.text = getString(R.string.dash)
                        binding.adjustedCurrentAmountBy.text = ""
                        binding.adjustedCurrentAmountByArrow.visibility = View.GONE
                        return
                    }

                    // Here pendingDelta holds units. submitAdjustment sends it unscaled because
                    // this layout is not pkgQuantityLayout.
                    pendingDelta = enteredQty

                    if (arrowIcon != null && R.drawable.ic_red_down_arrow == arrowIcon) { // decreasing amount
                        val currentOnHand = binData?.currentOnHand ?: 0
                        // 30 on hand with entry 31 is an error that cites 30 each. Unlike the
                        // other watchers, the red arrow and the decrease text are set inside this
                        // branch.
                        if (currentOnHand - enteredQty < 0) {
                            binding.eachErrorGroup.visibility = View.VISIBLE
                            binding.errorBannerGroup.visibility = View.GONE
                            binding.eachQuantityLayout.error = " "
                            binding.eachErrorText.text =
                                if ("PR" == binData?.ksProductDetails?.productDetails?.unitCode || unitLabel == "pair") {
                                    getString(
                                        R.string.cannot_exceed_on_hand_error,
                                        "${binData?.currentOnHand ?: 0} pair",
                                    )
                                } else {
                                    getString(
                                        R.string.cannot_exceed_on_hand_error,
                                        "${binData?.currentOnHand ?: 0} each",
                                    )
                                }

                            onHandValue =
                                binData?.bin?.onHandQuantity ?: 0
                            binding.adjustedValue.text = getString(R.string.dash)

                            binding.adjustedCurrentAmountByArrow.visibility =
                                View.VISIBLE

                            binding.adjustedCurrentAmountByArrow.setImageDrawable(
                                ContextCompat.getDrawable(
                                    this@AdjustOnHandActivity,
                                    R.drawable.ic_red_down_arrow,
                                ),
                            )

                            binding.adjustedCurrentAmountBy.setTextColor(
                                ContextCompat.getColor(
                                    this@AdjustOnHandActivity,
                                    R.color.red,
                                ),
                            )

                            binding.adjustedCurrentAmountBy.text =
                                getString(
                                    R.string.on_hand_decrease,
                                    "$enteredQty each",
                                )
                        } else {
                            binding.errorBannerGroup.visibility = View.GONE
                            binding.eachErrorGroup.visibility = View.GONE
                            binding.eachQuantityLayout.error = null
                            binding.eachQuantityLayout.isErrorEnabled = false

                            binding.adjustedCurrentAmountByArrow.visibility =
                                View.VISIBLE

                            binding.adjustedCurrentAmountByArrow.setImageDrawable(
                                ContextCompat.getDrawable(
                                    this@AdjustOnHandActivity,
                                    R.drawable.ic_red_down_arrow,
                                ),
                            )

                            binding.adjustedCurrentAmountBy.setTextColor(
                                ContextCompat.getColor(
                                    this@AdjustOnHandActivity,
                                    R.color.red,
                                ),
                            )

                            binding.adjustedCurrentAmountBy.text =
                                getString(
                                    R.string.on_hand_decrease,
                                    "$enteredQty each",
                                )

                            // Entry 7 from 30 with packageQuantity 12 leaves 23, which is shown as
                            // 1 package of 12 and 11.
                            onHandValue = (binData?.currentOnHand ?: 0) - enteredQty
                            if (packageQuantity >= 2 && onHandValue!! >= packageQuantity) {
                                val pkg = onHandValue!! / packageQuantity
                                val each = onHandValue!! % packageQuantity
                                binding.adjustedValue.text =
                                    if (each > 0) {
                                        getString(
                                            R.string.pkg_and_each,
                                            pkg,
                                            packageQuantity,
                                            each,
                                        )
                                    } else {
                                        getString(
                                            R.string.num_pkg_of,
                                            pkg,
                                            packageQuantity,
                                        )
                                    }
                            } else {
                                binding.adjustedValue.text =
                                    if ("PR" ==
                                        binData
                                            ?.ksProductDetails
                                            ?.productDetails
                                            ?.unitCode ||
                                        unitLabel == "pair"
                                    ) {
                                        getString(R.string.number_pair, onHandValue)
                                    } else {
                                        getString(R.string.number_each, onHandValue)
                                    }
                            }
                        }
                    } else { // increasing amount
                        binding.errorBannerGroup.visibility = View.GONE
                        binding.eachErrorGroup.visibility = View.GONE
                        binding.eachQuantityLayout.error = null
                        binding.eachQuantityLayout.isErrorEnabled = false

                        binding.adjustedCurrentAmountByArrow.visibility = View.VISIBLE

                        binding.adjustedCurrentAmountByArrow.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@AdjustOnHandActivity,
                                R.drawable.ic_green_up_arrow,
                            ),
                        )

                        binding.adjustedCurrentAmountBy.setTextColor(
                            ContextCompat.getColor(
                                this@AdjustOnHandActivity,
                                R.color.green,
                            ),
                        )

                        binding.adjustedCurrentAmountBy.text =
                            getString(
                                R.string.on_hand_increase,
                                "$enteredQty each",
                            )

                        // 30 + 7 = 37, which is shown as 3 packages of 12 and 1.
                        onHandValue = (binData?.currentOnHand ?: 0) + enteredQty
                        if (packageQuantity >= 2 && onHandValue!! >= packageQuantity) {
                            val pkg = onHandValue!! / packageQuantity
                            val each = onHandValue!! % packageQuantity
                            binding.adjustedValue.text =
                                if (each > 0) {
                                    getString(
                                        R.string.pkg_and_each,
                                        pkg,
                                        packageQuantity,
                                        each,
                                    )
                                } else {
                                    getString(
                                        R.string.num_pkg_of,
                                        pkg,
                                        packageQuantity,
                                    )
                                }
                        } else {
                            binding.adjustedValue.text =
                                if ("PR" ==
                                    binData
                                        ?.ksProductDetails
                                        ?.productDetails
                                        ?.unitCode ||
                                    unitLabel == "pair"
                                ) {
                                    getString(R.string.number_pair, onHandValue)
                                } else {
                                    getString(R.string.number_each, onHandValue)
                                }
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            },
        )
        binding.eachQuantityEditText.setOnEditorActionListener { _, action, _ ->

            if (action == EditorInfo.IME_ACTION_DONE) {
                normalizeQuantityField(binding.eachQuantityEditText)
                true
            } else {
                false
            }
        }
    }

    /**
     * Inflates the activity menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The inflated menu supplies the save item that onOptionsItemSelected handles.
        menuInflater.inflate(R.menu.activity_adjust_on_hand_menu, menu)
        return true
    }

    /**
     * Routes toolbar/menu actions for cancel and save behavior.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // The close icon in the toolbar arrives as home. The caller receives RESULT_CANCELED
            // with no data.
            android.R.id.home -> {
                setResult(RESULT_CANCELED)
                finish()
                true
            }
            R.id.activity_adjust_on_hand_save -> {
                // Only one field is submitted: the first visible one, checked in the order single,
                // each, package. The each field passes true for isSingleQty, so validateQuantity
                // compares and records its entry as units, the same as the single field.
                if (binding.singleQuantityLayout.visibility == View.VISIBLE) {
                    submitAdjustment(
                        binding.singleQuantityLayout,
                        true,
                        binding.singleQuantityEditText,
                    )
                } else if (binding.eachQuantityLayout.visibility == View.VISIBLE) {
                    submitAdjustment(binding.eachQuantityLayout, true, binding.eachQuantityEditText)
                } else if (binding.pkgQuantityLayout.visibility == View.VISIBLE) {
                    submitAdjustment(binding.pkgQuantityLayout, false, binding.pkgQuantityEditText)
                }
                // The save item returns whatever the base class returns. By this point either the
                // request has been sent or the error dialog is showing.
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
}
