/*
 * Wraps an optional shipment-status response for parceling. A 0 flag marks null; otherwise a 1
 * flag is followed by the nested object's own parcel layout.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OsdrProofOfDeliveryStatusResponse(
		val shipmentStatusResponse: OsdrProofOfDeliveryShipmentStatusResponse? = null): Serializable, Parcelable
{
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() == 0) null
		else OsdrProofOfDeliveryShipmentStatusResponse.CREATOR.createFromParcel(parcel))

	override fun writeToParcel(parcel: Parcel, flags: Int)
	{
		if (shipmentStatusResponse == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			shipmentStatusResponse.writeToParcel(parcel, flags)
		}
	}

	override fun describeContents(): Int
	{
		return 0
	}

	companion object CREATOR: Parcelable.Creator<OsdrProofOfDeliveryStatusResponse>
	{
		override fun createFromParcel(parcel: Parcel): OsdrProofOfDeliveryStatusResponse
		{
			return OsdrProofOfDeliveryStatusResponse(parcel)
		}

		override fun newArray(size: Int): Array<OsdrProofOfDeliveryStatusResponse?>
		{
			return arrayOfNulls(size)
		}
	}
}
