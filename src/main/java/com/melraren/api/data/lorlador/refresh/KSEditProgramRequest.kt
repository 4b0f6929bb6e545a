/*
 * Pairs an account number with optional custom fields and parcels them in a fixed order: the
 * string, then a presence flag and, when it is 1, the fields' own parcel form.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class KSEditProgramRequest(
	val accountNumber: String? = null,
	val customFields: CustomFields? = null
) : Serializable, Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(accountNumber)
		if (customFields == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			customFields.writeToParcel(parcel, flags)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<KSEditProgramRequest> {
		override fun createFromParcel(parcel: Parcel): KSEditProgramRequest {
			// Arguments are evaluated left to right, so the string is read before the flag,
			// matching the write order.
			return KSEditProgramRequest(parcel.readString(),
				if (parcel.readInt() == 0) null else CustomFields.CREATOR.createFromParcel(parcel))
		}

		override fun newArray(size: Int): Array<KSEditProgramRequest?> {
			return arrayOfNulls(size)
		}
	}
}
