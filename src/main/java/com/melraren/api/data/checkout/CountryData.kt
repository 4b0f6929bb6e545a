/*
 * Holds one country's checkout attributes and lets them pass between Android components as a
 * Parcel or through Java serialization. The parcel constructor and writeToParcel must keep the
 * same field order: three strings, then three nullable flags. Each flag is written as a presence
 * int, followed by its value only when present.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class CountryData (

		val isocode                     : String?  = null,
		val name                        : String?  = null,
		val longDistanceDialingCode     : String?  = null,
		val ineligibleForGuestCheckout  : Boolean? = null,
		val europeanCountry             : Boolean? = null,
		val active                      : Boolean? = null

) : Serializable, Parcelable {
	/**
	 * Reads fields in exactly the order writeToParcel wrote them. For each flag, a leading 0
	 * yields null and no value int is consumed; otherwise the next int gives true when it is
	 * nonzero.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readInt().let { if(it == 0) null else parcel.readInt() != 0 },
		parcel.readInt().let { if(it == 0) null else parcel.readInt() != 0 },
		parcel.readInt().let { if(it == 0) null else parcel.readInt() != 0 }
	)

	override fun describeContents(): Int {
		return 0
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is CountryData) return false

		if (isocode != other.isocode) return false
		if (name != other.name) return false
		if (longDistanceDialingCode != other.longDistanceDialingCode) return false
		if (ineligibleForGuestCheckout != other.ineligibleForGuestCheckout) return false
		if (europeanCountry != other.europeanCountry) return false
		if (active != other.active) return false

		return true
	}

	override fun hashCode(): Int {
		// Folds every field that equals compares, using the multiplier 31 and counting a null as
		// 0, so equal objects get equal hashes; with all fields null the result is 0.
		var result = isocode?.hashCode() ?: 0
		result = 31 * result + (name?.hashCode() ?: 0)
		result = 31 * result + (longDistanceDialingCode?.hashCode() ?: 0)
		result = 31 * result + (ineligibleForGuestCheckout?.hashCode() ?: 0)
		result = 31 * result + (europeanCountry?.hashCode() ?: 0)
		result = 31 * result + (active?.hashCode() ?: 0)
		return result
	}

	// Shown as the country's display name
	override fun toString(): String {
        		// A null name yields an empty string instead of the text null.
        		return name ?: ""
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(isocode)
		parcel.writeString(name)
		parcel.writeString(longDistanceDialingCode)
		// Encoding example: true writes 1 then 1, false writes 1 then 0, and null writes a single
		// 0, which lets the reader tell null from false.
		if(ineligibleForGuestCheckout == null)
			parcel.writeInt(0)
		else {
			parcel.writeInt(1)
			parcel.writeInt(if (ineligibleForGuestCheckout) 1 else 0)
		}
		if(europeanCountry == null)
			parcel.writeInt(0)
		else {
			parcel.writeInt(1)
			parcel.writeInt(if (europeanCountry) 1 else 0)
		}
		if(active == null)
			parcel.writeInt(0)
		else {
			parcel.writeInt(1)
			parcel.writeInt(if (active) 1 else 0)
		}
	}

	companion object CREATOR : Parcelable.Creator<CountryData> {
		override fun createFromParcel(parcel: Parcel): CountryData {
			return CountryData(parcel)
		}

		override fun newArray(size: Int): Array<CountryData?> {
			return arrayOfNulls(size)
		}
	}
}
