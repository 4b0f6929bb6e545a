/*
 * Carries a budget amount, its display text and a percentage, and flattens them into a Parcel.
 * Each nullable Int is written as a presence flag followed by its value, and createFromParcel
 * reads the fields back in the same order.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class TotalBudget(
    val budget: Int? = null,
    val formattedBudget: String? = null,
    val percent: Int? = null
) : Serializable,Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: budget=null with percent=25 writes 0, then the string, then 1 and 25.
        if (budget == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(budget)
        }
        parcel.writeString(formattedBudget)
        if (percent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(percent)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TotalBudget> {
        override fun createFromParcel(parcel: Parcel): TotalBudget {
            // The budget flag is tested with == 0 and the percent flag with != 0, but both mean
            // the same thing: 0 means absent and any other value means a value follows.
            return TotalBudget(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
            )
        }

        override fun newArray(size: Int): Array<TotalBudget?> {
            return arrayOfNulls(size)
        }
    }
}
