/*
 * Wraps a single optional location description so it can be passed between Android components as a
 * Parcel or through Java serialization.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class DeleteEmptyLocation(
    val locationDescription: String? = null
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeleteEmptyLocation> = object : Parcelable.Creator<DeleteEmptyLocation> {

            override fun createFromParcel(parcel: Parcel): DeleteEmptyLocation {
                return DeleteEmptyLocation(
                        locationDescription = parcel.readString()
                )
            }

            override fun newArray(length: Int): Array<DeleteEmptyLocation?> {
                return arrayOfNulls(length)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parcel holds only this one string, null included, and createFromParcel reads it back
     * with a single readString.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.locationDescription)
    }
}
