package diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.melraren.mobile.android.data.BaseListDataType
import com.melraren.mobile.android.data.BinLocationDetailRow

/**
 * A bin is the same row while its binId stays, so an edited quantity only rebinds it.
 */
class BinLocationDiffCallback : DiffUtil.ItemCallback<BaseListDataType>() {
    override fun areItemsTheSame(oldItem: BaseListDataType, newItem: BaseListDataType): Boolean =
        if (oldItem is BinLocationDetailRow && newItem is BinLocationDetailRow) {
            oldItem.binId == newItem.binId
        } else {
            oldItem == newItem
        }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: BaseListDataType, newItem: BaseListDataType): Boolean =
        oldItem == newItem
}
