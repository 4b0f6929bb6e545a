/*
 * Carries an optional list of shipment statuses in Android parcels. The class is also
 * Java-serializable. writeToParcel and the Parcel constructor must keep the same order: a presence
 * flag, then the size, then each element.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OsdrProofOfDeliveryShipmentStatusResponse(
		val shipmentStatus: List<OsdrProofOfDeliveryShipmentStatus>? = null): Serializable, Parcelable
{
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() == 0) null
		else {
			// Elements are written back to back after the size, without per-element markers
			val size = parcel.readInt()
			val list = ArrayList<OsdrProofOfDeliveryShipmentStatus>(size)
			// Each element is read by its own CREATOR, so that reader must consume exactly what
			// its writeToParcel wrote, or later elements misalign.
			for (i in 0 until size) list.add(OsdrProofOfDeliveryShipmentStatus.CREATOR.createFromParcel(parcel))
			list
		})

	override fun writeToParcel(parcel: Parcel, flags: Int)
	{
		if (shipmentStatus == null) {
			parcel.writeInt(0)
		} else {
			// An empty list still writes flag 1 and size 0, so it comes back empty rather than
			// null.
			parcel.writeInt(1)
			parcel.writeInt(shipmentStatus.size)
			for (element in shipmentStatus) element.writeToParcel(parcel, flags)
		}
	}

	override fun describeContents(): Int
	{
		return 0
	}

	companion object CREATOR: Parcelable.Creator<OsdrProofOfDeliveryShipmentStatusResponse>
	{
		override fun createFromParcel(parcel: Parcel): OsdrProofOfDeliveryShipmentStatusResponse
		{
			return OsdrProofOfDeliveryShipmentStatusResponse(parcel)
		}

		override fun newArray(size: Int): Array<OsdrProofOfDeliveryShipmentStatusResponse?>
		{
			return arrayOfNulls(size)
		}
	}
}
