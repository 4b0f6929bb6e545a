/*
 * Holds optional savings and order-summary data for a subscription, and lets it travel through
 * Android Parcels as well as through Java serialization. Each nullable field is written as an int
 * presence flag, 0 for null and 1 otherwise, followed by that nested object's own parcel data.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class RedpassSubscriptionData(
    val productSavings: RedpassProductSavingsData? = null,
    val redpassOrderSummary: RedpassOrderSummaryData? = null
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RedpassSubscriptionData> {
            // Each flag is read before its object, and a 0 skips creation, so the next read lands
            // on the following field's flag.
            override fun createFromParcel(parcel: Parcel) = RedpassSubscriptionData(
                if (parcel.readInt() == 0) null else RedpassProductSavingsData.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else RedpassOrderSummaryData.CREATOR.createFromParcel(
                    parcel
                )
            )

            override fun newArray(size: Int) = arrayOfNulls<RedpassSubscriptionData>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * The write order must match createFromParcel exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (productSavings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            productSavings.writeToParcel(parcel, flags)
        }
        if (redpassOrderSummary == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            redpassOrderSummary.writeToParcel(parcel, flags)
        }
    }
}
