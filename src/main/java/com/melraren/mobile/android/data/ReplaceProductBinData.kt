/*
 * Holds a bin id, two strings and two flags, all with defaults.
 */
package com.melraren.mobile.android.data

import com.melraren.api.data.lorlador.refresh.Bin

data class ReplaceProductBinData(
    val binId: Int = 0,
    val binLocationName: String = "",
    val onHandContent: String = "",
    val isChecked: Boolean = false,
    val isEnabled: Boolean = true
) {
    /**
     * Null Bin values become 0 or ""; isChecked stays false and isEnabled true.
     */
    constructor(bin: Bin) : this(
        binId = bin.binId ?: 0,
        binLocationName = bin.locationDescription.orEmpty(),
        onHandContent = bin.onHandQuantityFormatted.orEmpty()
    )
}
