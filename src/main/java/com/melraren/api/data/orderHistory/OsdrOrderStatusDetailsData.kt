/*
 * Carries an order's item list, shipped flag, tracking and invoice maps and carrier, and moves
 * them through a Parcel. writeToParcel and Creator.createFromParcel must handle the fields in the
 * same order: items, shipped flag, tracking map, invoice map, then carrier. Each nullable list,
 * flag or map goes as a 0 or 1 int ahead of its data. The carrier is left to writeString and
 * readString, which carry null themselves.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.LinkedHashMap

data class OsdrOrderStatusDetailsData(
    val items: MutableList<OsOrderedItem>? = null,
    val isShipped: Boolean? = null,
    val trackingNumbersAndURLs: LinkedHashMap<String, String>? = null,
    val invoiceNumbers: LinkedHashMap<String, String>? = null,
    val carrier: String? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // nullable values are written as a presence flag followed by the value
        if(items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Items go as a count followed by each item's own fields. OsOrderedItem's write and
            // its CREATOR must stay in step, or every read after the list will be misaligned.
            items.let {
                parcel.writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(parcel, flags)
                }
            }
        }
        if (isShipped == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A non-null flag takes two ints; for example, false writes 1 then 0. On reading, any
            // nonzero second int counts as true.
            parcel.writeInt(if (isShipped) 1 else 0)
        }
        if (trackingNumbersAndURLs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Each map goes as its size, then a key string and a value string per entry.
            // LinkedHashMap iterates in insertion order, so {A→u1, B→u2} writes 1, 2, A, u1, B,
            // u2, and the reader rebuilds the entries in that order.
            parcel.writeInt(trackingNumbersAndURLs.size)
            trackingNumbersAndURLs.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)

            }
        }
        if (invoiceNumbers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(invoiceNumbers.size)
            invoiceNumbers.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        }
        // The carrier has no presence flag, because writeString already records null.
        parcel.writeString(carrier)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OsdrOrderStatusDetailsData> = Creator()
    }

    class Creator : Parcelable.Creator<OsdrOrderStatusDetailsData> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): OsdrOrderStatusDetailsData {
            return OsdrOrderStatusDetailsData(
                items = if(parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                    OsOrderedItem.CREATOR.createFromParcel(parcel)
                },
                isShipped = if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                trackingNumbersAndURLs = if (parcel.readInt() == 0) null else
                    LinkedHashMap<String?, String?>().apply {
                        repeat(parcel.readInt()) {
                            put(parcel.readString(), parcel.readString())
                        }
                    } as LinkedHashMap<String, String>,
                invoiceNumbers = if (parcel.readInt() == 0) null else
                    LinkedHashMap<String?, String?>().apply {
                        repeat(parcel.readInt()) {
                            put(parcel.readString(), parcel.readString())
                        }
                    } as LinkedHashMap<String, String>,
                carrier = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OsdrOrderStatusDetailsData?> {
            return arrayOfNulls(size)
        }
    }
}
