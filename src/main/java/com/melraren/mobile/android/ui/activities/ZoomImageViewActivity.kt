/*
 * Shows a product's media in a full-screen zoomable pager, with a horizontal thumbnail strip added
 * when more than one item is passed. onCreate reads the item list, start index, product code and
 * 360 flag from the intent extras. The pager gets one copy of the items, and the strip gets a
 * separate copy wrapped in a MediaItemCollection that holds the selected index. A thumbnail tap
 * moves the pager, and PageChangeListener moves the strip when the pager changes page, so both
 * stay in step through that shared collection. If no item list arrives, nothing below the toolbar
 * is set up.
 */
package com.melraren.mobile.android.ui.activities

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import analytics.AdobeAnalyticsTracker
import app.binding.ImageZoomBinding
import com.melraren.mobile.android.data.MediaItem
import com.melraren.mobile.android.data.MediaItemCollection
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.ZoomMediaPagerAdapter
import com.melraren.mobile.android.ui.adapter.MediaThumbnailAdapter

class ZoomImageViewActivity : BaseActivity(){

    private lateinit var viewsBinding: ImageZoomBinding

    companion object;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewsBinding = ImageZoomBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)

        setSupportActionBar(viewsBinding.toolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = ""
        }

        // On API 33 and above the typed getSerializable overload is used, and older versions use
        // the untyped one. In both cases the `as?` cast turns a missing or non-ArrayList value
        // into null.
        val mediaItems = intent.extras?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("MEDIA_ITEMS_KEY", ArrayList::class.java) as? ArrayList<MediaItem>
            } else {
                it.getSerializable("MEDIA_ITEMS_KEY") as? ArrayList<MediaItem>
            }
        }
        // getInt returns 0 for an absent key, and missing extras also fall back to 0, so the pager
        // starts at the first item.
        val selectedImageIndex = intent.extras?.getInt("SELECTED_IMAGE_INDEX_KEY") ?: 0
        val productCode = intent.extras?.getString("PRODUCT_CODE_KEY").orEmpty()
        val has360 = intent.extras?.getBoolean("HAS_360_KEY") ?: false

        // Stays null when only one item is passed. In that case the thumbnail strip is hidden and
        // PageChangeListener does nothing on page changes.
        var mediaItemCollection: MediaItemCollection? = null
        mediaItems?.let { mediaItems ->
            val base360Pictures = ArrayList(mediaItems.map{ it.copy() })
            val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

            if (mediaItems.size > 1) {
                mediaItemCollection = MediaItemCollection(ArrayList(mediaItems.map{ it.copy() }), selectedImageIndex)
                viewsBinding.imageZoomThumbnailRecyclerView.visibility = View.VISIBLE
                viewsBinding.imageZoomThumbnailRecyclerView.layoutManager = layoutManager
                val mediaContextImageAdapter = MediaThumbnailAdapter(this, mediaItemCollection, has360, 0, object: MediaThumbnailAdapter.OnItemClickListener {
                    override fun onItemClick(view: View, item: String?, position: Int) {
                        viewsBinding.imageZoomViewpager.setCurrentItem(position, true)
                        // The index is stored before the full rebind below, so the adapter reads
                        // the new selection when it redraws.
                        mediaItemCollection?.selectedImageIndex = position
                        viewsBinding.imageZoomThumbnailRecyclerView.adapter?.notifyDataSetChanged()
                    }
                })
                viewsBinding.imageZoomThumbnailRecyclerView.adapter = mediaContextImageAdapter
            } else {
                viewsBinding.imageZoomThumbnailRecyclerView.visibility = View.GONE
            }

            viewsBinding.imageZoomViewpager.visibility = View.VISIBLE
            viewsBinding.imageZoomViewpager.adapter = ZoomMediaPagerAdapter(base360Pictures, productCode, has360, this)
            viewsBinding.imageZoomViewpager.addOnPageChangeListener(PageChangeListener(mediaItemCollection, layoutManager, this))
            // The listener is attached first, so when this jump changes the page it also reaches
            // onPageSelected and scrolls the strip to the starting thumbnail.
            viewsBinding.imageZoomViewpager.setCurrentItem(selectedImageIndex, true)

            AdobeAnalyticsTracker.getInstance().trackImageZoom(productCode)
        }

    }
    /**
     * A nested class, not an inner one, so it reaches the thumbnail list through the activity
     * reference passed in.
     */
    class PageChangeListener(
        private val mediaItemCollection: MediaItemCollection?,
        private val layoutManager: LinearLayoutManager,
        private val activity: ZoomImageViewActivity,
    ) : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        /**
         * For a 3-item list, swiping to page 2 sets the selected index to 2, scrolls the strip to
         * thumbnail 2 and redraws every thumbnail.
         */
        override fun onPageSelected(position: Int) {
            mediaItemCollection?.let {
                it.selectedImageIndex = position
                layoutManager.scrollToPosition(position)
                activity.viewsBinding.imageZoomThumbnailRecyclerView.adapter?.notifyDataSetChanged()
            }
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow closes this screen instead of navigating to a parent
            // activity.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

}
