/*
 * Holds a checkout record for a SKU and copies it through an Android Parcel. Each nullable Int
 * goes out as a flag of 0 or 1, followed by the value only when the flag is 1, while the strings
 * go straight through writeString. The private constructor must read the fields in exactly the
 * order that writeToParcel writes them.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class CheckedOutStatus(
    val binId: Int? = null,
    val checkedOutDate: String? = null,
    val dispenseUserId: Int? = null,
    val lastCheckInDate: String? = null,
    val qtyCheckedIn: Int? = null,
    val qtyCheckedOut: Int? = null,
    val sku: String? = null
) : Parcelable, Serializable {

    /**
     * Kotlin evaluates these named arguments top to bottom, so the reads follow the parcel's
     * layout: a flag comes first, and the value is read only when that flag is nonzero.
     */
    private constructor(parcel: Parcel) : this(
        binId = if (parcel.readInt() == 0) null else parcel.readInt(),
        checkedOutDate = parcel.readString(),
        dispenseUserId = if (parcel.readInt() == 0) null else parcel.readInt(),
        lastCheckInDate = parcel.readString(),
        qtyCheckedIn = if (parcel.readInt() == 0) null else parcel.readInt(),
        qtyCheckedOut = if (parcel.readInt() == 0) null else parcel.readInt(),
        sku = parcel.readString()
    )

    /**
     * For binId = 7 this writes 1 then 7, and for null it writes only 0, so adding or reordering a
     * field here needs the same change in the constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (binId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(binId)
        }
        parcel.writeString(checkedOutDate)
        if (dispenseUserId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(dispenseUserId)
        }
        parcel.writeString(lastCheckInDate)
        if (qtyCheckedIn == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(qtyCheckedIn)
        }
        if (qtyCheckedOut == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(qtyCheckedOut)
        }
        parcel.writeString(sku)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckedOutStatus> {
        override fun createFromParcel(parcel: Parcel): CheckedOutStatus {
            return CheckedOutStatus(parcel)
        }

        override fun newArray(size: Int): Array<CheckedOutStatus?> {
            return arrayOfNulls(size)
        }
    }
}
