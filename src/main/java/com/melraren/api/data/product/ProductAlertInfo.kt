/*
 * Holds the title, description and body text of a product alert. It can be sent by Java
 * serialization or an Android Parcel, and the three strings are written and read in that order.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ProductAlertInfo(
        val title: String? = null,
        val description: String? = null,
        val body: String? = null
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductAlertInfo> = Creator()
    }

    class Creator : Parcelable.Creator<ProductAlertInfo> {
        override fun createFromParcel(parcel: Parcel): ProductAlertInfo {
            // Parcel strings carry their own null marker, so null fields round-trip here without
            // separate flags; the only rule is to keep the same order as writeToParcel.
            return ProductAlertInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<ProductAlertInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(body)
    }

    override fun describeContents(): Int {
        return 0
    }
}
