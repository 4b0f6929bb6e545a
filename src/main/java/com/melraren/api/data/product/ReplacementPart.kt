/*
 * Carries an optional count and three optional strings for a replacement part. It can be
 * serialized or parcelled, and the parcel layout is a count flag, the count when present, then
 * items, model and versionId.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ReplacementPart(
    val count: Int? = null,
    val items: String? = null,
    val model : String? = null,
    val versionId : String? = null
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable count is written as a presence flag followed by the value
        if (count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count)
        }
        parcel.writeString(items)
        parcel.writeString(model)
        parcel.writeString(versionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReplacementPart> {
        override fun createFromParcel(parcel: Parcel): ReplacementPart {
            return ReplacementPart(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<ReplacementPart?> {
            return arrayOfNulls(size)
        }
    }
}
