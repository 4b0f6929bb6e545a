/*
 * Carries five optional quantities as plain strings for serialization or parcelling. writeToParcel
 * emits minimum, maximum, on-hand, reorder and on-order in that order, and CREATOR rebuilds them
 * through the private constructor.
 */
package com.melraren.api.data.lorlador.programsAssociated

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class InventoryData(
    val minimumQuantity: String? = null,
    val maximumQuantity: String? = null,
    val onHandQuantity: String? = null,
    val reorderQuantity: String? = null,
    val onOrderQuantity: String? = null,
) : Serializable, Parcelable
{
    // Values map to constructor parameters by position. A null written for one field returns as
    // null in the same slot.
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int)
    {
        with(out) {
            writeString(minimumQuantity)
            writeString(maximumQuantity)
            writeString(onHandQuantity)
            writeString(reorderQuantity)
            writeString(onOrderQuantity)
        }
    }

    class Creator : Parcelable.Creator<InventoryData> {
        override fun createFromParcel(parcel: Parcel): InventoryData = InventoryData(parcel)
        override fun newArray(size: Int): Array<InventoryData?> = arrayOfNulls(size)
    }

    companion object
    {
        // Exposed as a static field so the Parcel machinery can find it.
        @JvmField
        val CREATOR: Parcelable.Creator<InventoryData> = Creator()
    }
}
