package app.list.diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.list.holders.ProductSearchResultsAttributeFilterData
import com.melraren.mobile.android.data.BaseListDataType

/**
 * An attribute value is the same row while its label stays, so checking it only rebinds the row.
 */
class AttributeFilterDiffCallback : DiffUtil.ItemCallback<BaseListDataType>() {
    override fun areItemsTheSame(oldItem: BaseListDataType, newItem: BaseListDataType): Boolean =
        if (oldItem is ProductSearchResultsAttributeFilterData && newItem is ProductSearchResultsAttributeFilterData) {
            oldItem.label == newItem.label
        } else {
            oldItem == newItem
        }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: BaseListDataType, newItem: BaseListDataType): Boolean =
        oldItem == newItem
}
