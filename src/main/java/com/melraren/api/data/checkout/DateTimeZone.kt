/*
 * Describes a zone by a fixed flag, an id and an optional uncached zone, and is itself parceled
 * inline by DateTimeChronology. The parcel layout is a flag and value for fixed, then a string for
 * id, then a flag followed by DateTimeUncachedZone's own fields, so the read and write orders of
 * all three classes must stay in step.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class DateTimeZone (
  val fixed: Boolean? = null,
  val id: String? = null,
  val uncachedZone: DateTimeUncachedZone? = null
) : Serializable, Parcelable {
  // Nullable members are stored as a presence flag followed by the value
  private constructor(parcel: Parcel) : this(
    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    parcel.readString(),
    if (parcel.readInt() == 0) null else DateTimeUncachedZone.CREATOR.createFromParcel(parcel))

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if (fixed == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (fixed) 1 else 0)
    }
    parcel.writeString(id)
    // When there is no uncached zone, only a 0 follows the id, and the constructor reads nothing
    // more.
    if (uncachedZone == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // The flags value is passed through unchanged to the nested write.
      uncachedZone.writeToParcel(parcel, flags)
    }
  }

  companion object CREATOR : Parcelable.Creator<DateTimeZone> {
    override fun createFromParcel(parcel: Parcel): DateTimeZone {
      return DateTimeZone(parcel)
    }

    override fun newArray(size: Int): Array<DateTimeZone?> {
      return arrayOfNulls(size)
    }
  }
}
