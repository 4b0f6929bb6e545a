/*
 * Holds a budget amount, its formatted text and a percent. When written to a parcel, each of the
 * two nullable ints is preceded by a presence flag.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class BudgetUsed constructor(
        val budget: Int? = null,
        val formattedBudget: String? = null,
        val percent: Int? = null) : Serializable, Parcelable {

    /**
     * For budget 500 and percent 40 the parcel gets 1, 500, the string, 1, 40; a null budget
     * writes only 0 in its place.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        budget?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(formattedBudget)
        percent?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BudgetUsed> {
        /**
         * Arguments are read left to right, matching the write order: flag, budget, string, flag,
         * percent.
         */
        override fun createFromParcel(parcel: Parcel): BudgetUsed =
                BudgetUsed(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt())

        override fun newArray(size: Int): Array<BudgetUsed?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BudgetUsed> = Creator()
    }

}
