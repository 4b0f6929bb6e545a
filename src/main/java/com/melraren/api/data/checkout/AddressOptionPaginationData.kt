/*
 * Holds one page of address options with its page size, total counts and current page number, all
 * nullable.
 */
package com.melraren.api.data.checkout

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddressOptionPaginationData(
    val addresses: List<AddressOptionData>? = null,
    val perPage: Int? = null,
    val totalCount: Int? = null,
    val totalPages: Int? = null,
    val currentPage: Int? = null
) : Serializable, Parcelable
