/*
 * Holds a branch search field's state and moves it by Java serialization or an Android Parcel; the
 * parcel constructor and writeToParcel must agree on the order of the fields.
 */
package com.melraren.mobile.android.data.branch

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class BranchSearchData(

    val isCompassEnabled: Boolean = false,

    val searchContent: String = "",

    val hint: String = "",

    val showClearButton: Boolean = false): Serializable, Parcelable {

  /**
   * Booleans come back from ints, so 1 reads as true and 0 as false; the !! throws if a string
   * slot holds null.
   */
  constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readInt() != 0) {}

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(if (isCompassEnabled) 1 else 0)
    parcel.writeString(searchContent)
    parcel.writeString(hint)
    parcel.writeInt(if (showClearButton) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Android finds this creator by the name CREATOR when it rebuilds instances from a parcel.
   */
  companion object CREATOR : Parcelable.Creator<BranchSearchData> {
    override fun createFromParcel(parcel: Parcel): BranchSearchData {
      return BranchSearchData(parcel)
    }

    override fun newArray(size: Int): Array<BranchSearchData?> {
      return arrayOfNulls(size)
    }
  }
}
