/*
 * Shows a list of purchased-item sort options in a dialog and reports the chosen one to a
 * caller-supplied listener. newInstance puts the options in the arguments bundle and keeps the
 * listener only in a field, so a recreated dialog has no listener. On each tap, the selection flag
 * moves to the tapped option, the label and list are refreshed, and the dialog closes.
 */
package com.melraren.mobile.android.ui.dialog

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import app.binding.PurchasedProductsSortDialogBinding
import com.melraren.api.data.orderHistory.PurchasedItemSortOption
import com.melraren.mobile.android.ui.adapter.SortOptionsAdapter
import java.io.Serializable

class PurchasedItemSortDialog : BaseDialogFragment() {
    private lateinit var sortSelectListener: SortSelectListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return PurchasedProductsSortDialogBinding.inflate(inflater, container, false)
            .apply {
                // A missing or wrongly typed "sortOptions" argument yields an empty list; element
                // types are not checked by the cast.
                val sortOptions: ArrayList<PurchasedItemSortOption> = arguments?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // On API 33 and later the type-checked overload is used; older versions
                        // fall back to the deprecated one.
                        it.getSerializable("sortOptions", ArrayList::class.java)
                    } else
                        @Suppress("DEPRECATION")
                        it.getSerializable("sortOptions")
                } as? ArrayList<PurchasedItemSortOption> ?: arrayListOf()

                purchaseProductsFilterSortListView.apply {
                    val adapter = SortOptionsAdapter(activity as Context, sortOptions)
                    this.adapter = adapter

                    // Folding keeps the name of the last option whose isSelected is true, for
                    // example [A false, B true, C false] gives "B"; with none selected the label
                    // is empty.
                    selectedTextView.text = sortOptions
                        .fold("") { acc, purchasedItemSortOption ->
                            if (purchasedItemSortOption.isSelected == true) {
                                return@fold purchasedItemSortOption.displayName ?: ""
                            }
                            acc
                        }

                    onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, pos, id ->
                        val selectedItemSortOption = sortOptions.getOrNull(pos)
                        selectedTextView.text = selectedItemSortOption?.displayName
                        // Update the selected sort option
                        val prev = sortOptions.firstOrNull { it.isSelected == true }
                        // This is an identity check, so tapping the already selected option leaves
                        // the flags alone but still dismisses and notifies.
                        if (selectedItemSortOption !== prev) {
                            prev?.isSelected = false
                            selectedItemSortOption?.isSelected = true
                            adapter.notifyDataSetChanged()
                        }

                        dismiss()

                        // The listener is absent when the dialog was recreated from saved state
                        // rather than built by newInstance.
                        if (::sortSelectListener.isInitialized) {
                            sortSelectListener.onSortSelected()
                        }
                    }
                }
            }.root
    }

    override fun onStart() {
        super.onStart()

        dialog?.setCanceledOnTouchOutside(true)
    }

    companion object {
        fun newInstance(
            purchasedItemSortOptions: List<PurchasedItemSortOption>?,
            sortSelectListener: SortSelectListener
        ) = PurchasedItemSortDialog().apply {
            arguments = Bundle().apply {
                // The options travel through the bundle, but the selection flags are changed on
                // the list read back from the arguments.
                putSerializable("sortOptions", purchasedItemSortOptions as Serializable)
            }
            this.sortSelectListener = sortSelectListener
        }
    }

    /**
     * Called with no arguments after the choice is made; the receiver learns the choice through
     * the isSelected flags.
     */
    interface SortSelectListener {
        fun onSortSelected()
    }
}
