/*
 * Holds an optional length and offset and writes each to a Parcel as a presence int, then the int
 * value when it is set; the creator restores length first and offset second. Because the marker
 * and the value are both ints, the reader relies only on position to tell them apart.
 */
package com.melraren.api.data.google.place

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class MatchedSubstring(val length: Int? = null, val offset: Int? = null) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For length 4 and offset 0, the parcel gets 1, 4, 1, 0. A null offset would instead end
        // with a single 0.
        if (length == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(length)
        }
        if (offset == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(offset)
        }
    }

    companion object CREATOR : Parcelable.Creator<MatchedSubstring> {
        override fun createFromParcel(source: Parcel): MatchedSubstring {
            var wLength: Int? = null
            if (source.readInt() == 0) { wLength = null } else {
                wLength = source.readInt()
            }
            var eOffset: Int? = null
            // Offset is read only after length's marker and optional value have been consumed.
            if (source.readInt() == 0) {
                eOffset = null
            } else {
                eOffset = source.readInt()
            }
            return MatchedSubstring(wLength, eOffset)
        }
        override fun newArray(size: Int): Array<MatchedSubstring?> {
            return arrayOfNulls(size)
        }
    }
}
