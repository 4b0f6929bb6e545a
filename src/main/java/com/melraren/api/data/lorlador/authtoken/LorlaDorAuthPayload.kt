/*
 * Carries an auth token response's access token, refresh token, token type and expiry, and
 * converts them to a Parcel and back. The three strings come first. The nullable expiry follows as
 * a presence int and then, only when present, a long. The constructor reads in that same order.
 */
package com.melraren.api.data.lorlador.authtoken

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class LorlaDorAuthPayload(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val tokenType: String? = null,
    val expiresIn: Long? = null,
) : Serializable, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readLong()
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        parcel.writeString(refreshToken)
        parcel.writeString(tokenType)
        when(this.expiresIn){
            null ->{
                parcel.writeInt(0)
            }
            else ->{
                parcel.writeInt(1)
                // expiresIn is a val, so the null branch above smart-casts it to a plain Long
                // here.
                parcel.writeLong(this.expiresIn)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LorlaDorAuthPayload> {
        override fun createFromParcel(parcel: Parcel): LorlaDorAuthPayload {
            return LorlaDorAuthPayload(parcel)
        }

        override fun newArray(size: Int): Array<LorlaDorAuthPayload?> {
            return arrayOfNulls(size)
        }
    }
}
