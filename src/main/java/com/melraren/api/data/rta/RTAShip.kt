/*
 * Holds quantity, flag, date and message fields for one item and copies them through an Android
 * Parcel. Each nullable Int and Boolean field is written as a 0/1 presence flag followed by its
 * value, with Booleans stored as 1 or 0. Strings go through writeString, which stores null itself.
 * CREATOR reads the fields back in constructor parameter order, which matches the write order, so
 * adding or reordering a field needs the same change on both sides.
 */
package com.melraren.api.data.rta

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class RTAShip(
        val quantityAvailable: Int? = null,
        val quantityRequested: Int? = null,
        val dropShip: Boolean? = null,
        val combo: Boolean? = null,
        val fromDate: String? = null,
        val toDate: String? = null,
        val rtaMessage: String? = null,
        val itemId: String? = null,
        val pickupDate: String? = null,
        val deliveryPlantId: String? = null,
        val atpQtyFlag: String? = null,
        val maxOrdQty: Int? = null) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null value writes only 0, while a value of 5 writes 1 then 5, so the reader consumes
        // one or two ints for each field.
        if (quantityAvailable == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(quantityAvailable)
        }
        if (quantityRequested == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(quantityRequested)
        }
        if (dropShip == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // true becomes 1 and false becomes 0; createFromParcel turns any nonzero int back into
            // true.
            out.writeInt(if (dropShip) 1 else 0)
        }
        if (combo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (combo) 1 else 0)
        }
        out.writeString(fromDate)
        out.writeString(toDate)
        out.writeString(rtaMessage)
        out.writeString(itemId)
        out.writeString(pickupDate)
        out.writeString(deliveryPlantId)
        out.writeString(atpQtyFlag)
        if (maxOrdQty == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(maxOrdQty)
        }
    }

    companion object {
        const val Y = "Y"

        const val N = "N"

        @JvmField
        val CREATOR: Parcelable.Creator<RTAShip> = object : Parcelable.Creator<RTAShip> {
            override fun createFromParcel(parcel: Parcel): RTAShip {
                // Kotlin evaluates constructor arguments left to right, so each read here consumes
                // the parcel in writeToParcel's order, and each flag read comes before its value
                // read.
                return RTAShip(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt())
            }

            override fun newArray(size: Int): Array<RTAShip?> {
                return arrayOfNulls(size)
            }
        }
    }
}
