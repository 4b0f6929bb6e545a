/*
 * Describes one SKU that a bulk add could not take, with its code and reason, and is parcelled
 * inline by BulkAddedSkus.
 */
package com.melraren.mobile.android.data.bulkadd

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class UnableToBulkAddSku(
    val code: String?,
    val reason: String?
): Serializable, Parcelable {

  /**
   * Reads code then reason, the order writeToParcel uses; both may be null, so no !! is applied.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString(),
      parcel.readString()) {}

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(code)
    parcel.writeString(reason)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<UnableToBulkAddSku> {
    override fun createFromParcel(parcel: Parcel): UnableToBulkAddSku {
      return UnableToBulkAddSku(parcel)
    }

    override fun newArray(size: Int): Array<UnableToBulkAddSku?> {
      return arrayOfNulls(size)
    }
  }
}
