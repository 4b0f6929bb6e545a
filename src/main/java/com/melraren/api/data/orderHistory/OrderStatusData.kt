/*
 * Carries an order's number, status text and upsPin value, with a status check and Parcelable
 * support. The companion holds the known status strings used by isCurbside and a @JvmField
 * CREATOR, which becomes the static field the Android parcel framework looks up. writeToParcel and
 * createFromParcel share the field order orderNumber, status, upsPin.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OrderStatusData(
        val orderNumber: String? = null,
        val status: String? = null,
        val upsPin: String? = null) : Serializable, Parcelable {


    companion object {

        const val ORDER_AVAILABILITY_SHIPPED: String = "Shipped"
        // Any of these three statuses means the order is ready for curbside pickup
        const val ORDER_STATUS_READY_4_PICKUP: String = "Ready for Pickup"
        const val ORDER_STATUS_SOME_READY_4_PICKUP: String = "Some Products Ready for Pickup"
        const val ORDER_STATUS_SOME_PICKED_UP: String = "Some Products Picked Up"

        /**
         * Compares exact, case-sensitive text, so null or any other status, including "Shipped",
         * gives false.
         */
        fun isCurbside(status: String?) : Boolean {
            return when (status) {
                ORDER_STATUS_READY_4_PICKUP,
                ORDER_STATUS_SOME_READY_4_PICKUP,
                ORDER_STATUS_SOME_PICKED_UP -> true
                else -> false
            }
        }

        @JvmField val CREATOR: Parcelable.Creator<OrderStatusData> = object: Parcelable.Creator<OrderStatusData> {
            override fun createFromParcel(source: Parcel): OrderStatusData = OrderStatusData(source.readString(), source.readString(), source.readString())
            override fun newArray(size: Int): Array<OrderStatusData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order must match the reads in CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderNumber)
        dest.writeString(status)
        dest.writeString(upsPin)
    }
}
