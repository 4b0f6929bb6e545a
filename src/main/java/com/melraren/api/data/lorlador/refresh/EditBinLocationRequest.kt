/*
 * Carries the optional fields for editing a bin location and lets the value move between Android
 * components as a Parcelable or through Java serialization. A Parcel holds no field names, so
 * writeToParcel and CREATOR.createFromParcel must handle the six fields in the same order. That
 * order is the constructor's parameter order.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * All six fields default to null, so a request may be built with any subset of them.
 */
data class EditBinLocationRequest(
    val defaultOrderPackQuantity: Int? = null,
    val dispenseQuantity: Int? = null,
    val locationDescription: String? = null,
    val maximumQuantity: Int? = null,
    val minimumQuantity: Int? = null,
    val sku: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable number is preceded by a flag: 0 for null, 1 when a value follows
        parcel.apply {
            if (defaultOrderPackQuantity == null) writeInt(0) else {
                writeInt(1); writeInt(defaultOrderPackQuantity)
            }
            if (dispenseQuantity == null) writeInt(0) else {
                writeInt(1); writeInt(dispenseQuantity)
            }
            // Strings take no marker because writeString and readString already carry null.
            writeString(locationDescription)
            if (maximumQuantity == null) writeInt(0) else {
                writeInt(1); writeInt(maximumQuantity)
            }
            if (minimumQuantity == null) writeInt(0) else {
                writeInt(1); writeInt(minimumQuantity)
            }
            writeString(sku)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EditBinLocationRequest> {
            // For example, defaultOrderPackQuantity 2 with dispenseQuantity null is written as 1,
            // 2, 0. The reader takes 2, then sees 0 and reads no value for the second field.
            override fun createFromParcel(parcel: Parcel): EditBinLocationRequest {
                return EditBinLocationRequest(
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<EditBinLocationRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
