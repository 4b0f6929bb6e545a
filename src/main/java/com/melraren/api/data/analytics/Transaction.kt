/*
 * Holds an optional Total and moves it through an Android Parcel as a presence flag followed by
 * the Total's own data, which createFromParcel reads back in the same order.
 */
package com.melraren.api.data.analytics

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

@SuppressLint("ParcelCreator")
data class Transaction(
    val total: Total?
):Serializable, Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A lone 0 stands for null, while 1 is followed by Total's data, so the reader must check
        // the flag before handing off to Total.CREATOR.
        if (total == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            total.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Transaction> {
        override fun createFromParcel(parcel: Parcel): Transaction {
            return Transaction(
                if (parcel.readInt() == 0) null else Total.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<Transaction?> {
            return arrayOfNulls(size)
        }
    }
}
