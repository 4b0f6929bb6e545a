/*
 * Bundles the pickup details for a curbside order, all of them optional strings, for transfer by
 * Java serialization or an Android Parcel.
 */
package com.melraren.api.data.curbside

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CurbsideRequest(
    val pickupPersonName: String? = null,
    val pickupPersonPhone: String? = null,
    val companyName: String? = null,
    val parkingSpot: String? = null,
    val vehicleMakeModel: String? = null,
    val vehicleColor: String? = null,
    val orderNumber: String? = null,
    val branchCode: String? = null,
): Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurbsideRequest> = object : Parcelable.Creator<CurbsideRequest> {
            // Arguments are positional, so the eight reads must follow the constructor order,
            // which matches the write order in writeToParcel; readString returns null for any
            // field written as null.
            override fun createFromParcel(source: Parcel): CurbsideRequest = CurbsideRequest(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )
            override fun newArray(size: Int): Array<CurbsideRequest?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Adding or reordering a property means changing both this sequence and createFromParcel,
        // otherwise later fields shift into the wrong slots.
        dest.run {
            writeString(pickupPersonName)
            writeString(pickupPersonPhone)
            writeString(companyName)
            writeString(parkingSpot)
            writeString(vehicleMakeModel)
            writeString(vehicleColor)
            writeString(orderNumber)
            writeString(branchCode)
        }
    }
}
