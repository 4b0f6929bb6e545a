/*
 * Holds a category as a code, a name and a nested path of categories, converts it into a
 * ProductCategory, and writes and reads it through an Android Parcel. Conversion and parceling
 * both recurse into each child. createFromParcel must read fields in exactly the order
 * writeToParcel wrote them, because the Parcel carries no field names.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable

data class PdpProductCategory(val code: String? = null,
                              val name: String? = null,
                              val path: List<PdpProductCategory>? = null) : java.io.Serializable, Parcelable {

    /**
     * Converts each child recursively. A null path yields an empty list rather than null, so the
     * result loses the difference between an absent path and an empty one.
     */
    fun toProductCategory(): ProductCategory {
        val list = ArrayList<ProductCategory>()

        path?.forEach { list.add(it.toProductCategory()) }

        return ProductCategory(code = code,
                name = name,
                path = list)
    }

    /**
     * Children are written inline with no type tag. For example, a path of two leaf children
     * writes code, name, 1, 2, then code, name, 0 for each child.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(name)
        // A leading 0 marks a null path, 1 a present one followed by its size
        if (path == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(path.size)
            for (c in path) {
                c.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PdpProductCategory> = object : Parcelable.Creator<PdpProductCategory> {
            override fun createFromParcel(source: Parcel): PdpProductCategory {
                val code = source.readString()
                val name = source.readString()
                val path: ArrayList<PdpProductCategory>?
                
                if (source.readInt() == 0) {
                    path = null
                } else {
                    path = ArrayList<PdpProductCategory>()
                    val n = source.readInt()
                    for (i in 0 until n) {
                        // Each child is read through the same CREATOR, which consumes exactly the
                        // fields that child's writeToParcel produced.
                        path.add(CREATOR.createFromParcel(source))
                    }
                }

                return PdpProductCategory(code, name, path)
            }

            override fun newArray(size: Int): Array<PdpProductCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
