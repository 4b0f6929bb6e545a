/*
 * Holds one scanned code entry (title, code, type, image path, date, search fields and quantity)
 * and moves it between components by Java serialization or through a Parcel. writeToParcel writes
 * the nine fields in constructor order, and CREATOR reads them back in that same order. Reordering
 * or adding a field on one side only would shift every later value.
 */
package com.melraren.api.data.localization

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ValueScannedItem(
    @JvmField var title: String = "",
    @JvmField var code: String = "",
    @JvmField var barcodeType: Int = 0,
    @JvmField var displayType: String = "",
    @JvmField var imagePath: String = "",
    @JvmField var modifiedDate: String = "",
    @JvmField var multipleProductsSearchQuery: String = "",
    var multipleProductsSearchUrl: String = "",
    @JvmField var quantity: Int = 0
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeString(title)
        dest.writeString(code)
        dest.writeInt(barcodeType)
        dest.writeString(displayType)
        dest.writeString(imagePath)
        dest.writeString(modifiedDate)
        dest.writeString(multipleProductsSearchQuery)
        dest.writeString(multipleProductsSearchUrl)
        dest.writeInt(quantity)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field the platform looks up.
     * Each readString can be forced with !! because every field written is a non-null String.
     */
    companion object CREATOR : Parcelable.Creator<ValueScannedItem> {
        override fun createFromParcel(parcel: Parcel): ValueScannedItem {
            return ValueScannedItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<ValueScannedItem?> {
            return arrayOfNulls(size)
        }
    }
}
