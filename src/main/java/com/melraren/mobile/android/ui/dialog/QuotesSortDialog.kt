/*
 * Shows the quotes sort options in a ListView and lets one tap choose the new sort. newInstance
 * puts the options into the arguments bundle and sets the listener directly on the field, and
 * onCreateView reads the options back from the bundle. A tap shows the option's description in the
 * header, moves the selected flag to that option, closes the dialog, and then notifies the
 * listener.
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
import com.melraren.api.data.quotes.QuotesSortOption
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.adapter.QuotesSortOptionsAdapter
import java.io.Serializable

class QuotesSortDialog : BaseDialogFragment() {

    /**
     * Set only by newInstance and not kept in the arguments, so it stays uninitialized when the
     * system re-creates the dialog.
     */
    private lateinit var mSortSelectListener: SortSelectListener

    interface SortSelectListener {
        fun onSortSelected()
    }

    companion object {
        fun newInstance(
            sortOptions: List<QuotesSortOption>,
            sortSelectListener: SortSelectListener
        ): QuotesSortDialog {
            return QuotesSortDialog().apply {
                val bundle = Bundle()
                // The cast throws for a list that is not Serializable, and onCreateView accepts
                // the value back only as an ArrayList.
                bundle.putSerializable("sortOptions", sortOptions as Serializable)
                arguments = bundle

            }.also {
                it.mSortSelectListener = sortSelectListener
            }
        }
    }

    private fun onSortOptionClicked(
        sortOptions: ArrayList<QuotesSortOption>,
        selectedTextView: TextView,
        adapter: QuotesSortOptionsAdapter,
        position: Int
    ) {
        val option = sortOptions[position]
        selectedTextView.text = option.description
        // This takes the first selected option, while the header at creation shows the last one.
        // If several options are flagged, a tap clears only the first of them. Tapping the already
        // selected option changes nothing but still closes the dialog and notifies the listener.
        val selectedOption = sortOptions.find { it.isSelected == true }
        if (option !== selectedOption) {
            selectedOption?.isSelected = false
            option.isSelected = true
            adapter.notifyDataSetChanged()
        }
        dismiss()
        // Guards against a listener that was never set, so a re-created dialog just closes.
        if (::mSortSelectListener.isInitialized) {
            mSortSelectListener.onSortSelected()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.quotes_sort_dialog, container)
        // Absent arguments or a value of another type give an empty list.
        val sortOptions: ArrayList<QuotesSortOption> =
            arguments?.let {
                // API 33 and later use the typed getSerializable overload, and older versions use
                // the untyped one. Either result is then safely cast.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable("sortOptions", ArrayList::class.java)
                } else {
                    it.getSerializable("sortOptions")
                } as? ArrayList<QuotesSortOption>
            } ?: ArrayList()

        var listView = view.findViewById<ListView>(R.id.quotes_sort_view)
        // activity as Context throws when the dialog is detached from its activity.
        val adapter = QuotesSortOptionsAdapter(
            activity as Context,
            sortOptions
        ).also {
            listView.adapter = it
        }
        val selectedTextView = view.findViewById<TextView>(R.id.selected_text_view)
        // The last selected option wins; a missing description shows as empty text
        var selectedDescription = ""
        sortOptions.forEach { sortByOption ->
            if (sortByOption.isSelected == true) {
                selectedDescription = sortByOption.description ?: ""
            }
        }
        selectedTextView.text = selectedDescription
        listView.setOnItemClickListener { _, _, position, _ ->
            onSortOptionClicked(sortOptions, selectedTextView, adapter, position)
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // Touching outside the window cancels the dialog without changing the selection or calling
        // the listener.
        dialog?.setCanceledOnTouchOutside(true)
    }


}
