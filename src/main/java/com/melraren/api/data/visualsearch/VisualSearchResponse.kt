/*
 * Lets a visual search result (an image id plus optional predictions) travel through Java
 * serialization or an Android Parcel. writeToParcel and CREATOR must keep the same field order:
 * the id string, then an int presence flag, then the nested Predictions written by its own code.
 */
package com.melraren.api.data.visualsearch

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class VisualSearchResponse(
        val customerImageUuid: String? = null,
        val predictions: Predictions? = null
) : Serializable, Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(customerImageUuid)
                // A 0/1 marker comes first because Predictions is written inline, and the reader
                // must know whether its bytes follow.
                if (predictions == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        predictions.writeToParcel(parcel, flags)
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<VisualSearchResponse> = object : Parcelable.Creator<VisualSearchResponse> {
                        override fun createFromParcel(parcel: Parcel): VisualSearchResponse {
                                // Reads in exactly the write order; swapping the readString and
                                // readInt calls would misread the string as the flag.
                                return VisualSearchResponse(
                                        customerImageUuid = parcel.readString(),
                                        predictions = if (parcel.readInt() == 0) {
                                                null
                                        } else {
                                                Predictions.CREATOR.createFromParcel(parcel)
                                        }
                                )
                        }

                        override fun newArray(size: Int): Array<VisualSearchResponse?> {
                                return arrayOfNulls(size)
                        }
                }
        }
}
