/*
 * Describes one storage bin, with most quantities held twice, as a number and as display text, and
 * every field optional. The whole object crosses a Parcel as one serialized value, and CREATOR
 * casts it back.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A storage bin of a program item, with its quantities as shown. It travels through Parcels in its Serializable form.
 */
data class Bin(
    val binId: Int? = null,
    val checkedOutQuantityFormatted: String? = null,
    val defaultOrderPackQuantity: Int? = null,
    val dispenseQuantity: Double? = null,
    val dispenseQuantityFormatted: String? = null,
    val locationDescription: String? = null,
    val maximumQuantityFormatted: String? = null,
    val minimumQuantityFormatted: String? = null,
    val onHandQuantityFormatted: String? = null,
    val minimumQuantity: Int? = null,
    val maximumQuantity: Int? = null,
    val onHandQuantity: Int? = null,
    val skuNumber: String? = null,
    val warehouseId: Int? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing the object as one Serializable keeps every field, including both forms of each
        // quantity, without listing them here, so a new constructor field needs no change.
        parcel.writeSerializable(this)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Bin> = object : Parcelable.Creator<Bin> {
            override fun createFromParcel(parcel: Parcel): Bin = parcel.readSerializable() as Bin

            override fun newArray(size: Int): Array<Bin?> = arrayOfNulls(size)
        }
    }
}
