/*
 * Shows account filter options as rows with a check mark and lets the user pick one. Each row's
 * click handler clears the isSelected flag on every option, sets it on the clicked option,
 * refreshes the previously checked row and then tells the SelectionListener. The selection is
 * stored on the option objects passed in, so whoever holds that list sees the change. After a
 * click, exactly one option is selected.
 */
package app.lorlador.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.OrderHistorySelectFilterValueRowBinding
import app.ui.viewholder.OrderHistoryFilterViewHolder
import com.melraren.api.data.orderHistory.OrderHistoryFilterOption
import com.melraren.mobile.android.util.ActivityLauncher

class AccountFilterAdapter(
    context: Context,
    private val accountFilterOptions: List<OrderHistoryFilterOption>,
    private val listener: SelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int = accountFilterOptions.size
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val accountOption = accountFilterOptions[position]
        // The cast relies on onCreateViewHolder, which only creates OrderHistoryFilterViewHolder.
        val orderHistoryFilterViewHolder = holder as OrderHistoryFilterViewHolder

        orderHistoryFilterViewHolder.orderHistoryFilterValue.setText(accountOption.displayName)

        //Show check if active
        ActivityLauncher.setViewVisible(
            orderHistoryFilterViewHolder.checkImageView,
            accountOption.isSelected == true
        )

        //Set listener
        orderHistoryFilterViewHolder.itemView.setOnClickListener {
            //Disable previously selected item
            val previousSelected = accountFilterOptions.find { it.isSelected == true }
            // When no option was selected, previousSelected is null and indexOf returns -1.
            var previousPosition = accountFilterOptions.indexOf(previousSelected)
            // Clicking the row that is already selected skips this block, so the listener is not
            // called again and only the check mark is shown.
            if (accountOption != previousSelected) {
                previousSelected?.isSelected = false
                notifyItemChanged(previousPosition)

                //Update all options
                accountFilterOptions.forEach {
                    it.isSelected = false
                }

                // When the last option was selected before, refresh the row at the end of the list
                previousPosition++
                if (previousPosition == accountFilterOptions.size) {
                    notifyItemChanged(accountFilterOptions.size - 1)
                }

                //Update selected option
                accountOption.isSelected = true
                // Reached only when the selection moved to a different option.
                listener.onSelectionChanged()
            }
            // The clicked row's check mark is shown directly here, because its own row is not
            // passed to notifyItemChanged.
            ActivityLauncher.showView(orderHistoryFilterViewHolder.checkImageView)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val productSearchFilterOptionRowBinding =
            OrderHistorySelectFilterValueRowBinding.inflate(inflater, parent, false)
        return OrderHistoryFilterViewHolder(productSearchFilterOptionRowBinding)
    }

    fun interface SelectionListener{
        fun onSelectionChanged( )
    }

    companion object {
        const val MAX_DISPLAY_COUNT = 8
    }
}
