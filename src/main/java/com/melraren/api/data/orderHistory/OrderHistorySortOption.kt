/*
 * A selectable sort entry made of a label, a nullable selection flag and a string pair.
 * writeToParcel flattens it and CREATOR rebuilds it in the same field order.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OrderHistorySortOption(val displayName: String? = null,
                                  var isSelected: Boolean? = null,
                                  val sort: Pair<String, String>? = null) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(displayName)
        // A nullable Boolean is written as two ints: first a presence marker (0 means null), then
        // the value. For example, true writes 1,1, false writes 1,0 and null writes only 0.
        if (isSelected == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isSelected!!) 1 else 0)
        }
        dest.writeSerializable(sort)
    }

    companion object CREATOR : Parcelable.Creator<OrderHistorySortOption> {
        /**
         * The first readInt is the marker, and a second int is read only when it is nonzero, which
         * mirrors the write exactly.
         */
        override fun createFromParcel(parcel: Parcel): OrderHistorySortOption =
                OrderHistorySortOption(parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readSerializable() as Pair<String,String>?)

        override fun newArray(size: Int): Array<OrderHistorySortOption?> = arrayOfNulls(size)
    }
}
