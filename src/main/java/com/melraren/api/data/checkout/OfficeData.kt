/*
 * Groups an optional address, an optional branch location and three strings, and writes them to a
 * Parcel. Each nested object gets a presence int first: 0 means null and nothing else follows,
 * while 1 means the nested object's fields follow inline. The strings come last, in constructor
 * order.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OfficeData(
        val addressData: AddressData? = null,
        val branchData: BranchLocationData? = null,
        val label: String? = null,
        val name: String? = null,
        val identifier: String? = null
) : Serializable, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfficeData> = object : Parcelable.Creator<OfficeData> {
            // Each presence int is consumed before the nested CREATOR runs, so the nested read
            // starts exactly where that object's writeToParcel output began. A mismatch would
            // shift every later read.
            override fun createFromParcel(parcel: Parcel) = OfficeData(
                    if (parcel?.readInt() == 0) null else AddressData.CREATOR.createFromParcel(parcel),
                    if (parcel?.readInt() == 0) null else BranchLocationData.CREATOR.createFromParcel(parcel),
                    parcel?.readString(), parcel?.readString(), parcel?.readString())

            override fun newArray(size: Int): Array<OfficeData?> = arrayOfNulls(size)
        }

    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (this.addressData == null) {
            parcel?.writeInt(0)
        } else {
            parcel?.writeInt(1)
            // Writes the address fields directly into this same Parcel instead of wrapping them as
            // a separate parcelable, which matches the direct CREATOR call on read.
            addressData?.writeToParcel(parcel, flags)
        }

        if (this.branchData == null) {
            parcel?.writeInt(0)
        } else {
            parcel?.writeInt(1)
            branchData?.writeToParcel(parcel, flags)
        }

        parcel?.writeString(this.label)
        parcel?.writeString(this.name)
        parcel?.writeString(this.identifier)
    }
}
