/*
 * Shows product media as ViewPager pages and opens the matching full-screen activity when a page
 * is tapped. instantiateItem makes one page per entry of mediaItems, loads that entry's url into
 * the image view, shows the overlay or zoom message that fits the item's type, and tags the root
 * view with a matching string resource. A tap calls openMediaItem with the same position, which
 * checks the same type codes to pick a 360, CAD, video or zoom-image activity. The 360, CAD and
 * video paths write the item's videoUrl to SharedPrefsStore before startActivity. The zoom path
 * puts the whole media list, the position and the product flags in a Bundle instead.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.binding.IdpImagePageV2Binding
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.MediaItem
import com.melraren.mobile.android.ui.activities.CadViewActivity
import com.melraren.mobile.android.ui.activities.ThreeSixtyViewActivity
import com.melraren.mobile.android.ui.activities.VideoPlayerActivity
import com.melraren.mobile.android.ui.activities.ZoomImageViewActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.HtmlUtils
import com.melraren.mobile.android.util.ImageLoader
import session.SharedPrefsStore

/**
 * mediaItems sets the page count and page content. totalMediaItems is read only when a plain image
 * is opened, and if it is empty, mediaItems is sent in its place. productCode and has360 are only
 * passed on to launched activities.
 */
class MediaPagerAdapter constructor(
    private val mediaItems: ArrayList<MediaItem>,
    private val totalMediaItems: ArrayList<MediaItem>,
    private val productCode: String,
    private val has360: Boolean,
    private val baseActivity: BaseActivity,
) : PagerAdapter() {

    /**
     * obj is the root View that instantiateItem returned, so removing it from the container undoes
     * the addView made there.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int = mediaItems.count()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated with no parent; the page is attached to the pager container by the addView call
        // further down.
        val binding = IdpImagePageV2Binding.inflate(LayoutInflater.from(baseActivity))
        val view = binding.root
        val ivImage = binding.productImg
        ivImage.visibility = View.VISIBLE
        baseActivity.let { ImageLoader.loadImage(it, ivImage, mediaItems[position].url) }
        val cad = binding.cadViewOverlay
        val threeSixty = binding.threeSixtyOverlay
        val video = binding.videoOverlay
        val message = binding.zoomImageMsg
        // Media types: 1 = 360 view, 3 = CAD, 2 = video, anything else = image
        if (mediaItems[position].type == 1) {
            cad.visibility = View.GONE
            threeSixty.visibility = View.VISIBLE
            video.visibility = View.GONE
            message.visibility = View.INVISIBLE
            view.tag = baseActivity.getString(R.string.idp_360_tag)
        } else if (mediaItems[position].type == 3) {
            ivImage.visibility = View.VISIBLE
            cad.visibility = View.VISIBLE
            threeSixty.visibility = View.GONE
            video.visibility = View.GONE
            message.visibility = View.INVISIBLE
            view.tag = baseActivity.getString(R.string.idp_cad_tag)
        } else if (mediaItems[position].type == 2) {
            cad.visibility = View.GONE
            threeSixty.visibility = View.GONE
            video.visibility = View.VISIBLE
            message.visibility = View.INVISIBLE
            view.tag = baseActivity.getString(R.string.idp_video_tag)
        } else {
            cad.visibility = View.GONE
            threeSixty.visibility = View.GONE
            video.visibility = View.GONE
            // Only image pages show the zoom message. The other branches use INVISIBLE, not GONE,
            // so the message keeps its layout space there.
            message.visibility = View.VISIBLE
            view.tag = baseActivity.getString(R.string.idp_image_tag)
        }
        // The position is captured when the page is created, so a tap opens whatever mediaItems
        // holds at that index at the time of the tap.
        view.setOnClickListener { openMediaItem(position, it) }
        container.addView(view)
        return view
    }

    /**
     * instantiateItem returns the page's root view as its key object, so a direct comparison with
     * the view is enough.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    private fun openMediaItem(position: Int, view: View) {
        if (mediaItems[position].type == 1) {
            val openThreeSixtyViewActivity =
                Intent(baseActivity, ThreeSixtyViewActivity::class.java)
            openThreeSixtyViewActivity.putExtra(
                "productCode",
                productCode
            )
            // The URL for the launched screen goes through the shared preference under the
            // web-view URL key, not the intent, so this write must come before startActivity.
            SharedPrefsStore.putStringPref(
                "WEB_VIEW",
                baseActivity,
                R.string.shared_prefs_web_view_url,
                mediaItems[position].videoUrl
            )
                baseActivity.startActivity(openThreeSixtyViewActivity)
        } else if (mediaItems[position].type == 3) {
            val openCadViewActivity = Intent(baseActivity, CadViewActivity::class.java)
            openCadViewActivity.putExtra(
                "productCode",
                productCode
            )
            SharedPrefsStore.putStringPref(
                "WEB_VIEW",
                baseActivity,
                R.string.shared_prefs_web_view_url,
                mediaItems[position].videoUrl
            )
                baseActivity.startActivity(openCadViewActivity)
        } else if (mediaItems[position].type == 2) {
            // The video intent carries no extras; VideoPlayerActivity only gets the URL stored
            // just below.
            val openVideoPlayer = Intent(baseActivity, VideoPlayerActivity::class.java)
            SharedPrefsStore.putStringPref(
                "WEB_VIEW",
                baseActivity,
                R.string.shared_prefs_web_view_url,
                mediaItems[position].videoUrl
            )
                baseActivity.startActivity(openVideoPlayer)
        } else {
            val launchImageZoomView = Intent(baseActivity, ZoomImageViewActivity::class.java)
            val bundle = Bundle()
            // This local list shadows the mediaItems property, which is why the loop below reaches
            // the property through this@MediaPagerAdapter.
            val mediaItems = ArrayList<MediaItem>()
            // For example, with totalMediaItems empty and three pages, the zoom screen gets those
            // three items, each rebuilt by copyWithUrl with its url passed through
            // HtmlUtils.formatUrl.
            if (totalMediaItems.isEmpty()) {
                mediaItems.apply {
                    for (img in this@MediaPagerAdapter.mediaItems) {
                        add(
                            img.copyWithUrl(
                                HtmlUtils.formatUrl(
                                    img.url
                                )
                            )
                        )
                    }
                }
            } else {
                mediaItems.apply {
                    for (img in totalMediaItems) {
                        add(
                            img.copyWithUrl(
                                HtmlUtils.formatUrl(
                                    img.url
                                )
                            )
                        )
                    }
                }
            }
            bundle.putSerializable(
                "MEDIA_ITEMS_KEY",
                mediaItems
            )
            // The index is the pager position, which counts into mediaItems even when the list
            // being sent was built from totalMediaItems.
            bundle.putInt(
                "SELECTED_IMAGE_INDEX_KEY",
                position
            )
            bundle.putString(
                "PRODUCT_CODE_KEY",
                productCode
            )
            bundle.putBoolean(
                "HAS_360_KEY",
                has360
            )
            launchImageZoomView.putExtras(bundle)
            baseActivity.startActivity(launchImageZoomView)
        }
    }
}
