/*
 * Binds the preview-purchase row's toggle to the row's checked state and reports user flips to the
 * adapter's click listener.
 */
package app.list.holders

import com.melraren.mobile.android.data.BaseListDataType
import com.melraren.mobile.android.data.searchResults.ProductSearchResultsFilterPreviewPurchaseRowData
import app.binding.PpiFilterRowBinding
import app.lorlador.adapter.SearchFilterAdapter

/**
 * View holder for handling purchase preview filter toggle
 */
class ProductFilterPreviewViewHolder(
    private val rowBinding: PpiFilterRowBinding,
    private val listener: SearchFilterAdapter.ClickListener
) : BaseFilterViewHolder(rowBinding.root) {

    override fun bindData(baseListDataType: BaseListDataType) {
        if (baseListDataType !is ProductSearchResultsFilterPreviewPurchaseRowData) return

        // The listener is detached before isChecked is set, so restoring a recycled toggle's state
        // reports no change. It is attached again afterwards with the current row.
        rowBinding.productSearchResultsPpiFilterToggle.setOnCheckedChangeListener(null)
        rowBinding.productSearchResultsPpiFilterToggle.isChecked = baseListDataType.isChecked
        rowBinding.productSearchResultsPpiFilterToggle.setOnCheckedChangeListener { _, checked ->
            listener.onPreviewPurchaseToggled(baseListDataType, checked)
        }
    }
}
