/*
 * Describes an approver with names, an approval limit and two flags, and copies it through a
 * Parcel; it is also Serializable. writeToParcel writes the nine fields in declaration order and
 * puts a presence int before each nullable number or Boolean. createFromParcel mirrors that
 * sequence into the positional constructor. selected is the only var, so it can change after
 * construction, and whatever value it holds at that moment is what gets parceled.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class OrderApprover(
    val approvalLimit: Double? = null,
    val firstName: String? = null,
    val formattedApprovalLimit: String? = null,
    val fullName: String? = null,
    val fullNameAndApprovalLimit: String? = null,
    val lastName: String? = null,
    val locked: Boolean? = null,
    val pk: String? = null,
    var selected: Boolean? = null
) : Serializable, Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // A null limit writes only 0, while a limit of 500.0 writes 1 and then the double.
    if (approvalLimit == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeDouble(approvalLimit)
    }
    parcel.writeString(firstName)
    parcel.writeString(formattedApprovalLimit)
    parcel.writeString(fullName)
    parcel.writeString(fullNameAndApprovalLimit)
    parcel.writeString(lastName)
    if (locked == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (locked) 1 else 0)
    }
    parcel.writeString(pk)
    // selected is a var, so Kotlin does not smart-cast it after the null check, and !! is needed
    // to read it as a Boolean.
    if (selected == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (selected!!) 1 else 0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<OrderApprover> {
    override fun createFromParcel(parcel: Parcel): OrderApprover {
      // Each int flag here is read before its value, matching writeToParcel. Reading any field out
      // of order would misalign every field after it.
      return OrderApprover(
          if (parcel.readInt() == 0) null else parcel.readDouble(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          if (parcel.readInt() == 0) null else parcel.readInt() != 0,
          parcel.readString(),
          if (parcel.readInt() == 0) null else parcel.readInt() != 0
      )
    }

    /**
     * Gives the framework an array of nulls of the requested size.
     */
    override fun newArray(size: Int): Array<OrderApprover?> {
      return arrayOfNulls<OrderApprover>(size)
    }
  }

}
