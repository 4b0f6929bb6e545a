package com.melraren.api.data.lorlador.refresh

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

/**
 * All properties default to null, which also gives Kotlin a no-argument constructor.
 */
@Parcelize
data class LorlaDorTaxSettings(
    val accountNumber: String? = null,
    val showTaxCheckbox: Boolean? = null,
    val taxExempt: String? = null
) : Parcelable, Serializable {
    companion object
}

// Parcelize gives Java its CREATOR; Kotlin readers reach the same creator here.
val LorlaDorTaxSettings.Companion.CREATOR: Parcelable.Creator<LorlaDorTaxSettings>
    get() = parcelableCreator()
