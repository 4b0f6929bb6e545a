/*
 * Lets an optional list of PredictionsDST travel through Java serialization or an Android Parcel.
 * When the list is present, the parcel holds a presence flag, the element count, and then each
 * element as PredictionsDST writes it. CREATOR reads the same sequence back, so both sides must
 * change together.
 */
package com.melraren.api.data.visualsearch

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class VisualSearchResponseDST(
        val predictions: List<PredictionsDST>? = null
) : Serializable, Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // A null list writes only the 0 flag, while an empty list writes 1 and a size of
                // 0, so the two stay distinct after reading.
                if (predictions == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(predictions.size)
                        for (predictionsDST in predictions) {
                                predictionsDST.writeToParcel(parcel, flags)
                        }
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<VisualSearchResponseDST> = object : Parcelable.Creator<VisualSearchResponseDST> {
                        override fun createFromParcel(parcel: Parcel): VisualSearchResponseDST {
                                return VisualSearchResponseDST(
                                        predictions = if (parcel.readInt() == 0) {
                                                null
                                        } else {
                                                // This count sets both the ArrayList capacity and
                                                // how many records are read; for example, a size of
                                                // 3 consumes exactly three PredictionsDST entries
                                                // from the parcel.
                                                val size = parcel.readInt()
                                                ArrayList<PredictionsDST>(size).apply {
                                                        repeat(size) {
                                                                add(PredictionsDST.CREATOR.createFromParcel(parcel))
                                                        }
                                                }
                                        }
                                )
                        }

                        override fun newArray(size: Int): Array<VisualSearchResponseDST?> {
                                return arrayOfNulls(size)
                        }
                }
        }
}
