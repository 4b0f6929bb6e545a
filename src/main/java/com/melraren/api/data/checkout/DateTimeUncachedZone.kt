/*
 * Holds an optional cachable flag, an optional fixed flag and an id for a zone, and is parceled
 * inline inside DateTimeZone. Each Boolean takes two ints in the parcel, a presence flag and then
 * the value, and the constructor reads them in the same order that writeToParcel writes them.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class DateTimeUncachedZone (
  val cachable: Boolean? = null,
  val fixed: Boolean? = null,
  val id: String? = null
) : Serializable, Parcelable {
  // Nullable booleans are stored as a presence flag followed by the value
  private constructor(parcel: Parcel) : this(
    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    parcel.readString())

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if (cachable == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // For example, cachable = false writes 1 then 0 and reads back as false, whereas null writes
      // a single 0 and reads back as null.
      parcel.writeInt(if (cachable) 1 else 0)
    }
    if (fixed == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (fixed) 1 else 0)
    }
    parcel.writeString(id)
  }

  companion object CREATOR : Parcelable.Creator<DateTimeUncachedZone> {
    override fun createFromParcel(parcel: Parcel): DateTimeUncachedZone {
      return DateTimeUncachedZone(parcel)
    }

    override fun newArray(size: Int): Array<DateTimeUncachedZone?> {
      return arrayOfNulls(size)
    }
  }
}
