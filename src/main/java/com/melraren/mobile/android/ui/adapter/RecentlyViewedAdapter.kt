/*
 * Shows up to sixteen recently viewed products, either as cards or as rows, with optional check
 * boxes for picking products. The cardLayout flag picks the layout once. Both layouts are wrapped
 * in a ProductViewItem, so only creation chooses the binding, and binding, the holder and its
 * click handling all work through that one interface. Taps and long presses go to the listener
 * with the row position. The adapter never writes a product's isSelected flag; it only draws it
 * when selectable is set. setCheckboxVisible switches the check boxes for every row at once by
 * rebinding the whole list.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecentlyViewedCardBinding
import app.binding.RecentlyViewedCardRowBinding
import com.melraren.api.data.product.Product
import com.melraren.mobile.android.R
import com.melraren.mobile.android.util.ImageLoader
import com.melraren.mobile.android.ui.adapter.PositionClickListener as ProductClickListener

class RecentlyViewedAdapter internal constructor(
    private val context: Context,
    private val products: List<Product>,
    private val cardLayout: Boolean,
    private val selectable: Boolean,
    private val listener: ProductClickListener
) : RecyclerView.Adapter<RecentlyViewedAdapter.ProductViewHolder>() {

    private val inflater: LayoutInflater

    private var checkboxVisible: Boolean = false

    init {
        this.inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    fun setCheckboxVisible(checkboxVisible: Boolean) {
        this.checkboxVisible = checkboxVisible
        // Every row must be rebound for the new check box visibility, so the whole data set is
        // invalidated.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ProductViewHolder {
        val productViewItem: ProductViewItem
        // One flag decides the layout for all rows. Since getItemViewType is not overridden, every
        // holder is of the same kind.
        if (cardLayout) {
            productViewItem = CardProductViewItem(RecentlyViewedCardBinding.inflate(inflater, viewGroup, false))
        } else {
            productViewItem = RowProductViewItem(RecentlyViewedCardRowBinding.inflate(inflater, viewGroup, false))
        }
        return ProductViewHolder(productViewItem, listener)
    }

    override fun getItemCount(): Int {
        // Example: with SPAN_COUNT 8 the cap is 16, so 20 products show 16 rows and 5 products
        // show 5. Positions passed to onBindViewHolder therefore always index into products.
        return Math.min(products.size, SPAN_COUNT * 2)
    }

    override fun onBindViewHolder(viewHolder: ProductViewHolder, position: Int) {
        val product = products[position]
        val productViewItem = viewHolder.productViewItem
        ImageLoader.loadImage(context, productViewItem.recentlyViewedImageView, product.pictureUrl)

        val brand = product.brand
        // Brand is nullable. Both branches set visibility, so a recycled row does not keep an
        // earlier product's brand.
        if (brand != null) {
            productViewItem.brandNameView.visibility = View.VISIBLE
            productViewItem.brandNameView.text = brand.name
        } else {
            productViewItem.brandNameView.visibility = View.GONE
        }

        productViewItem.productNameView.text = product.name
        productViewItem.itemNumberView.text = product.code
        if (checkboxVisible) {
            viewHolder.checkBox.visibility = View.VISIBLE
        } else {
            viewHolder.checkBox.visibility = View.GONE
        }

        // Background and check state are set only when selectable is true. Otherwise the holder
        // keeps what the layout or a previous bind gave it.
        if (selectable) {
            if (product.isSelected) {
                viewHolder.itemView.background = ContextCompat.getDrawable(context, R.drawable.recently_viewed_selected)
                viewHolder.checkBox.isChecked = true
            } else {
                viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                viewHolder.checkBox.isChecked = false
            }
        }
    }

    /**
     * Maps the card binding onto ProductViewItem. Its check box field is selectedCheckBox, while
     * the row binding's field is selectedCheckbox.
     */
    private class CardProductViewItem(private val binding: RecentlyViewedCardBinding) : ProductViewItem {
        override val recentlyViewedImageView: ImageView
            get() {
                return binding.recentlyViewedItemImageView
            }

        override val productNameView: TextView
            get() {
                return binding.productNameTextView
            }

        override val brandNameView: TextView
            get() {
                return binding.brandNameTextView
            }

        override val itemNumberView: TextView
            get() {
                return binding.itemNumberTextView
            }

        override val root: ViewGroup
            get() {
                return binding.root
            }

        override val selectedCheckBox: CheckBox
            get() {
                return binding.selectedCheckBox
            }
    }

    private class RowProductViewItem(private val binding: RecentlyViewedCardRowBinding) : ProductViewItem {
        override val recentlyViewedImageView: ImageView
            get() {
                return binding.recentlyViewedItemImageView
            }

        override val productNameView: TextView
            get() {
                return binding.productNameTextView
            }

        override val brandNameView: TextView
            get() {
                return binding.brandNameTextView
            }

        override val itemNumberView: TextView
            get() {
                return binding.itemNumberTextView
            }

        override val root: ViewGroup
            get() {
                return binding.root
            }

        override val selectedCheckBox: CheckBox
            get() {
                return binding.selectedCheckbox
            }
    }

    /**
     * Common set of views for both layouts; root becomes the holder's itemView.
     */
    interface ProductViewItem {

        val root: ViewGroup

        val recentlyViewedImageView: ImageView

        val productNameView: TextView

        val brandNameView: TextView

        val itemNumberView: TextView

        val selectedCheckBox: CheckBox
    }

    /**
     * Declared inner so that its init and its click handlers can read cardLayout, selectable and
     * checkboxVisible from the adapter.
     */
    inner class ProductViewHolder(val productViewItem: ProductViewItem, private val myListener: ProductClickListener) : RecyclerView.ViewHolder(productViewItem.root),
            View.OnClickListener,
            View.OnLongClickListener {

        val checkBox = productViewItem.selectedCheckBox

        init {
            itemView.setOnClickListener(this)

            itemView.setOnLongClickListener(this)
            // Selectable cards get the parent's full width and a height that wraps their content.
            if (cardLayout && selectable) {
                itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        override fun onClick(view: View) {
            myListener.onPositionClick(view, adapterPosition)
            // Toggling the box here only changes the view. When selectable is set, the next bind
            // resets the box from product.isSelected, so the listener must update the product for
            // the change to last.
            if (checkboxVisible) {
                checkBox.isChecked = !checkBox.isChecked
            }
        }

        override fun onLongClick(view: View): Boolean {
            myListener.onPositionLongClick(view, adapterPosition)
            if (checkboxVisible) {
                checkBox.isChecked = !checkBox.isChecked
            }
            // Returning true consumes the long press, so Android does not also deliver a click for
            // it.
            return true
        }
    }

    companion object {
        const val SPAN_COUNT = 8
    }
}
