/*
 * Pairs a display value with a removalUrl, exposes the value as label text through LabeledItem,
 * and writes and reads both strings through an Android Parcel.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import app.widget.LabeledItem

data class ProductSearchResultsFilterChip(val removalUrl: String? = null,
                                          val value: String? = null) : java.io.Serializable, Parcelable, LabeledItem {

    override fun getText() : String? {
        return value
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(removalUrl)
        dest.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductSearchResultsFilterChip> = object : Parcelable.Creator<ProductSearchResultsFilterChip> {
            override fun createFromParcel(source: Parcel): ProductSearchResultsFilterChip {
                // Kotlin evaluates arguments left to right, so the first string read becomes
                // removalUrl and the second becomes value, matching writeToParcel's order.
                return ProductSearchResultsFilterChip(source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<ProductSearchResultsFilterChip?> {
                return arrayOfNulls(size)
            }
        }
    }
}
