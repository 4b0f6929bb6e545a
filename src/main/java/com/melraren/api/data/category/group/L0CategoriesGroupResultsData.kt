/*
 * Bundles an optional category page with optional zero-result data and writes both into a Parcel.
 * Each field is stored as an int flag, followed only when the flag is 1 by that object's own
 * parcel data. createFromParcel reads flag, body, flag, body in the same order, so the two nested
 * formats must also line up exactly.
 */
package com.melraren.api.data.category.group

import android.os.Parcel
import android.os.Parcelable

import com.melraren.api.data.search.ZeroResultData

import java.io.Serializable

data class L0CategoriesGroupResultsData(
    val categoryPageData: CategoryPageData? = null,
    val noResultsData: ZeroResultData? = null,
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<L0CategoriesGroupResultsData> = Creator()
    }

    class Creator : Parcelable.Creator<L0CategoriesGroupResultsData> {
        override fun createFromParcel(parcel: Parcel): L0CategoriesGroupResultsData {
            return L0CategoriesGroupResultsData(
                with(parcel.readInt()) {
                    when (this) {
                        0 -> null
                        else -> CategoryPageData.CREATOR.createFromParcel(parcel)
                    }
                },
                with(parcel.readInt()) {
                    when (this) {
                        0 -> null
                        else -> ZeroResultData.CREATOR.createFromParcel(parcel)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<L0CategoriesGroupResultsData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            categoryPageData.let { data ->
                when (data) {
                    // With a null page and present zero-result data, the Parcel holds 0, then 1
                    // and the zero-result body.
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        data.writeToParcel(parcel, flags)
                    }
                }
            }
            noResultsData.let { data ->
                when (data) {
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        data.writeToParcel(parcel, flags)
                    }
                }
            }
        }
    }
}
