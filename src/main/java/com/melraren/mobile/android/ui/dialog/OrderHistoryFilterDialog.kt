/*
 * Shows a full-screen dialog that lists order history filter groups, opens a separate activity to
 * pick one value per group, and tells a listener whether the chosen filters changed. newInstance
 * packs the non-empty option lists into arguments. onCreateView unpacks them into
 * filterTypeOptions, an insertion-ordered map from localized group headers to option lists, which
 * the adapter also receives. Picking a group launches OrderHistorySelectFilterValueActivity
 * through filterResultLauncher, and its result flips isSelected flags in place inside those shared
 * lists. Changing the account group swaps the order-by group's contents, either from the
 * per-account cache in selectedOptions or from a getAccountUsers request handled by
 * OrderByOptionsCallback.
 */
package com.melraren.mobile.android.ui.dialog

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import api.endpoints.CommerceApi
import app.binding.OrderHistoryFilterDialogBinding
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.orderHistory.OrderHistoryFilterOption
import com.melraren.api.data.orderHistory.OrderHistoryOrderByFilterOptions
import com.melraren.api.util.ApiCallback
import com.melraren.api.util.RetrofitQueue
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.OrderHistorySelectFilterValueActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.OrderHistoryFilterTypeAdapter
import retrofit2.Call
import java.io.Serializable

class OrderHistoryFilterDialog : BaseDialogFragment() {

    companion object {
        /**
         * Null or empty lists and a blank history type are left out of the arguments entirely, so
         * onCreateView reads them back as null and builds no group for them. The listener is kept
         * only in a field, never in the Bundle.
         */
        fun newInstance(
            accountFilterOptions: ArrayList<OrderHistoryFilterOption>?,
            dateFilterOptions: ArrayList<OrderHistoryFilterOption>?,
            orderTypeFilterOptions: ArrayList<OrderHistoryFilterOption>?,
            orderByOptions: ArrayList<OrderHistoryFilterOption>?,
            allAccountsOrderByOptions: ArrayList<OrderHistoryFilterOption>?,
            historyType: String,
            listener: OnFilterOptionsUpdateListener
        ): OrderHistoryFilterDialog {
            val fragment = OrderHistoryFilterDialog()
            val args = Bundle()
            if (accountFilterOptions != null && accountFilterOptions.isNotEmpty()) {
                args.putSerializable("accountFilterOptions", accountFilterOptions)
            }
            if (dateFilterOptions != null && dateFilterOptions.isNotEmpty()) {
                args.putSerializable("dateFilterOptions", dateFilterOptions)
            }
            if (orderTypeFilterOptions != null && orderTypeFilterOptions.isNotEmpty()) {
                args.putSerializable("orderTypeFilterOptions", orderTypeFilterOptions)
            }
            if (orderByOptions != null && orderByOptions.isNotEmpty()) {
                args.putSerializable("orderByFilterOptions", orderByOptions)
            }
            if (allAccountsOrderByOptions != null && allAccountsOrderByOptions.isNotEmpty()) {
                // This key string must match the one read in onCreateView character for character,
                // or the all-accounts list is silently dropped.
                args.putSerializable("allAccountdOrderByFilterOptions", allAccountsOrderByOptions)
            }
            if (historyType.isNotBlank()) {
                args.putString("historyType", historyType)
            }
            fragment.arguments = args
            fragment.filterOptionsUpdateListener = listener
            return fragment
        }
    }

