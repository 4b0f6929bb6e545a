/*
 * Wraps one optional location description that can pass through a Parcel or through Java
 * serialization. The parcel holds only that string, written by writeToParcel and read back by
 * createFromParcel, and a null value survives the round trip.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class AddEmptyLocation(
        val locationDescription: String? = null): Serializable, Parcelable{
    companion object CREATOR: Parcelable.Creator<AddEmptyLocation>{
        override fun createFromParcel(parcel: Parcel): AddEmptyLocation {
            return AddEmptyLocation(parcel.readString())
        }

        override fun newArray(size: Int): Array<AddEmptyLocation?> {
            return arrayOfNulls(size)
        }
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(locationDescription)
    }

    override fun describeContents(): Int {
        return 0
    }
}
