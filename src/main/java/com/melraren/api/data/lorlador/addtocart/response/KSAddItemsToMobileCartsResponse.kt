/*
 * Wraps the list of Payload entries returned for an add-to-cart call and lets it cross an Android
 * Parcel or Java serialization. The parcel form is a presence int, then, when present, a count and
 * each entry written by Payload's own writeToParcel; the constructor mirrors this through
 * Payload.CREATOR.
 */
package com.melraren.api.data.lorlador.addtocart.response

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class KSAddItemsToMobileCartsResponse(val payload: List<Payload>? = null) : Serializable, Parcelable {
    /**
     * Flag 0 restores null without reading a count. Flag 1 with size 0 restores an empty
     * ArrayList, so null and empty survive the round trip separately.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null
        else ArrayList<Payload>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(Payload.CREATOR.createFromParcel(parcel))
            }
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag, then size and each entry
        val payload = this.payload
        if (payload == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(payload.size)
            for (entry in payload) {
                entry.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KSAddItemsToMobileCartsResponse> {
        override fun createFromParcel(parcel: Parcel): KSAddItemsToMobileCartsResponse {
            return KSAddItemsToMobileCartsResponse(parcel)
        }

        override fun newArray(size: Int): Array<KSAddItemsToMobileCartsResponse?> {
            return arrayOfNulls(size)
        }
    }

}
