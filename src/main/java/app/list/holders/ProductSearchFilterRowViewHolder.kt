/*
 * Binds one filter category row of the product search filter list. It shows the category name and,
 * when present, the current filter values. A tap on the row passes the bound
 * ProductSearchResultsFilterRowData to the adapter's ClickListener, and data of other types is
 * ignored.
 */
package app.list.holders

import android.view.View
import android.widget.TextView
import app.lorlador.adapter.SearchFilterAdapter
import com.melraren.mobile.android.data.BaseListDataType
import com.melraren.mobile.android.data.searchResults.ProductSearchResultsFilterRowData
import com.melraren.mobile.android.util.SearchPageUtilsKt
import app.binding.FilterOptionRowBinding

/**
 * [BaseFilterViewHolder] that represents a row of filter data
 */
class ProductSearchFilterRowViewHolder(rowBinding: FilterOptionRowBinding,
                                       private val listener: SearchFilterAdapter.ClickListener) : BaseFilterViewHolder(rowBinding.root) {
    private val filterName: TextView = rowBinding.productSearchResultsFilterName
    private val filterValues: TextView = rowBinding.productSearchResultsFilterValues

    private fun notifyFilterClicked(holder: ProductSearchFilterRowViewHolder,
                                    model: ProductSearchResultsFilterRowData,
                                    @Suppress("UNUSED_PARAMETER") view: View) {
        holder.listener.onFilterRowSelected(model)
    }

    /**
     * Binds data to the row
     *
     * @param baseListDataType Data to bind to the row
     */
    override fun bindData(baseListDataType: BaseListDataType) {
        if (baseListDataType is ProductSearchResultsFilterRowData) {
            filterName.text = baseListDataType.categoryName
            // With null filterContent the values text is hidden, and setting a null text leaves
            // the TextView empty.
            SearchPageUtilsKt.setVisible(filterValues, baseListDataType.filterContent != null)
            filterValues.text = baseListDataType.filterContent

            // Each bind replaces the previous listener, so the model sent is always the one bound
            // last.
            itemView.setOnClickListener { notifyFilterClicked(this, baseListDataType, it) }
        }
    }
}
