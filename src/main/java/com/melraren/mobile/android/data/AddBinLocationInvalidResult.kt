/*
 * Names which bin-location input failed validation, with one constant per field.
 */
package com.melraren.mobile.android.data

enum class AddBinLocationInvalidResult {
    MACHINE,
    ROW_LAYOUT,
    COLUMN,
    LOCATION_NAME,
    MINIMUM,
    MAXIMUM
}
