/*
 * Wraps an optional payload so a barcode lookup response can travel in a Parcel or be serialized.
 * Its only parcel content is a presence marker followed by the payload's own fields.
 */
package com.melraren.api.data.lorlador.barcodelookup.v2

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class KSBarcodeLookupResponse(val payload: KSBarcodeLookupResponsePayload? = null)
    : Serializable, Parcelable {
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else KSBarcodeLookupResponsePayload.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing a lone 0 for a missing payload lets the constructor return null without reading
        // any further.
        if (payload == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            payload.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KSBarcodeLookupResponse> {
        override fun createFromParcel(parcel: Parcel): KSBarcodeLookupResponse {
            return KSBarcodeLookupResponse(parcel)
        }

        override fun newArray(size: Int): Array<KSBarcodeLookupResponse?> {
            return arrayOfNulls(size)
        }
    }
}
