/*
 * Carries one fulfillment field's value, hint, optional error flag and error message across an
 * Android Parcel or Java serialization; writeToParcel and Creator.createFromParcel must keep the
 * same field order.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class KSFulfillmentFieldsData(
	val fieldValue: String? = null,
	val hint: String? = null,
	val hasError: Boolean? = null,
	val errorMessage: String? = null
) : Parcelable, Serializable {

	override fun writeToParcel(
		parcel: Parcel,
		flags: Int
	) {
		parcel.writeString(fieldValue)
		parcel.writeString(hint)
		// Null is written as a lone 0, and a value as 1 followed by 1 or 0, so false (written 1,
		// 0) stays distinct from null (written 0).
		hasError?.let {
			parcel.writeInt(1)
			parcel.writeInt((if (it) 1 else 0))
		} ?: run {
			parcel.writeInt(0)
		}
		parcel.writeString(errorMessage)
	}

	override fun describeContents(): Int {
		return 0
	}

	class Creator : Parcelable.Creator<KSFulfillmentFieldsData> {
		override fun createFromParcel(parcel: Parcel): KSFulfillmentFieldsData {
			return KSFulfillmentFieldsData(
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt() != 0,
				parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<KSFulfillmentFieldsData?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<KSFulfillmentFieldsData> = Creator()
	}
}
