/*
 * Shows each order-history filter option as a checkbox row. Toggling a box writes the new state
 * into the option object itself and then calls the filter listener, handing it the progress
 * callback so it can show progress and a total order count. Selection state therefore lives in the
 * option objects the caller passed in, not in the adapter.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.binding.CheckboxRowBinding
import com.melraren.api.data.orderHistory.OrderHistoryFilterOption
import com.melraren.mobile.android.ui.dialog.OrderHistoryFilterDialogFragment

class OrderHistoryChannelFilterAdapter(
    context: Context,
    private val filterOptions: List<OrderHistoryFilterOption>,
    private val filterOptionsUpdateListener: OrderHistoryFilterDialogFragment.FilterOptionsUpdateListener,
   private val showFilterUpdateProgress: (showProgress: Boolean, totalOrdersCount: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return filterOptions.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val option = filterOptions[position]
        // The holder is built from the binding root, which is the CheckBox, so the row view itself
        // is the checkbox.
        val checkBox = holder.itemView as CheckBox
        // A recycled row still carries the listener of its previous option
        checkBox.setOnCheckedChangeListener(null)
        // A null isSelected shows as unchecked.
        checkBox.isChecked = option.isSelected ?: false
        checkBox.text = option.displayName
        // The listener is attached only after the checked state is set, so restoring the state
        // above does not call onOptionChecked.
        checkBox.setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
            onOptionChecked(
                option,
                button,
                isChecked
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckBoxViewHolder {
        val binding = CheckboxRowBinding.inflate(inflater, parent, false)
        return CheckBoxViewHolder(binding.root)
    }

    private fun onOptionChecked(
        option: OrderHistoryFilterOption,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        // The shared option is updated before the listener is told, so the listener reads the new
        // selection.
        option.isSelected = isChecked
        filterOptionsUpdateListener.onFilterOptionsUpdated(showFilterUpdateProgress)
    }

    class CheckBoxViewHolder(checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)
}
