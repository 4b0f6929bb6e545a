/*
 * Holds a vendor status code as a Serializable and Parcelable value; InternalSearch writes it
 * after a presence flag and restores it through this CREATOR, which reads the single string back.
 */
package com.melraren.api.data.analytics

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

@SuppressLint("ParcelCreator")
data class NlsVendor(
    val statusCode: String?
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NlsVendor> = Creator()
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // A null statusCode survives the round trip because writeString and readString carry
            // null directly.
            writeString(statusCode)
        }
    }

    class Creator : Parcelable.Creator<NlsVendor> {
        override fun createFromParcel(parcel: Parcel): NlsVendor =
            with(parcel) { NlsVendor(readString()) }

        override fun newArray(size: Int): Array<NlsVendor?> = arrayOfNulls(size)
    }
}
