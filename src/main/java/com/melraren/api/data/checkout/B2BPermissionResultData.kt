/*
 * Holds approver name, note and uid, a permission and a status as five nullable strings, and
 * parcels them. writeToParcel and the private constructor use one fixed order, and CREATOR
 * rebuilds the object.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class B2BPermissionResultData(
    val approverName: String? = null,
    val approverNote: String? = null,
    val approverUid: String? = null,
    val permission: String? = null,
    val status: String? = null
) : Serializable, Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The order must match the constructor's reads, and writeString also stores null, so a missing
     * field reads back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(approverName)
        parcel.writeString(approverNote)
        parcel.writeString(approverUid)
        parcel.writeString(permission)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<B2BPermissionResultData> {
            override fun createFromParcel(parcel: Parcel): B2BPermissionResultData {
                return B2BPermissionResultData(parcel)
            }

            override fun newArray(size: Int): Array<B2BPermissionResultData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
