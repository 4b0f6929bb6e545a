/*
 * Carries an optional list of edit-program errors across an Android Parcel: a presence flag, then
 * the count, then each element's own parcel form, read back by CREATOR in that same order.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class KSEditProgramErrors(
	val error: List<KSEditProgramError>? = null
) : Serializable, Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Null writes a lone 0, while an empty list writes 1 then 0, so the two come back
		// distinct.
		if (error == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(error.size)
			error.forEach {
				it.writeToParcel(parcel, flags)
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<KSEditProgramErrors> {
		override fun createFromParcel(parcel: Parcel): KSEditProgramErrors {
			return KSEditProgramErrors(if (parcel.readInt() == 0) null else {
				val size = parcel.readInt()
				val list = ArrayList<KSEditProgramError>(size)
				for (i in 0 until size) {
					list.add(KSEditProgramError.CREATOR.createFromParcel(parcel))
				}
				list
			})
		}

		override fun newArray(size: Int): Array<KSEditProgramErrors?> {
			return arrayOfNulls(size)
		}
	}
}
