/*
 * Carries one rollup product, with an optional list of attributes, and moves it across an Android
 * Parcel. writeToParcel and the Parcel constructor must stay in lockstep. Each nullable Int or
 * list is preceded by a presence int, 0 for null and 1 for a value, so adding or reordering a
 * field means changing both.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class RollupProduct(
    val id: Int? = null,
    val sku: String? = null,
    val imageUrl: String? = null,
    val description: String? = null,
    val manufacturerPartNumber: String? = null,
    val attributes: List<RollUpProductAttribute>? = null
) : Parcelable, Serializable {

    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let {
            // A presence int of 0 gives a null list, which stays distinct from an empty one.
            // Otherwise a count follows, then that many attributes, each read by its own creator.
            if (it == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<RollUpProductAttribute>(size)
                for (i in 0 until size) {
                    list.add(RollUpProductAttribute.CREATOR.createFromParcel(parcel))
                }
                list
            }
        }
    ) {
    }

    companion object CREATOR : Parcelable.Creator<RollupProduct> {
        override fun createFromParcel(parcel: Parcel): RollupProduct {
            return RollupProduct(parcel)
        }

        override fun newArray(size: Int): Array<RollupProduct?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(sku)
        parcel.writeString(imageUrl)
        parcel.writeString(description)
        parcel.writeString(manufacturerPartNumber)
        // For two attributes this writes 1, then 2, then each attribute's own fields inline, and
        // the constructor reads them back in that same order.
        if (attributes == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(attributes.size)
            for (attribute in attributes) {
                attribute.writeToParcel(parcel, flags)
            }
        }
    }
}
