/*
 * Holds a code and its description, used as an order-history filter item. It travels through Java
 * serialization or an Android Parcel, where the two strings are written and read in the same
 * order.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OrderHistoryFilterItemOption(
    val code: String? = null,
    val description: String? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(code)
            writeString(description)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderHistoryFilterItemOption> {
            // The two strings must be read in the order they were written, code first. If the
            // order is swapped, code and description trade values without any error.
            override fun createFromParcel(source: Parcel): OrderHistoryFilterItemOption {
                return OrderHistoryFilterItemOption(
                    code = source.readString(),
                    description = source.readString()
                )
            }

            override fun newArray(size: Int): Array<OrderHistoryFilterItemOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
