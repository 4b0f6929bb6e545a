/*
 * Holds an optional row, column and machine number as strings for Java serialization or an Android
 * Parcel. writeToParcel writes the three fields, and CREATOR rebuilds them through the private
 * constructor.
 */
package com.melraren.api.data.lorlador.programsAssociated

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class DurableLocation(
    val row: String? = null,
    val column: String? = null,
    val machineNumber: String? = null
) : Serializable, Parcelable
{
    // Reads in the same order writeToParcel writes. Changing one order without the other silently
    // swaps values.
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int)
    {
        with(out) {
            writeString(row)
            writeString(column)
            writeString(machineNumber)
        }
    }

    class Creator : Parcelable.Creator<DurableLocation>
    {
        override fun createFromParcel(parcel: Parcel) : DurableLocation = DurableLocation(parcel)
        override fun newArray(size: Int) : Array<DurableLocation?> = arrayOfNulls(size)
    }

    companion object
    {
        // @JvmField makes CREATOR a static field, which Android looks up by name when unparceling.
        @JvmField
        val CREATOR: Parcelable.Creator<DurableLocation> = Creator()
    }
}
