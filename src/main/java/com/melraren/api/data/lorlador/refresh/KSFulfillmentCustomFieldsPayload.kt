/*
 * Bundles fulfillment custom fields with a program id and parcels them as a presence flag, an
 * element count, each field's own encoding, and then the id string.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class KSFulfillmentCustomFieldsPayload(
	val customFields: List<KSFulfillmentCustomField>? = null,
	val programId: String? = null
): Parcelable, Serializable {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// A null list writes only 0, while two fields write 1 and 2, then both fields' data before
		// the id.
		if (customFields == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(customFields.size)
			customFields.forEach {
				it.writeToParcel(parcel, flags)
			}
		}
		parcel.writeString(programId)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<KSFulfillmentCustomFieldsPayload> {
		override fun createFromParcel(parcel: Parcel): KSFulfillmentCustomFieldsPayload {
			// The count sizes the ArrayList up front, and every element must be read before
			// programId.
			val list = if (parcel.readInt() == 0) null else {
				val size = parcel.readInt()
				val items = ArrayList<KSFulfillmentCustomField>(size)
				for (i in 0 until size) {
					items.add(KSFulfillmentCustomField.CREATOR.createFromParcel(parcel))
				}
				items
			}
			return KSFulfillmentCustomFieldsPayload(list, parcel.readString())
		}

		override fun newArray(size: Int): Array<KSFulfillmentCustomFieldsPayload?> {
			return arrayOfNulls(size)
		}
	}
}
