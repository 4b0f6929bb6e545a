/*
 * Flattens the carousel's row records and two string maps into a Parcel and rebuilds them in the
 * same order. Each collection is written as a count followed by its entries, and Creator reads
 * each count to know how many entries to consume.
 */
package com.melraren.mobile.android.data

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.orderHistory.OrderHistoryRowInfo
import com.melraren.api.data.orderHistory.CREATOR
import java.io.Serializable

data class OrderHistoryCarouselData(
    val orderHistoryRowInfoItems : List<OrderHistoryRowInfo> = emptyList(),
    val orderItemImageMap: Map<String, String> = emptyMap(),
    val orderStatusMap: Map<String, String> = emptyMap()
) : Serializable, Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each collection is written as a count followed by its entries; for example, two rows,
        // one image entry and no statuses give 2, row, row, 1, key, value, 0.
        out.writeInt(orderHistoryRowInfoItems.size)
        orderHistoryRowInfoItems.forEach { it.writeToParcel(out, flags) }
        out.writeInt(orderItemImageMap.size)
        orderItemImageMap.forEach { out.writeString(it.key); out.writeString(it.value) }
        out.writeInt(orderStatusMap.size)
        orderStatusMap.forEach { out.writeString(it.key); out.writeString(it.value) }
    }
    class Creator: Parcelable.Creator<OrderHistoryCarouselData> {
        // Keys and values are written as plain strings, so they are read back without a null check
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): OrderHistoryCarouselData {
            return OrderHistoryCarouselData(
                orderHistoryRowInfoItems = (0 until parcel.readInt()).map {
                    OrderHistoryRowInfo.CREATOR.createFromParcel(parcel)
                },
                orderItemImageMap = (0 until parcel.readInt()).associate { parcel.readString() to parcel.readString() } as Map<String, String>,
                orderStatusMap = (0 until parcel.readInt()).associate { parcel.readString() to parcel.readString() } as Map<String, String>
            )
        }
        override fun newArray(size: Int) = arrayOfNulls<OrderHistoryCarouselData>(size)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OrderHistoryCarouselData> = Creator()
    }
}
