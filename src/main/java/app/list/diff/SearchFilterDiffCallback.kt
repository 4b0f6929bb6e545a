package app.list.diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.melraren.mobile.android.data.BaseListDataType
import com.melraren.mobile.android.data.searchResults.ProductSearchResultsFilterRowData

/**
 * A filter option row is the same while its category stays; the search path, preview purchase and
 * branch rows appear once each and match by their type.
 */
class SearchFilterDiffCallback : DiffUtil.ItemCallback<BaseListDataType?>() {
    override fun areItemsTheSame(oldItem: BaseListDataType, newItem: BaseListDataType): Boolean =
        if (oldItem is ProductSearchResultsFilterRowData && newItem is ProductSearchResultsFilterRowData) {
            oldItem.categoryName == newItem.categoryName
        } else {
            oldItem.javaClass == newItem.javaClass
        }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: BaseListDataType, newItem: BaseListDataType): Boolean =
        oldItem == newItem
}
