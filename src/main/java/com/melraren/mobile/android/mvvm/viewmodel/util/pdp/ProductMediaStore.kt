/*
 * Builds and caches a list of media entries for each product code, then publishes the current
 * product's entries through a StateFlow of ImageGalleryData. updateForProduct builds the list once
 * per code, stores it, and reuses the stored list on later calls for the same code.
 * buildMediaState reads only that cache, so updateForProduct must run for a product before
 * buildMediaState can return its items. The gallery exposes at most maxItems entries while
 * mediaItemsTotalCount keeps the full count, and selectedIndex carries over from the previous
 * product, clamped to the new list.
 */
package com.melraren.mobile.android.mvvm.viewmodel.util.pdp

import com.melraren.mobile.android.data.ImageGalleryData
import com.melraren.mobile.android.data.MediaItem
import com.melraren.mobile.android.data.productLite.ProductLite
import com.melraren.mobile.android.util.HtmlUtils
import com.melraren.mobile.android.util.UrlManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.math.max
import kotlin.math.min

/**
 * maxItems limits how many entries the gallery flow exposes, not how many are cached; by default
 * five are shown.
 */
class ProductMediaStore(private val maxItems: Int = 5) {
    /**
     * Cache of the full, untrimmed media list per product code. A product with a null code is
     * cached under the empty string.
     */
    private val itemsByCode = mutableMapOf<String, List<MediaItem>>()
    private val gallery = MutableStateFlow(ImageGalleryData())
    private var has360Content = false
    /**
     * Codes whose media included a spin URL; buildMediaState reports whether a code is in this
     * set.
     */
    private val codesWith360 = mutableSetOf<String>()

    /**
     * Returns the mutable flow itself rather than a read-only view, so callers can collect every
     * update made here and can also write to it.
     */
    fun getGallery(): MutableStateFlow<ImageGalleryData> = gallery

