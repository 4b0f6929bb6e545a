/*
 * Reports a bulk add outcome: a count, the SKUs that failed and a cart order id, sent by Java
 * serialization or a Parcel. The parcel constructor must read the fields in the order
 * writeToParcel writes them.
 */
package com.melraren.mobile.android.data.bulkadd

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable
import java.util.ArrayList

data class BulkAddedSkus(
    val count: Int,
    val unableToBulkAddSkuList: List<UnableToBulkAddSku>?,
    val cartWebOrderId: String?): Serializable, Parcelable {

  constructor(parcel: Parcel) : this(
      parcel.readInt(),
      // A leading flag marks whether the list is present, followed by its size
      if (parcel.readInt() == 0) null else parcel.readInt().let {
        // Flag 1 then size 2 gives a two-item list, and UnableToBulkAddSku's creator reads each
        // item.
        ArrayList<UnableToBulkAddSku>(it).apply {
          repeat(it) {
            add(UnableToBulkAddSku.CREATOR.createFromParcel(parcel))
          }
        }
      },
    parcel.readString()) {}

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(count)
    unableToBulkAddSkuList.let {
      // Null writes only flag 0, so an empty list, written as 1 then 0, stays distinct from null.
      if (it == null) parcel.writeInt(0) else {
        parcel.writeInt(1)
        parcel.writeInt(it.size)
        it.forEach {
          it.writeToParcel(parcel, flags)
        }
      }
    }
    parcel.writeString(cartWebOrderId)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<BulkAddedSkus> {
    override fun createFromParcel(parcel: Parcel): BulkAddedSkus {
      return BulkAddedSkus(parcel)
    }

    override fun newArray(size: Int): Array<BulkAddedSkus?> {
      return arrayOfNulls(size)
    }
  }
}
