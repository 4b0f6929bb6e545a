/*
 * Holds an optional location type and bin count that can cross an Android Parcel or Java
 * serialization; createFromParcel reads the fields in exactly the order writeToParcel writes them.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class VendLocation(
	val type: VendLocationType? = null,
	val binLocationCount: Int? = null
): Parcelable, Serializable {
	companion object CREATOR : Parcelable.Creator<VendLocation> {
		override fun createFromParcel(parcel: Parcel): VendLocation {
			return VendLocation(
				if (parcel.readInt() == 0) null else VendLocationType.valueOf(parcel.readString()!!),
				if (parcel.readInt() == 0) null else parcel.readInt()
			)
		}

		override fun newArray(size: Int): Array<VendLocation?> {
			return arrayOfNulls(size)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	// Each nullable value is preceded by a presence flag (0 = null, 1 = present)
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (type == null) parcel.writeInt(0) else {
			parcel.writeInt(1)
			parcel.writeString(type.name)
		}
		if (binLocationCount == null) parcel.writeInt(0) else {
			parcel.writeInt(1)
			parcel.writeInt(binLocationCount)
		}
	}
}
