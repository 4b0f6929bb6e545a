/*
 * Shows order history rows and loading rows in a ListAdapter diffed by OrderHistoryDiffCallback.
 * getItemViewType picks a layout resource ID for each item, and onCreateViewHolder maps that ID
 * back to a holder. Each holder then binds its own item through bindData.
 */
package app.lorlador.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.binding.LoadingListRowBinding
import app.binding.OrderListRowBinding
import app.list.diff.OrderHistoryDiffCallback
import app.list.holders.BaseFilterViewHolder
import app.list.holders.EmptyViewHolder
import app.list.holders.OrderHistoryViewHolder
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.BaseListDataType
import com.melraren.mobile.android.data.OrderHistoryV2ListItem

class OrderHistoryAdapter(
    private val context: Context,
    private val onOrderClicked: (String, String) -> Unit
) : ListAdapter<BaseListDataType, BaseFilterViewHolder>(OrderHistoryDiffCallback()) {

    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: BaseFilterViewHolder, position: Int) {
        val item: BaseListDataType = getItem(position)
        holder.bindData(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseFilterViewHolder {
        // Any other view type gets the loading row, which covers every item that is not an
        // OrderHistoryV2ListItem.
        return if (viewType == R.layout.order_list_row) {
            val orderListRowBinding = OrderListRowBinding.inflate(inflater, parent, false)
            // The two-string click callback is handed unchanged to each order row holder.
            OrderHistoryViewHolder(orderListRowBinding, onOrderClicked)
        } else {
            val loadinglistrowBinding = LoadingListRowBinding.inflate(inflater, parent, false)
            EmptyViewHolder(loadinglistrowBinding.root)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Layout IDs are used as view types, so this check must match the one in
        // onCreateViewHolder.
        return if (getItem(position) is OrderHistoryV2ListItem) {
            R.layout.order_list_row
        } else {
            R.layout.loading_list_row
        }
    }
}
