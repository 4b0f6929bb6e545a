/*
 * Builds each sort-option row, inflating the binding only when no view is available to recycle. A
 * SortOptionViewHolder is stored in the view's tag and reused on later calls. Each call then sets
 * the option's display name and shows the check image only for the selected option.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.melraren.api.data.orderHistory.PurchasedItemSortOption
import com.melraren.mobile.android.R
import app.binding.PurchasedProductsSortBinding

/**
 * This class provides an adapter displaying options for sorting purchased products. It
 * populates purchased_products_sort_row layout.
 */
class SortOptionsAdapter(context: Context, sortOptions: ArrayList<PurchasedItemSortOption>) :
        ArrayAdapter<PurchasedItemSortOption>(context,
                R.layout.purchased_products_sort_row,
                sortOptions) {

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        var mView = view
        val name: String?
        val isSelected: Boolean?

        val holder: SortOptionViewHolder
        // A null view means nothing can be recycled, so the row is inflated and its holder
        // attached as the tag; otherwise the tag must already hold a SortOptionViewHolder.
        if (mView == null) {
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            // Inflated with no parent and not attached; the adapter returns the root for the list
            // to add.
            val binding = PurchasedProductsSortBinding.inflate(layoutInflater, null, false)

            mView = binding.root

            holder = SortOptionViewHolder()
            holder.setSortText(binding.sortTextView)
            holder.setCheckImage(binding.checkImageView)
            mView.tag = holder
        } else {
            holder = mView.tag as SortOptionViewHolder
        }

        name = getItem(position)?.displayName
        // getItem may return null, and a null isSelected counts as not selected below, which hides
        // the check image.
        isSelected = getItem(position)?.isSelected

        holder.getSortText()?.text = name

        if (isSelected == true) {
            holder.getCheckImage()?.visibility = View.VISIBLE
        }
        else {
            // GONE removes the check image from the layout, and it must be reset here because a
            // recycled row may have shown it.
            holder.getCheckImage()?.visibility = View.GONE
        }

        return mView
    }

    /**
     * This class represents an object for storing references to UI objects for each row with
     * options for sorting purchased products.
     */
    private inner class SortOptionViewHolder {
        private var sortText: TextView? = null
        private var checkImage: ImageView? = null

        fun getCheckImage(): ImageView? {
            return checkImage
        }

        fun getSortText(): TextView? {
            return sortText
        }

        fun setCheckImage(checkImage: ImageView?) {
            this.checkImage = checkImage
        }

        fun setSortText(sortText: TextView?) {
            this.sortText = sortText
        }
    }
}
