/*
 * A sort choice with a display label, a mutable selection flag and a key/value pair, written to a
 * parcel field by field in a fixed order that the CREATOR reads back.
 */
package com.melraren.api.data.modernization.purchasedProducts

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PurchasedProductSortOption(
        val displayName: String? = null,
        var isSelected: Boolean? = null,
        val sort: Pair<String, String>? = null) : Parcelable, Serializable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val sortOption = this.sort
        dest.writeString(displayName)
        val selected = isSelected
        // Presence flag, then the value as 0/1
        if (selected == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (selected) 1 else 0)
        }
        // The Pair goes through writeSerializable, so readSerializable and a cast restore it, and
        // a null pair reads back as null.
        dest.writeSerializable(sortOption)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PurchasedProductSortOption> {
            override fun createFromParcel(parcel: Parcel) = PurchasedProductSortOption(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readSerializable() as Pair<String, String>?
            )

            override fun newArray(size: Int) = arrayOfNulls<PurchasedProductSortOption>(size)
        }
    }
}
