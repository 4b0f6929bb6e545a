/*
 * Carries a product's gallery media, their total count and the selected index, derives display
 * flags from the item list, and writes itself to and from a Parcel in a fixed field order.
 */
package com.melraren.mobile.android.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ImageGalleryData(
    val productCode: String = "",
    val mediaItems: List<MediaItem> = listOf(),
    val mediaItemsTotalCount: Int = 0,
    val selectedIndex: Int = 0
) : Parcelable, Serializable {

    /**
     * Thumbnail is visible only if more than one images are available in gallery.
     */
    val canShowThumbnails: Boolean
        get() = mediaItems.size > 1

    /**
     * True only when the list holds exactly one item and that item reports hasNoContent; an empty
     * list gives false.
     */
    val hasDefaultImageGallery: Boolean
        get() = mediaItems.size == 1 && mediaItems[0].hasNoContent

    // The first four media items are not counted.
    val mediaItemsDisplayCount: Int
        get() = mediaItemsTotalCount - 4

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productCode)
        // The item count is written before the items so that createFromParcel knows how many
        // MediaItem records to read back.
        dest.writeInt(mediaItems.size)
        mediaItems.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(mediaItemsTotalCount)
        dest.writeInt(selectedIndex)
    }

    class Creator : Parcelable.Creator<ImageGalleryData> {
        /**
         * Kotlin evaluates these arguments left to right, so reads follow the write order: code,
         * count, that many items, total, index.
         */
        override fun createFromParcel(source: Parcel) = ImageGalleryData(
            source.readString()!!,
            (0 until source.readInt()).map { MediaItem.CREATOR.createFromParcel(source) },
            source.readInt(),
            source.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<ImageGalleryData>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageGalleryData> = Creator()
    }
}
