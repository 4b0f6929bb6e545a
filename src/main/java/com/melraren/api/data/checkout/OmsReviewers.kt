/*
 * Carries a nullable list of UserNameEntity entries and a nullable show flag through a Parcel. The
 * list is written as a presence flag, then a count, then each entry through its own writeToParcel.
 * createFromParcel reads that same sequence and rebuilds each entry with UserNameEntity.CREATOR.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable
import java.util.ArrayList

data class OmsReviewers(
    val dropDownList: List<UserNameEntity>? = null,
    val showList: Boolean? = null
) : Serializable, Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // A presence flag of 0 marks a null list. An empty list writes 1 then a size of 0, so null and
    // empty stay distinct.
    if (dropDownList == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(dropDownList.size)
      dropDownList.forEach { it.writeToParcel(parcel, flags) }
    }
    if (showList == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (showList) 1 else 0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<OmsReviewers> {
    override fun createFromParcel(parcel: Parcel): OmsReviewers {
      val dropDownList = if (parcel.readInt() == 0) {
        null
      } else {
        // The count sizes the ArrayList up front and bounds the loop. With two entries, the parcel
        // holds 1, then 2, then the data of both entries.
        val size = parcel.readInt()
        val list = ArrayList<UserNameEntity>(size)
        for (i in 0 until size) {
          list.add(UserNameEntity.CREATOR.createFromParcel(parcel))
        }
        list
      }
      // This is read after the list to match the write order. A 0 means null; otherwise the next
      // int is the value.
      val showList = if (parcel.readInt() == 0) null else parcel.readInt() != 0
      return OmsReviewers(dropDownList, showList)
    }

    override fun newArray(size: Int): Array<OmsReviewers?> {
      return arrayOfNulls<OmsReviewers>(size)
    }
  }

}
