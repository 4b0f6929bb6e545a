/*
 * Shows a search page's products as rows, with a trailing loading row while showProgress is true.
 * The page data is held as given, and its product list is read on every count and bind. Each
 * product row is bound through AdapterBindingHelper with the click listener. Its background
 * depends on whether the page holds one product or several.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoadingListRowBinding
import app.binding.ProductRowV2Binding
import app.ui.viewholder.QuantityViewHolder as ProductViewHolder
import app.ui.viewholder.ProgressViewHolder
import com.melraren.api.data.search.SearchPageData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.util.AdapterBindingHelper

class ProductListAdapter(
    val context: Context,
    private val showBorder: Boolean,
    val listener: OnItemClickListener,
    private val searchPageData: SearchPageData?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface OnItemClickListener {
        fun onItemClicked(position: Int)
    }

    companion object {
        const val LOAD_THRESHOLD = 8
    }

    /**
     * A null page, result or product list counts as zero products. For example, 10 products with
     * showProgress true give 11 rows, the last being the loading row.
     */
    override fun getItemCount(): Int {
        val dataSize = searchPageData?.searchResultData?.products?.size ?: 0
        return if (showProgress) {
            dataSize + 1
        } else {
            dataSize
        }
    }

    // 2 is the trailing loading row, 1 a product row
    override fun getItemViewType(position: Int): Int {
        // Only the last position can be the loading row, and only while showProgress is true.
        return if (position == itemCount - 1 && showProgress) {
            2
        } else {
            1
        }
    }

    /**
     * Setting this does not notify the adapter; the caller must refresh the list for the row count
     * to change.
     */
    var showProgress: Boolean = false
    private lateinit var progressViewHolder: ProgressViewHolder
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == 2) {
            val productRowBindingLd = LoadingListRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Only the most recently created loading holder is kept.
            progressViewHolder = ProgressViewHolder(productRowBindingLd)
            return ProgressViewHolder(productRowBindingLd)
        } else {
            val productRowBindingPm = ProductRowV2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ProductViewHolder(productRowBindingPm, null, null)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (getItemViewType(position)) {
            1 -> {
                val viewHolder = holder as ProductViewHolder

                // The product list must not shrink without a notify, or get throws for positions
                // past its end.
                val addedProduct = searchPageData?.searchResultData?.products?.get(position)
                addedProduct?.let {
                    AdapterBindingHelper.bindProductListRow(context, viewHolder, it, listener)
                }
                searchPageData?.searchResultData?.products?.let {
                    // A single product gets the borderless background; with two or more, each row
                    // gets the bottom-border one.
                    if (it.size == 1) {
                        viewHolder.binding.productRow.background =
                            androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.alto_no_border_bg)
                    }
                    else {
                        viewHolder.binding.productRow.background =
                            androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.alto_border_btm_bg)
                    }
                }
            }

            else -> {
                // The holder being bound here is the loading row's own holder.
                (holder as ProgressViewHolder).showProgress()
            }
        }
    }
}
