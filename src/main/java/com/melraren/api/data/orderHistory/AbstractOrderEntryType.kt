/*
 * Pairs a code with a type string and can be sent through an Android parcel or Java serialization.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class AbstractOrderEntryType constructor(
        val code : String? = null,
        val type : String? = null): Serializable, Parcelable {

    /**
     * Writes code and then type; createFromParcel reads them back in that order, so changing the
     * order on only one side swaps the two values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AbstractOrderEntryType> {
        override fun createFromParcel(parcel: Parcel): AbstractOrderEntryType =
                AbstractOrderEntryType(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<AbstractOrderEntryType?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AbstractOrderEntryType> = Creator()
    }
}
