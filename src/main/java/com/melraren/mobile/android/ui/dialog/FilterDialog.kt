/*
 * A full-screen dialog that lets the user toggle filter options and see how many products match
 * before applying them. The factory puts the options and an optional total count into the fragment
 * arguments and keeps the listener in a field. onCreateView reads them back, sets up the Reset and
 * Show Products buttons and the list. Each selection change recalculates the button text from the
 * selected options' counts. Reset clears the flags in place, and Show Products passes the same
 * changed list to the listener and closes the dialog.
 */
package com.melraren.mobile.android.ui.dialog

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.melraren.api.data.lorlador.refresh.KSProgramItemDetailsFilterOption
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.adapter.FilterOptionAdapter
import app.binding.KsFilterDialogBinding
import java.io.Serializable

class FilterDialog : BaseDialogFragment() {
    /**
     * Receives the option list, with its isSelected flags as the user left them, when Show
     * Products is tapped.
     */
    fun interface FilterUpdateListener {
        fun onFilterOptionsUpdated(filterOptions: ArrayList<KSProgramItemDetailsFilterOption>)
    }

    lateinit var viewBinding: KsFilterDialogBinding
    private lateinit var adapter: FilterOptionAdapter
    /**
     * The options read from the arguments. The adapter, the reset handler and the listener all use
     * this one list object, so a flag set through any of them is seen by the others.
     */
    private lateinit var filterOptionsFilterOptions: ArrayList<KSProgramItemDetailsFilterOption>
    private lateinit var filterOptionsUpdateListener: FilterUpdateListener

    private lateinit var clearFiltersView: TextView
    private lateinit var showProductsView: TextView
    private lateinit var progressView: RelativeLayout
    /**
     * True when at least one option is selected. It is recalculated in onCreateView and after
     * every filter change.
     */
    private var hasActiveFilters = false
    /**
     * Shown on the button whenever no option is selected.
     */
    private var totalItemsCount: Int? = null

    companion object {
        private const val BUNDLE_FILTER_OPTIONS_KEY = "BUNDLE_FILTER_OPTIONS_KEY"
        private const val BUNDLE_TOTAL_ITEMS_COUNT_KEY = "BUNDLE_TOTAL_ITEMS_COUNT_KEY"

        /**
         * The only place the listener is assigned, so a dialog built with the bare constructor
         * never notifies anyone.
         */
        fun create(
            filterOptions: List<KSProgramItemDetailsFilterOption>,
            totalItemsCount: Int?,
            listener: FilterUpdateListener
        ) = FilterDialog().also {
            val bundle = Bundle().apply {
                // The cast needs a Serializable list implementation such as ArrayList, or it
                // throws here.
                putSerializable(BUNDLE_FILTER_OPTIONS_KEY, filterOptions as Serializable)
                // The count is stored only when it is non-null. onCreateView reads it back with 0
                // as the default, so a missing count shows as 0.
                totalItemsCount?.let { putInt(BUNDLE_TOTAL_ITEMS_COUNT_KEY, totalItemsCount) }
            }
            // The listener lives only in this field and not in the bundle. An instance rebuilt
            // from its arguments has no listener, which is why onShowProductsClicked checks
            // isInitialized.
            it.filterOptionsUpdateListener = listener
            it.arguments = bundle
        }
    }

    /// This function updates the text in the "Show Products" button.
    /// if showCount == 1, it uses the singular string.  Otherwise, it uses the plural one
    private fun updateShowProductsText(showCount: Int?) {
        showProductsView.text = if (showCount == 1) {
            getString(R.string.show_product_result, showCount.toString())
        } else {
            getString(R.string.show_product_results, showCount.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the app theme with the normal style instead of the default dialog theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_MelrarenMobile)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = KsFilterDialogBinding.inflate(inflater, container, false)
        // A missing bundle or key gives an empty list, so later code never sees null. The
        // unchecked cast assumes the stored list holds filter options.
        filterOptionsFilterOptions = (arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(BUNDLE_FILTER_OPTIONS_KEY, ArrayList::class.java)
            } else {
                it.getSerializable(BUNDLE_FILTER_OPTIONS_KEY) as? ArrayList<*>
            }
        } ?: arrayListOf<KSProgramItemDetailsFilterOption>()) as ArrayList<KSProgramItemDetailsFilterOption>

