/*
 * Lists order history filter options as checkboxes and writes each tick straight back into the
 * option objects. onBindViewHolder sets each checkbox from the option's isSelected and attaches a
 * change handler. On a change, onOptionCheckedChanged stores the new state in the option and then
 * notifies the listener. The listener receives no arguments, so it has to read the options list to
 * learn the selection.
 */
package com.melraren.mobile.android.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.binding.RightToLeftCheckboxBinding
import com.melraren.api.data.orderHistory.OrderHistoryFilterOption

class OrderHistoryFilterOptionsAdapter(
    filterOptions: List<OrderHistoryFilterOption>,
    listener: OnFilterChangedListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val filterOptions: List<OrderHistoryFilterOption>
    private val listener: OnFilterChangedListener

    /**
     * The listener is notified after a filter option has been changed (either selected or
     * de-selected).
     */
    interface OnFilterChangedListener {
        fun onFilterChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: RightToLeftCheckboxBinding =
            RightToLeftCheckboxBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false)

        return FilterOptionViewHolder(
            binding.getRoot()
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val option = filterOptions[position]
        // The row's root view is the checkbox itself, which is how FilterOptionViewHolder is
        // built.
        val checkBox = holder.itemView as CheckBox
        // A null isSelected counts as unchecked. The old listener is detached first, so a
        // recycled row does not report the option it showed before.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = option.isSelected == true
        checkBox.text = option.displayName
        checkBox.setOnCheckedChangeListener { button, checked ->
            onOptionCheckedChanged(
                option,
                this,
                button,
                checked
            )
        }
    }

    override fun getItemCount(): Int {
        return filterOptions.size
    }

    class FilterOptionViewHolder(view: CheckBox) : RecyclerView.ViewHolder(view)
    companion object {
        const val OPTION_SPAN: Int = 8
        /**
         * The option is updated before the listener runs, so the listener sees the new selection.
         * Binding sets isChecked while no handler is attached, so binding never reaches this
         * method.
         */
        private fun onOptionCheckedChanged(
            option: OrderHistoryFilterOption,
            filterOptionAdapter: OrderHistoryFilterOptionsAdapter,
            buttonView: CompoundButton?,
            isChecked: Boolean
        ) {
            option.isSelected = isChecked
            filterOptionAdapter.listener.onFilterChanged()
        }
    }

    init {
        this.filterOptions = filterOptions
        this.listener = listener
    }
}
