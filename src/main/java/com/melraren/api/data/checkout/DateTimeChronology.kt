/*
 * Wraps an optional DateTimeZone so it can be serialized or parceled. This class writes only
 * whether a zone is present, and the zone's own writeToParcel and DateTimeZone.CREATOR handle its
 * nested fields.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class DateTimeChronology(
  val zone: DateTimeZone? = null
) : Serializable, Parcelable {
  // The zone is stored as a presence flag followed by its own parcel data
  private constructor(parcel: Parcel) : this(
    if (parcel.readInt() == 0) null else DateTimeZone.CREATOR.createFromParcel(parcel))

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if (zone == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // The zone's fields follow the flag inline with no class name, so the reader must call
      // DateTimeZone.CREATOR directly.
      zone.writeToParcel(parcel, flags)
    }
  }

  companion object CREATOR : Parcelable.Creator<DateTimeChronology> {
    override fun createFromParcel(parcel: Parcel): DateTimeChronology {
      return DateTimeChronology(parcel)
    }

    override fun newArray(size: Int): Array<DateTimeChronology?> {
      return arrayOfNulls(size)
    }
  }
}
