/*
 * Shows a cart list in a RecyclerView that mixes a summary row type with item rows.
 * getItemViewType picks a layout id from each item's runtime type, onCreateViewHolder turns that
 * id back into a holder, and onBindViewHolder hands the item to the holder's own bindData. Item
 * rows report checkout changes straight to the view model.
 */
package app.lorlador.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.binding.LorlaDorCartItemBinding
import app.binding.LorlaDorSummaryRowBinding
import app.list.diff.CartItemDiffCallback
import app.list.holders.BaseFilterViewHolder
import app.list.holders.LorlaDorCartItemViewHolder
import app.list.holders.LorlaDorCartSummaryViewHolder
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.BaseListDataType
import com.melraren.mobile.android.data.lorlador.cart.LorlaDorCartAllSummary
import com.melraren.mobile.android.mvvm.viewmodel.LorlaDorCartViewModel

/**
 * ListAdapter diffs each list given to submitList with CartItemDiffCallback, so updates go through
 * submitList rather than through a list the adapter holds.
 */
class CartAdapter(
    private val viewModel: LorlaDorCartViewModel
) : ListAdapter<BaseListDataType, BaseFilterViewHolder>(CartItemDiffCallback()) {

    override fun onBindViewHolder(holder: BaseFilterViewHolder, position: Int) {
        // The adapter does no binding or casting itself, so the holder created for a view type
        // must accept the item it receives.
        holder.bindData(getItem(position))
    }

    // The layout resource id doubles as the view type
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseFilterViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any view type other than the summary layout falls to the item holder, so item rows need
        // no exact match on their own layout id.
        return when (viewType) {
            R.layout.lorlador_cart_all_summary_row -> LorlaDorCartSummaryViewHolder(
                LorlaDorSummaryRowBinding.inflate(layoutInflater, parent, false)
            )
            else -> LorlaDorCartItemViewHolder(
                LorlaDorCartItemBinding.inflate(layoutInflater, parent, false),
                viewModel::onCartItemCheckoutUpdate
            )
        }
    }

    /**
     * Every item that is not a LorlaDorCartAllSummary is treated as a cart item row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is LorlaDorCartAllSummary -> R.layout.lorlador_cart_all_summary_row
            else -> R.layout.lorlador_cart_item_row
        }
    }
}
