/*
 * Holds a new password, its confirmation and two optional flags, and moves them through a Parcel
 * or by Java serialization. Each nullable Boolean is written as a presence int, and its value
 * follows only when it is present. createFromParcel reads that same sequence back.
 */
package com.melraren.api.data.login

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class CreateNewPasswordRequest(
    val newPassword: String? = null,
    val confirmPassword: String? = null,
    val pwnedPasswordValidated: Boolean? = null,
    val csareset: Boolean? = null,
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(newPassword)
        dest.writeString(confirmPassword)

        // Example: null writes just 0, true writes 1 then 1, and false writes 1 then 0. A reader
        // must check the first int before it reads a second one.
        if (pwnedPasswordValidated == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (pwnedPasswordValidated) 1 else 0)
        }

        if (csareset == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (csareset) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateNewPasswordRequest?> =
            object : Parcelable.Creator<CreateNewPasswordRequest?> {
                override fun createFromParcel(parcel: Parcel): CreateNewPasswordRequest? {
                    return CreateNewPasswordRequest(
                        newPassword = parcel.readString(),
                        confirmPassword = parcel.readString(),
                        pwnedPasswordValidated = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        csareset = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<CreateNewPasswordRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
