/*
 * Describes one filter choice: its label, match count, selection state and the FilterType it
 * applies. It is parcelled field by field and rebuilt by Creator in the same order. count and
 * isSelected are var, and because they are data class properties, changing them alters equals and
 * hashCode.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import com.melraren.mobile.android.mvvm.viewmodel.KsProgramItemDetailViewModel.FilterType
import java.io.Serializable

data class KSProgramItemDetailsFilterOption(
	val displayName: String? = null,
	var count: Int? = null,
	var isSelected: Boolean? = null,
	val filter: FilterType? = null
) : Serializable, Parcelable {

	override fun writeToParcel(
		parcel: Parcel,
		flags: Int
	) {
		parcel.writeString(displayName)
		count?.let {
			parcel.writeInt(1)
			parcel.writeInt(it)
		} ?: run {
			parcel.writeInt(0)
		}
		isSelected?.let {
			parcel.writeInt(1)
			parcel.writeInt((if (it) 1 else 0))
		} ?: run {
			parcel.writeInt(0)
		}
		// The enum travels as its name string after a presence flag. On read, FilterType.valueOf
		// needs that name to match a constant, or it throws.
		filter?.let {
			parcel.writeInt(1)
			parcel.writeString(it.name)
		} ?: run {
			parcel.writeInt(0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	class Creator : Parcelable.Creator<KSProgramItemDetailsFilterOption> {
		override fun createFromParcel(parcel: Parcel): KSProgramItemDetailsFilterOption {
			return KSProgramItemDetailsFilterOption(
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() == 0) null else parcel.readInt() != 0,
				if (parcel.readInt() != 0) FilterType.valueOf(parcel.readString()!!) else null
			)
		}

		override fun newArray(size: Int): Array<KSProgramItemDetailsFilterOption?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<KSProgramItemDetailsFilterOption> = Creator()
	}
}
