/*
 * Shows order-history sort options in a dialog and lets the user pick one. The factory stores the
 * options in the arguments bundle and keeps the listener only in a field. onCreateView reads the
 * options back, binds them to an adapter and shows the current choice. On a tap it moves the
 * selected flag to the tapped item, dismisses, and notifies the listener.
 */
package com.melraren.mobile.android.ui.dialog

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.melraren.api.data.orderHistory.OrderHistorySortOption
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.adapter.OrderHistorySortOptionsAdapter
import java.io.Serializable

class SortOptionsDialog : BaseDialogFragment() {
    /**
     * Set only by newInstance and not kept in the arguments, so an instance built through the
     * no-argument constructor, as the framework does on recreation, leaves it uninitialized; the
     * click handler checks for that before calling it.
     */
    private lateinit var mSortSelectListener: SortSelectListener

    companion object Factory {
        fun newInstance(
            sortOptions: List<OrderHistorySortOption>,
            sortSelectListener: SortSelectListener
        ): SortOptionsDialog {
            val dialog = SortOptionsDialog()
            val bundle = Bundle().apply {
                putSerializable("sortOptions", sortOptions as Serializable)
            }
            dialog.arguments = bundle
            dialog.mSortSelectListener = sortSelectListener
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewLayout = inflater.inflate(R.layout.order_history_sort_dialog, container)

        // API 33 introduced the type-safe getSerializable overload
        @Suppress("UNCHECKED_CAST")
        val sortOptionsList = (arguments?.let {
            // If the key is missing or the stored value is not an ArrayList, the result is null
            // and an empty list is used, so the dialog shows no options.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable("sortOptions", ArrayList::class.java)
            } else {
                it.getSerializable("sortOptions") as? ArrayList<*>
            }
        } ?: ArrayList<OrderHistorySortOption>()) as ArrayList<OrderHistorySortOption>

        val listView: ListView = viewLayout.findViewById(R.id.order_history_filter_sort_list_view)
        val adapter = OrderHistorySortOptionsAdapter(activity as Context, sortOptionsList)
        listView.adapter = adapter

        val selectedTextView: TextView = viewLayout.findViewById(R.id.selected_text_view)

        // Shows the last option flagged as selected, or an empty label when none has isSelected
        // set to true.
        selectedTextView.text =
            sortOptionsList.lastOrNull { it.isSelected == true }?.displayName ?: ""

        listView.setOnItemClickListener { parent, view, position, id ->
            val selected = sortOptionsList[position]
            selectedTextView.text = selected.displayName

            val previousSelected = sortOptionsList.find { it.isSelected == true }
            // Identity comparison: tapping the item that is already selected skips the flag change
            // and the adapter refresh, but the dialog still dismisses and notifies.
            if (selected !== previousSelected) {
                previousSelected?.isSelected = false
                selected.isSelected = true

                adapter.notifyDataSetChanged()
            }

            this.dismiss() // Dismiss dialog

            // Called on every tap while a listener is set, after dismissal, whether or not the
            // selection changed.
            if (::mSortSelectListener.isInitialized) mSortSelectListener.onSortSelected()
        }

        return viewLayout
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(true)
    }

    interface SortSelectListener {
        fun onSortSelected()
    }
}
