/*
 * Describes one sort choice: its label, selection state and a Pair of strings for the sort. It is
 * written to a Parcel and read back by Creator in the same order.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class KSProgramItemDetailsSortOption(
	val displayName: String? = null,
	var isSelected: Boolean? = null,
	val sort: Pair<String, String>? = null
) : Serializable, Parcelable {

	override fun writeToParcel(
		parcel: Parcel,
		flags: Int
	) {
		parcel.writeString(displayName)
		isSelected?.let {
			parcel.writeInt(1)
			parcel.writeInt((if (it) 1 else 0))
		} ?: run {
			parcel.writeInt(0)
		}
		// The Pair goes through Java serialization, which Kotlin's Pair supports. A null sort is
		// written as null and comes back as null from readSerializable, so it needs no presence
		// flag.
		parcel.writeSerializable(sort)
	}

	override fun describeContents(): Int {
		return 0
	}

	class Creator : Parcelable.Creator<KSProgramItemDetailsSortOption> {
		@Suppress("UNCHECKED_CAST")
		override fun createFromParcel(parcel: Parcel): KSProgramItemDetailsSortOption {
			return KSProgramItemDetailsSortOption(
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt() != 0,
				parcel.readSerializable() as Pair<String, String>?
			)
		}

		override fun newArray(size: Int): Array<KSProgramItemDetailsSortOption?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<KSProgramItemDetailsSortOption> = Creator()
	}
}
