/*
 * Carries optional shipping details and lets them travel as a Parcel or through Java
 * serialization. Its parcel layout is a presence flag and the nested address, then four strings in
 * declaration order, and the constructor and writeToParcel must agree on it.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class KSShippingDetails(
    val address: KSAddress? = null,
    val deliveryMethod: String? = null,
    val requisitioner: String? = null,
    val shipToAttention: String? = null,
    val shippingCondition: String? = null
) : Serializable, Parcelable {
    /**
     * Reads in the same order writeToParcel writes; a 0 flag leaves address null, and any
     * reordering would shift every later string.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else KSAddress.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<KSShippingDetails> {
            override fun createFromParcel(parcel: Parcel) = KSShippingDetails(parcel)
            override fun newArray(size: Int) = arrayOfNulls<KSShippingDetails>(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0/1 flag tells whether the nested address follows
        if (address == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            address.writeToParcel(parcel, flags)
        }
        // Null strings are written as such and read back as null.
        parcel.writeString(deliveryMethod)
        parcel.writeString(requisitioner)
        parcel.writeString(shipToAttention)
        parcel.writeString(shippingCondition)
    }

    override fun describeContents() = 0
}
