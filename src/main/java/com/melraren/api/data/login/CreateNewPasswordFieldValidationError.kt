/*
 * Describes one validation error for a new-password field by id, message and code, each optional,
 * and passes it through a Parcel or by Java serialization. CreateNewPasswordResponse writes and
 * reads these entries inline, so this three-string layout is also part of that class's parcel
 * format.
 */
package com.melraren.api.data.login

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class CreateNewPasswordFieldValidationError(
    val id: String? = null,
    val message: String? = null,
    val code: String? = null,
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(message)
        dest.writeString(code)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateNewPasswordFieldValidationError?> =
            object : Parcelable.Creator<CreateNewPasswordFieldValidationError?> {
                override fun createFromParcel(parcel: Parcel): CreateNewPasswordFieldValidationError? {
                    // Null strings come back as null, so no !! is needed. The three reads follow
                    // the write order: id, message, code.
                    return CreateNewPasswordFieldValidationError(
                        id = parcel.readString(),
                        message = parcel.readString(),
                        code = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<CreateNewPasswordFieldValidationError?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
