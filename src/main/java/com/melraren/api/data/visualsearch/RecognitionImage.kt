/*
 * Pairs a string named b64 with a list of OCR entries. It parcels them as the string followed by a
 * flagged list whose elements use RecognitionOCR's own layout.
 */
package com.melraren.api.data.visualsearch

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class RecognitionImage(
    val b64: String? = null,
    val ocr: List<RecognitionOCR>? = null
) : Serializable, Parcelable {
    /**
     * The string is read first because writeToParcel writes b64 before the list flag, and
     * readString returns null when a null string was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { RecognitionOCR.CREATOR.createFromParcel(parcel) }
    )

    // The nullable OCR list is written as a 0/1 presence flag, then the size and the elements.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(b64)
        if (ocr == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ocr.size)
            for (item in ocr) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecognitionImage> {
        override fun createFromParcel(parcel: Parcel): RecognitionImage {
            return RecognitionImage(parcel)
        }

        /**
         * Returns an all-null array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<RecognitionImage?> {
            return arrayOfNulls(size)
        }
    }
}
