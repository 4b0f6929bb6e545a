/*
 * Shows filter options as a single-choice list whose selection lives in each option's isSelected
 * flag. Binding draws the name and a check mark from that flag. A tap clears every flag, sets the
 * tapped option's flag, asks RecyclerView to redraw the previously checked row and then tells the
 * listener. The adapter keeps the caller's list, so the listener, which gets no arguments, reads
 * the new choice from those same option objects.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.OrderHistorySelectFilterValueRowBinding
import app.ui.viewholder.OrderHistoryFilterViewHolder
import com.melraren.api.data.orderHistory.OrderHistoryFilterOption
import com.melraren.mobile.android.util.SearchPageUtils

class AccountFilterAdapter(
    context: Context,
    private val accountFilterOptions: List<OrderHistoryFilterOption>,
    private val listener: FilterSelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int = accountFilterOptions.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val option = accountFilterOptions[i]

        (holder as OrderHistoryFilterViewHolder).run {
            orderHistoryFilterValue.text = option.displayName
            // isSelected is nullable, and null counts as unselected.
            SearchPageUtils.setSelectionState(checkImageView, option.isSelected == true)
            itemView.setOnClickListener {
                val currentlySelected = accountFilterOptions.firstOrNull { it.isSelected == true }
                // When no option is selected, currentlySelected is null and indexOf returns -1.
                var selectedIndex = accountFilterOptions.indexOf(currentlySelected)

                if (option != currentlySelected) {
                    currentlySelected?.isSelected = false
                    notifyItemChanged(selectedIndex)

                    accountFilterOptions.forEach { it.isSelected = false }
                    // Example: with 3 options and the last one selected, selectedIndex goes from 2
                    // to 3, which equals the size, so row 2 is notified a second time.
                    selectedIndex++
                    if (selectedIndex == accountFilterOptions.size) {
                        notifyItemChanged(accountFilterOptions.size - 1)
                    }
                    option.isSelected = true
                    listener.onSelectionChanged()
                }

                // The tapped row is not rebound, so its check mark is shown here directly. Runs on
                // every tap, including a tap on the option that is already selected.
                SearchPageUtils.setSelectionState(checkImageView, true)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = OrderHistorySelectFilterValueRowBinding.inflate(inflater, parent, false)
        return OrderHistoryFilterViewHolder(binding)
    }

    interface FilterSelectionListener {
        fun onSelectionChanged()
    }

    companion object {
        const val SPAN_COUNT = 8
    }
}
