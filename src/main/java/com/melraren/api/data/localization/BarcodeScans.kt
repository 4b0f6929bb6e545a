/*
 * Records two date strings and a mutable list of ValueScannedItem entries, and can be passed as a
 * Parcelable or Serializable. writeToParcel emits dateCreated, dateModified, the item count and
 * then each item. The parcel constructor reads the two strings and calls readValue for the rest,
 * in that order.
 */
package com.melraren.api.data.localization

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class BarcodeScans(
    var dateCreated: String = "",
    var dateModified: String = "",
    val value: MutableList<ValueScannedItem> = ArrayList()
) : Serializable, Parcelable {

    /**
     * The non-null assertions throw if either date string comes back null from the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        readValue(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dateCreated)
        parcel.writeString(dateModified)
        parcel.writeInt(value.size)
        for (item in value) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BarcodeScans> {
        override fun createFromParcel(parcel: Parcel): BarcodeScans {
            return BarcodeScans(parcel)
        }

        override fun newArray(size: Int): Array<BarcodeScans?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads the count and then builds that many items through ValueScannedItem.CREATOR. For
         * example, a count of 2 reads two items in turn, and a count of 0 gives an empty list.
         */
        private fun readValue(parcel: Parcel): MutableList<ValueScannedItem> {
            val size = parcel.readInt()
            val value = ArrayList<ValueScannedItem>(size)
            for (i in 0 until size) {
                value.add(ValueScannedItem.CREATOR.createFromParcel(parcel))
            }
            return value
        }
    }
}
