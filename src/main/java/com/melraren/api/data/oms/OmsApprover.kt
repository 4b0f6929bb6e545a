/*
 * Holds an approver's limit, flags and names and flattens them to and from an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel handle the fields by position in the same order.
 * Nullable numbers and booleans are written as a 0/1 presence int followed by the value. Strings
 * are written directly because Parcel strings record their own null.
 */
package com.melraren.api.data.oms

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class OmsApprover (val approvalLimit: Double? = null,
                   val defaultApprover: Boolean? = null,
                   val firstName: String? = null,
                   val id: String? = null,
                   val lastName: String? = null,
                   val locked: Boolean? = null,
                   val username: String? = null) : Serializable, Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (approvalLimit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(approvalLimit)
        }
        if (defaultApprover == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // compareTo(false) writes 1 for true and 0 for false, and the reader turns it back
            // with != 0.
            dest.writeInt(defaultApprover.compareTo(false))
        }

        dest.writeString(firstName)
        dest.writeString(id)
        dest.writeString(lastName)

        if (locked == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(locked.compareTo(false))
        }

        dest.writeString(username)
    }

    /**
     * The reader takes values by position: with a null approvalLimit it reads presence 0, skips
     * the double, and treats the next int as the defaultApprover presence flag.
     */
    companion object CREATOR : Parcelable.Creator<OmsApprover> {
        override fun createFromParcel(parcel: Parcel): OmsApprover {
            return OmsApprover(
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<OmsApprover?> {
            return arrayOfNulls(size)
        }
    }
}
