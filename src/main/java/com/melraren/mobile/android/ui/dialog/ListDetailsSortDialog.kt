/*
 * Shows a dialog listing sort options and lets the user pick one. The options arrive through the
 * fragment arguments, and the listener is set on the instance by newInstance. A tap shows the
 * chosen name and moves the isSelected flag onto the tapped option. It then dismisses the dialog
 * and calls the listener with no arguments, so callers read the choice from the options' flags.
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
import com.melraren.api.data.lists.ListItemsSortParameterOption
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.adapter.ListDetailsSortOptionsAdapter
import java.io.Serializable
import java.util.ArrayList

class ListDetailsSortDialog : BaseDialogFragment() {

    /**
     * Set only by newInstance and not kept in the arguments, so a dialog recreated by the system
     * has it uninitialized.
     */
    private lateinit var mSortSelectListener: SortSelectListener

    companion object {
        fun newInstance(
            sortOptions: List<ListItemsSortParameterOption>,
            sortSelectListener: SortSelectListener
        ): ListDetailsSortDialog {
            return ListDetailsSortDialog().apply {
                arguments = Bundle().apply {
                    // The cast throws ClassCastException if the given list is not Serializable.
                    putSerializable("sortOptions", sortOptions as Serializable)
                }
                mSortSelectListener = sortSelectListener
            }
        }
    }

    interface SortSelectListener {
        fun onSortSelected()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val contentView = inflater.inflate(R.layout.list_details_v2_sort_dialog, container)
        // Use the typed lookup where the platform offers it
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val sortOptions = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= 33) {
                args.getSerializable("sortOptions", ArrayList::class.java)
            } else {
                args.getSerializable("sortOptions") as? ArrayList<*>
            }
        } as ArrayList<ListItemsSortParameterOption>?

        contentView.apply {
            // Missing arguments, or a stored value of another type, give an empty list.
            val sortOptionsFilterOptions = sortOptions ?: ArrayList()

            val sortListView = findViewById<ListView>(R.id.list_details_filter_sort_list_view)
            val adapter =
                ListDetailsSortOptionsAdapter(activity as Context, sortOptionsFilterOptions)
            sortListView.adapter = adapter


            val selectedTextView = findViewById<TextView>(R.id.selected_text_view)
            // If several options are flagged, the last one's name is shown; if none is, the text
            // is empty.
            selectedTextView.text = sortOptionsFilterOptions.findLast { option ->
                option.isSelected == true
            }?.displayName ?: ""

            sortListView.setOnItemClickListener { parent, view, position, id ->
                val tappedOption = sortOptionsFilterOptions[position]
                selectedTextView.text = tappedOption?.displayName

                val previouslySelected = sortOptionsFilterOptions.find { option ->
                    option.isSelected == true
                }
                // Compared by identity, so tapping the current selection skips the flag change and
                // refresh but still dismisses and notifies.
                if (tappedOption !== previouslySelected) {
                    previouslySelected?.isSelected = false
                    tappedOption?.isSelected = true
                    adapter.notifyDataSetChanged()
                }

                this@ListDetailsSortDialog.dismiss()
                if (this@ListDetailsSortDialog::mSortSelectListener.isInitialized) {
                    mSortSelectListener.onSortSelected()
                }
            }
        }

        return contentView
    }

    override fun onStart() {
        super.onStart()
        // Dismissing by an outside touch does not call the listener.
        dialog?.setCanceledOnTouchOutside(true)
    }
}
