/*
 * A data holder for two optional string-to-string maps and five optional strings, which can travel
 * through Java serialization or an Android Parcel. The parcel form depends on writeToParcel and
 * CREATOR.createFromParcel using exactly the same field order. Each map is written as a presence
 * flag, then its size, then its entries. The five strings follow in constructor order.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.LinkedHashMap

data class SeoElement(
    val altLangHref: LinkedHashMap<String, String>? = null,
    val alternates: LinkedHashMap<String, String>? = null,
    val canonicalUrl: String? = null,
    val categoryDescription: String? = null,
    val h1: String? = null,
    val metaDescription: String? = null,
    val pageTitle: String? = null
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0 flag marks a null map. Otherwise the writer emits 1, then the size, then alternating
        // key and value strings. For example, {"en":"a","fr":"b"} becomes 1, 2, "en", "a", "fr",
        // "b". LinkedHashMap iterates in insertion order, so the rebuilt map keeps the same order.
        if (altLangHref == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            altLangHref.let { out.writeInt(it!!.size) }
            altLangHref.let {
                it!!.forEach { key, value ->
                    out.writeString(key)
                    out.writeString(value)
                }
            }
        }

        if (alternates == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            alternates.let { out.writeInt(it!!.size) }
            alternates.let {
                it!!.forEach { key, value ->
                    out.writeString(key)
                    out.writeString(value)
                }
            }
        }

        // writeString accepts null and readString returns it, so these strings need no separate
        // presence flag.
        out.writeString(canonicalUrl)
        out.writeString(categoryDescription)
        out.writeString(h1)
        out.writeString(metaDescription)
        out.writeString(pageTitle)
    }

    companion object CREATOR : Parcelable.Creator<SeoElement> {
        // Entries are stored as read, without null checks on keys or values.
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): SeoElement {
            // Kotlin evaluates arguments left to right, so the reads consume the parcel in the
            // order writeToParcel filled it. Reordering either side would shift every later field.
            return SeoElement(
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    LinkedHashMap<String, String>(size).apply {
                        repeat(size) {
                            (this as MutableMap<String?, String?>)[parcel.readString()] = parcel.readString()
                        }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    LinkedHashMap<String, String>(size).apply {
                        repeat(size) {
                            (this as MutableMap<String?, String?>)[parcel.readString()] = parcel.readString()
                        }
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns a null-filled array of the requested length, as Parcelable.Creator requires for
         * array reads.
         */
        override fun newArray(size: Int): Array<SeoElement?> {
            return arrayOfNulls(size)
        }
    }
}
