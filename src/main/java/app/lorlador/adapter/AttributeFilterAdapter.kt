/*
 * Shows visual attribute filter cards in a ListAdapter whose changes are diffed by
 * AttributeFilterDiffCallback. Each card binds only items that are
 * ProductSearchResultsAttributeFilterData. It styles the card by its checked state, loads the
 * image or a placeholder, and sets the title and count text. Tapping a card passes its data to the
 * constructor callback, and the adapter does not change the checked state itself.
 */
package app.lorlador.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import app.binding.VisualAttributeCardBinding
import app.list.diff.AttributeFilterDiffCallback
import app.list.holders.BaseFilterViewHolder
import app.list.holders.ProductSearchResultsAttributeFilterData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.BaseListDataType
import com.melraren.mobile.android.util.ActivityLauncher
import com.melraren.mobile.android.util.ImageLoader

class AttributeFilterAdapter(
    val onFilterRowClickListener: (ProductSearchResultsAttributeFilterData) -> Unit

) : ListAdapter<BaseListDataType, BaseFilterViewHolder>(AttributeFilterDiffCallback()) {

    override fun onBindViewHolder(holder: BaseFilterViewHolder, position: Int) {
        val item: BaseListDataType = getItem(position)
        holder.bindData(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseFilterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewBinding = VisualAttributeCardBinding.inflate(inflater, parent, false)
        // Only one view type exists, so every row gets an AttributeViewHolder whatever the
        // viewType.
        return AttributeViewHolder(viewBinding)
    }

    /**
     * Declared inner so its click handler can reach the adapter's onFilterRowClickListener.
     */
    inner class AttributeViewHolder(viewBinding: VisualAttributeCardBinding) :
        BaseFilterViewHolder(viewBinding.root) {
        private val imageLayout: FrameLayout = viewBinding.visualAttributeImageLayout
        private val checkImageView: ImageView = viewBinding.visualAttributeCheckImageView
        private val titleTextView: TextView = viewBinding.visualAttributeTitleTextView
        private val imageView: ImageView = viewBinding.visualAttributeImageView
        private val countTextView: TextView = viewBinding.visualAttributeCountTextView

        override fun bindData(baseListDataType: BaseListDataType) {
            // Items of other types are ignored by the safe cast, so the recycled view keeps
            // whatever it last showed.
            val attributeFilterData =
                baseListDataType as? ProductSearchResultsAttributeFilterData
            attributeFilterData?.let {
                bindAttribute(it)
            }
        }

        private fun bindAttribute(attributeFilterData: ProductSearchResultsAttributeFilterData) {
            val context: Context = itemView.context
            // Both branches set the background and the check mark, so a recycled card never keeps
            // the checked look of the item it showed before.
            if(attributeFilterData.isChecked)
            {
                imageLayout.setBackground(
                    context.getDrawable(R.drawable.product_search_results_card_mid_blue_bkgrd)
                )
                ActivityLauncher.showView(checkImageView)
            }
            else{
                imageLayout.setBackground(
                    context.getDrawable(R.drawable.search_results_card_bkgrd)
                )
                ActivityLauncher.hideView(checkImageView)
            }
            attributeFilterData.apply {
                // A blank URL, including one of only whitespace, shows the placeholder. The
                // drawable is cleared so an image from a recycled card does not stay on top of it.
                if(imageUrl.isBlank()) {
                    imageView.setImageDrawable(null)
                    imageView.setBackgroundResource(R.drawable.photo_coming_soon)
                }
                else{
                    // The placeholder background is cleared before loading so it does not show
                    // around the loaded image.
                    imageView.setBackground(null)
                    ImageLoader.loadImage(context, imageView, imageUrl)
                }
                titleTextView.setText(label)
                countTextView.setText(stats)
                // Set again on every bind so the click reports the item shown now, not one bound
                // earlier.
                itemView.setOnClickListener{
                    onFilterRowClickListener(attributeFilterData)
                }
            }
        }
    }

}