        totalItemsCount = arguments?.getInt(BUNDLE_TOTAL_ITEMS_COUNT_KEY, 0)

        clearFiltersView = viewBinding.ksProgramItemDetailsFilterResetBtn
        showProductsView = viewBinding.ksProgramItemDetailsFilterShowProductsBtn

        progressView = viewBinding.ksProgramItemDetailsFilterProgressView

        hasActiveFilters = filterOptionsFilterOptions.any { it.isSelected == true }
        if (hasActiveFilters) {
            /// Show the "Reset" button and update the "show products" text to show results
            ///  based on the filterOptions
            clearFiltersView.visibility = View.VISIBLE
            // Adds the counts of the selected options, treating a null count as 0. For example,
            // selected counts 1 and null give 1, which picks the singular string.
            val showCount = filterOptionsFilterOptions.filter { it.isSelected == true }.sumOf { filterOption -> filterOption.count ?: 0 }
            updateShowProductsText(showCount)
        } else {
            /// Hide the "Reset" button and update the "show products" text to show results
            ///  from all items
            clearFiltersView.visibility = View.GONE
            updateShowProductsText(totalItemsCount)
        }

        // The reset handler uses adapter, which setupRecyclerView assigns just below. Clicks can
        // only arrive after this method returns, so adapter is set by then.
        clearFiltersView.setOnClickListener(this::onClearFiltersClicked)
        showProductsView.setOnClickListener(this::onShowProductsClicked)

        setupRecyclerView()
        return viewBinding.root
    }

    private fun onClearFiltersClicked(view: View) {
        /// Clear all the selected filters and update the "show products" button text
        filterOptionsFilterOptions.forEach { it.isSelected = false }
        // Needed because the flags were changed on the list directly. Without this call the rows
        // would keep showing their old checked state.
        adapter.notifyDataSetChanged()
        updateShowProductsText(totalItemsCount)

        /// Hide the "Reset" button
        view.visibility = View.GONE
    }

    private fun onShowProductsClicked(view: View) {
        // Call the filterOptionsUpdateListener and dismiss the dialog.
        if (::filterOptionsUpdateListener.isInitialized) {
            // The listener receives the dialog's own list object, so the caller sees the flags
            // exactly as they were changed here.
            filterOptionsUpdateListener.onFilterOptionsUpdated(filterOptionsFilterOptions)
        }
        // The dialog closes even when no listener is set, and the selection then goes nowhere.
        dismiss()
    }

    private fun setupRecyclerView() {
        val recyclerView = viewBinding.ksProgramItemDetailsFilterRecyclerView
        val layoutManager = LinearLayoutManager(activity)

        val attributeClickListener = object : FilterOptionAdapter.OnAttributeClickListener {
            // Repeats the startup logic from onCreateView, so the Reset button and the count stay
            // in step after each toggle.
            override fun onFilterChanged() {
                hasActiveFilters = filterOptionsFilterOptions.any { it.isSelected == true }
                if (hasActiveFilters) {
                    clearFiltersView.visibility = View.VISIBLE
                    val showCount = filterOptionsFilterOptions.filter { it.isSelected == true }.sumOf { filterOption -> filterOption.count ?: 0 }
                    updateShowProductsText(showCount)
                } else {
                    clearFiltersView.visibility = View.GONE
                    updateShowProductsText(totalItemsCount)
                }
            }
        }

        // The cast only widens the element type to nullable so the adapter accepts the list. The
        // adapter is given this dialog's list, and onFilterChanged reads the isSelected flags back
        // from that list.
        adapter = FilterOptionAdapter(activity as Context, filterOptionsFilterOptions as ArrayList<KSProgramItemDetailsFilterOption?>, attributeClickListener)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        // A tap outside the dialog closes it without calling the listener.
        dialog?.setCanceledOnTouchOutside(true)
    }
}
