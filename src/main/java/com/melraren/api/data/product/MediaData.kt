/*
 * Holds a media item's label, MIME type, image URL and video URL, and can travel as a Parcel or
 * through Java serialization. The four nullable strings are written in one fixed order.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class MediaData(
    val label: String? = null,
    val mimeType: String? = null,
    val url: String? = null,
    val videoUrl: String? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        out.writeString(mimeType)
        out.writeString(url)
        out.writeString(videoUrl)
    }

    class Creator : Parcelable.Creator<MediaData> {
        override fun createFromParcel(parcel: Parcel): MediaData {
            // Reads the four strings in the order writeToParcel wrote them. All four are strings,
            // so reordering either side swaps values without any error.
            return MediaData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<MediaData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaData> = MediaData.Creator()
    }
}
