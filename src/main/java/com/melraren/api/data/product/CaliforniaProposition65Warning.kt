/*
 * Holds a Proposition 65 warning's code, message and altText, and lets it travel as a Parcelable
 * or Serializable; writeToParcel and the nested Creator must handle the three strings in one
 * shared order.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CaliforniaProposition65Warning(
    val code: String? = null,
    val message: String? = null,
    val altText: String? = null
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes code, message, altText in that order; createFromParcel reads them back by position,
     * so reordering either side silently swaps fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.code)
        parcel.writeString(this.message)
        parcel.writeString(this.altText)
    }

    class Creator : Parcelable.Creator<CaliforniaProposition65Warning> {
        override fun createFromParcel(parcel: Parcel): CaliforniaProposition65Warning {
            return CaliforniaProposition65Warning(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<CaliforniaProposition65Warning?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CaliforniaProposition65Warning> = Creator()
    }
}
