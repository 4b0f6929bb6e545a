/*
 * Holds an optional numeric id and an optional value string, and parcels them as an id presence
 * flag, the id when present, then the value.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

public data class RollUpProductAttribute(
    public val id : Int? = null,
    public val value : String? = null

) :Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable id is written as a presence flag followed by the value
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RollUpProductAttribute> {
        override fun createFromParcel(parcel: Parcel): RollUpProductAttribute {
            return RollUpProductAttribute(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<RollUpProductAttribute?> {
            return arrayOfNulls(size)
        }
    }
}
