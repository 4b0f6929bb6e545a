package com.melraren.mobile.android.data

/**
 * The media item collection data type.
 */
data class MediaItemCollection(
  val mediaItems: List<MediaItem>,
  var selectedImageIndex: Int = 0
)
