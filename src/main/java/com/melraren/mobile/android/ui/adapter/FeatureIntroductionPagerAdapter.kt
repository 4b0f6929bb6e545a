/*
 * Builds one ViewPager page for each FeatureIntroductionItem and reports button taps to the
 * supplied FeatureInteractionActions. instantiateItem inflates the page binding and fills the
 * image, title, description and action button, but only from values that are non-blank. It adds
 * the view to the container and returns that same view as the page key. destroyItem and
 * isViewFromObject rely on that key being the view itself. A tap on the action button forwards the
 * item's buttonURL to onOpenUrl, and a tap on the close button calls onDismiss.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.binding.FeatureIntroductionPageBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melraren.mobile.android.data.featureintroduction.FeatureIntroductionItem
import java.io.IOException

class FeatureIntroductionPagerAdapter(private val context: Context,
                                      private val pages: List<FeatureIntroductionItem>,
                                      private val featureInteractionActions: FeatureInteractionActions)
    : PagerAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun instantiateItem(container: ViewGroup,
                                 position: Int): Any {
        // Inflated without attaching, because the view is added to the container explicitly
        // further down.
        val viewBinding = FeatureIntroductionPageBinding.inflate(inflater, container, false)
        val view = viewBinding.root
        val item = pages[position]

        with(viewBinding) {
            val imageView = featureIntroductionImage
            val titleTextView = featureIntroductionTitle
            val descriptionTextView = featureIntroductionDescription
            val nextTextView = featureIntroductionButton
            val closeButton = featureIntroductionCloseButton

            var imageUrl = item.image
            // Views are only ever switched to VISIBLE here, so when a value is null or blank its
            // view keeps the visibility set in the layout.
            if (imageUrl != null && !imageUrl.isBlank()) {
                imageView.visibility = View.VISIBLE

                try {
                    // Memory caching is skipped and disk caching is disabled, so the image is
                    // loaded again every time a page is instantiated.
                    val glide = Glide.with(context).load(item.image).skipMemoryCache(true)
                    glide.diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView)
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            val title = item.title
            if (title != null && !title.isBlank()) {
                titleTextView.visibility = View.VISIBLE
                titleTextView.text = item.title
            }

            val description = item.description
            if (description != null && !description.isBlank()) {
                descriptionTextView.visibility = View.VISIBLE
                descriptionTextView.text = item.description
            }

            val nextButtonTitle = item.buttonTitle
            if (nextButtonTitle != null && !nextButtonTitle.isBlank()) {
                nextTextView.visibility = View.VISIBLE
                nextTextView.text = item.buttonTitle

                val buttonUrl = item.buttonURL
                if (buttonUrl != null && !buttonUrl.isBlank()) {
                    // The click listener is set only when the URL is also non-blank, so a button
                    // with a title but no URL is shown and does nothing when tapped.
                    nextTextView.setOnClickListener { onNextClicked(item) }
                }
            }

            // A null targetVersion or a null forceUpdate compares unequal to true, which falls
            // through to showing the close button.
            if (item.targetVersion?.forceUpdate == true) {
                closeButton.visibility = View.GONE

            } else {
                closeButton.visibility = View.VISIBLE
                closeButton.setOnClickListener { onCloseClicked() }
            }

            container.addView(view)
            // The view doubles as the page key, which is why isViewFromObject compares by identity
            // and destroyItem can cast it back to View.
            return view
        }
    }

    private fun onNextClicked(page: FeatureIntroductionItem) {
        featureInteractionActions.onOpenUrl(page.buttonURL)
    }

    private fun onCloseClicked() {
        featureInteractionActions.onDismiss()
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun getCount(): Int {
        return pages.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