    fun updateForProduct(product: ProductLite) {
        val productCode = product.code ?: ""

        // A cached list is reused without rebuilding. If the gallery already shows the same
        // trimmed list, nothing is emitted, so repeated calls for the current product do not
        // re-publish the gallery.
        val storedItems = itemsByCode[productCode]
        val currentGallery = gallery.value

        if (storedItems != null) {
            val trimmedItems = storedItems.take(maxItems)
            if (currentGallery.mediaItems == trimmedItems) {
                return
            }
            // The previous selection is kept but clamped to the new list: with selectedIndex 4 and
            // three items, the new index is 2.
            val newIndex = min(gallery.value.selectedIndex, trimmedItems.lastIndex)
            gallery.value = currentGallery.copy(
                productCode = productCode,
                mediaItems = trimmedItems,
                mediaItemsTotalCount = storedItems.size,
                selectedIndex = newIndex
            )
            return
        }

        val items = mutableListOf<MediaItem>()

        // Picks the largest available picture (600, then 300, then plain URL) as the main image.
        // The same URL also serves as the thumbnail for video, CAD and spin entries below. If all
        // three are null, the URL is null.
        val imageUrl =
            if (!product.pictureUrl600.isNullOrEmpty()) {
                product.pictureUrl600
            } else if (!product.pictureUrl300.isNullOrEmpty()) {
                product.pictureUrl300
            } else {
                product.pictureUrl
            }

        // A main image URL containing NOTAVAIL ends the call before anything is cached or
        // published. The gallery keeps its previous state, and the next call for this code tries
        // again.
        if (imageUrl?.contains("NOTAVAIL") == true) {
            return
        }

        // Media types: 0 image, 1 360 spin, 2 video, 3 CAD
        items.add(MediaItem(0, imageUrl))

        val images = product.productImages
        if (images != null) {
            // Extra images are appended after the main image in the given order, then videos, each
            // video reusing the main image as its thumbnail.
            images["EC_IMAGE"]?.forEach { image ->
                items.add(MediaItem(0, image.url))
            }

            images["EC_VIDEO"]?.forEach { video ->
                items.add(MediaItem(2, imageUrl, video.videoUrl))
            }

            product.enhancedContent?.let { enhancedContent ->
                enhancedContent.cad?.let { cad ->
                    if (cad.cad2dAvailable == true) {
                        val cadUrl = cad.cad2dUrl
                        if (items.isEmpty()) {
                            items.add(
                                MediaItem(
                                    3,
                                    imageUrl,
                                    cadUrl
                                )
                            )
                        } else {
                            // The CAD entry is inserted at position 1, right after the main image,
                            // pushing gallery images and videos back one place.
                            items.add(
                                1,
                                MediaItem(3, imageUrl, cadUrl)
                            )
                        }
                    }
                }

                enhancedContent.spinseItemUrls?.let { spinseUrls ->
                    if (spinseUrls.isNotEmpty()) {
                        val spinseUrl = spinseUrls.first()
                        if (items.isEmpty()) {
                            items.add(
                                MediaItem(
                                    1,
                                    imageUrl,
                                    spinseUrl
                                )
                            )
                        } else {
                            // The spin entry is also inserted at position 1, after the CAD insert,
                            // so it ends up ahead of CAD. Only the first spin URL is used. With
                            // main, two images, one video, CAD and spin, the order is main, spin,
                            // CAD, image, image, video: six entries.
                            items.add(
                                1,
                                MediaItem(
                                    1,
                                    imageUrl,
                                    spinseUrl
                                )
                            )
                        }
                        has360Content = true
                        codesWith360.add(productCode)
                    }
                }
            }
        } else {
            product.enhancedContent?.let { enhancedContent ->
                enhancedContent.cad?.let { cad ->
                    if (cad.cad2dAvailable == true) {
                        // Without productImages, the CAD URL is built from the app base URL and
                        // the product code instead of the URL carried on the CAD data.
                        val cadUrl = "${UrlManager.getBaseUrl()}/cad/cadViewer?sku=${product.code}"

                        if (items.isEmpty()) {
                            items.add(
                                MediaItem(
                                    3,
                                    imageUrl,
                                    cadUrl
                                )
                            )
                        } else {
                            items.add(
                                1,
                                MediaItem(3, imageUrl, cadUrl)
                            )
                        }
                    }
                }

                enhancedContent.spinseItemUrls?.let { spinseUrls ->
                    if (spinseUrls.isNotEmpty()) {
                        val spinseUrl = spinseUrls.first()
                        if (items.isEmpty()) {
                            items.add(
                                MediaItem(
                                    1,
                                    imageUrl,
                                    spinseUrl
                                )
                            )
                        } else {
                            items.add(
                                1,
                                MediaItem(
                                    1,
                                    imageUrl,
                                    spinseUrl
                                )
                            )
                        }
                        has360Content = true
                        codesWith360.add(productCode)
                    }
                }
            }

        }

        // The full list is cached before trimming, so mediaItemsTotalCount can report entries
        // beyond maxItems. In the six-entry example, the gallery shows five with a total count of
        // six.
        itemsByCode[productCode] = items

        val trimmedItems = items.take(maxItems)
        val newIndex = min(currentGallery.selectedIndex, trimmedItems.lastIndex)

        gallery.value = currentGallery.copy(
            productCode = productCode,
            mediaItems = trimmedItems,
            mediaItemsTotalCount = items.size,
            selectedIndex = newIndex
        )
    }

    /**
     * Returns an empty list and false for any code that updateForProduct has not stored. Each URL
     * is passed through HtmlUtils.decode, and callers must read the result using the exact keys
     * "HAS_360_KEY" and "MEDIA_ITEMS_KEY".
     */
    fun buildMediaState(productCode: String): Map<String, Any> {
        val items = itemsByCode[productCode]?.map { item ->
            item.copyWithUrl(HtmlUtils.decode(item.url))
        } ?: emptyList()

        return mapOf("HAS_360_KEY" to (productCode in codesWith360), "MEDIA_ITEMS_KEY" to items)
    }

    /**
     * Only a lower bound is applied: negative indexes become 0, while an index past the last item
     * is stored as given.
     */
    fun setSelectedIndex(index: Int) {
        val current = gallery.value
        gallery.value = current.copy(selectedIndex = max(0, index))
    }
}
