/*
 * Pairs a bin count, which defaults to zero, with optional AddBinLocationData for presenting a
 * product's bins.
 */
package com.melraren.mobile.android.data

import com.melraren.api.data.lorlador.refresh.AddBinLocationData

data class KSProductDetailsViewBinPresentation(
    val binCount: Int = 0,
    val addBinLocationData: AddBinLocationData? = null
)
