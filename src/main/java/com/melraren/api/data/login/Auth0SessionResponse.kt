/*
 * Holds a success flag and a redirect URL and passes them through a Parcel or by Java
 * serialization.
 */
package com.melraren.api.data.login

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class Auth0SessionResponse(
    val success: Boolean,
    val redirectUrl: String,
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag is written as an int, 1 for true and 0 for false. On reading, any non-zero
        // value becomes true.
        dest.writeInt(if (success) 1 else 0)
        dest.writeString(redirectUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Auth0SessionResponse?> =
            object : Parcelable.Creator<Auth0SessionResponse?> {
                override fun createFromParcel(parcel: Parcel): Auth0SessionResponse? {
                    // Reads the int flag before the string, which is the order writeToParcel used.
                    return Auth0SessionResponse(
                        success = parcel.readInt() != 0,
                        redirectUrl = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Auth0SessionResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
