/*
 * Builds and binds the cart and checkout form rows: editable and read-only rows for
 * backend-defined customized fields, product and cart-entry rows, shipping-address cards and a
 * search bar, plus lookups and text formatters for countries, carriers, approvers, purchasers and
 * addresses. Editable and read-only rows take their starting value from the packing list or cart
 * entry through one field-name mapping in resolveFieldValue. Editable rows report changes, and
 * register one validator each, through CustomizedFieldListener. Select rows also add or remove the
 * PO and delivery-instruction keys in the caller's cartValidationErrors map. Most product rows
 * follow one sequence: inflate a row binding, attach the quantity watcher, wrap the listener in a
 * callback, then hand a view holder to ProductRowBinder. All functions sit in the companion
 * object, so callers need no instance, and the nested interfaces are the callbacks through which
 * hosting screens receive row events.
 */
package com.melraren.mobile.android.util

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.melraren.mobile.android.util.TextHelper.toSpanned
import com.google.gson.internal.LinkedTreeMap
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.checkout.CartEntryData
import com.melraren.api.data.checkout.CheckoutCartData
import com.melraren.api.data.checkout.CountryData
import com.melraren.api.data.checkout.CustomizedFieldData
import com.melraren.api.data.checkout.DeliveryModeData
import com.melraren.api.data.checkout.EproPurchaser
import com.melraren.api.data.checkout.ItemLevelShippingLabelDO
import com.melraren.api.data.checkout.OrderApprover
import com.melraren.api.data.checkout.ProductDTO
import com.melraren.api.data.checkout.RepairOption
import com.melraren.api.data.checkout.ShippingLabelPackingListData
import com.melraren.api.data.checkout.TaxJurisdictionOptionData
import com.melraren.api.data.checkout.UserEnteredAddressData
import com.melraren.api.data.product.Product
import com.melraren.api.data.rta.Rta
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.CartActivity
import com.melraren.mobile.android.ui.activities.ChangeShippingAddressActivity
import com.melraren.mobile.android.ui.adapter.CartItemViewHolder
import com.melraren.mobile.android.ui.adapter.StringListResourceAdapter
import com.melraren.mobile.android.widget.Tooltip
import app.binding.DeliveryInstructionsSwitchBinding
import app.binding.ProductRowBinding
import app.binding.ProductRowBinding2
import app.ui.viewholder.ProductViewHolder
import java.util.Locale
import kotlin.math.max

/**
 * Holds no instance state; every function lives in the companion object, and the nested interfaces
 * define the callbacks that hosting screens implement.
 */
class CartItemFieldsHelper {

