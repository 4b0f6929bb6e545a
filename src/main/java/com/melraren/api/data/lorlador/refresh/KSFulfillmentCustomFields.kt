/*
 * Groups an optional list of custom fields with a program id for parcelling. The list goes first
 * as a presence flag, a count and each element's own form, then the id string, and
 * createFromParcel reads the list before the id.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class KSFulfillmentCustomFields(
	val customFields: List<CustomField>? = null,
	val programId: String? = null
) : Parcelable, Serializable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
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

	companion object CREATOR : Parcelable.Creator<KSFulfillmentCustomFields> {
		override fun createFromParcel(parcel: Parcel): KSFulfillmentCustomFields {
			// The whole list must be read before programId, because the id sits after the last
			// element.
			val list = if (parcel.readInt() == 0) null else {
				val size = parcel.readInt()
				val items = ArrayList<CustomField>(size)
				for (i in 0 until size) {
					items.add(CustomField.CREATOR.createFromParcel(parcel))
				}
				items
			}
			return KSFulfillmentCustomFields(list, parcel.readString())
		}

		override fun newArray(size: Int): Array<KSFulfillmentCustomFields?> {
			return arrayOfNulls(size)
		}
	}
}
