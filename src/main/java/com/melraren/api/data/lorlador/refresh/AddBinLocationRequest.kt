/*
 * Holds seven optional fields for a bin location request and flattens them into an Android Parcel,
 * while also being Serializable. writeToParcel writes the fields in constructor order, and
 * CREATOR.createFromParcel reads them back in that same order to rebuild the object. Each nullable
 * number takes a flag int followed by its value only when the flag is 1, and strings are written
 * directly.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class AddBinLocationRequest(
        val defaultOrderPackQuantity: Int? = null,
        val dispenseQuantity: Int? = null,
        val locationDescription: String? = null,
        val maximumQuantity: Int? = null,
        val minimumQuantity: Int? = null,
        val price: Double? = null,
        val sku: String? = null
) : Parcelable, Serializable {

    companion object CREATOR: Parcelable.Creator<AddBinLocationRequest> {
        override fun createFromParcel(parcel: Parcel): AddBinLocationRequest {
            // Arguments are evaluated left to right, so each flag is read before its value. For
            // example, a parcel starting 1, 5 gives defaultOrderPackQuantity = 5, while a leading
            // 0 gives null and reads no value int.
            return AddBinLocationRequest(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AddBinLocationRequest?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The write order here is the parcel layout, so adding or reordering a field without the same
     * change in createFromParcel shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable numbers are preceded by a presence flag (0 = null, 1 = value follows)
        if (defaultOrderPackQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(defaultOrderPackQuantity)
        }
        if (dispenseQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(dispenseQuantity)
        }
        parcel.writeString(locationDescription)
        if (maximumQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maximumQuantity)
        }
        if (minimumQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(minimumQuantity)
        }
        // Price is written with writeDouble after its int flag, which matches readDouble on the
        // read side.
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(price)
        }
        parcel.writeString(sku)
    }

    /**
     * No file descriptors are written, so the contents flags are 0.
     */
    override fun describeContents() = 0

}
