/*
 * Wraps a geocoder reply: a list of results and a status string. The Parcel constructor and
 * writeToParcel share one layout. It starts with a 0 or 1 flag for whether results is present,
 * then the count and each result's own layout, then the status. Both sides must change together.
 */
package com.melraren.api.data.google.place

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class GeocoderAddress(val results: List<GoogleGeoCoderDetailsResult>? = null,
                           val status: String? = null): Serializable, Parcelable {
        // Results are stored as a presence flag, then the size, then each item
        constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                        ArrayList<GoogleGeoCoderDetailsResult>(size).apply {
                                // Reads exactly size results; for example, a flag of 1 and a count
                                // of 2 consume two full result layouts before the status string.
                                repeat(size) { add(GoogleGeoCoderDetailsResult.CREATOR.createFromParcel(parcel)) }
                        }
                },
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (results == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(results.size)
                        for (result in results) {
                                result.writeToParcel(parcel, flags)
                        }
                }
                // Status is written last, after all results, so a reader must consume the whole
                // list first.
                parcel.writeString(status)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<GeocoderAddress> {
                override fun createFromParcel(parcel: Parcel): GeocoderAddress {
                        return GeocoderAddress(parcel)
                }

                override fun newArray(size: Int): Array<GeocoderAddress?> {
                        return arrayOfNulls(size)
                }
        }
}
