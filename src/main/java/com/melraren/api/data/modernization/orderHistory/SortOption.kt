/*
 * Holds one sort choice as three nullable strings and carries it through Android Parcels or Java
 * serialization. writeToParcel and the private Parcel constructor form a matched pair that write
 * and read sortKey, sortOrder and description in the same order. SortOptionList rebuilds each
 * element through CREATOR.
 */
package com.melraren.api.data.modernization.orderHistory

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class SortOption(val sortKey: String? = null,
                 val sortOrder: String? = null,
                 val description: String? = null) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sortKey)
        out.writeString(sortOrder)
        out.writeString(description)
    }

    /**
     * Reads in exactly the order writeToParcel wrote; swapping either side would shift each string
     * into the wrong property.
     */
    private constructor(inp: Parcel) : this(sortKey = inp.readString(),
                                            sortOrder = inp.readString(),
                                            description = inp.readString())

    companion object {

        // @JvmField turns CREATOR into a static Java field, which is where Android looks for it
        // when unparceling.
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<SortOption> = object : Parcelable.Creator<SortOption> {
            override fun createFromParcel(parcel: Parcel): SortOption {
                return SortOption(parcel)
            }

            override fun newArray(size: Int): Array<SortOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
