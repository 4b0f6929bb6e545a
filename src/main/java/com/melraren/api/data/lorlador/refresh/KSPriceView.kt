/*
 * Packs a product's pricing state into a Parcel and rebuilds it through Creator. Every nullable
 * field except pricingUnit is preceded by a 1/0 presence int. createFromParcel reads the fields in
 * the exact write order, so a field that is added or moved must change in both methods.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.product.PriceView
import java.io.Serializable

class KSPriceView(
	val pricingData: PricingData? = null,
	val isDiscontinued: Boolean? = null,
	val isClearance: Boolean? = null,
	val pricingUnit: String? = null,
	val priceView: PriceView? = null
) : Parcelable, Serializable {

	override fun writeToParcel(
		parcel: Parcel,
		flags: Int
	) {
		// The nested object writes its own fields right after the flag. The Creator passes the
		// same Parcel to PricingData.CREATOR at that point, so the layouts of the two types must
		// agree.
		pricingData?.let {
			parcel.writeInt(1)
			it.writeToParcel(parcel, flags)
		} ?: run {
			parcel.writeInt(0)
		}
		isDiscontinued?.let {
			parcel.writeInt(1)
			parcel.writeInt((if (it) 1 else 0))
		} ?: run {
			parcel.writeInt(0)
		}
		isClearance?.let {
			parcel.writeInt(1)
			parcel.writeInt((if (it) 1 else 0))
		} ?: run {
			parcel.writeInt(0)
		}
		parcel.writeString(pricingUnit)
		priceView?.let {
			parcel.writeInt(1)
			it.writeToParcel(parcel, flags)
		} ?: run {
			parcel.writeInt(0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	class Creator : Parcelable.Creator<KSPriceView> {
		override fun createFromParcel(parcel: Parcel): KSPriceView {
			return KSPriceView(
				if (parcel.readInt() == 0) null else PricingData.CREATOR.createFromParcel(parcel),
				if (parcel.readInt() == 0) null else parcel.readInt() != 0,
				if (parcel.readInt() == 0) null else parcel.readInt() != 0,
				parcel.readString(),
				if (parcel.readInt() != 0) PriceView.CREATOR.createFromParcel(parcel) else null
			)
		}

		override fun newArray(size: Int): Array<KSPriceView?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<KSPriceView> = Creator()
	}
}
