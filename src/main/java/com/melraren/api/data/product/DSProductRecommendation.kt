/*
 * Wraps one sku string, mapped from the JSON key sku by Gson's SerializedName, and makes it
 * Parcelable and Serializable.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class DSProductRecommendation(
    @SerializedName("sku")
    val sku: String
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.sku)
    }

    class Creator : Parcelable.Creator<DSProductRecommendation> {
        override fun createFromParcel(parcel: Parcel): DSProductRecommendation {
            // sku is non-null, so the string read back is asserted with !!; a parcel holding a
            // null string here throws NullPointerException.
            return DSProductRecommendation(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DSProductRecommendation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DSProductRecommendation> = Creator()
    }
}
