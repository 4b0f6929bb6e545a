/*
 * Caches the order history carousel's rows, item images by key and status strings by key, so they
 * can be kept as Serializable or sent as a Parcelable. writeToParcel writes three sections, each a
 * count followed by its entries, and CREATOR reads them back in the same order. Changing one side
 * alone misaligns every later read.
 */
package com.melraren.mobile.android.data

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.orderHistory.OrderHistoryRowInfo
import com.melraren.api.data.orderHistory.CREATOR
import java.io.Serializable

data class OrderHistoryCarouselCachedData(
  val orderHistoryRowInfoItems: List<OrderHistoryRowInfo> = emptyList(),
  val orderItemImageMap: Map<String, Bitmap?> = mapOf(),
  val orderStatusMap: Map<String, String?> = mapOf()
) : Serializable, Parcelable {

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<OrderHistoryCarouselCachedData> {
      override fun createFromParcel(parcel: Parcel): OrderHistoryCarouselCachedData {
        // The count read first sizes the list and sets how many rows are read; each row reads its
        // own fields from the parcel, so the rows must come from the matching writeToParcel.
        val rowInfoItemCount = parcel.readInt()
        val rowInfoItems = ArrayList<OrderHistoryRowInfo>(rowInfoItemCount)
        repeat(rowInfoItemCount) {
          rowInfoItems.add(OrderHistoryRowInfo.CREATOR.createFromParcel(parcel))
        }

        val orderItemImageMapSize = parcel.readInt()
        val orderItemImageMap = mutableMapOf<String, Bitmap?>()
        repeat(orderItemImageMapSize) {
          // Keys come from writeString on non-null map keys, so the !! holds for parcels built by
          // writeToParcel.
          val key = parcel.readString()!!
          // A null Bitmap written by writeParcelable is read back as null, and its key is kept.
          val value: Bitmap? = parcel.readParcelable(OrderHistoryCarouselCachedData::class.java.classLoader)
          orderItemImageMap[key] = value
        }

        val orderStatusMapSize = parcel.readInt()
        val orderStatusMap = mutableMapOf<String, String?>()
        repeat(orderStatusMapSize) {
          val key = parcel.readString()!!
          val value: String? = parcel.readString()
          orderStatusMap[key] = value
        }

        return OrderHistoryCarouselCachedData(
          orderHistoryRowInfoItems = rowInfoItems,
          orderItemImageMap = orderItemImageMap,
          orderStatusMap = orderStatusMap
        )
      }

      override fun newArray(size: Int): Array<OrderHistoryCarouselCachedData?> = arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Example: two rows, one image and no statuses are written as 2, both rows, 1, key, bitmap,
    // then 0.
    parcel.writeInt(orderHistoryRowInfoItems.size)
    orderHistoryRowInfoItems.forEach {
      it.writeToParcel(parcel, flags)
    }

    parcel.writeInt(orderItemImageMap.size)
    orderItemImageMap.forEach {
      parcel.writeString(it.key)
      parcel.writeParcelable(it.value, flags)
    }

    parcel.writeInt(orderStatusMap.size)
    orderStatusMap.forEach {
      parcel.writeString(it.key)
      parcel.writeString(it.value)
    }
  }
}
