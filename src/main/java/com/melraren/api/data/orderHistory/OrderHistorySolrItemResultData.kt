/*
 * Describes one ordered item from an order history search, with each field optional so that a
 * result row missing any value still builds. Most values arrive as display strings, including
 * order, invoice and delivery numbers and dates. Counts and quantity are Int, and the expiry and
 * archive flags are Boolean. The object crosses a Parcel as a single serialized value, which
 * CREATOR reads back and casts.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * One ordered item in an order history search result. It travels through Parcels in its
 * Serializable form.
 */
data class OrderHistorySolrItemResultData(
    val accountName: String? = null,
    val accountNumber: String? = null,
    val contactEmailAddress: String? = null,
    val customerInvoiceNumbers: String? = null,
    val customerMaterialNumber: String? = null,
    val deliveryNumbers: String? = null,
    val description: String? = null,
    val formattedExpDate: String? = null,
    val formattedOrderDate: String? = null,
    val formattedTotalCost: String? = null,
    val gcomOrderNumber: String? = null,
    val groupCount: Int? = null,
    val gsaSchedDesc: String? = null,
    val gsaSchedule: String? = null,
    val higherLevelLineItem: String? = null,
    val isExpired: Boolean? = null,
    val itemCategory: String? = null,
    val itemCount: Int? = null,
    val itemNumber: String? = null,
    val itemOrdered: String? = null,
    val lorlaDorBinLocation: String? = null,
    val orderChannel: String? = null,
    val orderDate: String? = null,
    val orderedBy: String? = null,
    val origEBUNo: String? = null,
    val origSalesOrderNo: String? = null,
    val origSlsOrdlineItm: String? = null,
    val productPrice: Int? = null,
    val productQuantity: Int? = null,
    val productSku: String? = null,
    val purchaseOrderType: String? = null,
    val quoteExpDt: String? = null,
    val sapArchivedStatus: Boolean? = null,
    val sapInvoiceNumbers: String? = null,
    val sapOrderLineNumber: String? = null,
    val sapOrderNumber: String? = null,
    val sinNumber: String? = null,
    val userSapId: String? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Serialization writes all the fields in one value, so there is no per-field write order
        // that a read order must match.
        parcel.writeSerializable(this)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderHistorySolrItemResultData> = object : Parcelable.Creator<OrderHistorySolrItemResultData> {
            // Expects the value written by writeToParcel; anything else makes the cast throw
            // ClassCastException.
            override fun createFromParcel(parcel: Parcel): OrderHistorySolrItemResultData =
                parcel.readSerializable() as OrderHistorySolrItemResultData

            override fun newArray(size: Int): Array<OrderHistorySolrItemResultData?> = arrayOfNulls(size)
        }
    }
}
