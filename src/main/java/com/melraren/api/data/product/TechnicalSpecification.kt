/*
 * Carries one named specification value with an optional integer ranking and flattens it into an
 * Android Parcel and back. The reader must consume fields in the same order the writer emits them.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class TechnicalSpecification(
        val name: String? = null,
        val value: String? = null,
        val ranking: Int? = null
) : Serializable, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
        // A Parcel has no null int, so a presence flag comes before the ranking. A ranking of 5
        // writes 1 then 5, and a null ranking writes only 0.
        if (ranking == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ranking)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TechnicalSpecification> {
        override fun createFromParcel(parcel: Parcel): TechnicalSpecification {
            return TechnicalSpecification(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TechnicalSpecification?> {
            return arrayOfNulls(size)
        }
    }
}
