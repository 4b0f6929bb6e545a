/*
 * Carries a checkout's addresses, branch and list data, and flattens them to and from an Android
 * Parcel by hand. writeToParcel and the private Parcel constructor must stay in lockstep: each
 * nullable field is written, in declaration order, as a presence int of 0 or 1 followed by its
 * payload. CREATOR hands incoming parcels to that constructor.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class GeoListData(
    val addresses: List<AddressData>? = null,
    val branch: BranchLocationData? = null,
    val myListData: MyListData? = null
): Serializable, Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GeoListData> {
            override fun createFromParcel(parcel: Parcel) = GeoListData(parcel)

            override fun newArray(size: Int): Array<GeoListData?> = arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()

            mutableListOf<AddressData>().apply {
                (0..(size - 1)).forEach { _ -> add(AddressData.CREATOR.createFromParcel(parcel)) }
            }
        },
        if (parcel.readInt() == 0) null else BranchLocationData.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else MyListData.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        addresses?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { address -> address.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)

        branch?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        myListData?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }
}
