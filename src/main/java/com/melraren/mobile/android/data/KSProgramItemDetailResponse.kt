/*
 * Holds one page of program item detail data: currentPage and totalPages, plus optional search
 * text, program name, product data, custom fields and IDs. productInfos defaults to an empty list
 * rather than null.
 */
package com.melraren.mobile.android.data

import com.melraren.api.data.lorlador.refresh.CustomFields
import com.melraren.api.data.lorlador.refresh.ProductInfo
import com.melraren.api.data.lorlador.refresh.ProgramData

data class KSProgramItemDetailResponse(
    val searchString: String? = null,
    val currentPage: Int,
    val totalPages: Int,
    val programName: String? = null,
    val productInfos: List<ProductInfo> = emptyList(),
    val productData: ProgramData? = null,
    val customFields: CustomFields? = null,
    val showHand: Boolean,
    val companyId: String? = null,
    val productId: String? = null
)
