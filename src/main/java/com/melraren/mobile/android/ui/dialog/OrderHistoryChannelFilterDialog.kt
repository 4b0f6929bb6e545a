/*
 * Shows the order history channel filter as a full-screen dialog whose state lives in the
 * activity-scoped OrderHistoryViewModel, so it shares selections and results with the activity's
 * other fragments. onCreateView inflates the binding, wires the two toolbar buttons, builds the
 * option list and subscribes to the view model before it stores the two progress views. Each
 * change in the list makes the view model reload orders. The search LiveData then drives the
 * loading overlay, and the summary state drives the label and visibility of the show-orders
 * button.
 */
package com.melraren.mobile.android.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.OrderHistoryViewModel
import com.melraren.mobile.android.mvvm.viewmodel.OrderHistoryViewModelFactory
import com.melraren.mobile.android.ui.adapter.OrderHistoryFilterOptionsAdapter
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar
import com.melraren.mobile.android.util.ViewUtils
import app.binding.OrderHistoryFilterSelectionDialogBinding

class OrderHistoryChannelFilterDialog : BaseDialogFragment() {

    private lateinit var viewBinding: OrderHistoryFilterSelectionDialogBinding
    private lateinit var orderHistoryChannelFilterOptionsProgressBar: RelativeLayout
    private lateinit var orderHistoryChannelFilterOptionsProgressBarDots: DotProgressBar
    private lateinit var adapter: OrderHistoryFilterOptionsAdapter

    /**
     * Scoped to the host activity, so every fragment there that asks for OrderHistoryViewModel
     * gets this same instance. The factory is used only when no instance exists yet.
     */
    private val viewModel by activityViewModels<OrderHistoryViewModel> { OrderHistoryViewModelFactory() }

    private fun obtainViewModel(): OrderHistoryViewModel {
        return viewModel
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onShowOrdersClicked(view: View) {
        // Dismisses each DialogFragment directly held by the activity's fragment manager, this
        // dialog included, so every stacked filter dialog closes together. Fragments inside child
        // fragment managers are not visited, and a detached dialog (null activity) does nothing.
        activity?.supportFragmentManager?.fragments?.takeIf { it.isNotEmpty() }?.forEach {
            if (it is DialogFragment) {
                it.dismiss()
            }
        }
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(activity)
        with(viewBinding.recyclerview) {
            layoutManager = linearLayoutManager
            // The adapter gets the view model's current selection list and reports each change
            // back through onFilterChanged, which calls reloadOrders on the shared view model.
            adapter = OrderHistoryFilterOptionsAdapter(
                obtainViewModel().getSelectedSortOptions(),
                object : OrderHistoryFilterOptionsAdapter.OnFilterChangedListener {
                    override fun onFilterChanged() {
                        obtainViewModel().reloadOrders()
                    }
                }
            ).also {
                // Inside with(recyclerview), a bare adapter means RecyclerView.adapter, so the
                // label is needed to also keep the adapter in this dialog's own field.
                this@OrderHistoryChannelFilterDialog.adapter = it
            }
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                marginStart = this@OrderHistoryChannelFilterDialog.resources.getDimension(R.dimen.bodyMargin).toInt()
                marginEnd = this@OrderHistoryChannelFilterDialog.resources.getDimension(R.dimen.bodyMargin).toInt()
            }.also {
                layoutParams = it
            }
            // The divider follows the layout manager's orientation, which is vertical by default,
            // so lines are drawn between rows.
            addItemDecoration(
                DividerItemDecoration(
                    activity,
                    linearLayoutManager.orientation
                )
            )
        }
    }

    private fun observeViewModel() {
        // Observers are tied to the dialog's lifecycle, and LiveData delivers values only once the
        // owner is started. That happens after onCreateView has assigned the progress-view fields
        // the first observer reads.
        obtainViewModel().getSearchLiveData().observe(this) { isSearching ->
            ViewUtils.setViewShown(orderHistoryChannelFilterOptionsProgressBar, isSearching)
            ViewUtils.setViewShown(orderHistoryChannelFilterOptionsProgressBarDots, isSearching)
        }

        obtainViewModel().getSummaryState().observe(this) {
            // getQuantityString uses the total twice: once to pick the plural form and once as the
            // format argument. A total of 1 selects the singular form, and 5 selects the plural
            // one.
            viewBinding.showOrdersButton.text = resources.getQuantityString(
                R.plurals.show_order_total,
                obtainViewModel().getTotalItems(),
                obtainViewModel().getTotalItems()
            )
            // The label is refreshed on every summary change, but the button is shown only while
            // the view model reports an active filter.
            ViewUtils.setViewShown(viewBinding.showOrdersButton, obtainViewModel().hasActiveFilters())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_MelrarenMobile)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = OrderHistoryFilterSelectionDialogBinding.inflate(layoutInflater)

        with(viewBinding) {
            filterToolBarBackButton.setOnClickListener { onCloseClicked(it) }
            showOrdersButton.setOnClickListener { onShowOrdersClicked(it) }
            filterToolBarTitle.text =
                resources.getString(R.string.order_history_filter_channel)
        }

        setupRecyclerView()
        observeViewModel()

        orderHistoryChannelFilterOptionsProgressBar = viewBinding.loadingProgressLayout
        orderHistoryChannelFilterOptionsProgressBarDots = viewBinding.loadingProgressBar

        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // A tap outside the dialog window closes it just as the back button in the toolbar does.
        dialog?.setCanceledOnTouchOutside(true)
    }
}
