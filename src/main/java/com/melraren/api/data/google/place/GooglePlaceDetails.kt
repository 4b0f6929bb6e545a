/*
 * Holds an optional details result and a status string and writes them to an Android Parcel, and
 * the companion creator rebuilds them in the same field order. The nullable nested result is
 * preceded by an int marker, so the reader knows whether to hand the parcel to the result's
 * creator.
 */
package com.melraren.api.data.google.place

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class GooglePlaceDetails(val result: GooglePlaceDetailsResult? = null, val status: String? = null) : Serializable, Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Marker 0 means no result follows. Marker 1 means the nested result's own fields come
        // next.
        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            result.writeToParcel(dest, flags)
        }
        dest.writeString(status)
    }
    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<GooglePlaceDetails> {
        override fun createFromParcel(source: Parcel): GooglePlaceDetails {
            var result: GooglePlaceDetailsResult?
            if (source.readInt() == 0) {
                result = null
            } else {
                result = GooglePlaceDetailsResult.CREATOR.createFromParcel(source)
            }
            // Status is read last because writeToParcel writes it after the result block; if
            // either side changed this order, each later read would be misaligned.
            val status = source.readString()
            return GooglePlaceDetails(result, status)
        }
        override fun newArray(size: Int): Array<GooglePlaceDetails?> {
            return arrayOfNulls(size)
        }
    }
}
