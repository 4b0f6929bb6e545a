/*
 * Carries a user role's flags, user count and identifiers between Android components as a
 * Parcelable, and is also Serializable. writeToParcel writes the nine fields in declaration order,
 * and Creator.createFromParcel reads them back in that same order, so the two must change
 * together. Nullable Boolean and Int fields are written as an int presence flag, 0 for null and 1
 * otherwise, followed by the value. String fields go straight through writeString.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class UserRoleData (

    val admin: Boolean? = null,
    val approverLocked: Boolean? = null,
    val employee: Boolean? = null,
    val numberOfUsersOnTheRole: Int? = null,
    val pk: String? = null,
    val roleId: String? = null,
    val roleLabel: String? = null,
    val standard: Boolean? = null,
    val userRoleType: String? = null
    ): Serializable,
    Parcelable  {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: admin = false writes 1 then 0, and admin = null writes only 0, so the reader
        // must skip the second read when the flag is 0.
        if (admin == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if(admin) 1 else 0)
        }
        if (approverLocked == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if(approverLocked) 1 else 0)
        }
        if (employee == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if(employee) 1 else 0)
        }
        if (numberOfUsersOnTheRole == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(numberOfUsersOnTheRole)
        }
        // Strings need no presence flag because writeString and readString carry null themselves.
        parcel.writeString(pk)
        parcel.writeString(roleId)
        parcel.writeString(roleLabel)
        if (standard == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if(standard) 1 else 0)
        }
        parcel.writeString(userRoleType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each read must match writeToParcel's sequence; one extra or missing read shifts every later
     * field.
     */
    class Creator :Parcelable.Creator <UserRoleData>{
        override fun createFromParcel(parcel: Parcel): UserRoleData {
            // nullable values are stored as a presence flag followed by the value
            return UserRoleData(parcel.readInt().takeIf { it !=0 }?.let{parcel.readInt() !=0},
                parcel.readInt().takeIf { it !=0 }?.let{parcel.readInt() !=0},
                parcel.readInt().takeIf { it !=0 }?.let{parcel.readInt() !=0},
                parcel.readInt().takeIf { it !=0 }?.let{parcel.readInt()},
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it !=0 }?.let{parcel.readInt() !=0},
                parcel.readString())
        }

        override fun newArray(size: Int): Array<UserRoleData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserRoleData> = Creator()
    }

}
