/*
 * Shows a dialog listing date range filter options from a view model shared with the host
 * activity, and re-applies filters whenever an option changes. onCreateView inflates the binding,
 * wires the back and show-products buttons, builds the list and starts observing the loading state
 * and total label. The loading state toggles a progress overlay. Each total-label update rewrites
 * the button text as a plural count and shows the button only while an order filter is selected.
 */
package com.melraren.mobile.android.mvvm.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.AppConfigViewModelFactory
import com.melraren.mobile.android.mvvm.viewmodel.RecentlyPurchasedProductViewModel
import com.melraren.mobile.android.ui.adapter.OrderHistoryDateRangeFilterAdapter
import com.melraren.mobile.android.ui.dialog.BaseDialogFragment
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar
import com.melraren.mobile.android.util.ActivityLauncher
import app.binding.RecentlyPurchasedFilterSelectionDialogBinding

class DateRangeFilterFragment: BaseDialogFragment() {
    private lateinit var viewBinding: RecentlyPurchasedFilterSelectionDialogBinding
    private lateinit var productAdapter: OrderHistoryDateRangeFilterAdapter

    /**
     * Scoped to the activity, so the filter options and selections are the same instance that
     * other screens of that activity use, and they outlive this dialog.
     */
    private val viewModel: RecentlyPurchasedProductViewModel by activityViewModels { AppConfigViewModelFactory() }

    private lateinit var recentlyPurchasedProductsDateRangeFilterOptionsProgressBar: RelativeLayout
    private lateinit var recentlyPurchasedProductsDateRangeFilterOptionsProgressBarDots: DotProgressBar

    private fun onDateRangeButtonClick(view: View) {
        // Closes only this dialog and leaves any other open filter dialogs in place.
        dismiss()
    }

    private fun onShowProductsClick(view: View) {
        // Dismisses every DialogFragment in the activity's fragment manager, this one included.
        // With no fragments, takeIf yields null and nothing runs.
        activity?.supportFragmentManager
            ?.fragments
            ?.takeIf { it.isNotEmpty() }
            ?.map { if (it is DialogFragment) it.dismiss() }
    }

    private fun setUpRecyclerView() {
        val layoutManager = LinearLayoutManager(activity)
        viewBinding.recyclerView.layoutManager = layoutManager
        productAdapter = OrderHistoryDateRangeFilterAdapter(
            activity as Context,
            viewModel.dateRangeFilterOptions,
            object : OrderHistoryDateRangeFilterAdapter.OnFilterChangedListener {
                override fun onFilterChanged() {
                    // Any option change triggers a filter pass right away rather than waiting for
                    // the show-products button.
                    viewModel.applyFilters(true)
                }
            }
        )

        viewBinding.recyclerView.adapter = productAdapter
        // add divider
        viewBinding.recyclerView.addItemDecoration(DividerItemDecoration(activity, layoutManager.orientation))
    }

    private fun observeViewModel() {
        // observe loading state and product count
        viewModel.pageLoadingLiveData.observe(this) {
            // A null loading value would throw here.
            onLoadingChanged(it!!)
        }
        viewModel.totalLabelLiveData.observe(this) {
            onProductCountChanged(it)
        }
    }
    private fun onLoadingChanged(isLoading: Boolean) {
        ActivityLauncher.setViewShown(recentlyPurchasedProductsDateRangeFilterOptionsProgressBar, isLoading)
        ActivityLauncher.setViewShown(recentlyPurchasedProductsDateRangeFilterOptionsProgressBarDots, isLoading)
    }

    private fun onProductCountChanged(newProductCount: String) {
        // The count comes from the view model rather than from the label. It both picks the plural
        // form and fills the number, so a count of 1 selects the singular string.
        viewBinding.showProductsButton.text = resources.getQuantityString(R.plurals.show_product_count, viewModel.totalProductCount, viewModel.totalProductCount)
        ActivityLauncher.setViewShown(viewBinding.showProductsButton, viewModel.hasSelectedOrderFilter())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_MelrarenMobile)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = RecentlyPurchasedFilterSelectionDialogBinding.inflate(layoutInflater)
        viewBinding.filterToolBarBackButton.setOnClickListener { onDateRangeButtonClick(it) }
        viewBinding.showProductsButton.setOnClickListener { onShowProductsClick(it) }
        viewBinding.filterToolBarTitle.text = resources.getString(R.string.date_range)
        setUpRecyclerView()
        observeViewModel()
        recentlyPurchasedProductsDateRangeFilterOptionsProgressBar = viewBinding.loadingProgressLayout
        recentlyPurchasedProductsDateRangeFilterOptionsProgressBarDots = viewBinding.loadingProgressBar
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Lets a tap outside the dialog cancel it.
        dialog?.setCanceledOnTouchOutside(true)
    }
}