    /**
     * Named Helper, so its functions can be reached through CartItemFieldsHelper.Helper as well as
     * through the class name; the CustomizedFieldFormatter typealias at the end of the class
     * points at this object.
     */
    companion object Helper {

        // Returns the dropdown options with the "Select One" placeholder, plus the adapter backed by them
        private fun createSelectDropdownAdapter(
            context: Context,
            options: List<String>?
        ): Pair<MutableList<String>?, StringListResourceAdapter> {
            // Copies the options, so inserting the placeholder never touches the caller's list; a
            // null options list yields null items and an adapter built over null.
            val dropdownItems = options?.toMutableList()
            // The placeholder shifts every real option up by one, e.g. options [A, B] become
            // [Select One, A, B], so index 0 always means no selection; indexOf and the item-click
            // listener both rely on this layout.
            dropdownItems?.add(0, "Select One")
            val adapter = StringListResourceAdapter(context, R.layout.select_dropdown_row, dropdownItems)
            return dropdownItems to adapter
        }

        // Wires focus and clear-button logic for the PO Number dropdown
        private fun configurePoNumberInteractions(
            dropdown: AutoCompleteTextView,
            validationContract: CustomizedFieldListener,
            fieldName: String?,
            inputLayout: TextInputLayout,
            fieldData: CustomizedFieldData
        ) {
            // The end icon clears the PO value: focus and the popup are dropped, and the listener
            // receives an empty string for the field.
            inputLayout.setEndIconOnClickListener {
                dropdown.clearFocus()
                dropdown.dismissDropDown()
                validationContract.onFieldChanged(fieldName, "", inputLayout, fieldData)
            }
            // Installs the focus handler on a later pass of the UI message queue, so focus changes
            // made during the row's initial setup never reach it.
            dropdown.post {
                dropdown.setOnFocusChangeListener { _, _ ->
                    dropdown.clearFocus()
                    dropdown.dismissDropDown()
                    validationContract.onFieldChanged(fieldName, "", inputLayout, fieldData)
                }
            }
        }

        // Wires the item-click listener that pushes dropdown selection to the parent
        fun registerSelectClickListener(
            dropdown: AutoCompleteTextView,
            dropdownItems: List<String>?,
            inputLayout: TextInputLayout,
            fieldName: String?,
            validationContract: CustomizedFieldListener,
            row: TextInputLayout,
            fieldData: CustomizedFieldData,
            cartValidationErrors: LinkedHashMap<String, String>,
            context: Context
        ) {
            // position indexes straight into dropdownItems, which holds only while the adapter
            // shows the full, unfiltered list built by createSelectDropdownAdapter; with the
            // placeholder at 0, position 1 is the first real option.
            dropdown.setOnItemClickListener { _, _, position, _ ->
                val selectedValue = dropdownItems?.get(position)
                // Picking the placeholder never calls onFieldChanged, so the parent keeps its last
                // value; only the error state and the validation key can change.
                if ("Select One" == selectedValue) {
                    val isRequired = fieldData.required == true
                    val selectionCleared = selectedValue.isNullOrEmpty() || "Select One" == selectedValue
                    // Optional fields accept the placeholder silently; required ones record a
                    // validation key and show an error.
                    if (isRequired && selectionCleared) {
                        // Only the PO number and delivery-instruction fields have validation keys;
                        // any other required select shows the error without adding an entry to
                        // cartValidationErrors.
                        if (fieldName == "poNumber") {
                            cartValidationErrors["PO_VALIDATION"] = "PO_VALIDATION"
                        } else if (fieldName == "deliveryInstructions") {
                            cartValidationErrors["DELIVERY_INSTRUCTIONS_VALIDATION"] = "DELIVERY_INSTRUCTIONS_VALIDATION"
                        }
                        // The field's own errorMessage wins, then the first message found in its
                        // alerts, then the generic selection_required string.
                        val customizedAlertMessage = fieldData.errorMessage ?: extractErrorMessage(fieldData.alerts)
                        inputLayout.error = toSpanned(
                            if (customizedAlertMessage.isNullOrEmpty()) context.getString(R.string.selection_required) else customizedAlertMessage
                        )
                    }
                } else {
                    // A real option was picked: the error is cleared, the parent gets the new
                    // value, and the matching validation key is removed, e.g. picking an option on
                    // poNumber deletes PO_VALIDATION. A field with no name clears the error but
                    // reports nothing.
                    inputLayout.error = null
                    if (!fieldName.isNullOrEmpty() && !selectedValue.isNullOrEmpty()) {
                        validationContract.onFieldChanged(fieldName, selectedValue, row, fieldData)
                        if (fieldName == "poNumber") {
                            cartValidationErrors.remove("PO_VALIDATION")
                        } else if (fieldName == "deliveryInstructions") {
                            cartValidationErrors.remove("DELIVERY_INSTRUCTIONS_VALIDATION")
                        }
                    }
                }
            }
        }

        // Shows or clears the selection error when the dropdown loses focus
        private fun resolveErrorMessage(
            customizedFieldData: CustomizedFieldData,
            context: Context,
            rowLabelLayout: TextInputLayout,
            view: View,
            hasFocus: Boolean
        ) {
            // The cast assumes the listener sits only on an AutoCompleteTextView, as it does in
            // createSelectRow.
            val dropdownView = view as AutoCompleteTextView
            // Only losing focus is checked; gaining focus leaves any error that is showing in
            // place.
            if (!hasFocus) {
                val value = dropdownView.text.toString()
                // Blank text and the placeholder both count as empty, so a required field left at
                // Select One gets the error, while an optional one has its error cleared.
                if (customizedFieldData.required == true && (value.isBlank() || "Select One" == value)) {
                    val errorMessage = customizedFieldData.errorMessage ?: extractErrorMessage(customizedFieldData.alerts)
                    rowLabelLayout.error = toSpanned(if (errorMessage.isNullOrEmpty()) context.getString(R.string.selection_required) else errorMessage)
                } else {
                    rowLabelLayout.error = null
                }
            }
        }

        // Shared helper to display an info tooltip anchored to a given view
        private fun showInfoTooltip(context: Context, infoDescription: String, view: View) {
            // The tooltip is focusable and has a dismiss delay of 5000 ms, i.e. five seconds.
            Tooltip.Builder(context)
                .anchorWith(view, true)
                .setFocusable(true)
                .setPreferAbove(false)
                .setDismissDelay(5000L)
                .setText(infoDescription)
                .build()
                .show()
        }

        // Maps the backend field name to the value stored in the packing list or cart entry
        private fun resolveFieldValue(
            fieldData: CustomizedFieldData?,
            packingList: ShippingLabelPackingListData?,
            entry: CartEntryData?
        ): String? = when (fieldData?.name) {
            "projectJob" -> packingList?.projectJobNumber
            "deliveryInstructions" -> packingList?.attentionDeliveryInstructions
            "specialNotes" -> entry?.lineItemNotes
            "phoneExt" -> packingList?.phoneExtension
            "partNumber" -> entry?.customerMaterialNumber
            "attention" -> packingList?.attention
            "poNumber" -> packingList?.poNumber
            "departmentName" -> packingList?.departmentNumber
            "requisitionName" -> packingList?.requisitionName
            "poReleaseNumber" -> packingList?.poReleaseNumber
            "poLineNumber" -> entry?.poLineItemNumber
            else -> null
        }

        // Applies a LengthFilter appropriate to the field type
        private fun applyLengthFilter(
            inputText: TextInputEditText,
            fieldData: CustomizedFieldData
        ) {
            // The cap is chosen by backend field name; any name not listed, including null, gets
            // 20 characters, e.g. phoneExt allows 5, poReleaseNumber 12 and specialNotes 40.
            val length = when (fieldData.name) {
                "projectJob", "partNumber", "attention", "poNumber", "departmentName", "requisitionName" -> 20
                "specialNotes" -> 40
                "phoneExt" -> 5
                "poReleaseNumber" -> 12
                "poLineNumber" -> 35
                else -> 20
            }
            // Assigning a new array replaces every filter the field already had, including any
            // from the inflated layout.
            inputText.filters = arrayOf(InputFilter.LengthFilter(length))
        }

        // Returns the index inside the dropdown list that matches the provided value
        private fun indexOf(list: List<String>?, value: String?): Int {
            // A null or empty value selects index 0, the Select One placeholder.
            if (value.isNullOrEmpty()) return 0
            val values = list ?: listOf()
            // A value not among the options also falls back to 0 rather than -1, so the caller can
            // index the list directly; e.g. with [Select One, A, B], value B gives 2 and value C
            // gives 0.
            return values.indexOfFirst { it == value }.takeIf { it >= 0 } ?: 0
        }

        // Adds a TextWatcher to the quantity edit text of this row
        private fun attachQuantityWatcher(rowView: LinearLayout) {
            // The row layout must contain quantity_edit_text; the watcher is given the same edit
            // text it is attached to.
            val editText = rowView.findViewById<TextInputEditText>(R.id.quantity_edit_text)
            editText.addTextChangedListener(QuantityTextWatcher(editText))
        }

        // Adds an editable (input or select) row for the customized field
        private fun addFieldRow(
            context: Context,
            inflater: LayoutInflater,
            fieldData: CustomizedFieldData,
            packingList: ShippingLabelPackingListData?,
            cartEntry: CartEntryData?,
            labelsView: LinearLayout,
            isSummaryPage: Boolean,
            cartValidationErrors: LinkedHashMap<String, String>,
            listener: CustomizedFieldListener
        ): Boolean {
            // The starting value comes from resolveFieldValue, so a field name without a mapping
            // starts with no value.
            val value = resolveFieldValue(fieldData, packingList, cartEntry)
            // Select fields named deliveryInstructions become a lift-gate switch, other selects
            // become dropdowns, and any field not marked isSelect becomes a free-text input.
            if (fieldData.isSelect == true) {
                val row = if (fieldData.name == "deliveryInstructions") {
                    createDeliveryInstructionsRow(context, inflater, fieldData, value, packingList, listener)
                } else {
                    createSelectRow(context, inflater, fieldData, isSummaryPage, value, cartValidationErrors, listener)
                }
                // createDeliveryInstructionsRow returns null only for other field names; it is
                // called here only for deliveryInstructions, so the null check acts as a guard.
                if (row != null) {
                    labelsView.addView(row)
                }
            } else {
                // Inputs built here are never in anonymous mode, so no per-keystroke watcher is
                // attached; changes arrive through focus loss and the editor action listener.
                labelsView.addView(createInputRow(context, inflater, fieldData, value, false, listener))
            }
            // Always true; addEditableLabelRows ignores the result.
            return true
        }

        // Adds a read-only row for the customized field
        private fun addReadOnlyLabelRow(
            context: Context,
            inflater: LayoutInflater,
            fieldData: CustomizedFieldData,
            packingList: ShippingLabelPackingListData?,
            cartEntry: CartEntryData?,
            labelsView: LinearLayout,
            layoutParams: LinearLayout.LayoutParams,
            isSplitEntry: Boolean,
            readOnlyTextView: TextView?
        ): Boolean {
            // isFirstRow is true only when the container was empty before this row, so only the
            // first field added to an empty labelsView can reveal the split-line message.
            labelsView.addView(
                createReadOnlyLabelRow(
                    context,
                    inflater,
                    fieldData,
                    isSplitEntry,
                    resolveFieldValue(fieldData, packingList, cartEntry),
                    labelsView.childCount == 0,
                    readOnlyTextView
                ),
                layoutParams
            )
            return true
        }

        // Constructs a read-only row showing the customized field label and value
        private fun createReadOnlyLabelRow(
            context: Context,
            inflater: LayoutInflater,
            fieldData: CustomizedFieldData,
            isSummaryPage: Boolean,
            fieldValue: String?,
            isFirstRow: Boolean,
            lineNumberSplitInfoMsg: TextView?
        ): LinearLayout {
            // Inflates without a parent, so the layout params that addReadOnlyLabelRow passes to
            // addView decide the row's size and margin.
            val view = inflater.inflate(R.layout.read_only_label_row, null)
            val rowView = view as LinearLayout
            val labelView = rowView.findViewById<TextView>(R.id.ro_row_lbl)
            val textView = rowView.findViewById<TextView>(R.id.ro_row_text)
            // Starts blank, so a required field in summary mode shows no label at all.
            labelView.text = ""

            // Summary mode shows only an Optional marker, and only for fields whose required flag
            // is false; otherwise the label from getFieldLabel is shown.
            when {
                isSummaryPage && fieldData.required == false -> labelView.text = context.getString(R.string.optional)
                !isSummaryPage -> labelView.text = getFieldLabel(fieldData)
            }
            // A null value hides the whole row, while an empty string still shows an empty row;
            // e.g. noDeliveryAfter, which resolveFieldValue never maps, is always hidden.
            if (null != fieldValue) {
                // The split message is made visible but never hidden here, so once a first row has
                // a value it stays visible.
                if (isFirstRow && lineNumberSplitInfoMsg != null) {
                    lineNumberSplitInfoMsg.visibility = View.VISIBLE
                }
                textView.text = fieldValue
            } else {
                rowView.visibility = View.GONE
            }
            return rowView
        }

        // Forwards the click to the listener so the parent can act on the chosen repair option
        private fun onRepairOptionClick(
            repairOptionsListener: RepairOptionListener,
            repairOption: RepairOption,
            view: View
        ) {
            // Only the option's key and analytics code reach the listener; the clicked view is not
            // passed on.
            repairOptionsListener.onRepairChosen(
                repairOption.key,
                repairOption.analyticsCode
            )
        }

        fun createSelectRow(
            ctx: Context,
            inflater: LayoutInflater,
            customizedFieldData: CustomizedFieldData,
            isSummaryPage: Boolean,
            value: String?,
            cartValidationErrors: LinkedHashMap<String, String>,
            listener: CustomizedFieldListener
        ): TextInputLayout {
            // Inflated unattached; the returned outer layout is the row that the listener and the
            // validator are keyed by, while the inner select_row_label layout carries the hint and
            // the error.
            val selectRow = inflater.inflate(R.layout.cart_select_row, null) as TextInputLayout
            val rowLabelLayout = selectRow.findViewById<TextInputLayout>(R.id.select_row_label)
            val dropdown = selectRow.findViewById<AutoCompleteTextView>(R.id.select_row_dropdown)
            // Hint rules: on the summary page, Optional for optional fields and nothing for
            // required ones; elsewhere the label, with " (Optional)" appended when required is
            // false. A null required flag counts as required.
            rowLabelLayout.hint = ""
            if (isSummaryPage && customizedFieldData.required == false) {
                rowLabelLayout.hint = ctx.getString(R.string.optional)
            } else if (!isSummaryPage) {
                val label = getFieldLabel(customizedFieldData)
                rowLabelLayout.hint = if (customizedFieldData.required == false) {
                    "$label (${ctx.getString(R.string.optional)})"
                } else {
                    label
                }
            }
            // Null entries in optionValues are dropped before the placeholder is added.
            val (dropdownItems, adapter) = createSelectDropdownAdapter(ctx, customizedFieldData.optionValues?.filterNotNull())
            val fieldName = customizedFieldData.name
            val initialIndex = indexOf(dropdownItems, value)
            // Passing false to setText sets the text without running the adapter's filter, so the
            // popup is not narrowed to the current value; a null option list leaves the field
            // empty.
            dropdown.setText(if (dropdownItems != null) dropdownItems[initialIndex] else null, false)
            // PO number rows get the end-icon and focus handling plus a PoNumberFieldValidator; no
            // adapter or item-click listener is attached to them here.
            if ("poNumber" == fieldName) {
                configurePoNumberInteractions(dropdown, listener, fieldName, selectRow, customizedFieldData)
                listener.registerValidator(
                    PoNumberFieldValidator(customizedFieldData, dropdown, ctx, rowLabelLayout),
                    fieldName,
                    selectRow
                )
            } else {
                dropdown.setAdapter(adapter)
                // The item-click listener is installed on a later pass of the UI message queue,
                // after the adapter is set; a selection made before then is not reported.
                dropdown.post {
                    registerSelectClickListener(
                        dropdown,
                        dropdownItems,
                        rowLabelLayout,
                        fieldName,
                        listener,
                        selectRow,
                        customizedFieldData,
                        cartValidationErrors,
                        ctx
                    )
                }
                // Blur validation for the select; see resolveErrorMessage.
                dropdown.setOnFocusChangeListener { view, hasFocus ->
                    resolveErrorMessage(customizedFieldData, ctx, rowLabelLayout, view, hasFocus)
                }
                // A validator is registered only when the field has a name, since registration is
                // keyed by it.
                if (fieldName != null) {
                    val postValidator = SelectFieldValidator(
                        customizedFieldData,
                        dropdown,
                        ctx,
                        rowLabelLayout
                    )
                    listener.registerValidator(
                        postValidator,
                        fieldName,
                        selectRow
                    )
                }
            }
            return selectRow
        }

        fun createDeliveryInstructionsRow(
            ctx: Context,
            inflater: LayoutInflater,
            customizedFieldData: CustomizedFieldData,
            value: String?,
            packingList: ShippingLabelPackingListData?,
            listener: CustomizedFieldListener
        ): TextInputLayout? {
            // Declared as a var before the listener so the lambda can read it; by the time the
            // user toggles the switch, it holds binding.root.
            var row: TextInputLayout? = null
            val fieldName = customizedFieldData.name
            if (fieldName == "deliveryInstructions") {
                val binding = DeliveryInstructionsSwitchBinding.inflate(inflater, null, false)
                // Any non-empty stored instruction counts as lift gate on; the checked state is
                // set before the change listener exists, so setting it does not fire
                // onFieldChanged.
                binding.liftGateSwitch.isChecked = !(value.isNullOrEmpty())
                // A tooltip label from the packing list overrides the bundled
                // cart_shipping_label_lift_gate_info string.
                val overrideInfoLabel = packingList?.liftGateTooltipLabel
                    ?: ctx.resources.getString(R.string.cart_shipping_label_lift_gate_info)
                binding.infoButton.setOnClickListener {
                    showInfoTooltip(ctx, overrideInfoLabel, it)
                }
                // The switch maps to a fixed instruction text when turned on and to an empty
                // string when turned off.
                binding.liftGateSwitch.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        listener.onFieldChanged(fieldName, "Lift gate required for delivery", row, customizedFieldData)
                    } else {
                        listener.onFieldChanged(fieldName, "", row, customizedFieldData)
                    }
                }
                row = binding.root
                // Registered under the backend field name and this row, like the other editable
                // rows.
                val postValidator = DeliveryInstructionsValidator(customizedFieldData, ctx, row)
                listener.registerValidator(postValidator, fieldName, row)
            }
            return row
        }

        /**
         * Returns -1 when no approver is flagged selected or the list is null; a null selected
         * flag counts as not selected.
         */
        fun indexOfSelectedApprover(approvers: List<OrderApprover>?): Int {
            val list = approvers ?: listOf()
            return list.indexOfFirst {
                it.selected == true
            }.takeIf { it >= 0 } ?: -1
        }


        fun setAddressText(
            textView: TextView,
            addressData: AddressData?,
            freightLabel: String?,
        ) {
            // Hidden first, so a null address leaves the view hidden rather than showing stale
            // text; freightLabel is not read.
            textView.visibility = View.GONE
            addressData?.let {
                textView.visibility = View.VISIBLE
                textView.text = it.toAddress()
            }
        }


        fun bindAddressText(
            textView: TextView,
            data: AddressData?,
            singleLine: Boolean = false
        ) {
            // Visibility follows whether data exists; the text is left unchanged when data is
            // null.
            ViewUtil.setViewVisible(textView, data != null)
            if (data != null) {
                textView.text = if (singleLine) data.toAddressOnly() else data.toAddress()
            }
        }

        fun bindShippingAddressCard(
            viewHolder: ChangeShippingAddressActivity.ViewHolder,
            data: AddressData?
        ) {

            // The radio button stays hidden unless body text is built below, so a null address
            // shows no selectable card.
            viewHolder.radioButton.visibility = View.GONE
            // Each company name carries its own trailing newline, so it sits on its own line above
            // the address; blank names add nothing.
            val companyName = if (data?.companyName1.isNullOrBlank()) "" else "${data?.companyName1}\n"
            val secondCompanyName = if (data?.companyName2.isNullOrBlank()) "" else "${data?.companyName2}\n"
            if (data != null) {
                // With no nickname, companyName1 is left out of the body because it is shown bold
                // above it; with a nickname, the bold line is hidden and companyName1 goes into
                // the body, so it appears once either way. E.g. no nickname with names Co A and Co
                // B: bold Co A, body Co B, newline, address.
                when (data.nickName.isNullOrBlank()) {
                    true -> "$secondCompanyName${data.toAddressOnly()}"
                    false -> "$companyName$secondCompanyName${data.toAddressOnly()}"
                }.also {
                    // it is the body text built above; the card is filled in only when that text
                    // is non-empty.
                    if (it.isNotEmpty()) {
                        viewHolder.radioButton.visibility = View.VISIBLE

                        val nickName = data.nickName
                        if (!nickName.isNullOrBlank()) {
                            viewHolder.nickname.visibility = View.VISIBLE
                            viewHolder.nickname.text = nickName
                        } else {
                            viewHolder.nickname.visibility = View.GONE
                        }

                        if (!data.companyName1.isNullOrBlank()) {
                            // Relies on the nickname visibility set just above, so the nickname
                            // block must stay before this check.
                            if (viewHolder.nickname.visibility == View.GONE) {
                                viewHolder.companyBold.visibility = View.VISIBLE
                                viewHolder.companyBold.text = data.companyName1
                            } else {
                                viewHolder.companyBold.visibility = View.GONE
                            }
                        } else {
                            viewHolder.companyBold.visibility = View.GONE
                        }

                        //Chips for Default, Freightforwarder, Lift gate
                        var isFlagIndicatorVisible = false
                        val isDefaultAddress = data.defaultShipAddress ?: false
                        val isFreightForwarderAddress = data.isFreightForwarder ?: false

                        // The lift-gate chip needs both the ANDROID_LIFT_GATE flag and the
                        // address's liftgate flag; a null liftgate counts as false.
                        val liftGate = if (FeatureFlagsManager.FeatureFlag.ANDROID_LIFT_GATE.isEnabled() &&
                            data.liftgate == true
                        ) true else false

                        // The individual chips are updated only when at least one flag is set;
                        // otherwise they keep their old visibility, and the whole chipLayout is
                        // hidden below.
                        if (isDefaultAddress || isFreightForwarderAddress || liftGate) {
                            isFlagIndicatorVisible = true

                            viewHolder.defaultAddressText.visibility = if (isDefaultAddress) View.VISIBLE else View.GONE
                            viewHolder.freightForwarderText.visibility = if (isFreightForwarderAddress) View.VISIBLE else View.GONE
                            ViewUtil.setViewVisible(viewHolder.liftGateText, liftGate)
                        }

                        viewHolder.chipLayout.visibility = if (isFlagIndicatorVisible) View.VISIBLE else View.GONE
                        viewHolder.companyText.text = it
                    }
                }
            }

        }

        fun bindFreightForwarderAddress(
            ctx: Context,
            textView: TextView,
            boldTextView: TextView,
            addressData: AddressData?,
        ) {
            // Only the address text is hidden for a null address; boldTextView keeps whatever text
            // it had.
            textView.visibility = View.GONE
            addressData?.let {
                boldTextView.text = ctx.getString(R.string.freight_forwarder)
                textView.visibility = View.VISIBLE
                textView.text = it.toAddress()
            }
        }

        /**
         * Binds the same fields and chips as bindShippingAddressCard, with the same rule that
         * companyName1 shows either bold or in the body, never both.
         */
        fun bindShippingAddressRow(
            viewHolder: ChangeShippingAddressActivity.ViewHolder,
            data: AddressData?
        ) {

            viewHolder.radioButton.visibility = View.GONE
            val companyName = if (data?.companyName1.isNullOrBlank()) "" else "${data?.companyName1}\n"
            val secondCompanyName = if (data?.companyName2.isNullOrBlank()) "" else "${data?.companyName2}\n"
            if (data != null) {
                when (data.nickName.isNullOrBlank()) {
                    true -> "$secondCompanyName${data.toAddressOnly()}"
                    false -> "$companyName$secondCompanyName${data.toAddressOnly()}"
                }.also {
                    if (it.isNotEmpty()) {
                        viewHolder.radioButton.visibility = View.VISIBLE

                        val nickName = data.nickName
                        if (!nickName.isNullOrBlank()) {
                            viewHolder.nickname.visibility = View.VISIBLE
                            viewHolder.nickname.text = nickName
                        } else {
                            viewHolder.nickname.visibility = View.GONE
                        }

                        val firstCompanyName = data.companyName1
                        if (!firstCompanyName.isNullOrBlank()) {
                            if (viewHolder.nickname.visibility == View.GONE) {
                                viewHolder.companyBold.visibility = View.VISIBLE
                                viewHolder.companyBold.text = firstCompanyName
                            } else {
                                viewHolder.companyBold.visibility = View.GONE
                            }
                        } else {
                            viewHolder.companyBold.visibility = View.GONE
                        }

                        //Chips for Default, Freightforwarder, Lift gate
                        var isFlagIndicatorVisible = false
                        val isDefaultAddress = data.defaultShipAddress ?: false
                        val isFreightForwarderAddress = data.isFreightForwarder ?: false
                        val liftGate = if (FeatureFlagsManager.FeatureFlag.ANDROID_LIFT_GATE.isEnabled() &&
                            data.liftgate == true
                        ) true else false
                        if (isDefaultAddress || isFreightForwarderAddress || liftGate) {
                            isFlagIndicatorVisible = true

                            viewHolder.defaultAddressText.visibility = if (isDefaultAddress) View.VISIBLE else View.GONE
                            viewHolder.freightForwarderText.visibility = if (isFreightForwarderAddress) View.VISIBLE else View.GONE
                            ViewUtil.setViewVisible(viewHolder.liftGateText, liftGate)
                        }

                        viewHolder.chipLayout.visibility = if (isFlagIndicatorVisible) View.VISIBLE else View.GONE
                        viewHolder.companyText.text = it
                    }
                }
            }

        }


        fun findPictureUrl(checkoutCartData: CheckoutCartData?, productCode: String?): String? {

            // Scans entries in order and returns the first match; a null productCode never
            // matches, because entries with a null code are skipped. A match with a null
            // pictureUrl returns null without looking further.
            for (itemData in checkoutCartData?.cart?.entries ?: listOf()) {
                if (itemData.product?.code != null && itemData.product.code == productCode) {
                    return itemData.product.pictureUrl
                }
            }

            return null
        }

        // Picks the country matching dialing code and ISO code; falls back to the US for "1",
        // then to the first country with the dialing code, then to the first country of the list
        fun findCountryForDialingCode(
            countriesList: List<CountryData>?,
            country: CountryData
        ): CountryData? {
            // Missing codes become empty strings, so they only match list entries whose codes are
            // also empty strings.
            val longDistanceDialingCode = country.longDistanceDialingCode ?: ""
            val isoCode = country.isocode ?: ""
            // Exact match on both codes; indexOfLast means the last such entry wins when the list
            // has duplicates.
            var item = (countriesList ?: listOf()).indexOfLast { cn ->
                cn.longDistanceDialingCode == longDistanceDialingCode && cn.isocode == isoCode
            }
            if (item == -1) {
                // Fallbacks: dialing code 1 goes to the entry with isocode US, and any other code
                // goes to the first entry with the same dialing code. E.g. a country with code 1
                // and isocode XX that is not in the list resolves to US.
                item = if (longDistanceDialingCode == "1") {
                    countriesList?.indexOfFirst { rs ->
                        rs.isocode == "US"
                    } ?: -1
                } else {
                    countriesList?.indexOfFirst { rs ->
                        rs.longDistanceDialingCode == longDistanceDialingCode
                    } ?: -1
                }
            }
            // A null or empty list keeps item at -1, which getOrNull turns into null; a non-empty
            // list with still no match yields its first entry, e.g. code 999 in [DE, FR] gives DE.
            val position = if (countriesList.isNullOrEmpty() || item != -1) item else 0
            return countriesList?.getOrNull(position)
        }

        fun findCountryByIsoCode(
            countriesList: List<CountryData>?,
            isoCode: String?,
            default: Int = 0
        ): CountryData? {
            // indexOfFirst gives -1 when nothing matches; a null list uses default instead.
            val values = countriesList?.let {
                it.indexOfFirst { cn ->
                    cn.isocode == isoCode
                }
            } ?: default

            // max keeps the index at least default: a missing code (-1) yields the entry at
            // default, and a match below default is raised to it, e.g. a match at 1 with default 3
            // gives entry 3. getOrNull returns null past the end.
            val item = max(values, default)
            return countriesList?.getOrNull(item)
        }

        fun buildItemLevelShippingLabel(
            key: String,
            value: String,
            cartEntryData: CartEntryData?
        ): ItemLevelShippingLabelDO {
            // Starts from the entry's current values, so only the edited field changes; e.g. key
            // partNumber with value X1 keeps the entry's PO line and notes and replaces the part
            // number.
            var poLineNumber = cartEntryData?.poLineItemNumber
            var partNumber = cartEntryData?.customerMaterialNumber
            var specialNotes = cartEntryData?.lineItemNotes
            // Keys other than these three change nothing, giving a label equal to the entry's
            // current state.
            when (key) {
                "poLineNumber" -> {
                    poLineNumber = value
                }
                "partNumber" -> {
                    partNumber = value
                }
                "specialNotes" -> {
                    specialNotes = value
                }
                else -> {}
            }
            // A null entry gives a null entryKey, with only the edited field set.
            return ItemLevelShippingLabelDO(
                cartEntryData?.entryKey,
                poLineNumber,
                partNumber,
                specialNotes
            )
        }

        fun normalizePackingListData(packingListData: ShippingLabelPackingListData?): ShippingLabelPackingListData {
            // Each of the eight fields becomes an empty string when missing, and a null input
            // yields an all-empty object; properties not listed here, such as
            // liftGateTooltipLabel, are not passed.
            return ShippingLabelPackingListData(
                attention = packingListData?.attention ?: "",
                attentionDeliveryInstructions = packingListData?.attentionDeliveryInstructions ?: "",
                departmentNumber = packingListData?.departmentNumber ?: "",
                phoneExtension = packingListData?.phoneExtension ?: "",
                poNumber = packingListData?.poNumber ?: "",
                poReleaseNumber = packingListData?.poReleaseNumber ?: "",
                projectJobNumber = packingListData?.projectJobNumber ?: "",
                requisitionName = packingListData?.requisitionName ?: ""
            )
        }

        // Returns the first "message" of the alerts, found either in a nested "error" list or in a list value
        fun extractErrorMessage(alerts: Any?): String? {
            // Works only on Gson's LinkedTreeMap, the map type Gson builds for untyped JSON
            // objects; any other type yields null.
            if (alerts != null) {
                val alertMap = if (alerts is LinkedTreeMap<*, *>) {
                    // Copies only String keys with non-null values, dropping all other entries.
                    val filtered = LinkedTreeMap<String, Any>()
                    for ((key, value) in alerts) {
                        if (key is String && value != null) {
                            filtered[key] = value
                        }
                    }
                    filtered
                } else {
                    null
                }
                if (alertMap != null) {
                    // Each value must be either an object holding an error list or a list itself;
                    // the first entry with any other shape ends the search with null, even if a
                    // later entry would match.
                    for ((_, value) in alertMap) {
                        val messages: List<LinkedTreeMap<*, *>>
                        if (value is LinkedTreeMap<*, *>) {
                            val fieldMap = LinkedTreeMap<String, Any>()
                            for ((key, item) in value) {
                                if (key is String && item != null) {
                                    fieldMap[key] = item
                                }
                            }
                            // An object without an error key, or whose error value is not an
                            // ArrayList, also ends the search with null.
                            val errors = fieldMap["error"] ?: return null
                            messages = (if (errors is ArrayList<*>) errors.filterIsInstance<LinkedTreeMap<*, *>>() else null)
                                ?: return null
                        } else {
                            if (value !is ArrayList<*>) {
                                return null
                            }
                            messages = value.filterIsInstance<LinkedTreeMap<*, *>>()
                        }
                        // Returns the message of the first list item that has a message key; an
                        // entry whose list has none moves on to the next entry. E.g. {po: {error:
                        // [{message: Required}]}} yields Required, and {po: [{code: 1}, {message:
                        // Bad}]} yields Bad.
                        messages.firstOrNull { it.containsKey("message") }?.let {
                            // A message value that is not a String throws ClassCastException here.
                            return it["message"] as String?
                        }
                    }
                }
            }
            return null
        }

        fun findCountryIsoCode(
            countriesList: List<CountryData>?,
            longDistanceDialingCode: String,
            isoCode: String? = null
        ): String {
            // The first pass needs both codes to match and is skipped entirely when isoCode is
            // null, since run on null yields null and ?: false turns that into no match.
            var countryData = (countriesList ?: listOf()).firstOrNull { cn ->
                isoCode?.run {
                    cn.longDistanceDialingCode == longDistanceDialingCode && cn.isocode == isoCode
                } ?: false
            }
            if (countryData == null) {
                // Second pass: the first entry with the same dialing code, regardless of ISO code.
                countryData = (countriesList ?: listOf()).firstOrNull { rs ->
                    rs.longDistanceDialingCode == longDistanceDialingCode
                }

                if (countryData == null) {
                    // The third pass compares isocode against the dialing-code argument, so an ISO
                    // code passed in that argument still resolves, e.g. FR finds the entry whose
                    // isocode is FR.
                    countryData =
                        (countriesList ?: listOf()).firstOrNull { rs -> rs.isocode == longDistanceDialingCode }
                }
            }

            // With no match or a null list, falls back to the default locale's country code.
            return countryData?.isocode ?: Locale.getDefault().country
        }

        fun getFieldLabel(customizedFieldData: CustomizedFieldData?): String? {
            val label = customizedFieldData?.customizedLabel
            // A non-empty customizedLabel from the backend always wins over the built-in names.
            return label?.takeIf {
                it.isNotEmpty()
            } ?: when (customizedFieldData?.name) {
                "attention" -> "Attention"
                "deliveryInstructions" -> "Delivery Instructions"
                "departmentName" -> "Department Name"
                "phoneExt" -> "Phone Extension"
                "projectJob" -> "Project Job"
                "poNumber" -> "PO Number"
                "poLineNumber" -> "PO Line #"
                "partNumber" -> "Part #"
                "requisitionName" -> "Requisition Name"
                "specialNotes" -> "Special Notes"
                "poReleaseNumber" -> "PO Release Number"
                "noDeliveryAfter" -> "No Delivery After"
                else -> {
                    // Unknown names are shown with their first letter capitalized in the default
                    // locale, e.g. storeCode becomes StoreCode; a null field or name returns null.
                    customizedFieldData?.name?.capitalize(Locale.getDefault())
                }
            }
        }

        /**
         * Returns -1 when no purchaser has the id or the list is null.
         */
        fun indexOfPurchaserId(users: List<EproPurchaser>?, purchaserId: String?): Int {
            return (users ?: listOf()).indexOfFirst {
                it.id.equals(purchaserId)
            }.takeIf { it >= 0 } ?: -1
        }

        /**
         * Unlike the other index lookups, this falls back to 0, so with no selected code or no
         * match the first carrier is treated as selected.
         */
        fun indexOfSelectedCarrier(data: DeliveryModeData?): Int {
            val code = data?.carrierOptions?.selectedCarrierCode
            return (data?.carrierOptions?.carriers ?: listOf()).indexOfFirst {
                it.code == code
            }.takeIf { it >= 0 } ?: 0
        }

        fun bindSearchBar(
            searchLayoutView: View,
            searchBarHint: Int,
            listener: SearchListener
        ) {
            // The search field is forced to a single-line text input whose keyboard shows a Done
            // action, which the editor action listener handles.
            val searchEditTextView = searchLayoutView.findViewById<View>(R.id.search_edit_text) as EditText
            searchEditTextView.imeOptions = EditorInfo.IME_ACTION_DONE
            searchEditTextView.inputType = InputType.TYPE_CLASS_TEXT
            searchEditTextView.maxLines = 1
            searchEditTextView.setHint(searchBarHint)
            searchEditTextView.addTextChangedListener(SearchTextWatcher(searchEditTextView, listener))
            searchEditTextView.setOnEditorActionListener(SearchEditorActionListener(searchEditTextView, listener))

            (searchLayoutView.findViewById<View>(R.id.search_icon) as View).setOnClickListener {
                // trim with it <= ' ' strips spaces and all control characters from both ends
                // before the query reaches the listener.
                val searchFromSearchBar = searchEditTextView.text.toString().trim { it <= ' ' }
                listener.onSearchChanged(searchFromSearchBar)
            }

            (searchLayoutView.findViewById<View>(R.id.reset_text) as View).setOnClickListener {
                // Clearing the editable fires the attached text watcher like any other edit.
                searchEditTextView.text.clear()
            }
        }

        fun addLabelRows(
            ctx: Context,
            inflater: LayoutInflater,
            labelsView: LinearLayout,
            customizedFields: Map<String, CustomizedFieldData>?,
            packingList: ShippingLabelPackingListData?,
            cartEntry: CartEntryData?,
            isSplit: Boolean,
            msg: TextView?
        ) {
            // A null or empty map adds no rows and leaves the container untouched.
            if (customizedFields.isNullOrEmpty()) {
                return
            }
            // One LayoutParams instance, with a bodyMargin bottom margin, is shared by every row
            // added in this call.
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val marginInPixels = ctx.resources.getDimension(R.dimen.bodyMargin)
            layoutParams.bottomMargin = marginInPixels.toInt()

            // Map keys are ignored; rows follow the map's iteration order, and each field builds a
            // row even when it will be hidden for lacking a value.
            for ((_, fieldData) in customizedFields) {
                addReadOnlyLabelRow(
                    ctx,
                    inflater,
                    fieldData,
                    packingList,
                    cartEntry,
                    labelsView,
                    layoutParams,
                    isSplit,
                    msg
                )
            }
        }

        fun addEditableLabelRows(
            ctx: Context,
            inflater: LayoutInflater,
            labelsView: LinearLayout,
            customizedFields: LinkedHashMap<String, CustomizedFieldData>?,
            packingList: ShippingLabelPackingListData?,
            cartEntry: CartEntryData?,
            isAddingSummary: Boolean,
            cartValidationErrors: LinkedHashMap<String, String>,
            listener: CustomizedFieldListener
        ) {
            // A null or empty map adds nothing.
            if (customizedFields.isNullOrEmpty())
                return

            // LinkedHashMap keeps insertion order, so rows appear in the order the fields were put
            // into the map.
            customizedFields.entries.forEach {
                    addFieldRow(ctx, inflater, it.value, packingList, cartEntry, labelsView, isAddingSummary, cartValidationErrors, listener)
            }
        }

        fun createProductRow(
            ctx: Context,
            inflater: LayoutInflater,
            product: Product,
            pos: Int,
            anonCartProductListener: AnonCartProductListener
        ): LinearLayout {
            // Inflated without a parent; the caller adds the returned root to its container.
            val binding = ProductRowBinding2.inflate(inflater)
            val rowView = binding.root
            attachQuantityWatcher(rowView)

            // The callback is built with pos, the same position passed to the binder.
            val callback = AnonCartProductCallback(anonCartProductListener, pos)
            ProductRowBinder.bindProductRow(ctx, inflater, CartItemViewHolder(binding), product, pos, callback, null)
            // Called after binding, so the listener receives the availability container of a row
            // that is already bound.
            anonCartProductListener.onAvailabilityBound(product.code, rowView.findViewById(R.id.product_availability))
            return rowView
        }

        // Formats a shipping address as multi-line text
        fun formatAddress(address: AddressData?): String {
            // A null address formats as an empty string.
            if (null == address)
                return ""

            var text = ""
            // isMeaningful decides which parts appear; each later part adds a newline only when
            // text is already non-empty.
            if (address.address1.isMeaningful())
                text += address.address1

            if (address.address2.isMeaningful()) {
                if (text.isNotEmpty())
                    text += "\n"

                text += address.address2
            }

            // US addresses use the state field and all others use stateName, e.g. a US address
            // shows its state value while any other country shows its state name.
            val state = if ("US" == address.country) address.state else address.stateName
            val cityStateZip = AddressFormatter.formatCityStateZip(address.city, state, address.postalcode)
            if (cityStateZip.isNotBlank()) {
                text += "\n$cityStateZip"
            }

            if (address.country.isMeaningful()) {
                if (text.isNotEmpty())
                    text += "\n"

                // The country line prefers countryName and falls back to the raw country value
                // when it is null.
                text += address.countryName ?: address.country
            }

            return text
        }

        // The address as the user typed it, in the same lines as an AddressData.
        fun formatAddress(address: UserEnteredAddressData?): String {
            if (null == address)
                return ""

            // Collects the lines in a list and joins them with newlines, so a separator only ever
            // falls between two present lines; state is used as given, with no US check.
            val lines = listOf(address.address1, address.address2).filter { it.isMeaningful() }.toMutableList()
            val cityStateZip = AddressFormatter.formatCityStateZip(address.city, address.state, address.zipCode)
            if (cityStateZip.isNotBlank())
                lines += cityStateZip
            if (address.country.isMeaningful())
                lines += address.country
            return lines.joinToString("\n")
        }

        fun createCartEntryRow(
            ctx: Context,
            inflater: LayoutInflater,
            cartEntryData: CartEntryData,
            quantity: Int,
            cartProductListener: CartProductListener
        ): LinearLayout {
            val binding = ProductRowBinding2.inflate(inflater)
            val rowView = binding.root
            attachQuantityWatcher(rowView)

            // CartEntryCallback wraps the listener; the binder fills the row from the entry and
            // quantity passed in.
            val callback = CartEntryCallback(cartProductListener)
            ProductRowBinder.bindCheckoutEntry(ctx, inflater, CartItemViewHolder(binding), quantity, cartEntryData, callback)
            return rowView
        }

        fun formatTaxJurisdiction(taxJurisdiction: TaxJurisdictionOptionData?) : String{
            if (taxJurisdiction == null)
                return ""

            // Builds city, region / district, postal / jurisdiction code, out-of-city mark, with
            // each separator added only when text is non-empty; e.g. Dayton, OH, D1, 45402, code
            // 123 and the flag set give "Dayton, OH", newline, "D1 45402", newline, "123 Out of
            // City".
            var text = ""
            if (taxJurisdiction.city.isMeaningful())
                text += taxJurisdiction.city

            if (taxJurisdiction.regionCode.isMeaningful()) {
                if (text.isNotEmpty())
                    text += ", "

                text += taxJurisdiction.regionCode
            }

            if (taxJurisdiction.districtName.isMeaningful()) {
                if (text.isNotEmpty())
                    text += "\n"

                text += taxJurisdiction.districtName
            }

            if (taxJurisdiction.postalCode.isMeaningful()) {
                if (text.isNotEmpty())
                    text += " "

                text += taxJurisdiction.postalCode
            }

            if (taxJurisdiction.taxJurisdictionCode.isMeaningful()) {
                if (text.isNotEmpty())
                    text += "\n"

                text += taxJurisdiction.taxJurisdictionCode
            }

            // A null flag counts as false.
            if (taxJurisdiction.isOutOfCityFlag != null && taxJurisdiction.isOutOfCityFlag == true) {
                if (text.isNotEmpty())
                    text += " "

                text += "Out of City"
            }

            return text
        }

        fun createPurchasedProductRow(
            ctx: Context,
            inflater: LayoutInflater,
            cartEntryData: CartEntryData?,
            itemQuantity: Int,
            purchasedProductListener: PurchasedProductListener
        ): LinearLayout {
            val binding = ProductRowBinding2.inflate(inflater)
            val rowView = binding.root
            attachQuantityWatcher(rowView)

            val callback = PurchasedProductCallback(cartEntryData, purchasedProductListener)
            ProductRowBinder.bindCartEntryReadOnly(ctx, CartItemViewHolder(binding), cartEntryData, itemQuantity, inflater, callback)
            return rowView
        }

        fun formatUserEnteredAddress(address: UserEnteredAddressData?): String{

            if (null == address)
                return ""

            // Builds the same parts in the same order as formatAddress for UserEnteredAddressData,
            // by string concatenation instead of a line list.
            var text = ""
            if (address.address1.isMeaningful())
                text += address.address1

            if (address.address2.isMeaningful()) {
                if (text.isNotEmpty())
                    text += "\n"

                text += address.address2
            }

            val cityStateZip = AddressFormatter.formatCityStateZip(address.city, address.state, address.zipCode)
            if(cityStateZip.isNotBlank()) text += "\n$cityStateZip"

            if (address.country.isMeaningful()) {
                if (text.isNotEmpty())
                    text += "\n"

                text += address.country
            }
            return text
        }

        fun createProductDtoRow(
            ctx: Context,
            inflater: LayoutInflater,
            productDTO: ProductDTO,
            itemQuantity: String?,
            listener: ProductListener
        ): LinearLayout {
            val binding = ProductRowBinding2.inflate(inflater)
            val rowView = binding.root
            attachQuantityWatcher(rowView)

            // ProductDtoCallback wraps the listener; the quantity is passed to the binder as
            // given, possibly null.
            val callback = ProductDtoCallback(listener)
            ProductRowBinder.bindProductDto(ctx, inflater, CartItemViewHolder(binding), productDTO, itemQuantity, callback)
            return rowView
        }

        fun createInputRow(
            ctx: Context,
            inflater: LayoutInflater,
            customizedFieldData: CustomizedFieldData,
            value: String?,
            isAnon: Boolean,
            listener: CustomizedFieldListener
        ): TextInputLayout {
            // Inflated unattached; the outer layout is passed to the listener and the validator,
            // while the inner input_row_label layout carries the hint and the error.
            val inputRow = inflater.inflate(R.layout.input_row, null) as TextInputLayout
            val inputRowTextInputLayout: TextInputLayout =
                inputRow.findViewById(R.id.input_row_label)
            val inputRowTextInputEditText: TextInputEditText =
                inputRow.findViewById(R.id.input_row_text)
            // The filter is set before any text is placed, so a stored value longer than the cap
            // is cut when setText runs.
            applyLengthFilter(inputRowTextInputEditText, customizedFieldData)
            // fieldName holds the display label from getFieldLabel; the backend name is read into
            // fieldKey below.
            val fieldName = getFieldLabel(customizedFieldData)
            inputRowTextInputLayout.hint = if (customizedFieldData.required == false) {
                "$fieldName (${ctx.getString(R.string.optional)})"
            } else {
                fieldName
            }

            // Text is set before any listener is attached, so the initial value never reaches
            // onFieldChanged or the anonymous text watcher.
            if (!value.isNullOrEmpty()) {
                inputRowTextInputEditText.setText(value)
            }

            inputRowTextInputEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            // phoneExt switches this to a number keyboard below.
            inputRowTextInputEditText.inputType = InputType.TYPE_CLASS_TEXT
            inputRowTextInputEditText.maxLines = 1
            val fieldKey = customizedFieldData.name

            // Without a backend name, the row is plain text with no listeners and no validator.
            if (!fieldKey.isNullOrEmpty()) {
                if ("phoneExt" == fieldKey) {
                    inputRowTextInputEditText.inputType = InputType.TYPE_CLASS_NUMBER
                }

                inputRowTextInputEditText.setOnEditorActionListener(CustomizedFieldEditorActionListener(
                    inputRowTextInputEditText,
                    listener,
                    fieldKey,
                    inputRow,
                    customizedFieldData,
                    ctx
                ))
                inputRowTextInputEditText.onFocusChangeListener =
                    View.OnFocusChangeListener { view, hasFocus ->
                        val focusedView = view as TextInputEditText
                        // Validation and reporting happen only on focus loss.
                        if (!hasFocus) {
                            if (customizedFieldData.required == true) {
                                val textValue = focusedView.text
                                // Whitespace-only text counts as blank.
                                if (textValue.isNullOrBlank()) {
                                    val customizedAlertMessage = customizedFieldData.errorMessage ?: extractErrorMessage(customizedFieldData.alerts)

                                    // Fallback wording: text made only of spaces gets
                                    // invalid_entry and empty text gets required_field; a
                                    // customized or alert message overrides both.
                                    val errorMessage = if (customizedAlertMessage.isNullOrEmpty()) {
                                        if (!focusedView.text.isNullOrEmpty()) {
                                            ctx.getString(R.string.invalid_entry)
                                        } else {
                                            ctx.getString(R.string.required_field)
                                        }
                                    } else {
                                        customizedAlertMessage
                                    }
                                    inputRowTextInputLayout.error = toSpanned(errorMessage)
                                    // Returns without reporting, so a blur that fails the check
                                    // never sends a value to the listener.
                                    return@OnFocusChangeListener
                                }
                            }

                            inputRowTextInputLayout.error = null
                            // Reads the text trimmed of spaces and control characters at both
                            // ends.
                            val enteredValue = inputRowTextInputEditText.editableText.toString()
                                .trim { it <= ' ' }

                            // Reported only when non-blank and different from the field's stored
                            // value as text; a null stored value compares as the string "null", so
                            // almost any entry differs. Clearing an optional field is therefore
                            // never reported from here.
                            if (enteredValue.isNotBlank() && enteredValue != customizedFieldData.value.toString()) {
                                listener.onFieldChanged(fieldKey, enteredValue,
                                    inputRow, customizedFieldData)

                                // The keyboard is hidden only after a change was reported.
                                KeyboardUtil.hideKeyboard(ctx, inputRowTextInputEditText)
                            }
                        }
                    }

                // Anonymous mode also reports on every text change, through
                // CustomizedFieldTextWatcher.
                if (isAnon) {
                    inputRowTextInputEditText.addTextChangedListener(
                        CustomizedFieldTextWatcher(
                            customizedFieldData,
                            listener,
                            fieldKey,
                            inputRow
                        )
                    )
                }

                // The validator gets the edit text and the inner layout, and is registered under
                // fieldKey with the outer row.
                val postValidator = CustomizedFieldValidator(
                    inputRowTextInputEditText,
                    customizedFieldData,
                    ctx,
                    inputRowTextInputLayout
                )
                listener.registerValidator(postValidator, fieldKey, inputRow)
            }

            return inputRow
        }

        fun createCartEntryWithToggleRow(
            ctx: Context,
            inflater: LayoutInflater,
            cartEntryData: CartEntryData,
            currency: String?,
            injector: Map<String, CustomizedFieldData>?,
            adapterPos: Int,
            showReferenceInfoToggle: SwitchMaterial,
            isFirst: Boolean,
            isLast: Boolean,
            cartProductListener: CartProductListener,
            cartType: CartActivity.CartType
        ): LinearLayout {
            val binding = ProductRowBinding2.inflate(inflater)
            val rowView = binding.root
            attachQuantityWatcher(rowView)

            val callback = CartEntryWithToggleCallback(cartProductListener, cartEntryData)
            // The field map is copied into a new LinkedHashMap in the source map's iteration
            // order, so the binder never works on the caller's map.
            val labels = ProductRowBinder.bindCartEntry(
                ctx,
                inflater,
                CartItemViewHolder(binding),
                cartEntryData,
                currency,
                injector?.let { LinkedHashMap(it) },
                adapterPos,
                showReferenceInfoToggle,
                isFirst,
                isLast,
                callback,
                cartProductListener,
                cartType
            )
            // generateViewId gives an id that does not clash with resource ids; the same id is set
            // on the row and passed along with its labels.
            val updatedRowId = View.generateViewId()
            rowView.id = updatedRowId
            // The binder must return a label list; a null result throws NullPointerException here.
            cartProductListener.onLabelsReady(updatedRowId, labels!!)
            return rowView
        }

        fun createPurchasedCheckoutRow(
            ctx: Context,
            inflater: LayoutInflater,
            checkoutCartData: CheckoutCartData?,
            itemData: CartEntryData?,
            quantity: Int,
            purchasedProductListener: PurchasedProductListener
        ): LinearLayout {
            val binding = ProductRowBinding2.inflate(inflater)
            val rowView = binding.root
            attachQuantityWatcher(rowView)

            val callback = PurchasedCheckoutCallback(itemData, purchasedProductListener)
            ProductRowBinder.bindCheckoutCartEntry(ctx, CartItemViewHolder(binding), checkoutCartData, itemData, quantity, callback)
            return rowView
        }

        fun createCartEntryListRow(
            ctx: Context,
            inflater: LayoutInflater,
            cartEntryData: CartEntryData,
            currency: String?,
            injector: Map<String, CustomizedFieldData>?,
            adapterPos: Int,
            showReferenceInfoToggle: SwitchMaterial,
            isFirst: Boolean,
            isLast: Boolean,
            cartProductListener: CartProductListener
        ): LinearLayout {
            // Uses ProductRowBinding and ProductViewHolder instead of ProductRowBinding2 and,
            // unlike the other product rows, attaches no quantity watcher.
            val binding = ProductRowBinding.inflate(inflater)
            val rowView = binding.root
            val callback = CartEntryListCallback(cartEntryData, cartProductListener)
            val labels = ProductRowBinder.bindCartEntryBinding(
                ctx,
                inflater,
                ProductViewHolder(binding),
                cartEntryData,
                currency,
                injector?.let { LinkedHashMap(it) },
                adapterPos,
                showReferenceInfoToggle,
                isFirst,
                isLast,
                callback
            )
            // Same id handling as createCartEntryWithToggleRow: a fresh generated id is set on the
            // row and passed with the binder's labels.
            val updatedRowId = View.generateViewId()
            rowView.id = updatedRowId
            cartProductListener.onLabelsReady(updatedRowId, labels!!)
            return rowView

        }

        fun createRepairOptionView(
            inflater: LayoutInflater,
            repairOption: RepairOption,
            status: Int?,
            listener: RepairOptionListener
        ): TextView {
            // Inflated unattached; the caller adds the returned view to its layout.
            val repairOptionView = inflater.inflate(R.layout.cart_repair_option, null) as TextView
            val msg = repairOption.msg
            // Status 1 shortens "Remove All Products" to "Remove", e.g. "Remove All Products from
            // cart" becomes "Remove from cart"; any other status, including null, keeps the
            // message as is, and a null msg gives null text.
            repairOptionView.text = if (status == 1) {
                msg?.replace("Remove All Products", "Remove")
            } else {
                msg
            }
            repairOptionView.setOnClickListener {
                onRepairOptionClick(listener, repairOption, it)
            }
            return repairOptionView
        }


    }

    // Contract that allows anon carts to forward actions to their parent hosts
    interface AnonCartProductListener {
        fun onProductSelected(code: String?)
        fun onQuantityChanged(code: String?, quantity: Int)
        /**
         * Receives the product_availability view of a row that createProductRow has just bound,
         * together with the product code.
         */
        fun onAvailabilityBound(code: String?, container: View)
        fun onLineChanged(code: String?, lineNumber: Int)
    }

    interface ProductListener {
        fun onProductTapped(code: String?)
    }

    /**
     * Receives cart-entry row events; onLabelsReady gets each row's generated id and its label
     * list from createCartEntryWithToggleRow and createCartEntryListRow.
     */
    interface CartProductListener {
        fun onEntryRemoved(code: String?)
        fun onEntryClicked(code: String?)
        fun onFieldEdited(code: String?, field: String?, selectedField: CartEntryData, labelsView: TextInputLayout?)
        fun onCheckChanged(code: String?, isChecked: Boolean)
        fun onDropdownBound(code: String?, view: TextInputLayout?, dropdownView: AutoCompleteTextView?)
        fun onLinkTapped(code: String?)
        fun onToggleChanged(code: String?, isChecked: Boolean)
        fun onEntrySaved(code: String?, size: Int, poLineNo: String?, poNo: String?, partNo: String?, isUser: Boolean?)
        fun onLabelsReady(newId: Int, labels: ArrayList<*>)
        fun onReferenceChanged(code: String?, value: String?)
        fun onEntryEdited(code: String?)
        fun onRtaBound(code: String?, pos: Int, listener: RtaListener?)
        fun onProductAdded(code: String?, product: Product, quantity: Int)
    }

    /**
     * Receives value changes from editable customized-field rows; the PO end icon and the
     * lift-gate switch turned off both send an empty string.
     */
    interface CustomizedFieldListener {
        fun onFieldChanged(fieldName: String?, value: String, rowLabel: TextInputLayout?, data: CustomizedFieldData?)
        /**
         * Called once for each editable row that has a backend name, with that name and the row
         * layout.
         */
        fun registerValidator(validator: BooleanPredicate, fieldName: String?, rowLabel: TextInputLayout?)
    }

    /**
     * Implemented by the field validators registered through CustomizedFieldListener; accept
     * receives whether shipping labels are enabled.
     */
    interface BooleanPredicate {
        fun accept(shippingLabelEnabled: Boolean): Boolean
    }

    interface PurchasedProductListener {
        fun onDetailsTapped(code: String?)
        fun onItemRemoved(code: String?)
    }

    /**
     * onRepairChosen receives the option key and its analytics code from rows built by
     * createRepairOptionView.
     */
    interface RepairOptionListener {
        fun onRepairChosen(optionKey: String?, value: String?)
    }

    /**
     * onSearchChanged receives the trimmed query when the search icon is tapped.
     */
    interface SearchListener {
        fun onSearchChanged(query: String)
    }

    interface RtaListener{
        fun onRtaSelected(rta: Rta?)
    }

    // Other names the row listeners and helpers are used by.
    typealias CartActionCallback = CartProductListener

    typealias CustomizedFieldCallback = CustomizedFieldListener

    typealias CustomizedFieldItem = BooleanPredicate

    typealias CustomizedFieldFormatter = Helper
}
