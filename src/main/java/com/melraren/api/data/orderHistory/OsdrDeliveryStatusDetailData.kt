/*
 * Parcels one step of a delivery's status history and reads it back in the same order. Strings are
 * written directly through Parcel's nullable string support. The nullable Int and Boolean each get
 * a presence flag int first, and the Boolean is then stored as 1 or 0. createFromParcel must
 * consume fields in exactly the order writeToParcel emits them.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OsdrDeliveryStatusDetailData(
    val city: String?=null,
    val stateProvinceCode: String?=null,
    val activityTime: String?=null,
    val sequenceNumber: Int?=null,
    val status: String?=null,
    val semanticColor: String?=null,
    val activityDate: String?=null,
    val ceddFlag: Boolean?=null,
    val activityDetailMessage: String?=null,
    val deliveryDate: String?=null) : Serializable, Parcelable
{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(city)
        parcel.writeString(stateProvinceCode)
        parcel.writeString(activityTime)
        if (this.sequenceNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.sequenceNumber!!)
        }
        parcel.writeString(status)
        parcel.writeString(semanticColor)
        parcel.writeString(activityDate)
        if (this.ceddFlag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // ceddFlag = false writes 1 then 0, while null writes only 0, so all three states
            // survive the round trip.
            parcel.writeInt(if (this.ceddFlag!!) 1 else 0)
        }
        parcel.writeString(activityDetailMessage)
        parcel.writeString(deliveryDate)
    }

    companion object CREATOR : Parcelable.Creator<OsdrDeliveryStatusDetailData> {
        override fun createFromParcel(parcel: Parcel): OsdrDeliveryStatusDetailData {
            val city = parcel.readString()
            val stateProvinceCode = parcel.readString()
            val activityTime = parcel.readString()
            // The first readInt is the presence flag, and the second read happens only when it is
            // non-zero, mirroring the branch in writeToParcel.
            val sequenceNumber = if (parcel.readInt() == 0) null else parcel.readInt()
            val status = parcel.readString()
            val semanticColor = parcel.readString()
            val activityDate = parcel.readString()
            val ceddFlag = if (parcel.readInt() == 0) null else (parcel.readInt() != 0)
            // Kotlin evaluates arguments left to right, so activityDetailMessage is read before
            // deliveryDate, matching the write order; swapping these two arguments would swap the
            // values.
            return OsdrDeliveryStatusDetailData(city, stateProvinceCode, activityTime, sequenceNumber, status, semanticColor, activityDate, ceddFlag, parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<OsdrDeliveryStatusDetailData?> {
            return arrayOfNulls(size)
        }
    }
}
