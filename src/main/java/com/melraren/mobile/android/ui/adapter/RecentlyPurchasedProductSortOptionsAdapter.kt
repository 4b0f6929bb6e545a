/*
 * Renders purchased-product sort options in a list, one row per option, with its display name and
 * a check mark when it is selected. When getView is given a recycled row, it reads that row's
 * cached ViewHolder from the view tag. Otherwise it inflates a new row and stores a new holder in
 * the tag.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import app.binding.RecentlyPurchasedProductFilterSortRowBinding
import com.melraren.api.data.modernization.purchasedProducts.PurchasedProductSortOption
import com.melraren.mobile.android.R
import com.melraren.mobile.android.util.ViewUtils

class RecentlyPurchasedProductSortOptionsAdapter(
    context: Context,
    sortOptions: ArrayList<PurchasedProductSortOption>
) : ArrayAdapter<PurchasedProductSortOption?>(context, R.layout.recently_purchased_product_filter_sort_row, sortOptions) {

    /**
     * Caches the row's text and check views so that recycled rows skip the binding lookup.
     */
    private inner class ViewHolder {
        lateinit var sortText: TextView
        lateinit var checkImageView: ImageView
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        var view = view
        val viewHolder: ViewHolder
        // A null view means there is no row to recycle, so a new one is inflated and its holder is
        // stored in the tag for later calls.
        if (view == null) {
            val binding: RecentlyPurchasedProductFilterSortRowBinding =
                RecentlyPurchasedProductFilterSortRowBinding.inflate(
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, null, false
                )

            viewHolder = ViewHolder()
            viewHolder.sortText = binding.sortTextView
            viewHolder.checkImageView = binding.checkImageView
            view = binding.getRoot()
            view.setTag(viewHolder)
        } else {
            viewHolder = view.tag as ViewHolder
        }

        val purchasedProductSortOption = getItem(position)
        viewHolder.sortText.text = purchasedProductSortOption?.displayName
        // The check mark shows only when isSelected is true. A null option hides it.
        ViewUtils.setViewVisible(viewHolder.checkImageView, purchasedProductSortOption?.isSelected == true)
        return view
    }
}
