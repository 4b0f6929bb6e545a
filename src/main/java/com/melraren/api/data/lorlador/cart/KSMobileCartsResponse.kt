/*
 * Wraps an optional carts payload, parcels it behind a 0/1 presence flag, and reports whether any
 * carts came back.
 */
package com.melraren.api.data.lorlador.cart

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class KSMobileCartsResponse(
    val payload    : Payload?    = null
) : Serializable, Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (payload == null) parcel.writeInt(0) else {parcel.writeInt(1); payload.writeToParcel(parcel, flags)}
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns false when the payload is null, its carts are null, or the carts are empty; it
     * returns true only when at least one cart is present.
     */
    fun responseHasCarts(): Boolean {
        val result: Boolean
        // apply runs even on a null receiver, so the block checks this for null itself.
        payload?.carts.apply {
            result = !(this == null || this.isEmpty())
        }
        return result
    }

    companion object CREATOR : Parcelable.Creator<KSMobileCartsResponse> {
        override fun createFromParcel(parcel: Parcel): KSMobileCartsResponse {
            return KSMobileCartsResponse(parcel)
        }

        override fun newArray(size: Int): Array<KSMobileCartsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
