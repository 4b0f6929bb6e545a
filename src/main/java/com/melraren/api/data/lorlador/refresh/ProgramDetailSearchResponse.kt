/*
 * Holds one page of program product results and sends it through an Android Parcel. Each nullable
 * field is written behind an int flag, so createFromParcel must read the fields in the same order.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class ProgramDetailSearchResponse(
    val paging: Paging? = null,
    val programProducts: List<ProductInfo>? = null
) : Serializable, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 flag marks a null paging. A 1 is followed by the paging's own fields, which the
        // creator reads back with Paging.CREATOR.
        if (paging == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            paging.writeToParcel(dest, flags)
        }
        with(programProducts) {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // The list length goes before the items so the reader knows how many to read; for
                // example, two products write 1, then 2, then both items.
                dest.writeInt(size)
                forEach { it.writeToParcel(dest, flags) }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ProgramDetailSearchResponse> {
        override fun createFromParcel(parcel: Parcel): ProgramDetailSearchResponse {
            return ProgramDetailSearchResponse(
                if (parcel.readInt() == 0) null else Paging.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else mutableListOf<ProductInfo>().apply {
                    repeat(parcel.readInt()) { add(ProductInfo.CREATOR.createFromParcel(parcel)) }
                }
            )
        }

        override fun newArray(size: Int): Array<ProgramDetailSearchResponse?> {
            return arrayOfNulls(size)
        }
    }
}
