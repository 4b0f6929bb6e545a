/*
 * Pairs a latitude and longitude, parcelled as two doubles in lat-then-lng order, which
 * createFromParcel reads back in the same order.
 */
package com.melraren.api.data.google.place

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

import java.io.Serializable

data class StreetViewMetaDataLocation(
    val lat: Double,
    val lng: Double
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StreetViewMetaDataLocation> {
            override fun createFromParcel(parcel: Parcel) = StreetViewMetaDataLocation(
                parcel.readDouble(), parcel.readDouble()
            )

            override fun newArray(size: Int) = arrayOfNulls<StreetViewMetaDataLocation>(size)
        }

        /**
         * Declared inside the companion, so code outside the class needs the companion in scope,
         * through an import or with, to call it; builds a Maps LatLng from the stored values.
         */
        fun StreetViewMetaDataLocation.getLatLng() = LatLng(lat, lng)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeDouble(lat)
        writeDouble(lng)
    }
}
