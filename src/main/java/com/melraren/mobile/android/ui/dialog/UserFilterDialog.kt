/*
 * Lets the user choose which users filter the order history, using an OrderHistoryViewModel shared
 * with the hosting activity. Building the view wires the toolbar buttons first, then the user
 * list, the view-model observers and the search bar. Typing or submitting a search narrows the
 * view model's applied filter list and hands it to the list adapter. Ticking a user replaces the
 * filter options and reloads orders. When the search state reports that loading has finished, the
 * applied list is rebuilt from the selected filters and the count label, empty-state and reset
 * views are refreshed.
 */
package com.melraren.mobile.android.ui.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SearchBarBinding
import databinding.UserFilterDialogBinding
import com.melraren.api.data.orderHistory.OrderHistoryFilterOption
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.OrderHistoryViewModel
import com.melraren.mobile.android.mvvm.viewmodel.OrderHistoryViewModelFactory
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.UserListAdapter
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar
import com.melraren.mobile.android.util.KeyboardUtil
import com.melraren.mobile.android.util.ViewUtilsObject

class UserFilterDialog : BaseDialogFragment() {
    private lateinit var viewBinding: UserFilterDialogBinding
    /**
     * activityViewModels scopes the view model to the activity, so selections made here outlive
     * this dialog and are shared with other fragments of that activity.
     */
    private val viewModel: OrderHistoryViewModel by activityViewModels { OrderHistoryViewModelFactory() }
    private lateinit var loadingLayout: RelativeLayout

    private lateinit var adapter: UserListAdapter
    private lateinit var loadingProgressBar: DotProgressBar
    private val searchLayout: SearchBarBinding
        get() = viewBinding.searchLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog window is created, which is why it runs in
        // onCreate rather than onCreateView.
        setStyle(STYLE_NORMAL, R.style.Theme_MelrarenMobile)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = UserFilterDialogBinding.inflate(layoutInflater)
        viewBinding.filterToolBarBackButton.setOnClickListener{
            dismiss()
        }
        // Dismisses this dialog and every other DialogFragment held directly by the activity's
        // fragment manager, so stacked filter screens close together; fragments inside child
        // fragment managers are not reached.
        viewBinding.showOrdersButton.setOnClickListener {
            // Dismiss every open dialog fragment
            val supportFragmentManager : FragmentManager? = activity?.supportFragmentManager
            if(supportFragmentManager?.fragments?.isNotEmpty() ==true){
                supportFragmentManager.fragments.forEach { if(it is DialogFragment) it.dismiss() }
            }
        }
        // Unticks every selected option in place, empties the visible list, pushes the
        // now-unticked options back as the filter options and reloads orders.
        viewBinding.clearSelection.setOnClickListener {
            viewModel.getSelectedFilters().forEach{it.isSelected = false}
            adapter.updateUsers(listOf())
            viewModel.updateFilterOptions(viewModel.getSelectedFilters())
            viewModel.reloadOrders()
        }
        viewBinding.filterToolBarTitle.text = resources.getString(R.string.user)

        // Selected users view and count in toolbar
        ViewUtilsObject.showView(viewBinding.usersSelectedView)

        // The count label is only set here when at least one option is ticked. For example, with 3
        // ticked, 3 is passed both as the plural quantity and as the format argument.
        if (viewModel.getSelectedFilters().any { it.isSelected == true }) {
            val count = viewModel.getSelectedFilters().filter { it.isSelected == true }.size
            viewBinding.numberOfUsersSelected.text = resources.getQuantityString(
                R.plurals.show_users_selected_total,
                count,
                count
            )
        }

