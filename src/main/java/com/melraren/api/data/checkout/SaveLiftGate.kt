/*
 * Carries a lift-gate choice for an order and an address. It is parcelled with an int presence
 * flag before each nullable non-string field.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SaveLiftGate (
    val orderNumber : String?,
    val liftgate: Boolean?,
    val addressPk: Long?
) : Serializable, Parcelable {
    constructor(parcel: Parcel) : this(
        orderNumber = parcel.readString(),
        liftgate = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        addressPk = if (parcel.readInt() == 0) null else parcel.readLong()
    )

    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderNumber)
        if (liftgate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (liftgate) 1 else 0)
        }
        if (addressPk == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // addressPk is written as a long after an int flag, so it must be read back with
            // readLong to keep the parcel aligned.
            parcel.writeLong(addressPk)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SaveLiftGate> {
        override fun createFromParcel(parcel: Parcel): SaveLiftGate {
            return SaveLiftGate(parcel)
        }

        override fun newArray(size: Int): Array<SaveLiftGate?> {
            return arrayOfNulls(size)
        }
    }
}
