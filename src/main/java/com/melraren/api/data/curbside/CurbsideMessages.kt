/*
 * Pairs an optional error message with an optional success message and parcels them in that order.
 */
package com.melraren.api.data.curbside

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CurbsideMessages(
    val errors: CurbsideMessage? = null,
    val success: CurbsideMessage? = null
): Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurbsideMessages> = object :
            Parcelable.Creator<CurbsideMessages> {

            override fun createFromParcel(parcel: Parcel): CurbsideMessages {
                return CurbsideMessages(
                    errors = if (parcel.readInt() == 0) null else CurbsideMessage.CREATOR.createFromParcel(parcel),
                    success = if (parcel.readInt() == 0) null else CurbsideMessage.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<CurbsideMessages?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        errors?.run {
            parcel.writeInt(1)
            // Inside run the receiver is the nested message, so this calls
            // CurbsideMessage.writeToParcel rather than this class's own method.
            writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        success?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0
}
