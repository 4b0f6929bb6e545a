/*
 * Carries two optional lists of DSProductRecommendation that Gson maps from the JSON keys in the
 * annotations, and writes them to a Parcel so they can be rebuilt later. Each list is written as a
 * presence flag, then a count, then every element through its own writeToParcel. CREATOR reads
 * that same sequence back, the purchased list first and the viewed list second.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DSProductRecommendationsOutput(
    @SerializedName("bottomrail")
    val customerAlsoPurchased: List<DSProductRecommendation>? = null,
    @SerializedName("rightrail")
    val customerAlsoViewed: List<DSProductRecommendation>? = null
) : Serializable, Parcelable {

    override fun describeContents() = 0
    /**
     * A null list writes only a 0 flag, while an empty list writes 1 and then a count of 0, so
     * null and empty stay distinct after reading.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.let { dest ->
        customerAlsoPurchased?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { rec -> rec.writeToParcel(dest,flags) }
        } ?: dest.writeInt(0)
        customerAlsoViewed?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { rec -> rec.writeToParcel(dest,flags) }
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DSProductRecommendationsOutput> {
            override fun createFromParcel(parcel: Parcel) = parcel.let { src ->
                val also: MutableList<DSProductRecommendation>? = if (src.readInt() != 0) {
                    val alsoCount = src.readInt()
                    mutableListOf<DSProductRecommendation>().apply {
                        for (i in 0  until alsoCount) {
                            add(DSProductRecommendation.CREATOR.createFromParcel(src))
                        }
                    }
                } else null
                val viewed: MutableList<DSProductRecommendation>? = if (src.readInt() != 0) {
                    val viewedCount = src.readInt()
                    mutableListOf<DSProductRecommendation>().apply {
                        for (i in 0  until viewedCount) {
                            add(DSProductRecommendation.CREATOR.createFromParcel(src))
                        }
                    }
                } else null
                DSProductRecommendationsOutput(
                    also,
                    viewed
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<DSProductRecommendationsOutput>(size)

        }
    }
}
