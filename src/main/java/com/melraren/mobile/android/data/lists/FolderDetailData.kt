/*
 * Carries one folder's display values, with counts, dates and status already formatted as strings.
 */
package com.melraren.mobile.android.data.lists

import com.melraren.api.data.checkout.AddressData

/**
 * pk and name may be null, as may each address entry.
 */
data class FolderDetailData(
    val pk: String?,
    val name: String?,
    val isFavorite: Boolean,
    val productCountDescription: String,
    val updateDateDescription: String,
    val ownerAndListStatus: String,
    val addresses: List<AddressData?>
)
