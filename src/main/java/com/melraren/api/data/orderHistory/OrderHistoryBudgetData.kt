/*
 * Holds a labelled budget with its used and total amounts as Parcelable: writeToParcel flattens
 * the fields in a fixed order, and CREATOR reads them back in that order, passing nested objects
 * to their own parcel code.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class OrderHistoryBudgetData (

    val budgetUsed: BudgetUsed? = null,
    val label: String? = null,
    val totalBudget: TotalBudget? = null
): Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 or 1 flag comes before each nested object so the reader knows whether to build it; a
        // null budgetUsed writes only 0.
        if (budgetUsed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            budgetUsed.writeToParcel(parcel, flags)
        }
        parcel.writeString(label)
        if (totalBudget == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            totalBudget.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<OrderHistoryBudgetData> {
        override fun createFromParcel(parcel: Parcel): OrderHistoryBudgetData {
            // Each readInt takes one presence flag; any nonzero flag makes the nested CREATOR read
            // that object's fields next.
            return OrderHistoryBudgetData(
                if (parcel.readInt() == 0) null else BudgetUsed.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else TotalBudget.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<OrderHistoryBudgetData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