        // setupRecyclerView must run before observeViewModel and setupListeners, because their
        // callbacks use the lateinit adapter and would throw UninitializedPropertyAccessException
        // if it were still unset.
        setupRecyclerView()
        observeViewModel()
        loadingLayout = viewBinding.loadingProgressLayout
        loadingProgressBar = viewBinding.loadingProgressBar
        setupListeners()
        return viewBinding.root
    }


    /**
     * Runs on every keystroke and from the search observer. It swaps the search icon for the close
     * icon and refreshes the adapter only when applySearchQuery returns true. The no-results and
     * reset views are shown whenever the applied list is empty, whatever the query result.
     */
    private fun updateSearchResults(text: CharSequence?) {
        ViewUtilsObject.setInvisible(searchLayout.searchIcon)
        ViewUtilsObject.showView(searchLayout.closeIcon)

        if (viewModel.applySearchQuery(text.toString())) {
            adapter.updateUsers(viewModel.getAppliedFilters())
        }

        ViewUtilsObject.setViewShown(viewBinding.noResultsFound, viewModel.getAppliedFilters().size == 0)
        ViewUtilsObject.setViewShown(searchLayout.resetText, viewModel.getAppliedFilters().size == 0)
    }

    private fun setupRecyclerView() {
        val manager = LinearLayoutManager(activity)

        viewBinding.recyclerview.layoutManager = manager
        viewModel.updateFilterOptions()
        adapter = UserListAdapter(
            activity as BaseActivity,
            object : UserListAdapter.UserSelectionListener {
                // Each selection change replaces the view model's filter options with the
                // adapter's list and reloads orders.
                override fun onSelectionChanged(users: List<OrderHistoryFilterOption>) {
                    viewModel.updateFilterOptions(users)
                    viewModel.reloadOrders()
                }
            }
        )
        viewBinding.recyclerview.adapter= adapter
        // The cast assumes the RecyclerView's parent is a ConstraintLayout; any other parent would
        // throw ClassCastException.
        viewBinding.recyclerview.layoutParams = (viewBinding.recyclerview.layoutParams as ConstraintLayout.LayoutParams).apply {
            marginStart = resources.getDimension(R.dimen.bodyMargin).toInt()
            marginEnd = resources.getDimension(R.dimen.bodyMargin).toInt()
        }
        // The divider follows the manager's orientation, which is vertical for a default
        // LinearLayoutManager.
        viewBinding.recyclerview.addItemDecoration(
            DividerItemDecoration(
                activity,
                manager.orientation
            )
        )

    }

    private fun setupListeners() {
        searchLayout.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {}

            override fun beforeTextChanged(text: CharSequence?, start: Int, sCount: Int, after: Int) {}

            // Clearing the text from the close icon or reset text also lands here, with an empty
            // sequence.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                updateSearchResults(text)
            }
        })

        // Returning true consumes the search action, while other actions return false so that
        // default handling goes on. Unlike the typing path, this path leaves the no-results and
        // reset views as they are.
        searchLayout.searchEditText.setOnEditorActionListener { textView, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtil.hideKeyboard(this.context, textView)
                if (viewModel.applySearchQuery(textView.text.toString())) {
                     adapter.updateUsers(
                        viewModel.getAppliedFilters())
                }
                ViewUtilsObject.setInvisible(searchLayout.searchIcon)
                ViewUtilsObject.showView(searchLayout.closeIcon)
                true
            } else {
                false // If it doesn't equal the search key, do nothing
            }
        }

        // clear() fires onTextChanged synchronously, and updateSearchResults then shows the close
        // icon again. The hide and show calls that follow must therefore come after clear(), or
        // the icons would end up reversed.
        searchLayout.closeIcon.setOnClickListener { view ->
            if(searchLayout.closeIcon.visibility == View.VISIBLE) {
                KeyboardUtil.hideKeyboard(this.context,view)
                searchLayout.searchEditText.text.clear()
                ViewUtilsObject.hideView(searchLayout.closeIcon)
                ViewUtilsObject.showView(searchLayout.searchIcon)
            }
        }

        // As with the close icon, clear() first runs updateSearchResults, and only then are the
        // views hidden and the view model's search reset.
        searchLayout.resetText.setOnClickListener { view ->
            searchLayout.searchEditText.text.clear()
            ViewUtilsObject.hideView(searchLayout.resetText)
            ViewUtilsObject.hideView(searchLayout.closeIcon)
            ViewUtilsObject.hideView(viewBinding.noResultsFound)
            ViewUtilsObject.showView(searchLayout.searchIcon)
            viewModel.resetSearch()
            KeyboardUtil.hideKeyboard(this.context,view)
        }
    }

    private fun observeViewModel() {
        // true means loading and shows the overlay. The state must never be null, because the !!
        // throws on null.
        viewModel.getSearchLiveData().observe(this) { state ->
            ViewUtilsObject.setViewShown(viewBinding.loadingProgressLayout, state!!)
            viewBinding.loadingProgressBar.visibility = View.VISIBLE
            if(!state){
                // Update number of users selected message
                val count = viewModel.getSelectedFilters().filter { it.isSelected == true }.size
                viewBinding.numberOfUsersSelected.text = resources.getQuantityString(
                    R.plurals.show_users_selected_total,
                    count,
                    count
                )
                ViewUtilsObject.setViewShown(viewBinding.usersSelectedView, viewModel.getSelectedFilters().any { it.isSelected == true })
                // The applied list is changed in place: it is emptied and refilled with every
                // selected filter. If search text is present, updateSearchResults then narrows it;
                // otherwise the full list goes to the adapter.
                viewModel.getAppliedFilters().clear()
                viewModel.getAppliedFilters().addAll(viewModel.getSelectedFilters())
                if (searchLayout.searchEditText.text.isNullOrBlank()) {
                    adapter.updateUsers(viewModel.getAppliedFilters())
                } else {
                    updateSearchResults(searchLayout.searchEditText.text)
                }
                // size is a non-null Int, so the let block always runs.
                viewModel.getAppliedFilters().size?.let {
                    ViewUtilsObject.setViewShown(viewBinding.noResultsFound, it==0)
                }
                viewModel.getAppliedFilters().size?.let {
                    ViewUtilsObject.setViewShown(searchLayout.resetText, it==0)
                }
            }
        }

        // Each summary emission relabels the button with the total item count and shows it only
        // while filters are active.
        viewModel.getSummaryState().observe(this) { _ ->
            viewBinding.showOrdersButton.text = resources.getQuantityString(
                R.plurals.show_order_total,
                viewModel.getTotalItems(),
                viewModel.getTotalItems()
            )

            ViewUtilsObject.setViewShown(viewBinding.showOrdersButton, viewModel.hasActiveFilters())
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog exists by onStart, so it can now be made to cancel when the user touches
        // outside it.
        val dialog = dialog
        dialog?.setCanceledOnTouchOutside(true)
    }
}
