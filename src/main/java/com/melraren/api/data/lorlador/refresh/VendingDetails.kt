/*
 * Bundles two optional strings and an optional machine list for Parcel or Java serialization;
 * reading mirrors writing field by field, and each machine is written and read through Machine's
 * own parceling.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class VendingDetails(
	val machineSoftware: String? = null,
	val screenPosition: String? = null,
	val machines: List<Machine>? = null
) : Parcelable, Serializable {
	companion object CREATOR : Parcelable.Creator<VendingDetails> {
		override fun createFromParcel(parcel: Parcel): VendingDetails =
			VendingDetails(
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else buildList {
					repeat(parcel.readInt()) { add(Machine.CREATOR.createFromParcel(parcel)) }
				}
			)

		override fun newArray(size: Int): Array<VendingDetails?> = arrayOfNulls(size)
	}

	override fun describeContents(): Int = 0

	// The machine list is written as a presence flag, its size, then each entry
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(machineSoftware)
		parcel.writeString(screenPosition)
		if (machines == null) parcel.writeInt(0) else {
			parcel.writeInt(1)
			parcel.writeInt(machines.size)
			machines.forEach { it.writeToParcel(parcel, flags) }
		}
	}
}
