/*
 * Writes a nullable list of predictions plus a status string to a Parcel, using a marker, then a
 * count, then the elements, with the status written after the list. createFromParcel must read in
 * that exact order: marker, then the optional count and elements, then status.
 */
package com.melraren.api.data.google.place

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class GooglePlacePrediction(val predictions: List<Prediction>? = null, val status: String? = null) : Serializable, Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (predictions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For example, three predictions write 1, 3, three prediction records and then the
            // status. A null list writes only 0 before the status.
            dest.writeInt(predictions.size)
            for ((_, value) in predictions.withIndex()) {
                value.writeToParcel(dest, flags)
            }
        }
        dest.writeString(status)
    }
    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<GooglePlacePrediction> {
        override fun createFromParcel(source: Parcel): GooglePlacePrediction {
            var resultField: MutableList<Prediction>?
            val presenceMarker = source.readInt()
            if (presenceMarker == 0) {
                resultField = null
            } else {
                val size = source.readInt()
                resultField = mutableListOf()
                for (i in 0 until size) {
                    resultField.add(Prediction.CREATOR.createFromParcel(source))
                }
            }
            // Status follows the list in both directions, so if the list block were read with the
            // wrong count, this read would land on element data.
            val status = source.readString()
            return GooglePlacePrediction(resultField, status)
        }

        override fun newArray(size: Int): Array<GooglePlacePrediction?> {
            return arrayOfNulls(size)
        }
    }
}
