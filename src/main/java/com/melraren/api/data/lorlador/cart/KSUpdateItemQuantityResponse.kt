/*
 * Wraps the optional payload of an item-quantity update reply. It parcels the payload as a 0/1
 * presence flag followed, when present, by the payload's own parcel data.
 */
package com.melraren.api.data.lorlador.cart

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class KSUpdateItemQuantityResponse(
    val payload: KSUpdateItemQuantityResponsePayload?,
) : Serializable, Parcelable {
    /**
     * Must read exactly what writeToParcel writes: a 0 yields a null payload and nothing more is
     * consumed.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else KSUpdateItemQuantityResponsePayload.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (payload == null) parcel.writeInt(0) else {parcel.writeInt(1); payload.writeToParcel(parcel, flags)}
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KSUpdateItemQuantityResponse> {
        override fun createFromParcel(parcel: Parcel): KSUpdateItemQuantityResponse {
            return KSUpdateItemQuantityResponse(parcel)
        }

        override fun newArray(size: Int): Array<KSUpdateItemQuantityResponse?> {
            return arrayOfNulls(size)
        }
    }
}
