/*
 * Describes a record of nine string, boolean and integer fields that can be Java-serialized or
 * sent through an Android Parcel. writeToParcel and createFromParcel must visit the fields in the
 * same order, because the parcel stores only the values in sequence, with no names or types.
 */
package com.melraren.api.data.localization

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ValueList(var pk: String = "",
                     var name: String = "",
                      var formattedModifiedDate: String = "",
                      var shared: Boolean = false,
                      var type: String = "",
                      var geolist: Boolean = false,
                      var firstname: String = "",
                     var lastname: String = "",
                      var count: Int = 0):
    Serializable, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pk)
        parcel.writeString(name)
        parcel.writeString(formattedModifiedDate)
        // The Boolean fields are stored as ints: true becomes 1 and false becomes 0. The reader
        // treats any non-zero int as true.
        parcel.writeInt(if (shared) 1 else 0)
        parcel.writeString(type)
        parcel.writeInt(if (geolist) 1 else 0)
        parcel.writeString(firstname)
        parcel.writeString(lastname)
        parcel.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<ValueList> {
        override fun createFromParcel(parcel: Parcel): ValueList {
            // The arguments follow constructor order, which matches the write order. For example,
            // the fourth read is the int written for shared, and the final readInt is count.
            return ValueList(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ValueList?> {
            return arrayOfNulls(size)
        }
    }
}
