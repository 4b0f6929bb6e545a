/*
 * Carries one nullable record of availability flags, a nested PaymentMethodDO, two strings and a
 * list of reasons, and moves it through Java serialization or an Android Parcel. writeToParcel and
 * the Parcel constructor must handle the same fields in the same declaration order, or later
 * fields are read from the wrong bytes. Android rebuilds instances through CREATOR.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PaymentMethodOptionData(
    val available: Boolean? = null,
    val currentOption: Boolean? = null,
    val data: PaymentMethodDO? = null,
    val defaultOption: Boolean? = null,
    val identifier: String? = null,
    val type: String? = null,
    val unavailableReasons: List<String>? = null
): Serializable, Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel wrote them. Each nullable Boolean starts
     * with a presence int, where 0 means null. When that int is nonzero, a 0/1 value follows.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else PaymentMethodDO.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null flag writes one int, 0. A set flag writes two ints, so false becomes 1, 0 and
        // true becomes 1, 1.
        if (available == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (available) 1 else 0)
        }
        if (currentOption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (currentOption) 1 else 0)
        }
        // The nested object gets the same presence marker, then writes its own fields inline with
        // the same flags. PaymentMethodDO.CREATOR must read them back in that layout.
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
        if (defaultOption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (defaultOption) 1 else 0)
        }
        // Strings and the string list encode null themselves, so they need no marker.
        parcel.writeString(identifier)
        parcel.writeString(type)
        parcel.writeStringList(unavailableReasons)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentMethodOptionData> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodOptionData {
            return PaymentMethodOptionData(parcel)
        }

        /**
         * Returns a null-filled array that Android fills while unparcelling arrays.
         */
        override fun newArray(size: Int): Array<PaymentMethodOptionData?> {
            return arrayOfNulls(size)
        }
    }
}
