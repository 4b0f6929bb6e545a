package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.lorlador.refresh.BinProductInformation

/**
 * The product information of an edited bin, with whether the program item is consignment enabled.
 */
data class UpdateEditBinData(
    val productInformation: BinProductInformation,
    val isConsignmentEnabled: Boolean?
)
