/*
 * Carries one stock and fulfillment record for checkout so it can travel between Android
 * components, either by Java serialization or through a Parcel. The private Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, so reordering, adding or removing a
 * property means changing both together. The platform rebuilds instances through CREATOR, which
 * hands the parcel to that constructor.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class DateStock (
  val availableQuantity: Int? = null,
  val fulfillmentBranchId: String? = null,
  val fulfillmentCode: String? = null,
  val fulfillmentDate: String? = null,
  val fulfillmentQuantity: Int? = null,
  val fulfillmentRank: String? = null,
  val pickupTime: String? = null,
  val returnPolicyMessage: String? = null
) : Serializable, Parcelable {
  // Nullable ints are stored as a presence flag followed by the value
  private constructor(parcel: Parcel) : this(
    if (parcel.readInt() == 0) null else parcel.readInt(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    if (parcel.readInt() == 0) null else parcel.readInt(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString())

  override fun describeContents(): Int {
    return 0
  }

  /**
   * For example, availableQuantity = 5 writes 1 then 5, while null writes only 0. The reader then
   * consumes that single int and moves straight on to the branch id string.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if (availableQuantity == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(availableQuantity)
    }
    parcel.writeString(fulfillmentBranchId)
    parcel.writeString(fulfillmentCode)
    parcel.writeString(fulfillmentDate)
    if (fulfillmentQuantity == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(fulfillmentQuantity)
    }
    parcel.writeString(fulfillmentRank)
    parcel.writeString(pickupTime)
    parcel.writeString(returnPolicyMessage)
  }

  /**
   * newArray returns an array of nulls for the platform to fill.
   */
  companion object CREATOR : Parcelable.Creator<DateStock> {
    override fun createFromParcel(parcel: Parcel): DateStock {
      return DateStock(parcel)
    }

    override fun newArray(size: Int): Array<DateStock?> {
      return arrayOfNulls(size)
    }
  }
}
