/*
 * Holds one date-range choice for the order-history filter: a label, a nullable selection flag, a
 * start/end string pair and preformatted range text. It can be stored through Java serialization
 * or an Android Parcel. The Parcel path only works if writeToParcel and CREATOR handle the fields
 * in the same order: name, flag, range, text.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OrderHistoryDateRangeFilterOption(
    val displayName: String? = null,
    var isSelected: Boolean? = null,
    var dateRange: Pair<String, String>? = null,
    var formattedDateRange: String? = null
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
            // Kotlin Pair is Serializable, so the range goes in as one serialized object and comes
            // back through an unchecked cast.
            writeSerializable(dateRange)
            writeString(formattedDateRange)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderHistoryDateRangeFilterOption> {
            override fun createFromParcel(source: Parcel): OrderHistoryDateRangeFilterOption {
                // A first int of 0 gives null, and the reader then skips reading a second int.
                // Otherwise the second int decides the flag; for example, 1 then 0 becomes false.
                return OrderHistoryDateRangeFilterOption(
                    displayName = source.readString(),
                    isSelected = if (source.readInt() == 0) null else source.readInt() != 0,
                    dateRange = source.readSerializable() as Pair<String, String>?,
                    formattedDateRange = source.readString()
                )
            }

            override fun newArray(size: Int): Array<OrderHistoryDateRangeFilterOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
