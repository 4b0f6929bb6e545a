package diff

import androidx.recyclerview.widget.DiffUtil
import com.melraren.api.data.orderHistory.OrderHistoryFilterOption

/**
 * A user is the same row while its code stays; a changed selection only rebinds it.
 */
class UserDiffCallback(
    private val oldUsers: List<OrderHistoryFilterOption>,
    private val newUsers: List<OrderHistoryFilterOption>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldUsers.size

    override fun getNewListSize(): Int = newUsers.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldUsers[oldItemPosition].code == newUsers[newItemPosition].code

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldUsers[oldItemPosition] == newUsers[newItemPosition]
}
