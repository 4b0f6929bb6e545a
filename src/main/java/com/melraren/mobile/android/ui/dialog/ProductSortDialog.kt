/*
 * Shows the sort options from a product search page, marks the tapped one as selected, closes, and
 * passes that option's url to the listener. create stores both the search data and the listener in
 * plain fields, so neither is kept in saved state. onCreate closes a dialog recreated without
 * them. onCreateView builds the list from the search paging options and handles taps.
 */
package com.melraren.mobile.android.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.melraren.api.data.search.SearchPageData
import com.melraren.api.data.search.SearchPageSortByOption
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.adapter.ProductSearchResultsSortAdapter

/**
 * Shows a sort by dialog.
 */
class ProductSortDialog : BaseDialogFragment() {

    private var searchPageData: SearchPageData? = null
    private lateinit var mSortOptionsUpdateListener: SortOptionsUpdateListener

    companion object FACTORY {
        fun create(
            searchPageData: SearchPageData?,
            listener: SortOptionsUpdateListener
        ): ProductSortDialog {
            return ProductSortDialog().apply {
                mSortOptionsUpdateListener = listener
                this.searchPageData = searchPageData
            }
        }
    }

    interface SortOptionsUpdateListener {
        fun onSortUrlSelected(selectedUrl: String?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog recreated by the system has lost its sort data and listener (see create), so
        // it is closed.
        if (!::mSortOptionsUpdateListener.isInitialized) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.product_sort_dialog, container)
        // A null searchPageData or searchPaging gives a null list, which is passed to the adapter
        // unchanged.
        val sortOptions: List<SearchPageSortByOption?>? = searchPageData?.searchPaging?.searchPageSortByOptions

        val sortListView = view.findViewById<ListView>(R.id.product_sort_list_view)
        val sortOptionsListAdapter = ProductSearchResultsSortAdapter(activity as Context, sortOptions)
        sortListView.adapter = sortOptionsListAdapter

        val selectedTextView = view.findViewById<TextView>(R.id.selected_text_view)
        // When no option is flagged, find returns null and the header shows no text.
        selectedTextView.text = sortOptions?.find { it?.isSelected == true }?.displayName

        sortListView.setOnItemClickListener { _, _, position, _ ->
            val selectOption = sortOptions?.getOrNull(position)
            selectedTextView.text = selectOption?.displayName
            val currentOption = sortOptions?.find { it?.isSelected == true }

            // Identity check: reselecting the current option skips the flag swap and the refresh.
            // When both are null, nothing changes.
            if (selectOption !== currentOption) {
                currentOption?.isSelected = false
                selectOption?.isSelected = true
                sortOptionsListAdapter.notifyDataSetChanged()
            }

            // The dialog is dismissed first, and the listener is still called afterwards in the
            // same click handler.
            dismiss()

            mSortOptionsUpdateListener.onSortUrlSelected(selectOption?.url)
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // A tap outside closes the dialog without calling onSortUrlSelected.
        dialog?.setCanceledOnTouchOutside(true)
    }

}
