/*
 * Holds four optional picture strings that can travel by Java serialization or in Android parcels.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PictureData(
		val category: String? = null,
		val code: String? = null,
		val description: String? = null,
		val imageURL: String? = null): Serializable, Parcelable
{
	// Reads the strings back in the order writeToParcel writes them. writeString and readString
	// carry null, so absent fields stay null.
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString())

	override fun writeToParcel(parcel: Parcel, flags: Int)
	{
		parcel.writeString(category)
		parcel.writeString(code)
		parcel.writeString(description)
		parcel.writeString(imageURL)
	}

	override fun describeContents(): Int
	{
		// 0 signals that the parceled contents hold no file descriptors.
		return 0
	}

	companion object CREATOR: Parcelable.Creator<PictureData>
	{
		override fun createFromParcel(parcel: Parcel): PictureData
		{
			return PictureData(parcel)
		}

		override fun newArray(size: Int): Array<PictureData?>
		{
			return arrayOfNulls(size)
		}
	}
}
