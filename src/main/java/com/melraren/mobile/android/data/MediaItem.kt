/*
 * Describes one media entry, a type code with optional image and video URLs, which can be kept as
 * Serializable or sent as a Parcelable. Both sides of the parcel use the order type, url,
 * videoUrl.
 */
package com.melraren.mobile.android.data

import android.os.Parcel
import android.os.Parcelable
import android.webkit.URLUtil
import java.io.Serializable

/**
 * The media item data type.
 */
data class MediaItem(
  val type: Int,
  val url: String? = null,
  val videoUrl: String? = null
) : Parcelable, Serializable {

  companion object {
    const val MEDIA_TYPE_IMAGE = 0
    const val MEDIA_TYPE_360_IMAGE = 1
    const val MEDIA_TYPE_VIDEO = 2
    const val MEDIA_TYPE_CAD = 3

    @JvmField
    val CREATOR = object : Parcelable.Creator<MediaItem> {
      override fun createFromParcel(parcel: Parcel): MediaItem = MediaItem(
        type = parcel.readInt(),
        url = parcel.readString(),
        videoUrl = parcel.readString()
      )

      override fun newArray(size: Int): Array<MediaItem?> = arrayOfNulls(size)
    }
  }

  fun copyWithUrl(newUrl: String?): MediaItem {
    return copy(url = newUrl)
  }

  /**
   * True only when neither URL passes URLUtil.isValidUrl; a null URL counts as invalid, so a valid
   * videoUrl alone still means the item has content.
   */
  val hasNoContent: Boolean
    get() = !URLUtil.isValidUrl(url) && !URLUtil.isValidUrl(videoUrl)

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeInt(type)
    writeString(url)
    writeString(videoUrl)
  }

  override fun describeContents(): Int = 0
}
