/*
 * Holds one geocoder result: its address components and its geometry. It is parcelled as a flag
 * for the component list, then the list size and each component, then a flag for geometry followed
 * by its fields. GeocoderAddress embeds this layout for each of its results, so any field change
 * must update both the reader and the writer here.
 */
package com.melraren.api.data.google.place

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class GoogleGeoCoderDetailsResult(
        val address_components: List<AddressComponent>? = null,
        val geometry: Geometry? = null): Serializable, Parcelable {
        // Each nullable value is preceded by a presence flag; the list also carries its size
        constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                        ArrayList<AddressComponent>(size).apply {
                                // Each component consumes its own two strings and a string list
                                // before the next one begins.
                                repeat(size) { add(AddressComponent.CREATOR.createFromParcel(parcel)) }
                        }
                },
                if (parcel.readInt() != 0) Geometry.CREATOR.createFromParcel(parcel) else null) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (address_components == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(address_components.size)
                        for (component in address_components) {
                                component.writeToParcel(parcel, flags)
                        }
                }
                // For example, two components and no geometry write 1, 2, both components, then 0.
                if (geometry == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        // Geometry adds its own presence flag for location after this one.
                        geometry.writeToParcel(parcel, flags)
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<GoogleGeoCoderDetailsResult> {
                override fun createFromParcel(parcel: Parcel): GoogleGeoCoderDetailsResult {
                        return GoogleGeoCoderDetailsResult(parcel)
                }

                override fun newArray(size: Int): Array<GoogleGeoCoderDetailsResult?> {
                        return arrayOfNulls(size)
                }
        }
}
