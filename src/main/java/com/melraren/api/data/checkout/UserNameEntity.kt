/*
 * Holds a user's name record plus a nullable selected flag and makes it parcelable and
 * serializable. The four strings are parcelled in order, then selected is encoded as a presence
 * int followed, when present, by a 0/1 value, and the CREATOR decodes that same layout.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class UserNameEntity(
    val firstName: String? = null,
    val fullName: String? = null,
    val lastName: String? = null,
    val pk: String? = null,
    var selected: Boolean? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(fullName)
        dest.writeString(lastName)
        dest.writeString(pk)
        // Presence flag first, then the value itself when not null
        val selected = this.selected
        if (selected == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (selected) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserNameEntity> = object : Parcelable.Creator<UserNameEntity> {
            // The fifth argument reads the presence int first and reads a second int only when
            // that is nonzero, so null takes one int and true takes 1 then 1.
            override fun createFromParcel(source: Parcel): UserNameEntity = UserNameEntity(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt() != 0
            )
            override fun newArray(size: Int): Array<UserNameEntity?> = arrayOfNulls(size)
        }
    }
}
