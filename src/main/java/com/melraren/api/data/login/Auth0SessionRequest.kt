/*
 * Packs an access token and an id token into one object that can pass through a Parcel or go by
 * Java serialization.
 */
package com.melraren.api.data.login

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class Auth0SessionRequest(
    val accessToken: String,
    val idToken: String,
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accessToken)
        dest.writeString(idToken)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Auth0SessionRequest?> =
            object : Parcelable.Creator<Auth0SessionRequest?> {
                // Reads the tokens in the order writeToParcel wrote them, so swapping either side
                // would put each token in the other's field. The !! holds for parcels written by
                // this class, whose non-null fields never write null.
                override fun createFromParcel(parcel: Parcel): Auth0SessionRequest? {
                    return Auth0SessionRequest(
                        accessToken = parcel.readString()!!,
                        idToken = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Auth0SessionRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
