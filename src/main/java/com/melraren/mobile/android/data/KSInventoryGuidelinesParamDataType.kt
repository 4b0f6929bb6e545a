/*
 * Lists the inventory guideline parameter kinds, plus NONE for no kind.
 */
package com.melraren.mobile.android.data

enum class KSInventoryGuidelinesParamDataType {
    MINIMUM,
    MAXIMUM,
    DEFAULT_ORDER_QUANTITY,
    DISPENSE,
    NONE
}
