/*
 * Holds the fields of an order action request and copies them to an Android Parcel and back; it is
 * also Serializable. writeToParcel writes the fields in declaration order.
 * CREATOR.createFromParcel reads them back in that same order into the positional constructor, so
 * any change to one side must be made to the other.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class OmsOrderDO(
    val approverId: String? = null,
    val blackBoxId: String? = null,
    val ccUserIds: List<String>? = null,
    val comment: String? = null,
    val forwardToId: String? = null,
    val omsCcUserId: String? = null,
    val omsCcUserSetAsDefault: Boolean? = null,
    val omsUserActionType: String? = null,
    val orderCode: String? = null,
    val reviewerId: String? = null
) : Serializable, Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(approverId)
    parcel.writeString(blackBoxId)
    // Pairs with createStringArrayList on the read side, which gives back a null list as null.
    parcel.writeStringList(ccUserIds)
    parcel.writeString(comment)
    parcel.writeString(forwardToId)
    parcel.writeString(omsCcUserId)
    // A nullable Boolean is written as a presence flag followed by the value. Null writes the
    // single int 0, false writes 1 then 0, and true writes 1 then 1.
    if (omsCcUserSetAsDefault == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (omsCcUserSetAsDefault) 1 else 0)
    }
    parcel.writeString(omsUserActionType)
    parcel.writeString(orderCode)
    parcel.writeString(reviewerId)
  }

  /**
   * Returning 0 declares that the parcel holds no special contents such as file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<OmsOrderDO> {
    override fun createFromParcel(parcel: Parcel): OmsOrderDO {
      // The reads follow writeToParcel's order exactly. For omsCcUserSetAsDefault, the first int
      // decides whether a second int is read, so getting it wrong shifts every later string.
      return OmsOrderDO(
          parcel.readString(),
          parcel.readString(),
          parcel.createStringArrayList(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          if (parcel.readInt() == 0) null else parcel.readInt() != 0,
          parcel.readString(),
          parcel.readString(),
          parcel.readString()
      )
    }

    /**
     * The Parcelable framework calls this to allocate typed arrays, whose slots start as null.
     */
    override fun newArray(size: Int): Array<OmsOrderDO?> {
      return arrayOfNulls<OmsOrderDO>(size)
    }
  }

}
