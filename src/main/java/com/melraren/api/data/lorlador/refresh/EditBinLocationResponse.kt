package com.melraren.api.data.lorlador.refresh

/**
 * Body of the edit-bin call: the updated bin and the product details the program item now shows.
 */
data class EditBinLocationResponse(
    val binUpdateResponse: BinUpdateResponse? = null,
    val productDetails: ProductDetails? = null
)

data class BinUpdateResponse(
    val productInformationResponse: BinProductInformation? = null,
    val isConsignmentEnabled: Boolean? = null,
    val locationDescriptionFormatted: String? = null
)

data class BinProductInformation(
    val ksProductData: ProductDetails? = null,
    val warehouseId: Int? = null
)
