/*
 * Shows the pending-order sort options with the current choice named at the top. Tapping an option
 * moves the selection flag to it, dismisses the dialog and then notifies the listener. The options
 * travel in the fragment arguments, while the listener is set only by newInstance.
 */
package com.melraren.mobile.android.ui.dialog

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import com.melraren.api.data.pendingOrders.PendingOrderSortOption
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.adapter.PendingOrdersSortOptionsAdapter as PendingOrdersSortAdapter
import java.io.Serializable

class PendingOrderSortDialog : BaseDialogFragment() {
    private lateinit var mSortSelectListener: SortSelectListener

    interface SortSelectListener {
        fun onSortSelected()
    }

    companion object {
        fun newInstance(sortOptions: List<PendingOrderSortOption>, sortSelectListener: SortSelectListener) = PendingOrderSortDialog().also {
            it.arguments = Bundle().apply {
                // sortOptions must be a Serializable list such as ArrayList, or this cast throws.
                putSerializable("sortOptions", sortOptions as Serializable)
            }
            it.mSortSelectListener = sortSelectListener
        }

        /**
         * Kept in the companion, so it gets the dialog, list and views as parameters instead of
         * reading fields.
         */
        private fun onSortOptionClicked(
            sortOptionsFilterOptions: ArrayList<PendingOrderSortOption>,
            selectedTextView: TextView,
            adapter: PendingOrdersSortAdapter,
            dialog: PendingOrderSortDialog,
            adapterView: AdapterView<*>?,
            view: View?,
            i: Int,
            l: Long
        ) {
            // i is the tapped row position, used directly as an index into the same list the
            // adapter shows.
            val sortOption = sortOptionsFilterOptions[i]
            selectedTextView.text = sortOption.displayName
            val currentlySelected = sortOptionsFilterOptions.firstOrNull { it.isSelected == true }
            // Compares by identity. Tapping the option that is already selected skips the flag
            // change and the refresh, but still dismisses the dialog and notifies the listener.
            if (sortOption !== currentlySelected) {
                // Clearing the old flag first keeps at most one option selected. With A selected,
                // tapping B sets A to false and B to true.
                currentlySelected?.isSelected = false
                sortOption.isSelected = true
                adapter.notifyDataSetChanged()
            }
            // The dialog is dismissed before the listener runs, so by then the list flags are
            // already updated.
            dialog.dismiss()
            // A dialog rebuilt from its arguments has no listener, and this check then skips the
            // call.
            if (dialog::mSortSelectListener.isInitialized) {
                dialog.mSortSelectListener.onSortSelected()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.pending_orders_sort_dialog, container)
        // Missing arguments or a missing key give an empty list. The unchecked cast assumes the
        // stored elements are sort options.
        val sortOptions = (arguments?.let {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("sortOptions", ArrayList::class.java)
            } else {
                it.getSerializable("sortOptions") as? ArrayList<*>
            }
        } ?: arrayListOf<PendingOrderSortOption>()) as ArrayList<PendingOrderSortOption>

        val listView = view.findViewById<ListView>(R.id.pending_orders_filter_sort_list_view)
        val adapter = PendingOrdersSortAdapter(activity as Context, sortOptions)
        val selectedTextView = view.findViewById<TextView>(R.id.selected_text_view)
        // The last selected option decides the shown name
        var selectedName = ""
        sortOptions.forEach { if (it.isSelected == true) selectedName = it.displayName ?: "" }
        // If no option is selected, the header stays blank.
        selectedTextView.text = selectedName
        listView.adapter = adapter
        listView.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view1, i, l ->
            onSortOptionClicked(sortOptions, selectedTextView, adapter, this, adapterView, view1, i, l)
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(true)
    }
}
