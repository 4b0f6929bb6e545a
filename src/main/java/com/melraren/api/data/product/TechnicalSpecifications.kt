/*
 * Wraps an optional list of TechnicalSpecification items for parceling. Each item is written
 * inline by its own writeToParcel, so the reader can rebuild the items one after another from the
 * same Parcel.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class TechnicalSpecifications(
        val specifications: List<TechnicalSpecification>? = null
) : Serializable, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag keeps a null list apart from an empty one. Null writes 0, an empty list
        // writes 1 then size 0, and two items write 1, 2, then both items' fields.
        if (specifications == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(specifications.size)
            for (specification in specifications) {
                specification.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TechnicalSpecifications> {
        override fun createFromParcel(parcel: Parcel): TechnicalSpecifications {
            val list: ArrayList<TechnicalSpecification>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                // This size decides how many items are decoded, so it must equal the number
                // written.
                val size = parcel.readInt()
                list = ArrayList(size)
                for (i in 0 until size) {
                    list.add(TechnicalSpecification.CREATOR.createFromParcel(parcel))
                }
            }
            return TechnicalSpecifications(list)
        }

        override fun newArray(size: Int): Array<TechnicalSpecifications?> {
            return arrayOfNulls(size)
        }
    }
}
