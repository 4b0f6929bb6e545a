/*
 * Mutable argument bundle for the flow that adds or edits a bin location; flags default to false
 * and object fields to null, so callers set only what applies.
 */
package com.melraren.mobile.android.data

import com.melraren.api.data.lorlador.refresh.AddBinLocationData

data class AddBinLocationParamData(
    var addBinLocationData: AddBinLocationData? = null,
    var isEdit: Boolean = false,
    var isVend: Boolean = false,
    var isCmi: Boolean = false,
    var isVmi: Boolean = false,
    var isConsignment: Boolean = false,
    var isVendConsignment: Boolean = false,
    var fromAddProduct: Boolean = false,
    var ksProductItem: KSProductItem? = null,
    var programName: String? = null,
    var snackBarMessageFromLastBin: String? = null
)
