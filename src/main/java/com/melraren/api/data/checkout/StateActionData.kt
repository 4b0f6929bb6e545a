/*
 * Holds one checkout action's URLs, code, name and read-only flag so it can be passed in an
 * Android Parcel or by Java serialization. writeToParcel and CREATOR.createFromParcel must handle
 * the fields in the same order, and the nullable Boolean is stored as a presence int followed by
 * its value.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class StateActionData(
    val actionUrl: String? = null,
    val code: String? = null,
    val name: String? = null,
    val optionsUrl: String? = null,
    val readOnly: Boolean? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actionUrl)
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(optionsUrl)
        // A null readOnly writes a single 0, true writes 1 then 1, and false writes 1 then 0, so
        // the reader takes one or two ints.
        if (readOnly == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (readOnly) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<StateActionData> {
        override fun createFromParcel(parcel: Parcel): StateActionData {
            return StateActionData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<StateActionData?> {
            return arrayOfNulls(size)
        }
    }
}
