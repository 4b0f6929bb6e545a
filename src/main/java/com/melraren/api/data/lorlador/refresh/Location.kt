/*
 * Holds one location's stock figures (bin, quantities and status) as an immutable value, sendable
 * between Android components as a Parcelable or written with Java serialization. Every field
 * defaults to null, so partial data builds without error.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

/**
 * Each quantity has an Int and a separate formatted String, and nothing here keeps the two in
 * step.
 */
@Parcelize
data class Location(
    val binId: String? = null,
    val dispenseQuantity: Int? = null,
    val isDummyItem: Boolean? = null,
    val locationDescription: String? = null,
    val maximumQuantity: Int? = null,
    val maximumQuantityFormatted: String? = null,
    val minimumQuantity: Int? = null,
    val minimumQuantityFormatted: String? = null,
    val onHandQuantity: Int? = null,
    val onHandQuantityFormatted: String? = null,
    val status: String? = null
) : Parcelable, Serializable {
    /**
     * The empty companion exists only to give the CREATOR extension below a receiver.
     */
    companion object
}

// Parcelize gives Java its CREATOR; Kotlin readers reach the same creator here.
val Location.Companion.CREATOR: Parcelable.Creator<Location>
    get() = parcelableCreator()
