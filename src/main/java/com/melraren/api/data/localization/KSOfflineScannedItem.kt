/*
 * Pairs a barcode, exposed as a plain Java field, with a quantity.
 */
package com.melraren.api.data.localization

class KSOfflineScannedItem(
    @JvmField var barcode: String = "",
    var quantity: Int = 0
)
