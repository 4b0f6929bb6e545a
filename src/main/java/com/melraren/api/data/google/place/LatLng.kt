/*
 * Holds an optional latitude and longitude and writes each to a Parcel as a presence int, followed
 * by the double only when it is set. The creator reads lat before lng, matching the write order.
 */
package com.melraren.api.data.google.place

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class LatLng ( val lat:Double? = null, val lng:Double? = null ) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For lat 1.5 and lng null, the parcel gets int 1, double 1.5, int 0. The reader then
        // yields LatLng(1.5, null).
        if (lat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(lat)
        }
        if (lng == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(lng)
        }
    }

    companion object CREATOR : Parcelable.Creator<LatLng> {
        override fun createFromParcel(source: Parcel): LatLng {
            var yLat: Double? = null
            // A zero marker means no double was written, so nothing more is read for this field.
            if (source.readInt() == 0) { yLat = null } else {
                yLat = source.readDouble()
            }
            var xLng: Double? = null
            if (source.readInt() == 0) { xLng = null } else {
                xLng = source.readDouble()
            }
            return LatLng(yLat, xLng)
        }
        override fun newArray(size: Int): Array<LatLng?> {
            return arrayOfNulls(size)
        }
    }
}
