/*
 * Carries an error id and message from an order history query; both nullable strings go into a
 * Parcel in order and CREATOR reads them back.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * Error details of an order history query.
 */
data class HistoryQueryErrorData (val id:String? = null,val message:String? = null):
    Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HistoryQueryErrorData> {
        /**
         * Reads id first and message second, matching writeToParcel; swapping either side would
         * swap the two fields.
         */
        override fun createFromParcel(parcel: Parcel): HistoryQueryErrorData {
            return HistoryQueryErrorData(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<HistoryQueryErrorData?> {
            return arrayOfNulls(size)
        }
    }


}
