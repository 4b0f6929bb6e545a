/*
 * Holds an optional quantity and two optional strings, and can travel as a Java-serialized object
 * or through an Android Parcel. The creator reads fields back in exactly the order writeToParcel
 * writes them.
 */
package com.melraren.mobile.android.data.composable.pdp

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class BuyBoxMessage(
    val quantity: Int? = null,
    val warningMessage: String? = null,
    val message: String? = null
) : Serializable, Parcelable {

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading flag marks whether a quantity follows
        if (quantity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(quantity)
        }
        dest.writeString(warningMessage)
        dest.writeString(message)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by that name when
         * reading the Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BuyBoxMessage> = Creator()
    }

    class Creator : Parcelable.Creator<BuyBoxMessage> {
        override fun createFromParcel(source: Parcel): BuyBoxMessage {
            // Reads the flag first: 0 means no quantity, otherwise the next int is the quantity,
            // so a Parcel holding 1 then 5 gives 5.
            val qty =
                if (source.readInt() == 0) null
                else source.readInt()
            // Strings follow in the written order, warning then message.
            return BuyBoxMessage(
                quantity = qty,
                warningMessage = source.readString(),
                message = source.readString()
            )
        }

        override fun newArray(size: Int): Array<BuyBoxMessage?> {
            return arrayOfNulls(size)
        }
    }
}
