/*
 * Carries a recommendation block's heading, location and skus as raw strings. Gson fills the
 * fields from the JSON keys data-heading, data-location and data-skus through SerializedName. For
 * Parcel transport, writeToParcel writes the three strings in declaration order, and CREATOR reads
 * them back in that order.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RecommendationsData(
    @SerializedName("data-heading") val heading: String? = null,
    @SerializedName("data-location") val location: String? = null,
    @SerializedName("data-skus") val skus: String? = null
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendationsData> =
            object : Parcelable.Creator<RecommendationsData> {
                // Arguments are positional, so swapping two readString calls would silently swap
                // heading, location or skus.
                override fun createFromParcel(parcel: Parcel): RecommendationsData =
                    RecommendationsData(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )

                override fun newArray(size: Int): Array<RecommendationsData?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(heading)
        writeString(location)
        writeString(skus)
    }
}
