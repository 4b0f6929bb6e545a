/*
 * Pages through a product's media items in a ViewPager, building each page on demand and removing
 * it when the pager drops it. instantiateItem inflates a pane and shows one of two image views
 * plus at most one overlay, based on the item's type. It tags the root, adds it to the container,
 * and returns the root as the page key. Taps on the plain image go to onMediaClicked, which stores
 * the item's videoUrl in shared preferences and opens ThreeSixtyViewActivity, CadViewActivity or
 * VideoPlayerActivity by type. Items of any other type are shown in the zoomable PhotoView and
 * open nothing.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.github.chrisbanes.photoview.PhotoView
import app.binding.ZoomImagePaneBinding
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.MediaItem
import com.melraren.mobile.android.ui.activities.CadViewActivity
import com.melraren.mobile.android.ui.activities.ThreeSixtyViewActivity
import com.melraren.mobile.android.ui.activities.VideoPlayerActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.ImageLoader
import session.SharedPrefsStore

/**
 * This class is responsible for the presentation of image carousel.
 */
class ZoomMediaPagerAdapter(
    mediaItems: ArrayList<MediaItem>,
    productCode: String,
    zoomEnabled: Boolean,
    baseActivity: BaseActivity
) :
    PagerAdapter() {
    /**
     * Read by position in both instantiateItem and onMediaClicked; the page count is its size.
     */
    private val mediaItems: ArrayList<MediaItem>
    private val productCode: String
    private val zoomEnabled: Boolean
    /**
     * Used as the context for inflating, loading images, resolving strings, writing preferences
     * and starting activities.
     */
    private val baseActivity: BaseActivity
    override fun getCount(): Int {
        return mediaItems.size
    }

    /**
     * An identity check is enough because instantiateItem returns the very root view it added.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    /**
     * One page is inflated for the item at position, added to the container, and returned as its
     * own key. That key is what isViewFromObject compares and destroyItem removes.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated with attachToRoot false; the root is added to the container explicitly further
        // down.
        val viewPagerBinding: ZoomImagePaneBinding =
            ZoomImagePaneBinding.inflate(LayoutInflater.from(baseActivity), container, false)
        val zoomRootLayout: View = viewPagerBinding.getRoot()
        val zoomImage: ImageView = viewPagerBinding.noZoomImage
        val zoomPhotoImage: PhotoView = viewPagerBinding.zoomImage
        val threeSixtyOverlay: View = viewPagerBinding.threeSixtyOverlay
        val cadViewOverlay: View = viewPagerBinding.cadViewOverlay
        val videoOverlay: View = viewPagerBinding.videoOverlay

        // Load 360Image or Product Image based on media type
        if (mediaItems.get(position).type == 1) {
            // Type 1 shows the plain image with the 360 overlay and is tagged with the 360 tag
            // string.
            zoomImage.setVisibility(View.VISIBLE)
            zoomPhotoImage.setVisibility(View.GONE)
            ImageLoader.loadImage(baseActivity, zoomImage, mediaItems.get(position).url)
            threeSixtyOverlay.setVisibility(View.VISIBLE)
            cadViewOverlay.setVisibility(View.GONE)
            videoOverlay.setVisibility(View.GONE)
            zoomRootLayout.setTag(baseActivity.getString(R.string.zoom_360_tag))
        } else if (mediaItems.get(position).type == 3) {
            // Type 3 matches type 1 except that the CAD overlay shows and the CAD tag is used.
            zoomImage.setVisibility(View.VISIBLE)
            zoomPhotoImage.setVisibility(View.GONE)
            ImageLoader.loadImage(baseActivity, zoomImage, mediaItems.get(position).url)
            threeSixtyOverlay.setVisibility(View.GONE)
            videoOverlay.setVisibility(View.GONE)
            cadViewOverlay.setVisibility(View.VISIBLE)
            zoomRootLayout.setTag(baseActivity.getString(R.string.zoom_cad_tag))
        } else if (mediaItems.get(position).type == 2) {
            // Type 2 shows the plain image with the video overlay and the video tag.
            zoomImage.setVisibility(View.VISIBLE)
            zoomPhotoImage.setVisibility(View.GONE)
            ImageLoader.loadImage(baseActivity, zoomImage, mediaItems.get(position).url)
            threeSixtyOverlay.setVisibility(View.GONE)
            cadViewOverlay.setVisibility(View.GONE)
            videoOverlay.setVisibility(View.VISIBLE)
            zoomRootLayout.setTag(baseActivity.getString(R.string.zoom_video_tag))
        } else {
            // Any other type, including unexpected values, uses the PhotoView. The plain image is
            // GONE, so the click listener below cannot fire for these pages.
            zoomImage.setVisibility(View.GONE)
            zoomPhotoImage.setVisibility(View.VISIBLE)
            ImageLoader.loadImage(baseActivity, zoomPhotoImage, mediaItems.get(position).url)
            threeSixtyOverlay.setVisibility(View.GONE)
            cadViewOverlay.setVisibility(View.GONE)
            videoOverlay.setVisibility(View.GONE)
            zoomRootLayout.setTag(baseActivity.getString(R.string.zoom_image_tag))
        }
        // The listener captures this page's position and is attached for every type.
        // onMediaClicked acts only on types 1, 2 and 3.
        zoomImage.setOnClickListener { view -> onMediaClicked(this, position, view) }
        // Without this addView the page would not appear, since the binding was inflated detached.
        container.addView(zoomRootLayout)
        return zoomRootLayout
    }

    /**
     * This removes the page root returned by instantiateItem.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast holds because the key returned by instantiateItem is the page's root view.
        container.removeView(`object` as View)
    }

    companion object {
        /**
         * Passes the URL through SharedPrefsStore under "WEB_VIEW" and the web view URL key,
         * writing it before startActivity. Only types 1 and 3 also put productCode in the intent;
         * type 2 adds no extras.
         */
        private fun onMediaClicked(
            mediaPagerAdapter: ZoomMediaPagerAdapter,
            position: Int,
            view: View
        ) {
            if (mediaPagerAdapter.mediaItems.get(position).type == 1) {
                val intent: Intent =
                    Intent(mediaPagerAdapter.baseActivity, ThreeSixtyViewActivity::class.java)
                intent.putExtra("productCode", mediaPagerAdapter.productCode)
                // The value saved is the item's videoUrl, not the url loaded into the page's
                // image.
                SharedPrefsStore.saveString(
                    "WEB_VIEW",
                    mediaPagerAdapter.baseActivity,
                    R.string.shared_prefs_web_view_url,
                    mediaPagerAdapter.mediaItems.get(position).videoUrl
                )
                mediaPagerAdapter.baseActivity.startActivity(intent)
            } else if (mediaPagerAdapter.mediaItems.get(position).type == 3) {
                val intent: Intent =
                    Intent(mediaPagerAdapter.baseActivity, CadViewActivity::class.java)
                intent.putExtra("productCode", mediaPagerAdapter.productCode)
                SharedPrefsStore.saveString(
                    "WEB_VIEW",
                    mediaPagerAdapter.baseActivity,
                    R.string.shared_prefs_web_view_url,
                    mediaPagerAdapter.mediaItems.get(position).videoUrl
                )
                mediaPagerAdapter.baseActivity.startActivity(intent)
            } else if (mediaPagerAdapter.mediaItems.get(position).type == 2) {
                val intent: Intent =
                    Intent(mediaPagerAdapter.baseActivity, VideoPlayerActivity::class.java)
                SharedPrefsStore.saveString(
                    "WEB_VIEW",
                    mediaPagerAdapter.baseActivity,
                    R.string.shared_prefs_web_view_url,
                    mediaPagerAdapter.mediaItems.get(position).videoUrl
                )
                mediaPagerAdapter.baseActivity.startActivity(intent)
            }
        }
    }

    init {
        this.mediaItems = mediaItems
        this.productCode = productCode
        this.zoomEnabled = zoomEnabled
        this.baseActivity = baseActivity
    }
}
