/*
 * Groups optional bin, durable and product details and parcels them by nesting each part's own
 * writeToParcel behind a presence marker. CREATOR must read the three markers and parts in exactly
 * the order writeToParcel writes them, since the parcel holds only raw values in sequence.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ItemDetailResponse(
    val binInfo: BinInfo? = null,
    val durableInfo: DurableInfo? = null,
    val productInfo: ProductInfo? = null
) : Parcelable, Serializable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing 0 for a missing part tells the reader to skip that part's CREATOR and read the
        // next marker straight away.
        if (binInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested part writes its fields inline into this same parcel, so its CREATOR has
            // to consume exactly those values before the next marker is read.
            binInfo.writeToParcel(dest, flags)
        }
        if (durableInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            durableInfo.writeToParcel(dest, flags)
        }
        if (productInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            productInfo.writeToParcel(dest, flags)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemDetailResponse> {
            override fun createFromParcel(parcel: Parcel): ItemDetailResponse {
                // Arguments are evaluated left to right, so each readInt meets its own marker;
                // with only product info present the markers read 0, 0, 1, leaving bin and durable
                // info null.
                return ItemDetailResponse(
                    if (parcel.readInt() == 0) null else BinInfo.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else DurableInfo.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else ProductInfo.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }

            override fun newArray(size: Int): Array<ItemDetailResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
