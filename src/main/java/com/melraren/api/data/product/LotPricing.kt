/*
 * Holds a button text, a heading, an optional list of Range and a label text, and writes them to a
 * Parcel in that order. CREATOR reads the same sequence back, so any added field must be written
 * and read at the same position.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class LotPricing(
    val buttonText: String? = null,
    val heading: String? = null,
    val ranges: List<Range>? = null,
    val labelText: String? = null
): Parcelable, Serializable {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(buttonText)
        dest.writeString(heading)
        // The ranges use a 1 or 0 presence flag followed by a size, which keeps null and empty
        // lists apart, and labelText is written after the last range.
        ranges?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { range-> range.writeToParcel(dest,flags) }
        } ?: dest.writeInt(0)
        dest.writeString(labelText)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LotPricing> {
            override fun createFromParcel(parcel: Parcel) = parcel.let { src ->
                LotPricing(
                    src.readString(),
                    src.readString(),
                    if (src.readInt() != 0) {
                        // This count fixes how many Range records are read before labelText, so it
                        // must match the size that writeToParcel wrote.
                        val rangeCount = src.readInt()
                        mutableListOf<Range>().apply {
                            for (i in 0  until rangeCount) {
                                add(Range.CREATOR.createFromParcel(src))
                            }
                        }
                    } else null,
                    src.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<LotPricing>(size)

        }
    }
}
