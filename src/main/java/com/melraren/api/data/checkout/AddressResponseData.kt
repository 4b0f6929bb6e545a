/*
 * Pairs an address with its tax jurisdiction options; both fields default to null when absent.
 */
package com.melraren.api.data.checkout

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddressResponseData(
    val address: AddressData? = null,
    val taxJurisdictions: List<TaxJurisdictionOptionData>? = null
) : Serializable, Parcelable
