/*
 * Carries a list of breadcrumb entries and a count for Parcel and Java serialization. The list is
 * flattened inline as a presence flag, the element count, then each BreadCrumbItem's own fields
 * written by its writeToParcel. createFromParcel rebuilds it by calling BreadCrumbItem.CREATOR
 * that many times.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class BreadCrumbData(
    val breadCrumbItems: List<BreadCrumbItem>? = null,
    val count: Int? = null,
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // A null list writes only 0; an empty list writes 1, 0, so it comes back empty rather
            // than null.
            if (breadCrumbItems == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(breadCrumbItems.size)
                breadCrumbItems.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            if (count == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(count)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BreadCrumbData> = object : Parcelable.Creator<BreadCrumbData> {
            override fun createFromParcel(parcel: Parcel): BreadCrumbData {
                return BreadCrumbData(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The size must be read before the items, because items are written back
                        // to back with no separators; a wrong count would shift every later field,
                        // including count.
                        val size: Int = parcel.readInt()
                        val arrayList = ArrayList<BreadCrumbItem>(size)
                        repeat(size) {
                            arrayList.add(BreadCrumbItem.CREATOR.createFromParcel(parcel))
                        }
                        arrayList
                    },
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<BreadCrumbData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
