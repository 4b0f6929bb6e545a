/*
 * Holds one order-history filter choice: a label, a nullable selection flag and a code. It can be
 * sent through Java serialization or an Android Parcel. For the Parcel, writeToParcel and CREATOR
 * must agree on both field order and the flag encoding.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OrderHistoryFilterOption(
    val displayName: String? = null,
    var isSelected: Boolean? = null,
    var code: String? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(displayName)
            // Presence flag, then the value when present
            val selected = isSelected
            if (selected == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (selected) 1 else 0)
            }
            // The code goes last, after one or two flag ints, so the reader must consume the flag
            // fully first.
            writeString(code)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderHistoryFilterOption> {
            // The leading int tells whether a flag value follows. Reading 1 then 1 gives true,
            // while a lone 0 gives null.
            override fun createFromParcel(source: Parcel): OrderHistoryFilterOption {
                return OrderHistoryFilterOption(
                    displayName = source.readString(),
                    isSelected = if (source.readInt() == 0) null else source.readInt() != 0,
                    code = source.readString()
                )
            }

            override fun newArray(size: Int): Array<OrderHistoryFilterOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
