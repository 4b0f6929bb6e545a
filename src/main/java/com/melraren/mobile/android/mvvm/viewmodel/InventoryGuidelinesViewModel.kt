/*
 * Holds the quantity editing state for one inventory guideline and turns the user's edits into a
 * save response. initialize() reads paramData, fills in defaults and calls applyDefaultSelection.
 * That method picks a single-quantity or package-quantity presentation and posts the matching UI
 * model. The public setters then record user input and selection, and for some guideline names
 * they post errors right away. save() validates the stored fields and returns either null or a
 * KSInventoryGuidelinesSaveResponse. All methods share the private mutable fields, so initialize()
 * has to run before the setters and save().
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.distinctUntilChanged
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.KSInventoryGuidelinesEditType
import com.melraren.mobile.android.data.KSInventoryGuidelinesError
import com.melraren.mobile.android.data.KSInventoryGuidelinesPackageUIModel
import com.melraren.mobile.android.data.KSInventoryGuidelinesParamData
import com.melraren.mobile.android.data.KSInventoryGuidelinesSaveResponse
import com.melraren.mobile.android.data.KSInventoryGuidelinesSingleUIModel
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent

/**
 *  A ViewModel responsible for managing the business logic of the Inventory Guidelines
 */

class InventoryGuidelinesViewModel(
    private val paramData: KSInventoryGuidelinesParamData,
    private val resourceProvider: ResourceProvider
) : ViewModel(), LifecycleObserver {

    companion object {}

    /**
     * These getters read paramData on each access and keep no copy of their own.
     */
    private val shippingCondition: String
        get() = paramData.shippingCondition
    private val sku: String
        get() = paramData.sku
    private val unitCode: String
        get() = paramData.unitCode
    private val uomLabel: String
        get() = paramData.uomLabel

    /**
     * Stays null until showPackageQuantity or one of the selection setters assigns it.
     */
    private var isEachSelected: Boolean? = null
    private var isPackageSelected: Boolean? = null
    /**
     * Set only by applyDefaultSelection; together with isDefaultOrderQty it routes validation and
     * saving to the single-quantity path.
     */
    private var isSingleUnit: Boolean = false
    private var isDefaultOrderQty: Boolean = false

    /**
     * Values entered by the user; null stands for a missing entry, and save() treats it as invalid
     * or falls back to 1, depending on the path.
     */
    private var singleQuantity: Int? = null
    private var eachQuantity: Int? = null
    private var packageQuantity: Int? = null

    /**
     * -1 marks an unknown units-per-package count; initialize() also maps a 0 from paramData to
     * this value.
     */
    private var unitQuantity: Int = -1
    private var quantity: Int = 1
    fun getName() = paramData.name

    /**
     * Read only by validateSingleQuantity, for the "SH" and "WC" shipping conditions.
     */
    private var shipPackageQuantity: Int = 1
    private var sellPackageQuantity: Int = 1

    private val singleUIModel: SingleLiveEvent<KSInventoryGuidelinesSingleUIModel> = SingleLiveEvent()
    val singleUIModelLiveData: LiveData<KSInventoryGuidelinesSingleUIModel>
        get() = singleUIModel

    private val packageUIModel: SingleLiveEvent<KSInventoryGuidelinesPackageUIModel> = SingleLiveEvent()
    val packageUIModelLiveData: LiveData<KSInventoryGuidelinesPackageUIModel>
        get() = packageUIModel

    private val errorState: SingleLiveEvent<KSInventoryGuidelinesError> = SingleLiveEvent()
    /**
     * distinctUntilChanged drops a posted error that equals the previous one, so observers of
     * errorLiveData never see the same error twice in a row.
     */
    private val _errorLiveData = errorState.distinctUntilChanged()
    val errorLiveData: LiveData<KSInventoryGuidelinesError>
        get() = _errorLiveData

    /**
     * Carries the edit type and a normalized quantity string, produced by updateTypeQuantity.
     */
    private val typeQuantity: SingleLiveEvent<Pair<KSInventoryGuidelinesEditType, String>> = SingleLiveEvent()
    val typeQuantityLiveData: LiveData<Pair<KSInventoryGuidelinesEditType, String>>
        get() = typeQuantity

    private val eachSelectedState: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val eachSelectedLiveData: LiveData<Boolean>
        get() = eachSelectedState

    private val packageSelectedState: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val packageSelectedLiveData: LiveData<Boolean>
        get() = packageSelectedState

    /**
     * This function defaults selection of choice of modifying units and quantity
     * RULE 1: if unit is "each" or "pair" , then set "single" to True
     */
    private fun applyDefaultSelection() {

        // Integer division, floored at 1. For example, quantity 12 with unitQuantity 5 gives 2. An
        // unknown unitQuantity of -1 makes the result negative, so it becomes 1.
        val packageQuantity: Int = Math.max(quantity / unitQuantity, 1)

        // Compared against a localized string, so the result depends on the current resources.
        isDefaultOrderQty = getName() == resourceProvider.getString(R.string.default_order_qty)
        // A non-blank uomLabel decides first. Otherwise unitQuantity > 1 marks a packaged item,
        // and anything else is treated as a single unit.
        when {
            uomLabel.isNotBlank() -> when {
                uomLabel == "each" || uomLabel == "pair" -> {
                    isSingleUnit = true
                    showSingleQuantity(quantity, true)
                }

                isDefaultOrderQty -> showSingleQuantity(quantity, false)

                else -> showPackageQuantity(packageQuantity)
            }

            unitQuantity > 1 -> when {
                // A default order quantity on a packaged item still uses the single editor, but it
                // shows the package count with a "pkg of" description because isEach is false.
                isDefaultOrderQty -> showSingleQuantity(packageQuantity, false)

                else -> showPackageQuantity(packageQuantity)
            }

            else -> {
                isSingleUnit = true
                showSingleQuantity(quantity, true)
            }

        }

    }

    /**
     * Posts the package UI model, then sets the selection from unitCode. The computed count is
     * stored only in the field that matches the selection, which is the field save() reads later.
     */
    private fun showPackageQuantity(packageQuantity: Int) {
        packageUIModel.postValue(KSInventoryGuidelinesPackageUIModel(packageQuantity.toString(),
            resourceProvider.getFormattedString(R.string.ks_pkg_of,unitQuantity.toString())
        ))

        // This local shadows the field, which is why the next lines write to
        // this.isPackageSelected.
        val isPackageSelected = unitCode == "PK"
        isEachSelected = !isPackageSelected
        this.isPackageSelected = isPackageSelected
        eachSelectedState.postValue(!isPackageSelected)
        packageSelectedState.postValue(isPackageSelected)

        if (isPackageSelected) {
            this.packageQuantity = packageQuantity
            return
        }

        eachQuantity = packageQuantity
    }

    /**
     * Pair wins when either unitCode is "PR" or uomLabel is "pair". Non-each displays describe the
     * package size instead.
     */
    private fun showSingleQuantity(displayedQuantity: Int, isEach: Boolean) {
        val description = when {
            isEach -> when {
                unitCode == "PR" || uomLabel == "pair" -> resourceProvider.getString(R.string.pair)
                else -> resourceProvider.getString(R.string.each)
            }
            else -> resourceProvider.getFormattedString(R.string.ks_pkg_of,unitQuantity.toString())
        }

        // This does not assign singleQuantity, so the view must call setSingleQuantity before
        // save() sees a value.
        singleUIModel.postValue(KSInventoryGuidelinesSingleUIModel(
            displayedQuantity,
            isEach,
            description))
    }

    /**
     * Posts the SINGLE_QUANTITY edit and clears the error, then treats a null quantity as 1. With
     * a package selected, quantityResult is the unit total: for example, 3 packages of 6 gives 18.
     * Otherwise quantityResult is the quantity itself and only the label varies.
     */
    private fun buildSaveResponse(quantityString: Int?): KSInventoryGuidelinesSaveResponse {
        updateTypeQuantity(KSInventoryGuidelinesEditType.SINGLE_QUANTITY, quantityString?.toString())

        errorState.postValue(KSInventoryGuidelinesError(false))

        val quantity = quantityString ?: 1
        val result = KSInventoryGuidelinesSaveResponse()

        result.quantityResultText = when (isPackageSelected) {
            true -> {
                result.quantityResult = unitQuantity * quantity
                resourceProvider.getFormattedString(R.string.ks_num_pkg_of, quantity.toString(), unitQuantity.toString())
            }
            else -> {
                when {
                    unitCode.isNotBlank() ->
                        when (unitCode) {

                        "PR" -> resourceProvider.getFormattedString(R.string.pair_formatted, quantity.toString())

                        "PK" -> {
                            // This guard keeps the unknown -1 unit count out of the "number of
                            // packages of" text.
                            if (unitQuantity > 0) {
                                resourceProvider.getFormattedString(R.string.ks_num_pkg_of, quantity.toString(),
                                    unitQuantity.toString()
                                )
                            }else
                            {
                                resourceProvider.getFormattedString(R.string.ks_pkg_of, quantity.toString()
                                )
                            }
                        }

                        else -> resourceProvider.getFormattedString(R.string.each_formatted_capital, quantity.toString())
                    }

                    else -> {
                        when (uomLabel) {

                            "pair" -> resourceProvider.getFormattedString(R.string.pair_formatted, quantity.toString())

                            else -> resourceProvider.getFormattedString(R.string.each_formatted_capital, quantity.toString())
                        }
                    }
                }.apply {
                    // apply sets quantityResult as a side effect and still yields the chosen
                    // string as the when's value.
                    result.quantityResult = quantity
                }
            }
        }

        return result
    }

    /**
     * Returns true when the input is invalid. Checks run only in minimum/maximum mode, so every
     * other name passes here. The field checked follows the same priority as save(): single first,
     * then each, then package.
     */
    private fun validateQuantity(): Boolean {
        var isQuantityInvalid = false
        if (isMinMaxMode()) {
            when {
                isDefaultOrderQty || isSingleUnit -> {
                    if (singleQuantity == null || singleQuantity!! < 1) {
                        isQuantityInvalid = true
                    }
                }
                isEachSelected == true -> if (eachQuantity == null || eachQuantity!! < 1) {
                    isQuantityInvalid = true
                }
                else -> if (packageQuantity == null || packageQuantity!! < 1) {
                    isQuantityInvalid = true
                }
            }

            if (isQuantityInvalid == true) {
                errorState.postValue(KSInventoryGuidelinesError(true,
                    resourceProvider.getString(R.string.greater_than_zero_error), " ")
                )
            }
        }

        return isQuantityInvalid
    }

    /**
     * Minimum and maximum are recognized by comparing the name with localized strings.
     */
    private fun isMinMaxMode (): Boolean {
        val minimum = resourceProvider.getString(R.string.minimum)
        val maximum = resourceProvider.getString(R.string.maximum)

        return  getName() == minimum || getName() == maximum
    }
    /**
     * In minimum/maximum mode this only clears an error once an error value already exists. For
     * dispense it validates immediately, and a null or < 1 value posts the greater-than-zero
     * error. Other names post nothing.
     */
    fun setEachQuantity(eachQuantity: Int?) {
        this.eachQuantity = eachQuantity
        when {
            isMinMaxMode() && errorState.value != null ->
                errorState.postValue(KSInventoryGuidelinesError(false))
            getName() == resourceProvider.getString(R.string.dispense) -> {
                errorState.postValue(
                    when (eachQuantity) {
                        null -> KSInventoryGuidelinesError(true,
                            resourceProvider.getString(R.string.greater_than_zero_error), " ")

                        else ->
                            when (eachQuantity < 1) {
                                true -> KSInventoryGuidelinesError(true,
                                    resourceProvider.getString(R.string.greater_than_zero_error), " ")

                                else -> KSInventoryGuidelinesError(false)
                            }
                    })
            }
        }
    }

    /**
     * Each and package are kept mutually exclusive: selecting each clears the package flag and
     * tells package observers it is off.
     */
    fun setEachSelected(eachSelected: Boolean) {
        packageSelectedState.postValue(false)
        isPackageSelected = false
        isEachSelected = eachSelected
    }
    /**
     * This mirrors setEachSelected with the roles of each and package swapped.
     */
    fun setPackageSelected(packageSelected: Boolean) {
        eachSelectedState.postValue(false)
        isEachSelected = false
        isPackageSelected = packageSelected
    }

    /**
     * This follows the same error rules as setEachQuantity, applied to the package count.
     */
    fun setPackageQuantity(packageQuantity: Int?) {
        this.packageQuantity = packageQuantity

        when {
            isMinMaxMode() && errorState.value != null ->
                errorState.postValue(KSInventoryGuidelinesError(false))
            getName() == resourceProvider.getString(R.string.dispense) -> {
                errorState.postValue(
                    when (packageQuantity) {
                        null -> KSInventoryGuidelinesError(true,
                            resourceProvider.getString(R.string.greater_than_zero_error), " ")

                        else ->
                            when (packageQuantity < 1) {
                                true -> KSInventoryGuidelinesError(true,
                                    resourceProvider.getString(R.string.greater_than_zero_error), " ")

                                else -> KSInventoryGuidelinesError(false)
                            }
                    })
            }
        }
    }

    /**
     * Unlike the each and package setters, this one runs the full validateSingleQuantity, which
     * also covers default order quantity and its shipping rules.
     */
    fun setSingleQuantity(singleQuantity: Int?) {
        this.singleQuantity = singleQuantity

        when {
            isMinMaxMode() && errorState.value != null ->
                errorState.postValue(KSInventoryGuidelinesError(false))
            isDefaultOrderQty || getName() == resourceProvider.getString(R.string.dispense) -> {
                errorState.postValue(
                    validateSingleQuantity(singleQuantity)
                )
            }
        }
    }

    /**
     * Must run before the other calls. It replaces null or 0 inputs with defaults and then derives
     * the initial selection and UI models.
     */
    fun initialize() {
        // A missing or zero value falls back to the given default
        fun valueOrDefault(value: Int?, default: Int): Int =
            if (value != null && value != 0) value else default

        // Mapping 0 to -1 here is what keeps the division in applyDefaultSelection from ever
        // dividing by zero.
        unitQuantity = valueOrDefault(paramData.unitQuantity, -1)
        quantity = valueOrDefault(paramData.quantity, 1)

        // Mapping a 0 ship package size to 1 keeps the modulo in validateSingleQuantity valid.
        shipPackageQuantity = valueOrDefault(paramData.shipPackageQuantity, 1)
        sellPackageQuantity = valueOrDefault(paramData.sellPackageQuantity, 1)

        applyDefaultSelection()

    }

    fun updateTypeQuantity(type: KSInventoryGuidelinesEditType, quantity: String?) {
        // Round-tripping through Int normalizes the text, so "007" becomes "7". Null or
        // non-numeric text becomes the localized "one" string.
        val quantityString = quantity?.toIntOrNull()?.toString() ?: resourceProvider.getString(R.string.one)
        typeQuantity.postValue((type to quantityString))
    }

    /**
     * Returns null when validation fails. The generic check in validateQuantity runs before the
     * path-specific checks.
     */
    fun save(): KSInventoryGuidelinesSaveResponse? {
        val isQuantityInvalid = validateQuantity()
        if (isQuantityInvalid) {
            return null
        }

        if (isDefaultOrderQty || isSingleUnit) {
            // Default order quantities also face the sell and ship package rules, and the
            // resulting error or clear state is posted before building.
            if (isDefaultOrderQty) {
                val singleQuantityError = validateSingleQuantity(singleQuantity)
                errorState.postValue(singleQuantityError)
                if (singleQuantityError.isVisible == true) {
                    return null
                }
                return buildSaveResponse(singleQuantity)
            } else {
                return buildSaveResponse(singleQuantity)
            }
        } else {
            // The each and package paths build the response here directly, so they neither clear
            // the error state nor post a SINGLE_QUANTITY edit.
            val result = KSInventoryGuidelinesSaveResponse()
            if (isEachSelected == true) {
                updateTypeQuantity(KSInventoryGuidelinesEditType.EACH_QUANTITY, eachQuantity?.toString())
                val quantity = eachQuantity ?: 1
                val quantityString = resourceProvider.getFormattedString(R.string.each_formatted_capital, quantity.toString())
                result.quantityResult = quantity
                result.quantityResultText = quantityString
            } else {
                updateTypeQuantity(KSInventoryGuidelinesEditType.PACKAGE_QUANTITY, packageQuantity?.toString())
                val quantity = packageQuantity ?: 1
                // quantityResult is set only when a package count exists, while the text falls
                // back to 1 package.
                packageQuantity?.let { result.quantityResult = it * unitQuantity }
                val quantityString = resourceProvider.getFormattedString(R.string.ks_num_pkg_of, quantity.toString(),
                    unitQuantity.toString()
                )
                result.quantityResultText = quantityString
            }

            return result
        }
    }

    /**
     * Null or < 1 fails first. For default order quantity, "WC" requires at least
     * sellPackageQuantity. "SH" requires a positive multiple of shipPackageQuantity: with a size
     * of 6, an entry of 8 fails because 8 % 6 = 2, while 12 passes.
     */
    private fun validateSingleQuantity(singleQuantity: Int?): KSInventoryGuidelinesError {
        if (singleQuantity == null || singleQuantity < 1) {
            return KSInventoryGuidelinesError(true,
                resourceProvider.getString(R.string.greater_than_zero_error), " ")
        }

        if (isDefaultOrderQty) {
            if (shippingCondition == "WC") {
                if (singleQuantity < sellPackageQuantity) {
                    return KSInventoryGuidelinesError(true,
                        resourceProvider.getFormattedString(R.string.cannot_be_purchased_in_lesser_quantities,
                            sku, sellPackageQuantity.toString()), " ")
                }
            }

            if (shippingCondition == "SH") {
                if (singleQuantity < shipPackageQuantity || singleQuantity % shipPackageQuantity > 0) {
                    return KSInventoryGuidelinesError(true,
                        resourceProvider.getFormattedString(R.string.can_only_be_shipped_in_given_multiples,
                            sku, shipPackageQuantity.toString()), " ")
                }
            }
        }

        return KSInventoryGuidelinesError(false)
    }
}
