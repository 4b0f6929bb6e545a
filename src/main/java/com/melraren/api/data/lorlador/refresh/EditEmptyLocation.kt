/*
 * Holds a location description before and after an edit and passes it between Android components
 * as a Parcelable or by Java serialization. Both strings are written and read in the same order,
 * original first. Swapping the order on either side would swap the two values.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class EditEmptyLocation(
    val originalLocationDescription: String? = null,
    val updatedLocationDescription: String? = null
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(originalLocationDescription)
            writeString(updatedLocationDescription)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EditEmptyLocation> {
            override fun createFromParcel(parcel: Parcel): EditEmptyLocation {
                return EditEmptyLocation(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<EditEmptyLocation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
