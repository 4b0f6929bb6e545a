/*
 * Describes the status of one delivery within an order. It holds a status string, dates as both
 * text and a Long, tracking and invoice references, and optional Boolean flags for each shipping
 * or pickup stage. Only proofOfDeliveryUrl is a var, so it is the one field that can be filled in
 * after the object is built.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * The status of one delivery of an order, with its tracking and invoice numbers. It travels
 * through Parcels in its Serializable form.
 */
data class OsdrOrderStatusData(
    val status: String? = null,
    val deliveryNumber: String? = null,
    val deliveryDate: String? = null,
    val dateString: String? = null,
    val date: Long? = null,
    val sapInvoiceNumber: String? = null,
    val customerInvoiceNumber: String? = null,
    val deliveryMethod: String? = null,
    val deliveryActivity: OsdrDeliveryActivityData? = null,
    val trackingNumber: String? = null,
    val trackingUrl: String? = null,
    val index: String? = null,
    val deliveryCount: Int? = null,
    val preparingForPickup: Boolean? = null,
    val isShipped: Boolean? = null,
    val hasNotYetShipped: Boolean? = null,
    val isReadyToShip: Boolean? = null,
    val isPickedUp: Boolean? = null,
    val isReadyForPickedUp: Boolean? = null,
    val isBackordered: Boolean? = null,
    val hasBeenDelivered: Boolean? = null,
    val hasBeenCancelled: Boolean? = null,
    val returnOrderNumber: String? = null,
    var proofOfDeliveryUrl: String? = null,
    val quantity: Int? = null,
    val sapOrderNumber: String? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A non-null deliveryActivity must be Serializable as well, or this write throws.
        parcel.writeSerializable(this)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OsdrOrderStatusData> = object : Parcelable.Creator<OsdrOrderStatusData> {
            // Returns a new object, so a proofOfDeliveryUrl set on it afterwards is not seen by
            // the sender's copy.
            override fun createFromParcel(parcel: Parcel): OsdrOrderStatusData = parcel.readSerializable() as OsdrOrderStatusData

            override fun newArray(size: Int): Array<OsdrOrderStatusData?> = arrayOfNulls(size)
        }
    }
}
