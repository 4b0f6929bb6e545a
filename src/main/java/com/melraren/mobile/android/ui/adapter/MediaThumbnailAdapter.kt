/*
 * Shows thumbnails of the media items in a MediaItemCollection and reports taps to an
 * OnItemClickListener. bindItem loads each image through ImageLoader and marks the item at
 * selectedImageIndex. It then shows at most one overlay, chosen by the item's type, and tags the
 * thumbnail with a string resource for that kind. Each ThumbnailViewHolder keeps the URL from its
 * latest bind, and a tap passes the view, that URL and the holder's current adapter position to
 * the listener.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.MediaItemCollection
import com.melraren.mobile.android.util.ImageLoader
import app.binding.IdpThumbnailItemBinding

class MediaThumbnailAdapter(context: Context, mediaItemCollection: MediaItemCollection, isSelectable: Boolean, totalCount: Int, listener: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private lateinit var viewsBinding: IdpThumbnailItemBinding
    private val context = context
    private val mediaItemCollection = mediaItemCollection
    private val listener = listener
    private val isSelectable = isSelectable
    private val totalCount = totalCount

    /**
     * Every branch sets all four overlays, because recycled holders keep the visibilities left by
     * their previous item.
     */
    fun bindItem(thumbnailViewHolder: ThumbnailViewHolder, i: Int) {
        val mediaItem = mediaItemCollection.mediaItems[i]
        thumbnailViewHolder.url = mediaItem.url
        ImageLoader.loadImage(context, thumbnailViewHolder.thumbnail, thumbnailViewHolder.url)
        thumbnailViewHolder.thumbnail.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the selection view's space in the layout.
        thumbnailViewHolder.selectedThumbnailView.visibility = if (i == mediaItemCollection.selectedImageIndex) View.VISIBLE else View.INVISIBLE
        // 1 = 360 view, 3 = CAD drawing, 2 = video
        if (mediaItem.type == 1) {
            thumbnailViewHolder.videoOverlay.visibility = View.GONE
            thumbnailViewHolder.threeSixtyOverlay.visibility = View.VISIBLE
            thumbnailViewHolder.cadViewOverlay.visibility = View.GONE
            thumbnailViewHolder.moreOverlay.visibility = View.GONE
            thumbnailViewHolder.thumbnail.tag = context.getString(R.string.idp_thumbnail_360_tag)
        } else if (mediaItem.type == 3) {
            // CAD items hide the loaded image but keep its space, leaving only the CAD overlay
            // showing.
            thumbnailViewHolder.thumbnail.visibility = View.INVISIBLE
            thumbnailViewHolder.videoOverlay.visibility = View.GONE
            thumbnailViewHolder.threeSixtyOverlay.visibility = View.GONE
            thumbnailViewHolder.cadViewOverlay.visibility = View.VISIBLE
            thumbnailViewHolder.moreOverlay.visibility = View.GONE
            thumbnailViewHolder.thumbnail.tag = context.getString(R.string.idp_thumbnail_cad_tag)
        } else if (mediaItem.type == 2) {
            thumbnailViewHolder.videoOverlay.visibility = View.VISIBLE
            thumbnailViewHolder.threeSixtyOverlay.visibility = View.GONE
            thumbnailViewHolder.cadViewOverlay.visibility = View.GONE
            thumbnailViewHolder.moreOverlay.visibility = View.GONE
            thumbnailViewHolder.thumbnail.tag = context.getString(R.string.idp_thumbnail_video_tag)
        } else {
            // A plain image at index 4 becomes the "more" tile when totalCount is above 1; for
            // example, with totalCount 12 the overlay text is formatted with 12. The early return
            // stops the overlays set here from being reset below, and the image loaded above stays
            // visible under the overlay.
            if (totalCount > 1 && i == 4) {
                thumbnailViewHolder.videoOverlay.visibility = View.GONE
                thumbnailViewHolder.threeSixtyOverlay.visibility = View.GONE
                thumbnailViewHolder.cadViewOverlay.visibility = View.GONE
                thumbnailViewHolder.moreOverlay.visibility = View.VISIBLE
                thumbnailViewHolder.moreOverlayText.text = context.getString(R.string.more_thumbnails_count_text, totalCount)
                thumbnailViewHolder.thumbnail.tag = context.getString(R.string.idp_thumbnail_more_tag)
                return
            }
            thumbnailViewHolder.videoOverlay.visibility = View.GONE
            thumbnailViewHolder.threeSixtyOverlay.visibility = View.GONE
            thumbnailViewHolder.cadViewOverlay.visibility = View.GONE
            thumbnailViewHolder.moreOverlay.visibility = View.GONE
            thumbnailViewHolder.thumbnail.tag = context.getString(R.string.idp_thumbnail_image_tag)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ThumbnailViewHolder {
        // viewsBinding holds only the most recently inflated binding; each holder copies the views
        // it needs in its constructor.
        viewsBinding = IdpThumbnailItemBinding.inflate(inflater, viewGroup, false)
        return ThumbnailViewHolder(viewsBinding, listener)
    }

    override fun getItemCount(): Int {
        return mediaItemCollection.mediaItems.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        bindItem(viewHolder as ThumbnailViewHolder, i)
    }

    fun interface OnItemClickListener {
        fun onItemClick(view: View, str: String?, position: Int)
    }

    /**
     * Caches views from the binding and handles clicks on the whole row.
     */
    inner class ThumbnailViewHolder(viewBinding: IdpThumbnailItemBinding, private var listener: OnItemClickListener) : RecyclerView.ViewHolder(viewBinding.root), View.OnClickListener {
        var url: String? = null
        val thumbnail: ImageView = viewBinding.thumbnail
        val cadViewOverlay: View = viewBinding.cadViewOverlay
        val threeSixtyOverlay: View = viewBinding.threeSixtyOverlay
        val videoOverlay: View = viewBinding.videoOverlay
        val moreOverlay: View = viewBinding.moreOverlay
        val moreOverlayText: TextView = viewBinding.moreOverlayText
        val selectedThumbnailView: View = viewBinding.selectedThumbnailView

        override fun onClick(view: View) {
            // adapterPosition is read at tap time, so it reflects any moves since binding; url is
            // whatever the last bindItem set.
            listener.onItemClick(view, url, adapterPosition)
        }

        init {
            itemView.setOnClickListener(this)
        }
    }
}
