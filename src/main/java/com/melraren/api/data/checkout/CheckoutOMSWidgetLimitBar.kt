/*
 * Holds a spending-limit bar's raw and formatted amounts, its period bounds, message text and a
 * visibility flag, and lets that data cross Android component boundaries through Java
 * serialization or a Parcel. The Parcel constructor and writeToParcel must match field for field.
 * Each number and the Boolean goes out as a 0/1 presence int followed by the value, while strings
 * are written directly. CREATOR rebuilds instances through the Parcel constructor, so a new field
 * must go in the same position on both sides.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CheckoutOMSWidgetLimitBar(
    val amountSpent: Double? = null,
    val formattedAmountSpent: String? = null,
    val formattedlimit: String? = null,
    val limit: Double? = null,
    val message: String? = null,
    val period: String? = null,
    val periodEndDate: String? = null,
    val periodStartDate: String? = null,
    val text: String? = null,
    val visibleBar: Boolean? = null
) : Serializable, Parcelable {
    // Nullable values are read as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null amountSpent writes only 0, while 12.5 writes 1 and then 12.5. The reader checks
        // that int before deciding whether to read a double.
        if (amountSpent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(amountSpent)
        }
        parcel.writeString(formattedAmountSpent)
        parcel.writeString(formattedlimit)
        if (limit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(limit)
        }
        parcel.writeString(message)
        parcel.writeString(period)
        parcel.writeString(periodEndDate)
        parcel.writeString(periodStartDate)
        parcel.writeString(text)
        // When visibleBar is set, two ints are written: 1 for presence, then 1 for true or 0 for
        // false. The constructor turns any nonzero second int into true.
        if (visibleBar == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (visibleBar) 1 else 0)
        }
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CheckoutOMSWidgetLimitBar> {
        override fun createFromParcel(parcel: Parcel): CheckoutOMSWidgetLimitBar {
            return CheckoutOMSWidgetLimitBar(parcel)
        }

        override fun newArray(size: Int): Array<CheckoutOMSWidgetLimitBar?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckoutOMSWidgetLimitBar> = Creator()
    }
}
