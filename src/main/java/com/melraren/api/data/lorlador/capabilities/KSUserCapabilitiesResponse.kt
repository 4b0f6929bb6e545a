/*
 * Wraps an optional capabilities payload and parcels it as an int presence flag followed, when the
 * flag is 1, by the payload's own parcel data, which Creator reads back in the same order.
 */
package com.melraren.api.data.lorlador.capabilities

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class KSUserCapabilitiesResponse(
    val payload: KSUserCapabilitiesPayload? = null
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (payload == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        payload.writeToParcel(parcel, flags)
    }

    class Creator : Parcelable.Creator<KSUserCapabilitiesResponse> {
        override fun createFromParcel(parcel: Parcel): KSUserCapabilitiesResponse {
            // A 0 flag yields a null payload without reading further; any other value means
            // payload data follows.
            return KSUserCapabilitiesResponse(if (parcel.readInt() == 0) null else KSUserCapabilitiesPayload.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<KSUserCapabilitiesResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KSUserCapabilitiesResponse> = Creator()
    }
}
