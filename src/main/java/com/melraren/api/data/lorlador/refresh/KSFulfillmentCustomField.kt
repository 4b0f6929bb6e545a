/*
 * Describes one fulfillment custom field and parcels it member by member. Each nullable Boolean or
 * Int goes out as a 1/0 presence flag, followed by the value only when present, and
 * createFromParcel reads them back in exactly this order.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class KSFulfillmentCustomField(
	val displayLabel: String? = null,
	val fieldName: String? = null,
	val fieldValue: String? = null,
	val hasError: Boolean? = null,
	val isRequired: Boolean? = null,
	val ruleMessage: List<String>? = null,
	val characterLimit: Int? = null
) : Parcelable, Serializable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(displayLabel)
		parcel.writeString(fieldName)
		parcel.writeString(fieldValue)
		// For example, hasError = false writes 1 then 0, while null writes only 0.
		hasError?.let {
			parcel.writeInt(1)
			parcel.writeInt(if (it == true) 1 else 0);
		} ?: parcel.writeInt(0)
		isRequired?.let {
			parcel.writeInt(1)
			parcel.writeInt(if (it == true) 1 else 0);
		} ?: parcel.writeInt(0)
		// writeStringList and createStringArrayList carry a null list through as null.
		parcel.writeStringList(ruleMessage)
		characterLimit?.let {
			parcel.writeInt(1)
			parcel.writeInt(it)
		} ?: parcel.writeInt(0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<KSFulfillmentCustomField> {
		override fun createFromParcel(parcel: Parcel): KSFulfillmentCustomField {
			// Arguments are evaluated in order, so each presence-flag read lines up with its write
			// above.
			return KSFulfillmentCustomField(parcel.readString(),
											parcel.readString(),
											parcel.readString(),
											if (parcel.readInt() == 0) null else parcel.readInt() != 0,
											if (parcel.readInt() == 0) null else parcel.readInt() != 0,
											parcel.createStringArrayList(),
											if (parcel.readInt() == 0) null else parcel.readInt())
		}

		override fun newArray(size: Int): Array<KSFulfillmentCustomField?> {
			return arrayOfNulls(size)
		}
	}
}
