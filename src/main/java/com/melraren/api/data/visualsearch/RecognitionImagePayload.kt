/*
 * Wraps an optional RecognitionImage for parceling. It writes a 0 for a missing image, or a 1
 * followed by the image's own fields inline.
 */
package com.melraren.api.data.visualsearch

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class RecognitionImagePayload(
    val image: RecognitionImage? = null
) : Serializable, Parcelable {
    /**
     * When the flag is 1, RecognitionImage.CREATOR continues reading from the same position and
     * consumes b64 and the OCR list.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else RecognitionImage.CREATOR.createFromParcel(parcel)
    )

    // The nullable image is written as a 0/1 presence flag followed by its contents.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        // A return value of 0 means the contents hold no file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecognitionImagePayload> {
        override fun createFromParcel(parcel: Parcel): RecognitionImagePayload {
            return RecognitionImagePayload(parcel)
        }

        override fun newArray(size: Int): Array<RecognitionImagePayload?> {
            return arrayOfNulls(size)
        }
    }
}
