/*
 * Shows the program item detail sort options through view binding and marks the current choice in
 * a header. Tapping a row moves the selection flag, dismisses the dialog and then calls the
 * listener. The options come from the fragment arguments, and the listener comes only from create.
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
import com.melraren.api.data.lorlador.refresh.KSProgramItemDetailsSortOption
import com.melraren.mobile.android.ui.adapter.KSProgramItemDetailsSortOptionsAdapter as ProgramItemDetailsSortAdapter
import app.binding.SortDialogBinding
import java.io.Serializable

class SortDialog : BaseDialogFragment() {
    private lateinit var sortSelectListener: SortSelectListener

    fun interface SortSelectListener {
        fun onSortSelected()
    }

    companion object {
        fun create(list: List<KSProgramItemDetailsSortOption>?, sortSelectListener: SortSelectListener) = SortDialog().also {
            it.arguments = Bundle().apply {
                // The list must be Serializable, such as an ArrayList, or this cast throws.
                putSerializable("sortOptions", list as Serializable)
            }
            // Kept only in this field, so a dialog rebuilt from its arguments has no listener.
            it.sortSelectListener = sortSelectListener
        }

        private fun onSortOptionClicked(
            sortOptionsFilterOptions: ArrayList<KSProgramItemDetailsSortOption>,
            selectedTextView: TextView,
            adapter: ProgramItemDetailsSortAdapter,
            dialog: SortDialog,
            adapterView: AdapterView<*>?,
            view: View?,
            i: Int,
            l: Long
        ) {
            // getOrNull turns a position outside the list into null instead of throwing.
            val sortOption = sortOptionsFilterOptions.getOrNull(i)
            // A null option sets the header text to null, which shows as empty.
            selectedTextView.text = sortOption?.displayName
            val currentlySelected = sortOptionsFilterOptions.firstOrNull { it.isSelected == true }
            // With three options where the second is selected, i = 5 gives null. Null is not
            // identical to the second option, so that option's flag is cleared and none stays
            // selected. When nothing was selected, null !== null is false and nothing changes.
            if (sortOption !== currentlySelected) {
                currentlySelected?.isSelected = false
                sortOption?.isSelected = true
                adapter.notifyDataSetChanged()
            }
            // The dialog is dismissed first, so the listener runs only after the flags have been
            // updated.
            dialog.dismiss()
            if (dialog::sortSelectListener.isInitialized) {
                dialog.sortSelectListener.onSortSelected()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SortDialogBinding.inflate(inflater, container, false)
        // A missing bundle or key gives an empty list. The unchecked cast assumes the elements are
        // sort options.
        val sortOptions = (arguments?.let {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("sortOptions", ArrayList::class.java)
            } else {
                it.getSerializable("sortOptions") as? ArrayList<*>
            }
        } ?: arrayListOf<KSProgramItemDetailsSortOption>()) as ArrayList<KSProgramItemDetailsSortOption>

        val listView: ListView = binding.ksProgramItemDetailsFilterSortListView
        val adapter = ProgramItemDetailsSortAdapter(activity as Context, sortOptions)
        listView.adapter = adapter
        val selectedTextView: TextView = binding.selectedTextView
        // The last selected option decides the shown name
        var selectedName = ""
        sortOptions.forEach { if (it.isSelected == true) selectedName = it.displayName ?: "" }
        selectedTextView.text = selectedName
        
        // Every row tap goes through onSortOptionClicked with this dialog's list, header and
        // adapter.
        listView.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, i, l ->
            onSortOptionClicked(sortOptions, selectedTextView, adapter, this, adapterView, view, i, l)
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // A tap outside closes the dialog without calling the listener.
        dialog?.setCanceledOnTouchOutside(true)
    }
}
