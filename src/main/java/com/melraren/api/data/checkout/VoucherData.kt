/*
 * Holds a checkout voucher's code, description and amount for passing between Android components
 * through a Parcel, and is also Serializable. writeToParcel and Creator.createFromParcel must
 * handle the five fields in the same order. The nullable value is preceded by an int flag, while
 * the strings rely on writeString's own null handling.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class VoucherData (
    val code: String? = null,
    val description: String? = null,
    val formattedValue: String? = null,
    val value: Double? = null,
    val voucherCode: String? = null
): Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(description)
        parcel.writeString(formattedValue)
        // Example: value = 2.5 writes 1 then 2.5, while null writes only 0, so readDouble is
        // skipped on the way back.
        if (value == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(value)
        }

        parcel.writeString(voucherCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator :Parcelable.Creator <VoucherData>{
        override fun createFromParcel(parcel: Parcel): VoucherData {
            // value is stored as a presence flag followed by the double
            return VoucherData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let{parcel.readDouble()},
                parcel.readString())
        }

        override fun newArray(size: Int): Array<VoucherData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoucherData> = Creator()
    }
}
