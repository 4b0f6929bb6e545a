/*
 * Holds curbside message content as rows of header items plus an insertion-ordered string map, and
 * flattens both into a Parcel by hand. Each field is written as an int presence flag followed,
 * when 1, by its size and entries. createFromParcel reads that exact sequence back, delegating
 * each header item to HeaderMessageItem's own writer and CREATOR, so the reader and writer must
 * change together.
 */
package com.melraren.api.data.curbside

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CurbsideMessage(
    val header: List<List<HeaderMessageItem>>? = null,
    val inline: LinkedHashMap<String, String>? = null
): Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurbsideMessage> = object : Parcelable.Creator<CurbsideMessage> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): CurbsideMessage {
                val header: ArrayList<List<HeaderMessageItem>>?
                if (parcel.readInt() == 0) {
                    header = null
                } else {
                    // Header layout is the row count, then for each row its item count followed by
                    // that many items; for example [[a,b],[c]] writes 2, then 2, a, b, then 1, c.
                    val headerSize = parcel.readInt()
                    header = ArrayList(headerSize)
                    for (i in 0 until headerSize) {
                        val headerRow =  parcel.readInt()
                        val headerRowDest = ArrayList<HeaderMessageItem>(headerRow)
                        for (j in 0 until headerRow) {
                            headerRowDest.add(HeaderMessageItem.CREATOR.createFromParcel(parcel))
                        }
                        header.add(headerRowDest)
                    }
                }
                // Keys and values are read as nullable strings and the map is cast to the non-null
                // type on return; the key is read before the value, matching the write order.
                val inline: LinkedHashMap<String?, String?>?
                if (parcel.readInt() == 0) {
                    inline = null
                } else {
                    val inlineSize = parcel.readInt()
                    inline = LinkedHashMap(inlineSize)
                    for (i in 0 until inlineSize) {
                        inline[parcel.readString()] = parcel.readString()
                    }
                }
                return CurbsideMessage(header, inline as LinkedHashMap<String, String>?)
            }

            override fun newArray(size: Int): Array<CurbsideMessage?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        header?.run {
            parcel.writeInt(1)
            parcel.writeInt(size)
            forEach {
                parcel.writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(parcel, flags)
                }
            }
        } ?: run {
            parcel.writeInt(0)
        }
        inline?.run {
            parcel.writeInt(1)
            parcel.writeInt(size)
            forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0
}
