/*
 * Carries an optional list of location strings that can travel by Java serialization or inside an
 * Android Parcel, where CREATOR rebuilds what writeToParcel wrote.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class EmptyLocations(
    val emptyLocations: List<String>? = null
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(emptyLocations)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EmptyLocations> {
            override fun createFromParcel(parcel: Parcel): EmptyLocations {
                // A null list written by writeStringList reads back here as null rather than an
                // empty list.
                return EmptyLocations(parcel.createStringArrayList())
            }

            override fun newArray(size: Int): Array<EmptyLocations?> {
                return arrayOfNulls(size)
            }
        }
    }
}
