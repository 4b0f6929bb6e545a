/*
 * Holds created and modified date strings plus a list of scanned-item values, and writes them to a
 * Parcel as two strings, a count, then each element through ValueScannedItem's own writer.
 * createFromParcel reads them back in that order, so both sides must stay in step with each other
 * and with ValueScannedItem's format.
 */
package com.melraren.api.data.localization

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ItemScans(
        var dateCreated: String = "",
        var dateModified: String = "",
        val value: MutableList<ValueScannedItem> = mutableListOf()): Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dateCreated)
        parcel.writeString(dateModified)

        // Write the size of the list so that it can be correctly read back.
        parcel.writeInt(value.size)
        value.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemScans> {
        override fun createFromParcel(parcel: Parcel): ItemScans {
            // Both dates are written from non-null properties, so these assertions hold for
            // parcels this class wrote; a null string here throws.
            val dateCreated = parcel.readString()!!
            val dateModified = parcel.readString()!!

            // Read back the size of the list.
            val size = parcel.readInt()

            // Now read the list.
            val valueList = ArrayList<ValueScannedItem>(size)
            repeat(size) {
                valueList.add(ValueScannedItem.CREATOR.createFromParcel(parcel))
            }
            return ItemScans(dateCreated, dateModified, valueList)
        }

        override fun newArray(size: Int): Array<ItemScans?> {
            return arrayOfNulls(size)
        }
    }
}
