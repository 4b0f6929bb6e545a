/*
 * Holds three optional strings that Gson maps to the JSON keys named in the annotations, and
 * writes them to an Android Parcel so an instance can be passed between components and rebuilt
 * later.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DSProductRecommendationsInput(
    @SerializedName("BV_Community")
    val bvCommunity: String? = null,
    @SerializedName("DS1")
    val ds1: String? = null,
    @SerializedName("sku")
    val sku: String? = null,
) : Serializable, Parcelable {

    override fun describeContents() = 0
    /**
     * Writes the fields in declaration order, and createFromParcel reads them back by position in
     * that same order, so reordering either side would swap values between fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(bvCommunity)
        writeString(ds1)
        writeString(sku)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DSProductRecommendationsInput> {
            override fun createFromParcel(parcel: Parcel) = DSProductRecommendationsInput(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<DSProductRecommendationsInput>(size)
        }
    }
}
