/*
 * Holds one ordered item's delivery, invoice, shipping and tracking details, and lets it be passed
 * between Android components either as a Java Serializable or as a Parcelable. writeToParcel
 * writes the fields in declaration order, and the parcel constructor, reached through
 * CREATOR.createFromParcel, reads them back in that same order. Nullable booleans get an extra
 * int, so that null survives the round trip.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Every property defaults to null, so an instance can be built from partial data. Only
 * actualDeliveryDate is a var and can change after construction.
 */
data class OsOrderedItemDetail(
    var actualDeliveryDate : String ?= null,
    val carrierName: String? = null,
    val customerInvoiceNumber: String? = null,
    val date: String? = null,
    val deliveryDate: String? = null,
    val deliveryNumber: String? = null,
    val deliveryPlant : String ?= null,
    val estAvlDate: String? = null,
    val hasBeenDelivered: Boolean? = null,
    val invoiceLineNo: String? = null,
    val invoiceNumber: String? = null,
    val isShipped: Boolean? = null,
    val quantity: String? = null,
    val shippingDate: String? = null,
    val status: String? = null,
    val subtotal: String? = null,
    val totalAmount: String? = null,
    val totalFreight: String? = null,
    val totalTax: String? = null,
    val trackingNumber: String? = null,
    val trackingUrl: String? = null,
    val dateOrdered: String? = null

) : Serializable, Parcelable {
    // Nullable booleans are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        when (parcel.readInt()) {
            // A first int of 0 means null, and no second int follows. Any other first int means a
            // second int holds the value, where nonzero reads as true.
            0 -> null
            else -> parcel.readInt() != 0
        },
        parcel.readString(),
        parcel.readString(),
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readInt() != 0
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()

    ) {
    }

    /**
     * Writes must stay in the constructor's read order. For example, dropping deliveryPlant here
     * alone would make the constructor read estAvlDate's string into deliveryPlant and shift every
     * later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actualDeliveryDate)
        parcel.writeString(carrierName)
        parcel.writeString(customerInvoiceNumber)
        parcel.writeString(date)
        parcel.writeString(deliveryDate)
        parcel.writeString(deliveryNumber)
        parcel.writeString(deliveryPlant)
        parcel.writeString(estAvlDate)
        // Example: false writes 1 then 0, true writes 1 then 1, and null writes only 0.
        if (hasBeenDelivered == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasBeenDelivered) 1 else 0)
        }
        parcel.writeString(invoiceLineNo)
        parcel.writeString(invoiceNumber)
        if (isShipped == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isShipped) 1 else 0)
        }
        parcel.writeString(quantity)
        parcel.writeString(shippingDate)
        parcel.writeString(status)
        parcel.writeString(subtotal)
        parcel.writeString(totalAmount)
        parcel.writeString(totalFreight)
        parcel.writeString(totalTax)
        parcel.writeString(trackingNumber)
        parcel.writeString(trackingUrl)
        parcel.writeString(dateOrdered)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this CREATOR object to rebuild instances and to allocate arrays of them.
     */
    companion object CREATOR : Parcelable.Creator<OsOrderedItemDetail> {
        override fun createFromParcel(parcel: Parcel): OsOrderedItemDetail {
            return OsOrderedItemDetail(parcel)
        }

        override fun newArray(size: Int): Array<OsOrderedItemDetail?> {
            return arrayOfNulls(size)
        }
    }
}
