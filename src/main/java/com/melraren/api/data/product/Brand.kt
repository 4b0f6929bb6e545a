/*
 * Holds a brand's optional fields for Java serialization or Parcelable transport, and can convert
 * to the name-only BrandName. Nullable primitives are parcelled as a presence int followed by the
 * value, and createFromParcel must consume ints and strings in exactly the order writeToParcel
 * writes them.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Brand(
    val id: String? = null,
    val mixedBrand: Boolean? = null,
    val name: String? = null,
    val rank: Int? = null,
    val url: String? = null
) : Serializable, Parcelable {

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            // A 0 marker means null; otherwise 1 is followed by 1 for true or 0 for false, so a
            // non-null mixedBrand takes two ints.
            if (mixedBrand == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (mixedBrand) 1 else 0)
            }
            writeString(name)
            if (rank == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(rank)
            }
            writeString(url)
        }
    }

    /**
     * Only name carries over; id, mixedBrand, rank and url are dropped.
     */
    fun toBrandName(): BrandName {
        return BrandName(name = name)
    }

    class Creator : android.os.Parcelable.Creator<Brand> {
        override fun createFromParcel(parcel: Parcel): Brand {
            return with(parcel) {
                // The marker readInt runs first, and the value readInt runs only when the marker
                // is nonzero, matching the one- or two-int layout.
                Brand(
                    id = readString(),
                    mixedBrand = if (readInt() == 0) null else readInt() != 0,
                    name = readString(),
                    rank = if (readInt() == 0) null else readInt(),
                    url = readString()
                )

            }
        }

        override fun newArray(size: Int): Array<Brand?> {
            return arrayOfNulls(size)
        }
    }
}
