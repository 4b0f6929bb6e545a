/*
 * Wraps an optional PayloadV2 so a programs summary can cross a Parcel or Java serialization.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * @property payload Optional [PayloadV2].
 */
data class KSProgramsSummaryV2(
	var payload: PayloadV2? = null
) : Serializable, Parcelable {

	override fun writeToParcel(
		parcel: Parcel,
		flags: Int
	) {
		// A leading 1 means the payload's own fields follow, and PayloadV2.CREATOR reads them
		// back. A lone 0 means null, and createFromParcel then reads nothing further.
		payload?.let {
			parcel.writeInt(1)
			it.writeToParcel(parcel, flags)
		} ?: run {
			parcel.writeInt(0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	class Creator : Parcelable.Creator<KSProgramsSummaryV2> {
		override fun createFromParcel(parcel: Parcel): KSProgramsSummaryV2 {
			return KSProgramsSummaryV2(
				if (parcel.readInt() == 0) null else PayloadV2.CREATOR.createFromParcel(parcel)
			)
		}

		override fun newArray(size: Int): Array<KSProgramsSummaryV2?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<KSProgramsSummaryV2> = Creator()
	}
}
