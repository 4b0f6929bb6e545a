/*
 * Carries two optional flags and an optional Profile, and parcels each one as a presence int
 * followed by its value, so the record takes up to five ints plus the Profile's data.
 */
package com.melraren.api.data.analytics

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

@SuppressLint("ParcelCreator")
data class User(
    val cpUserLoggedIn: Boolean?,
    val multiAcct: Boolean?,
    val profile: Profile?
):Serializable, Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (cpUserLoggedIn == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans go out as ints, 1 for true and 0 for false, and on reading any nonzero int
            // becomes true.
            parcel.writeInt(if (cpUserLoggedIn) 1 else 0)
        }

        if (multiAcct == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (multiAcct) 1 else 0)
        }

        if (profile == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            profile.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // Arguments are evaluated left to right, so each presence read comes just before its
            // value read. For example, ints 1, 1, 0, 0 give cpUserLoggedIn true, multiAcct null
            // and profile null.
            return User(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else Profile.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
