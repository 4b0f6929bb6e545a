package com.melraren.mobile.android.data

/**
 * One bin location of a program product. The view model fills it under its own names; the
 * location cells read the same values under the names below.
 */
data class BinLocationDetailRow(
    val binId: Int = 0,
    val locationDescription: String = "",
    val currentQuantity: String = "",
    val minimumQuantity: String = "",
    val maximumQuantity: String = "",
    val dispenseQuantity: String = "",
    val addToCartQuantity: Int? = null,
    val measureText: String = "",
    val isBinEditAdd: Boolean = false,
    val isEdit: Boolean = false,
    val quanityCheckedOut: String = "",
    val vendType: KSVendType = KSVendType.NONE,
    val vendLocationDesc: String = "",
    val description: String = "",
    val moreDetails: String = "",
    val showAddToCartButton: Boolean = false,
    val isCartButtonEnabled: Boolean = false,
    val isQuantityEditable: Boolean = false,
    val errorMessage: String? = null,
    val rowNumberOfUpdates: Int = 0
) : BaseListDataType {
    val hand: String get() = currentQuantity
    val minimum: String get() = minimumQuantity
    val maximum: String get() = maximumQuantity
    val dispense: String get() = dispenseQuantity
    val checkout: String get() = quanityCheckedOut
    val defaultQuantityFormatted: String get() = measureText
    val quantityWarningMessage: String? get() = errorMessage
    val showAddToCartQuantityField: Boolean get() = isQuantityEditable

    // A vend location reads "machine|row|column".
    val machine: String get() = vendLocationDesc
    val row: String get() = description
    val column: String get() = moreDetails

    val canEditBinLocation: Boolean get() = isBinEditAdd
    val canDeleteBinLocation: Boolean get() = isEdit
}
