/*
 * Holds six optional text fields describing a repair part version, and lets them cross component
 * boundaries either through Java serialization or as an Android Parcel, with writeToParcel and
 * CREATOR.createFromParcel mirroring each other field for field.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class RepairParts(
    val versionId : String? = null,
    val versionDescription : String? = null,
    val versionMfrModelNum : String? = null,
    val versionSupplierStockNumber : String? = null,
    val versionManufacturer : String? = null,
    val items : String? = null

) : Serializable, Parcelable {

    /**
     * Fields are written in constructor order, and createFromParcel reads them back by position,
     * so adding, removing or reordering a field needs the same change on both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(versionId)
        parcel.writeString(versionDescription)
        parcel.writeString(versionMfrModelNum)
        parcel.writeString(versionSupplierStockNumber)
        parcel.writeString(versionManufacturer)
        parcel.writeString(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RepairParts> {
        override fun createFromParcel(parcel: Parcel): RepairParts {
            return RepairParts(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<RepairParts?> {
            return arrayOfNulls(size)
        }
    }
}
