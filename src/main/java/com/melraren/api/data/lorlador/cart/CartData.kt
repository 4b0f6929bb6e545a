/*
 * Holds a cart's contents and delivery details so it can be passed as a Java Serializable or an
 * Android Parcel. writeToParcel and the private Parcel constructor must stay in step, writing and
 * reading fields in declaration order. Nested entries, address and packing-list data are parceled
 * inline through their own writeToParcel and CREATOR.
 */
package com.melraren.api.data.lorlador.cart

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CartData(
    val code: String? = null,
    val entries: List<Entry>? = null,
    val ksProgramName: String? = null,
    val deliveryMethod: String? = null,
    val deliveryAddress: DeliveryAddress? = null,
    val ksProgramId: Int? = null,
    val shippingLabelPackingListData : ShippingLabelPackingListData? = null,
    @SerializedName("ksdefaultAddress")
    val isDefaultAddress: Boolean? = false,
    val melrarenAcctNo: String? = null
) : Serializable, Parcelable {
  
  private constructor(parcel: Parcel) : this(
  parcel.readString(),
  parcel.readInt().let {
    // A zero flag gives null. Otherwise a count follows and that many entries are read, so an
    // empty list comes back empty, not null.
    if (it == 0) null else mutableListOf<Entry>().apply {
      repeat(parcel.readInt()) {
        add(Entry.CREATOR.createFromParcel(parcel))
      }
    }
  },
  parcel.readString(),
  parcel.readString(),
  parcel.readInt().let { if (it == 0) null else DeliveryAddress.CREATOR.createFromParcel(parcel) },
  parcel.readInt().let { if (it == 0) null else parcel.readInt() },
  parcel.readInt().let { if (it == 0) null else ShippingLabelPackingListData.CREATOR.createFromParcel(parcel) },
  parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
  parcel.readString())

  // Each nullable non-string value is preceded by a presence flag (0 = null, 1 = present).
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(code)
    if (entries == null) parcel.writeInt(0) else {
      // For two entries this writes 1, then 2, then each entry's data in list order.
      parcel.writeInt(1); parcel.writeInt(entries.size); entries.forEach { it.writeToParcel(parcel, flags) }
    }
    parcel.writeString(ksProgramName)
    parcel.writeString(deliveryMethod)
    if (deliveryAddress == null) parcel.writeInt(0) else {
      parcel.writeInt(1); deliveryAddress.writeToParcel(parcel, flags)
    }
    if (ksProgramId == null) parcel.writeInt(0) else {
      parcel.writeInt(1)
      parcel.writeInt(ksProgramId)
    }
    if (shippingLabelPackingListData == null) parcel.writeInt(0) else {
      parcel.writeInt(1)
      shippingLabelPackingListData.writeToParcel(parcel, flags)
    }
    if (isDefaultAddress == null) parcel.writeInt(0) else {
      parcel.writeInt(1)
      parcel.writeInt(if (isDefaultAddress) 1 else 0)
    }
    parcel.writeString(melrarenAcctNo)
  }

  override fun describeContents() = 0

  class Creator : Parcelable.Creator<CartData> {
    override fun createFromParcel(p: Parcel): CartData = CartData(p)

    override fun newArray(s: Int) = arrayOfNulls<CartData?>(s)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CartData> = Creator()
  }
}
