/*
 * Describes one piece of text with optional left, top, right and bottom bounds. It is parceled as
 * the text string followed by four flag-and-value pairs in that fixed order.
 */
package com.melraren.api.data.visualsearch

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class RecognitionOCR(
    val text: String? = null,
    val left: Int? = null,
    val top: Int? = null,
    val right: Int? = null,
    val bottom: Int? = null
) : Serializable, Parcelable {
    /**
     * Each flag is read before its value because arguments evaluate left to right. For left = 5,
     * top = null, right = 9 and bottom = null, the ints after the text are 1, 5, 0, 1, 9, 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    // Each nullable bound is written as a 0/1 presence flag followed by its value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString handles a null text by itself, so unlike the Int bounds the text needs no
        // presence flag.
        parcel.writeString(text)
        if (left == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(left)
        }
        if (top == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(top)
        }
        if (right == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(right)
        }
        if (bottom == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bottom)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecognitionOCR> {
        override fun createFromParcel(parcel: Parcel): RecognitionOCR {
            return RecognitionOCR(parcel)
        }

        override fun newArray(size: Int): Array<RecognitionOCR?> {
            return arrayOfNulls(size)
        }
    }
}
