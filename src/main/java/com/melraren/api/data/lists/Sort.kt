/*
 * Carries the current sort parameter and an optional list of sort choices through a Parcel or Java
 * serialization. writeToParcel writes the parameter string, then a presence flag, then the count
 * and each SortOption. createFromParcel reads them back in exactly that order.
 */
package com.melraren.api.data.lists

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class Sort(
    val sortParameter: String? = null,
    val sortOptions: ArrayList<SortOption>? = null
) : Serializable, Parcelable{
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Sort> {
            override fun createFromParcel(parcel: Parcel): Sort {
                // A 0 flag yields a null list rather than an empty one, while a 1 flag with a
                // count of 0 yields an empty list.
                return Sort(parcel.readString(), if (parcel.readInt() == 0) null else {
                    val count = parcel.readInt()
                    val sortOptions = ArrayList<SortOption>(count)
                    for (i in 0 until count) {
                        sortOptions.add(SortOption.CREATOR.createFromParcel(parcel))
                    }
                    sortOptions
                })
            }

            override fun newArray(size: Int): Array<Sort?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(sortParameter)
            if (sortOptions == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The count comes before the items so the reader knows how many SortOption records
                // to read.
                writeInt(sortOptions.size)
                sortOptions.forEach {
                    it.writeToParcel(this, flags)
                }
            }
        }
    }
}