    /**
     * Stays null when the caller passed a blank history type, and is forwarded as it is to
     * getAccountUsers.
     */
    private var historyType: String? = null
    /**
     * Keyed by the localized header strings. The adapter receives this same map, so lists changed
     * here are what it shows after a refresh.
     */
    private lateinit var filterTypeOptions: LinkedHashMap<String, ArrayList<OrderHistoryFilterOption>>
    private lateinit var adapter: OrderHistoryFilterTypeAdapter
    private lateinit var viewsBinding: OrderHistoryFilterDialogBinding
    private lateinit var filterOptionsUpdateListener: OnFilterOptionsUpdateListener
    /**
     * Cache of order-by lists per account code, filled by populateOrderByOptions and preloaded
     * under "ALL_ACCOUNTS". Entries hold the same option objects that get copied into the order-by
     * group, so selection flags are shared between them.
     */
    private val selectedOptions: LinkedHashMap<String, ArrayList<OrderHistoryFilterOption>?> = LinkedHashMap()
    private lateinit var api: CommerceApi
    private lateinit var retrofitUtil: RetrofitQueue

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_MelrarenMobile)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewsBinding = OrderHistoryFilterDialogBinding.inflate(layoutInflater)
        // Each group is read with the typed getSerializable on Android 13 and newer, and with the
        // deprecated untyped form on older versions. A missing key gives null, which then skips
        // that group.
        val accountFilters = if (arguments?.containsKey("accountFilterOptions") == true) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getSerializable("accountFilterOptions", ArrayList::class.java) as ArrayList<OrderHistoryFilterOption>?
            } else {
                @Suppress("DEPRECATION")
                arguments?.getSerializable("accountFilterOptions") as? ArrayList<OrderHistoryFilterOption>
            }
        } else null

        val dateFilters = if (arguments?.containsKey("dateFilterOptions") == true) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getSerializable("dateFilterOptions", ArrayList::class.java) as ArrayList<OrderHistoryFilterOption>?
            } else {
                @Suppress("DEPRECATION")
                arguments?.getSerializable("dateFilterOptions") as? ArrayList<OrderHistoryFilterOption>
            }
        } else null

        val orderTypeFilters = if (arguments?.containsKey("orderTypeFilterOptions") == true) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getSerializable("orderTypeFilterOptions", ArrayList::class.java) as ArrayList<OrderHistoryFilterOption>?
            } else {
                @Suppress("DEPRECATION")
                arguments?.getSerializable("orderTypeFilterOptions") as? ArrayList<OrderHistoryFilterOption>
            }
        } else null

        val orderByFilters = if (arguments?.containsKey("orderByFilterOptions") == true) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getSerializable("orderByFilterOptions", ArrayList::class.java) as ArrayList<OrderHistoryFilterOption>?
            } else {
                @Suppress("DEPRECATION")
                arguments?.getSerializable("orderByFilterOptions") as? ArrayList<OrderHistoryFilterOption>
            }
        } else null

        val allAccountsOrderByFilters = if (arguments?.containsKey("allAccountdOrderByFilterOptions") == true) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getSerializable("allAccountdOrderByFilterOptions", ArrayList::class.java) as ArrayList<OrderHistoryFilterOption>?
            } else {
                @Suppress("DEPRECATION")
                arguments?.getSerializable("allAccountdOrderByFilterOptions") as? ArrayList<OrderHistoryFilterOption>
            }
        } else null
        if (arguments?.containsKey("historyType") == true) {
            historyType = arguments?.getString("historyType")
        }

        // Insertion order fixes the header order handed to the adapter: account, order by, order
        // type, date range. A group whose list is null or empty gets no key, and later lookups by
        // that header return null.
        filterTypeOptions = LinkedHashMap()
        val accountKey = getString(R.string.order_history_filter_dialog_header_account)
        if (accountFilters != null && accountFilters.isNotEmpty()) {
            filterTypeOptions[accountKey] = accountFilters
        }
        val orderByKey = getString(R.string.order_history_filter_dialog_header_order_by)
        if (orderByFilters != null && orderByFilters.isNotEmpty()) {
            filterTypeOptions[orderByKey] = orderByFilters
        }
        val orderTypeKey = getString(R.string.order_history_filter_dialog_header_order_type)
        if (orderTypeFilters != null && orderTypeFilters.isNotEmpty()) {
            filterTypeOptions[orderTypeKey] = orderTypeFilters
        }
        val dateRangeKey = getString(R.string.order_history_filter_dialog_header_date_range)
        if (dateFilters != null && dateFilters.isNotEmpty()) {
            filterTypeOptions[dateRangeKey] = dateFilters
        }

        // Organize ALL_ACCOUNTS order by filters only once and make request calls when on demand
        if (accountFilters != null && accountFilters.isNotEmpty() &&
            allAccountsOrderByFilters != null && allAccountsOrderByFilters.isNotEmpty()
        ) {
            // This cache entry is hit later only when the selected account's code equals
            // "ALL_ACCOUNTS". Any other account is fetched on its first selection.
            selectedOptions["ALL_ACCOUNTS"] = allAccountsOrderByFilters
        }

        val layoutManager = LinearLayoutManager(activity)
        viewsBinding.orderHistoryFilterRecyclerview.run {
            adapter = OrderHistoryFilterTypeAdapter(
                activity as Context,
                filterTypeOptions,
                object : OrderHistoryFilterTypeAdapter.OnFilterTypeSelectedListener {
                    override fun onFilterTypeSelected(filterType: String) {
                        val intent = Intent(activity, OrderHistorySelectFilterValueActivity::class.java)
                        val filterBundle = Bundle()
                        // The header is sent as FILTER_TYPE and read back from the result, where
                        // it is used again as the map key, so the activity must return it
                        // unchanged.
                        filterBundle.putString("FILTER_TYPE", filterType)
                        val options = filterTypeOptions[filterType]
                        // The live list goes into the extras, but the activity receives a
                        // serialized copy. Changes made there reach this dialog only through the
                        // returned option's code.
                        filterBundle.putSerializable("FILTER_OPTIONS", options as Serializable)
                        intent.putExtras(filterBundle)
                        filterResultLauncher.launch(intent)
                    }
                }
            ).also { this@OrderHistoryFilterDialog.adapter = it }

            this.layoutManager = layoutManager
            addItemDecoration(DividerItemDecoration(activity, layoutManager.orientation))
        }

        // The host must be a BaseActivity, or the cast throws. The client and queue are needed
        // only once an account is selected.
        api = (activity as BaseActivity).networkClient
        retrofitUtil = RetrofitQueue.newInstance()
        return viewsBinding.root
    }

    /**
     * With isClear true, the clear and show-orders buttons are hidden. In both cases the adapter
     * rebinds every row from the current contents of filterTypeOptions.
     */
    fun refreshAdapter(isClear: Boolean) {
        if (isClear) {
            viewsBinding.clearFiltersBtn.visibility = View.GONE
            viewsBinding.showOrdersBtn.visibility = View.GONE
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Registered in a property initializer so the launcher exists before the fragment is created,
     * which registerForActivityResult requires. Results -1 and -2 carry a chosen option; -3
     * reports a change, and any other code reports no change without touching selections.
     */
    private val filterResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val intent = result.data
        val resultCode = result.resultCode
        when (resultCode) {
            -2, -1 -> {
                val selectedFilterType = intent?.getStringExtra("FILTER_TYPE")
                val deSelectedFilterItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent?.getParcelableExtra("NEW_SELECTED_FILTER_OPTION", OrderHistoryFilterOption::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent?.getParcelableExtra<OrderHistoryFilterOption>("NEW_SELECTED_FILTER_OPTION")
                }
                // The returned option is a new object unpacked from the Intent, so clearing its
                // flag does not touch the lists; matching below is done by code.
                deSelectedFilterItem?.isSelected = false
                val selectedOptionGroup = filterTypeOptions[selectedFilterType]
                // This is the first flagged option in the group. If none is flagged, the block
                // below does not run and the listener is not called.
                val previousSelectedItem = selectedOptionGroup?.firstOrNull { it.isSelected == true }
                val newSelectedItem = selectedOptionGroup?.firstOrNull { it.code.equals(deSelectedFilterItem?.code) }
                val accountType = getString(R.string.order_history_filter_dialog_header_account)
                val orderByType = getString(R.string.order_history_filter_dialog_header_order_by)

                // Uses identity comparison, so picking the already-selected option leaves flags
                // untouched and sends no callback. Example: with group [A selected, B] and B's
                // code returned, previous is A and new is B, so A is cleared and B set. For a
                // non-account group, -1 then reports false and -2 reports true.
                if (previousSelectedItem != null && previousSelectedItem !== newSelectedItem) {
                    previousSelectedItem.isSelected = false
                    // If no option in the group has the returned code, the previous one is still
                    // cleared, none is selected, and the account branch below is skipped.
                    newSelectedItem?.isSelected = true
                    if (selectedFilterType == accountType) {
                        newSelectedItem?.code?.let {
                            updateAccountSelection(resultCode, historyType, it, filterTypeOptions, orderByType)
                        }
                    } else {
                        if (resultCode == -1) {
                            filterOptionsUpdateListener.onFilterOptionsChanged(false)
                        } else {
                            filterOptionsUpdateListener.onFilterOptionsChanged(true)
                        }
                    }
                }
            }
            -3 -> {
                filterOptionsUpdateListener.onFilterOptionsChanged(true)
            }
            else -> {
                filterOptionsUpdateListener.onFilterOptionsChanged(false)
            }
        }
    }

    /**
     * Runs only after the account group's selection moved. A cached non-empty list is reused
     * without a request, and a cached null or empty entry does nothing at all. An uncached account
     * shows the progress view and is fetched.
     */
    private fun updateAccountSelection(
        resultCode: Int,
        historyType: String?,
        newSelectedAccount: String,
        filterTypeOptions: LinkedHashMap<String, ArrayList<OrderHistoryFilterOption>>,
        orderByType: String
    ) {
        // Pop selected options if available and add to the list
        val isAccountExistingInSelectedOptions = selectedOptions.containsKey(newSelectedAccount)
        if (isAccountExistingInSelectedOptions) {
            if (!selectedOptions[newSelectedAccount].isNullOrEmpty()) {
                val orderByFilterOptions = selectedOptions[newSelectedAccount]
                val orderByGroupOptions = filterTypeOptions[orderByType]
                if (!orderByGroupOptions.isNullOrEmpty() && !orderByFilterOptions.isNullOrEmpty()) {
                    // The order-by group is emptied and refilled with the cached objects, so
                    // afterward it holds exactly the cached options.
                    orderByGroupOptions.clear()
                    // first throws NoSuchElementException if no cached option is flagged. After
                    // this step the last option is the selected one, the same default used for
                    // fetched lists.
                    val selectedOption = orderByFilterOptions.first { it.isSelected == true }
                    selectedOption.isSelected = false
                    orderByFilterOptions.last().isSelected = true
                    orderByGroupOptions.addAll(orderByFilterOptions)

                    if (resultCode == -1) {
                        filterOptionsUpdateListener.onFilterOptionsChanged(false)
                    } else {
                        filterOptionsUpdateListener.onFilterOptionsChanged(true)
                    }
                }
            }
        } else {
            viewsBinding.progressView.visibility = View.VISIBLE
            // The callback captures this account code and resultCode, so the eventual listener
            // call reports the change kind of the result that triggered the request.
            val call = api.getAccountUsers(historyType, newSelectedAccount)
            retrofitUtil.enqueue(call, OrderByOptionsCallback(filterTypeOptions, orderByType, newSelectedAccount, resultCode))
        }
    }

    /**
     * Declared as an inner class so it can reach the dialog's views, the cache and the listener.
     * Each instance carries the state of one account switch.
     */
    inner class OrderByOptionsCallback(
        private val filterTypeOptions: LinkedHashMap<String, ArrayList<OrderHistoryFilterOption>>,
        private val orderByType: String,
        private val newSelectedAccount: String,
        private val resultCode: Int
    ) : ApiCallback<OrderHistoryOrderByFilterOptions>() {
        override fun onError(call: Call<*>, statusCode: Int, error: ErrorObject?, t: Throwable?) {
            // The progress view is hidden before the isAdded check, and the error dialog is shown
            // only while the fragment is still attached.
            viewsBinding.progressView.visibility = View.GONE
            if (!isAdded) return
            (activity as BaseActivity).showSimpleDialog(getString(R.string.something_went_wrong))
        }

        override fun onSuccess(call: Call<*>, result: OrderHistoryOrderByFilterOptions?) {
            // A null response body throws here because of the non-null assertion.
            populateOrderByOptions(call, result!!)
        }

        private fun populateOrderByOptions(call: Call<*>, result: OrderHistoryOrderByFilterOptions) {
            // Options are built from orderByList first and then from specificUserOrderByList, all
            // unselected and in response order. Example: two orderByList entries and one
            // specificUserOrderByList entry give three options, and the third is selected below.
            val orderByGroupOptions = ArrayList<OrderHistoryFilterOption>()

            if (result.orderByList != null && result.orderByList!!.isNotEmpty()) {
                for (userOption in result.orderByList!!) {
                    val orderByOption = OrderHistoryFilterOption(
                        displayName = userOption.description,
                        isSelected = false,
                        code = userOption.code
                    )
                    orderByGroupOptions.add(orderByOption)
                }
            }

            if (result.specificUserOrderByList != null && result.specificUserOrderByList!!.isNotEmpty()) {
                for (specificUser in result.specificUserOrderByList!!) {
                    val orderByOption = OrderHistoryFilterOption(
                        displayName = specificUser.description,
                        isSelected = false,
                        code = specificUser.code
                    )
                    orderByGroupOptions.add(orderByOption)
                }
            }

            // If both lists yield no options, neither the order-by group nor the cache changes and
            // the listener is not called; only the progress view is hidden.
            if (orderByGroupOptions.isNotEmpty()) {
                orderByGroupOptions.last().isSelected = true
                val orderByFilterOptions = filterTypeOptions[orderByType]
                // If no order-by group exists, the safe calls skip the displayed list, but the
                // cache below still records the fetched options.
                orderByFilterOptions?.clear()
                orderByFilterOptions?.addAll(orderByGroupOptions)
                selectedOptions[newSelectedAccount] = orderByGroupOptions
                if (resultCode == -1) {
                    filterOptionsUpdateListener.onFilterOptionsChanged(false)
                } else {
                    filterOptionsUpdateListener.onFilterOptionsChanged(true)
                }
            }
            viewsBinding.progressView.visibility = View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A dialog recreated by the system has no listener (see newInstance), so it is closed.
        if (!::filterOptionsUpdateListener.isInitialized) {
            dismiss()
            return
        }
        // Whenever the host activity is created and a listener is present, the listener first gets
        // a no-change report.
        filterOptionsUpdateListener.onFilterOptionsChanged(false)
    }

    override fun onStart() {
        super.onStart()
        // A touch outside the dialog window cancels it.
        dialog?.setCanceledOnTouchOutside(true)
    }

    interface OnFilterOptionsUpdateListener {
        /**
         * Receives false for result code -1, for unmatched codes and for the initial report, and
         * true for -2 and -3.
         */
        fun onFilterOptionsChanged(hasOptionChanged: Boolean)
    }
}
