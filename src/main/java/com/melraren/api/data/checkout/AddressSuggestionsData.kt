/*
 * Carries validity flags for the fields and the whole address, plus suggested addresses; every
 * field may be null.
 */
package com.melraren.api.data.checkout

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddressSuggestionsData(
    val fieldsValid: Boolean? = null,
    val addressValid: Boolean? = null,
    val addressSuggestions: List<AddressData>? = null
) : Serializable, Parcelable
