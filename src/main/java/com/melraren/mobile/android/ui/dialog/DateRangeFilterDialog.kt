/*
 * Shows a full-screen dialog for picking an order-history date range, sharing the activity-scoped
 * OrderHistoryViewModel with its host. onCreateView inflates the binding, wires the two buttons,
 * builds the option list and registers observers. Each filter change in the adapter triggers
 * reloadOrders. The view model's loading and summary LiveData then update the progress indicator
 * and the show-orders button. The progress views are stored after the observers are registered;
 * this works because LiveData delivers values only once the fragment is started.
 */
package com.melraren.mobile.android.ui.dialog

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
import com.melraren.mobile.android.mvvm.viewmodel.OrderHistoryViewModel
import com.melraren.mobile.android.mvvm.viewmodel.ViewModelFactoryTwo
import com.melraren.mobile.android.ui.adapter.OrderHistoryDateRangeFilterAdapter
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar
import com.melraren.mobile.android.util.ActivityLauncher
import app.binding.OrderHistoryFilterSelectionDialogBinding

class DateRangeFilterDialog : BaseDialogFragment() {

    /**
     * Scoping to the activity gives this dialog the same view model instance as the order list, so
     * changes made here reach it.
     */
    private val viewModel: OrderHistoryViewModel by activityViewModels {
        ViewModelFactoryTwo()
    }

    private lateinit var viewBinding: OrderHistoryFilterSelectionDialogBinding
    private lateinit var adapter: OrderHistoryDateRangeFilterAdapter
    private lateinit var orderHistoryDateRangeFilterOptionsProgressBar: RelativeLayout
    private lateinit var orderHistoryDateRangeFilterOptionsProgressBarDots: DotProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NORMAL with the app theme gives the dialog an ordinary themed window.
        setStyle(STYLE_NORMAL, R.style.Theme_MelrarenMobile)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = OrderHistoryFilterSelectionDialogBinding.inflate(layoutInflater)
        viewBinding.filterToolBarBackButton.setOnClickListener(this::onCloseClick)
        viewBinding.showOrdersButton.setOnClickListener(this::onShowOrdersClick)
        viewBinding.filterToolBarTitle.text = resources.getString(R.string.date_range)
        setupRecyclerView()
        observeViewModel()
        this.orderHistoryDateRangeFilterOptionsProgressBar = viewBinding.loadingProgressLayout
        this.orderHistoryDateRangeFilterOptionsProgressBarDots = viewBinding.loadingProgressBar
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // A tap outside the dialog dismisses it.
        dialog?.setCanceledOnTouchOutside(true)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    // Closes every open dialog so the filtered order list becomes visible.
    private fun onShowOrdersClick(view: View) {
        // This dismisses every DialogFragment held directly by the activity's support fragment
        // manager, including this one. The safe calls make it a no-op when the fragment is
        // detached.
        activity?.supportFragmentManager?.fragments?.forEach {
            if (it is DialogFragment) {
                it.dismiss()
            }
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(activity)
        viewBinding.recyclerview.layoutManager = layoutManager
        val context = activity as Context
        // The adapter gets the view model's option list, and its listener reloads orders on each
        // change.
        val dateRangeOptions = viewModel.dateRangeOptions
        adapter = OrderHistoryDateRangeFilterAdapter(
            context,
            dateRangeOptions,
            object: OrderHistoryDateRangeFilterAdapter.OnFilterChangedListener {
                override fun onFilterChanged() {
                    viewModel.reloadOrders()
                }
            }
        )
        viewBinding.recyclerview.adapter = adapter
        // The divider follows the layout manager's orientation, which is vertical by default.
        val dividerItemDecoration = DividerItemDecoration(context, layoutManager.orientation)
        viewBinding.recyclerview.addItemDecoration(dividerItemDecoration)
    }

    private fun observeViewModel() {
        viewModel.searchLiveData.observe(
            this
        ) { loading ->
            ActivityLauncher.ViewUtilsObject.setViewShown(orderHistoryDateRangeFilterOptionsProgressBar, loading)
            ActivityLauncher.ViewUtilsObject.setViewShown(orderHistoryDateRangeFilterOptionsProgressBarDots, loading)
        }
        viewModel.summaryState.observe(
            this
        ) {
            // totalItems both picks the plural form and fills the format argument, so 1 picks the
            // singular form and 5 the plural form showing 5.
            viewBinding.showOrdersButton.text = resources.getQuantityString(
                R.plurals.show_order_total,
                viewModel.totalItems,
                viewModel.totalItems
            )
            // The button is shown only while hasActiveFilters is true, rechecked on every
            // summaryState change.
            ActivityLauncher.ViewUtilsObject.setViewShown(
                viewBinding.showOrdersButton,
                viewModel.hasActiveFilters()
            )
        }
    }
}
