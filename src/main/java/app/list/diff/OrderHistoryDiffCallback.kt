package app.list.diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.melraren.mobile.android.data.BaseListDataType
import com.melraren.mobile.android.data.OrderHistoryV2ListItem

/**
 * An order is the same row while its id stays; the loading row matches by its type.
 */
class OrderHistoryDiffCallback : DiffUtil.ItemCallback<BaseListDataType>() {
    override fun areItemsTheSame(oldItem: BaseListDataType, newItem: BaseListDataType): Boolean =
        if (oldItem is OrderHistoryV2ListItem && newItem is OrderHistoryV2ListItem) {
            oldItem.id == newItem.id
        } else {
            oldItem.javaClass == newItem.javaClass
        }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: BaseListDataType, newItem: BaseListDataType): Boolean =
        oldItem == newItem
}
