/*
 * Shows a list of purchased-product sort options and moves the single selected flag to whichever
 * row the user taps. The factory puts the options into the arguments bundle and sets the listener
 * directly on the field. onCreateView reads the options back, fills the list adapter, and puts the
 * selected option's display name in the header. A tap updates the header, moves the flag, closes
 * the dialog, and then calls the listener.
 */
package com.melraren.mobile.android.ui.dialog

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import com.melraren.api.data.modernization.purchasedProducts.PurchasedProductSortOption
import com.melraren.mobile.android.ui.adapter.RecentlyPurchasedProductSortOptionsAdapter as PurchasedProductSortOptionsAdapter
import app.binding.RecentlyPurchasedSortDialogBinding
import java.io.Serializable

class PurchasedProductSortDialog : BaseDialogFragment() {

    interface PurchasedProductSortSelectListener {
        fun onSortSelected()
    }

    /**
     * This field is not kept in the arguments, so a dialog that the system re-creates with the
     * no-argument constructor leaves it uninitialized.
     */
    private lateinit var sortSelectListener: PurchasedProductSortSelectListener

    companion object {
        fun create(
            sortOptions: List<PurchasedProductSortOption>,
            sortSelectListener: PurchasedProductSortSelectListener
        ): PurchasedProductSortDialog {
            return PurchasedProductSortDialog().apply {
                val bundle = Bundle()
                // The cast throws if the given list is not Serializable. onCreateView also reads
                // the value back only as an ArrayList, so any other list type shows up there as an
                // empty list.
                bundle.putSerializable("sortOptions", sortOptions as Serializable)
                arguments = bundle
            }.also {
                it.sortSelectListener = sortSelectListener
            }
        }
    }

    private fun onSortOptionClicked(sortOptionsFilterOptions: ArrayList<PurchasedProductSortOption>, selectedTextView: TextView, adapter: PurchasedProductSortOptionsAdapter, position: Int) {
        val option = sortOptionsFilterOptions[position]
        selectedTextView.text = option.displayName
        // The comparison is by identity. Tapping the option that is already selected changes no
        // flags and skips the refresh, but the dialog still closes and the listener is still
        // called. Example: with A selected, tapping B clears A, marks B, and redraws the rows.
        val selectedOption = sortOptionsFilterOptions.find { it.isSelected == true }
        if (option !== selectedOption) {
            selectedOption?.isSelected = false
            option.isSelected = true
            adapter.notifyDataSetChanged()
        }
        dismiss()

        // Skipped when the listener was never set, for example after the system has re-created the
        // dialog.
        if (::sortSelectListener.isInitialized) {
            sortSelectListener.onSortSelected()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = RecentlyPurchasedSortDialogBinding.inflate(inflater, container, false)
        // Missing arguments, or a stored value that is not an ArrayList, both leave an empty list
        // and an empty dialog.
        val sortOptions: ArrayList<PurchasedProductSortOption> =
            arguments?.let {
                // From API 33 the typed overload is used. Older versions fall back to the untyped
                // call, and both results go through the same safe cast.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable("sortOptions", java.util.ArrayList::class.java)
                } else {
                    it.getSerializable("sortOptions")
                } as? ArrayList<PurchasedProductSortOption>
            } ?: ArrayList()

        // The cast throws if the dialog is not attached to an activity.
        val adapter = PurchasedProductSortOptionsAdapter(
            activity as Context,
            sortOptions
        ).also {
            binding.recentlyPurchasedProductFilterSortListView.adapter = it
        }

        val selectedTextView = binding.selectedTextView
        // The first selected option names the header; with none selected, the header is empty.
        val selectedOption = sortOptions.find{
                sortByOption ->
            sortByOption.isSelected == true
        }
        selectedTextView.text = selectedOption?.displayName ?: ""

        binding.recentlyPurchasedProductFilterSortListView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                onSortOptionClicked(sortOptions, selectedTextView, adapter, position)
            }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(true)
    }

}
