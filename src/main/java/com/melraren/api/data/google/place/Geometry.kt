/*
 * Holds an optional location and parcels it as a 0/1 presence flag followed by the location's own
 * fields, which LatLng.CREATOR reads back in the Parcel constructor.
 */
package com.melraren.api.data.google.place

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Geometry(val location: LatLng? = null): Serializable, Parcelable {
        // Location is stored as a presence flag followed by its fields
        constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) null else LatLng.CREATOR.createFromParcel(parcel)) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // A null location writes only the 0 flag, so the reader yields null without
                // reading further.
                if (location == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        // Delegates to LatLng, whose reader must consume exactly what it writes
                        // here.
                        location.writeToParcel(parcel, flags)
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<Geometry> {
                override fun createFromParcel(parcel: Parcel): Geometry {
                        return Geometry(parcel)
                }

                override fun newArray(size: Int): Array<Geometry?> {
                        return arrayOfNulls(size)
                }
        }
}
