/*
 * Holds one curbside pickup record as nullable strings plus optional nested messages, and lets it
 * travel by Java serialization or as an Android Parcel. The parcel constructor reads fields in the
 * same order writeToParcel writes them: nine strings, then the message flag and body. Any added or
 * reordered field must change both together. CREATOR is the entry point the platform uses to
 * rebuild instances and arrays.
 */
package com.melraren.api.data.curbside

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CurbsideResponse(
    val curbsideRecordId: String? = null,
    val salesforceId: String? = null,
    val webOrderNumber: String? = null,
    val sapOrderNumber: String? = null,
    val branchId: String? = null,
    val branchAddress: String? = null,
    val companyName: String? = null,
    val curbsideParkingSpot: String? = null,
    val pickupStatus: String? = null,
    val curbsideMessages: CurbsideMessages? = null
) : Serializable, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // A leading int flag tells whether the messages are present
        if (parcel.readInt() == 0) null else CurbsideMessages.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(curbsideRecordId)
        parcel.writeString(salesforceId)
        parcel.writeString(webOrderNumber)
        parcel.writeString(sapOrderNumber)
        parcel.writeString(branchId)
        parcel.writeString(branchAddress)
        parcel.writeString(companyName)
        parcel.writeString(curbsideParkingSpot)
        parcel.writeString(pickupStatus)
        // Null messages write only the 0 flag. Present messages write 1 and then their own fields.
        // This matches the constructor's read.
        if (curbsideMessages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            curbsideMessages.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CurbsideResponse> {
        override fun createFromParcel(parcel: Parcel): CurbsideResponse {
            return CurbsideResponse(parcel)
        }

        /**
         * Returns a null-filled array of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<CurbsideResponse?> {
            return arrayOfNulls(size)
        }
    }


}
