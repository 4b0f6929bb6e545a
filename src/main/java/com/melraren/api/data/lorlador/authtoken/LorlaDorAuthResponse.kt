/*
 * Wraps an optional auth payload for parceling: a 0 int marks a missing payload, and a 1 int is
 * followed directly by the payload's own fields.
 */
package com.melraren.api.data.lorlador.authtoken

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class LorlaDorAuthResponse(
    val payload: LorlaDorAuthPayload? = null
) : Serializable, Parcelable {
    constructor(parcel: Parcel) : this(
        when (parcel.readInt()) {
            0 -> null
            else -> LorlaDorAuthPayload.createFromParcel(parcel)
        },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // payload is a val, so the smart cast lets the else branch call writeToParcel without a
        // null assertion.
        when (payload) {
            null -> {
                parcel.writeInt(0)
            }
            else -> {
                parcel.writeInt(1)
                // The payload is written inline without its class name, so it must be read back
                // through LorlaDorAuthPayload.createFromParcel right after the flag.
                payload.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LorlaDorAuthResponse> {
        override fun createFromParcel(parcel: Parcel): LorlaDorAuthResponse {
            return LorlaDorAuthResponse(parcel)
        }

        override fun newArray(size: Int): Array<LorlaDorAuthResponse?> {
            return arrayOfNulls(size)
        }
    }
}
