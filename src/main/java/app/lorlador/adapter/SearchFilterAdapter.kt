/*
 * Shows the search filter panel as a ListAdapter of mixed rows: search path rows, preview purchase
 * rows, branch availability rows and generic filter option rows. getItemViewType maps each item's
 * class to a number from 0 to 3, and onCreateViewHolder builds the matching holder. Every holder
 * receives the same ClickListener. Items are diffed by SearchFilterDiffCallback.
 */
package app.lorlador.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.binding.BranchAvailabilityRowBinding
import app.binding.FilterOptionRowBinding
import app.binding.PpiFilterRowBinding
import app.binding.SearchResultsFilterRowBinding
import app.list.diff.SearchFilterDiffCallback
import app.list.holders.BaseFilterViewHolder
import app.list.holders.ProductFilterPreviewViewHolder
import app.list.holders.ProductSearchBranchFilterViewHolder
import app.list.holders.ProductSearchFilterRowViewHolder
import app.list.holders.SearchKeywordViewHolder
import com.melraren.api.data.search.Category
import com.melraren.mobile.android.data.BaseListDataType
import com.melraren.mobile.android.data.searchResults.ProductSearchResultsFilterBranchRowData
import com.melraren.mobile.android.data.searchResults.ProductSearchResultsFilterPreviewPurchaseRowData
import com.melraren.mobile.android.data.searchResults.ProductSearchResultsFilterRowData
import com.melraren.mobile.android.data.searchResults.ProductSearchResultsFilterSearchPathRowData

class SearchFilterAdapter(
    private val context: Context,
    private val listener: ClickListener
) : ListAdapter<BaseListDataType?, BaseFilterViewHolder>(SearchFilterDiffCallback()) {

    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: BaseFilterViewHolder, position: Int) {
        val item = getItem(position)
        // The list type allows null items, but a null item throws NullPointerException here
        // because bindData takes a non-null item.
        holder.bindData(item!!)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseFilterViewHolder {
        // These numbers must match the ones returned by getItemViewType. Any number above 2 builds
        // a generic filter option row.
        when(viewType) {
            0 -> {
                val searchResultsFilterRowBinding =
                    SearchResultsFilterRowBinding.inflate(inflater, parent, false)
                // All four holders get the same listener, so one ClickListener handles every row
                // type.
                return SearchKeywordViewHolder(searchResultsFilterRowBinding, listener)
            }
            1 -> {
                val PpifilterRowBinding =
                    PpiFilterRowBinding.inflate(inflater, parent, false)
                return ProductFilterPreviewViewHolder(PpifilterRowBinding, listener)
            }
            2 -> {
                val productSearchResultsBranchAvailabilityRowBinding =
                    BranchAvailabilityRowBinding.inflate(inflater, parent, false)
                return ProductSearchBranchFilterViewHolder(productSearchResultsBranchAvailabilityRowBinding, listener)
            }
            else -> {
                val productSearchFilterOptionRowBinding =
                    FilterOptionRowBinding.inflate(inflater, parent, false)
                return ProductSearchFilterRowViewHolder(productSearchFilterOptionRowBinding, listener)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A null item, or any class not listed, is type 3 and gets the generic filter option row.
        return when(getItem(position)){
            is ProductSearchResultsFilterSearchPathRowData -> 0
            is ProductSearchResultsFilterPreviewPurchaseRowData -> 1
            is ProductSearchResultsFilterBranchRowData -> 2
            else -> 3
        }
    }

    /**
     * Every holder this adapter creates receives this listener. onPreviewPurchaseToggled passes
     * the new checked state along with the row data.
     */
    interface ClickListener {
        fun onSearchPathSelected(text: String)
        fun onCategorySelected(category: Category?)
        fun onBranchSelected(text: String)
        fun onFilterRowSelected(
            item: ProductSearchResultsFilterRowData
        )
        fun onPreviewPurchaseToggled(
            item: ProductSearchResultsFilterPreviewPurchaseRowData,
            isChecked: Boolean
        )
        fun onFilterRemoved(displayName: String)
    }

    companion object {
        const val MAX_DISPLAY_COUNT = 8
    }
}
