/*
 * Holds one search category's featured flag, image URLs, name, rank and link, and lets it pass
 * between Android components as a Parcel or through Java serialization. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, because a Parcel carries no
 * field names. Nullable Boolean and Int fields are written as a presence flag followed by the
 * value, so null survives the round trip.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class BasicCategoryData(
    val featured: Boolean? = null,
    val imageUrl: String? = null,
    val imageUrlV2: String? = null,
    val imageUrl300: String? = null,
    val imageUrl600: String? = null,
    val name: String? = null,
    val qpRank: Int? = null,
    val url: String? = null
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // A leading 0 marks null; otherwise 1 is written and then the flag as 1 or 0, e.g.
            // featured=false writes 1, 0.
            if (featured == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (featured) 1 else 0)
            }
            writeString(imageUrl)
            writeString(imageUrlV2)
            writeString(imageUrl300)
            writeString(imageUrl600)
            writeString(name)
            // qpRank uses the same presence flag, so qpRank=7 writes 1, 7 while null writes only
            // 0.
            if (qpRank == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(qpRank)
            }
            writeString(url)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasicCategoryData> = object : Parcelable.Creator<BasicCategoryData> {
            override fun createFromParcel(parcel: Parcel): BasicCategoryData {
                // Arguments are read in exactly the write order; each first readInt is the
                // presence flag, and the second value is read only when it is nonzero, so a null
                // field consumes one int and a set field two.
                return BasicCategoryData(
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<BasicCategoryData?> {
                return arrayOfNulls(size)
            }

        }
    }
}
