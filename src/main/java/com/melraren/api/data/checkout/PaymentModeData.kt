/*
 * Holds one nullable payment-mode record of five Boolean flags and four strings, sendable by Java
 * serialization or an Android Parcel. The Parcel constructor and writeToParcel mirror each other
 * field for field: active, cash, code, creditCard, description, name, openAccount,
 * paymentInfoType. Any added or reordered field must change both in step.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PaymentModeData(
    val active: Boolean? = null,
    val cash: Boolean? = null,
    val code: String? = null,
    val creditCard: Boolean? = null,
    val description: String? = null,
    val name: String? = null,
    val openAccount: Boolean? = null,
    val paymentInfoType: String? = null
): Serializable, Parcelable {
    /**
     * Flags are read as a presence int followed by the value only when present. For example,
     * active = null with cash = true reads as 0, then 1, 1, and then the code string.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Null writes only 0. Otherwise 1 is written first, then 1 for true or 0 for false,
        // matching the constructor's two reads.
        if (active == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (active) 1 else 0)
        }
        if (cash == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (cash) 1 else 0)
        }
        // writeString handles null itself, so strings take no presence marker.
        parcel.writeString(code)
        if (creditCard == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (creditCard) 1 else 0)
        }
        parcel.writeString(description)
        parcel.writeString(name)
        if (openAccount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (openAccount) 1 else 0)
        }
        parcel.writeString(paymentInfoType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android can find the Creator it needs to rebuild
     * PaymentModeData from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PaymentModeData> {
        override fun createFromParcel(parcel: Parcel): PaymentModeData {
            return PaymentModeData(parcel)
        }

        override fun newArray(size: Int): Array<PaymentModeData?> {
            return arrayOfNulls(size)
        }
    }
}
