/*
 * Carries three nullable Boolean flags and moves them through Serializable or an Android Parcel.
 * writeToParcel and the private Parcel constructor share one format. Each flag is written as a
 * presence int (0 for null, 1 otherwise), followed by a 0/1 value int only when present. The flags
 * go in the order rejected, standard, lorlador, and both sides must keep that order.
 */
package com.melraren.api.data.pendingOrders

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Flags for which order types are shown for OMS pending orders.
 *
 * @showRejectedOrderType rejected order type
 * @showStandardOrderType standard order type
 * @showLorladorOrderType lorlador order type
 *
 */
data class OmsPendingEligibilityOrderType(
    val showRejectedOrderType: Boolean? = false,
    val showStandardOrderType: Boolean? = false,
    val showLorladorOrderType: Boolean? = false
) : Serializable, Parcelable {


    /**
     * Each flag is read by consuming its presence int first; a 0 yields null without reading a
     * second int, so a written false (1 then 0) and a written null (0) stay distinct.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (showRejectedOrderType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showRejectedOrderType) 1 else 0)
        }
        if (showStandardOrderType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showStandardOrderType) 1 else 0)
        }
        if (showLorladorOrderType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showLorladorOrderType) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OmsPendingEligibilityOrderType> {
        override fun createFromParcel(parcel: Parcel): OmsPendingEligibilityOrderType {
            return OmsPendingEligibilityOrderType(parcel)
        }

        override fun newArray(size: Int): Array<OmsPendingEligibilityOrderType?> {
            return arrayOfNulls(size)
        }
    }
}
