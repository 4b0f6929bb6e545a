/*
 * Shows a full-screen dialog that lists pending-order filter types. It opens a value-picking
 * activity for the type the user taps and folds the returned choice back into a map from header
 * string to option list. That map comes in through the arguments and is handed to
 * FilterTypeAdapter by reference, so edits to it change what the adapter shows. Choosing a new
 * order type rebuilds the submitted-to list: some codes drop it, others fill it from a per-code
 * cache or, on a miss, from CommerceApi through RetrofitQueue. The listener is set only by
 * newInstance and is called after results are applied.
 */
package com.melraren.mobile.android.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PendingOrdersFilterDialogBinding
import api.endpoints.CommerceApi
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.pendingOrders.PendingOrderFilterItemOption
import com.melraren.api.data.pendingOrders.PendingOrderFilterOption
import com.melraren.api.util.ApiCallback
import com.melraren.api.util.RetrofitQueue
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.PendingOrdersSelectFilterValueActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.FilterTypeAdapter
import retrofit2.Call
import java.io.Serializable

class PendingOrderFilterDialog : BaseDialogFragment() {
    /**
     * The flag is false after RESULT_OK results and true after the -2 and -3 codes. Other codes
     * and the first call from onActivityCreated pass false.
     */
    interface FilterOptionsUpdateListener {
        fun onFilterOptionsUpdated(didFiltersReset: Boolean)
    }
    private lateinit var viewsBinding: PendingOrdersFilterDialogBinding
    private lateinit var api: CommerceApi
    private lateinit var retrofitUtil: RetrofitQueue
    private lateinit var adapter: FilterTypeAdapter
    /**
     * Never stored in the arguments, so a recreated instance has no value here.
     */
    private lateinit var filterOptionsUpdateListener: FilterOptionsUpdateListener
    /**
     * Holds the list stored under the submitted-to header, or a fresh empty list when that header
     * is absent. When the header has been removed, loadFilterOptions falls back to this same
     * object, refills it and puts it back, so the instance outlives removal of the key.
     */
    private lateinit var submittedToFilterOptions: ArrayList<PendingOrderFilterOption>
    /**
     * Maps an order type code to the submitted-to options fetched for it, empty results included.
     * onCreateView seeds it with the list given to newInstance, under the starting order type
     * code.
     */
    private val cachedFilterOptions: LinkedHashMap<String, ArrayList<PendingOrderFilterOption>> = LinkedHashMap()
    /**
     * Maps a header string to its option list and is shared with FilterTypeAdapter. In-place edits
     * show once refreshFilterList calls notifyDataSetChanged.
     */
    private lateinit var filterTypeOptions: LinkedHashMap<String, ArrayList<PendingOrderFilterOption>>
    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * as the Activity Result API requires. Results are handled by handleFilterResult.
     */
    private val filterResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onFilterResult(result)
    }

    /**
     * Fills the list under filterTypeKey with the options for filterKey and then notifies the
     * listener. pendingType and isLorladorProgram only shape the request on a cache miss, and
     * resultCode only picks the listener flag.
     */
    private fun loadFilterOptions(
        pendingType: String,
        isLorladorProgram: Boolean,
        filterKey: String,
        filterTypeKey: String,
        resultCode: Int
    ) {
        // Options already fetched for this key are reused, otherwise they are requested
        if (cachedFilterOptions.containsKey(filterKey)) {
            val newFilterValues = cachedFilterOptions[filterKey]
            if (newFilterValues.isNullOrEmpty().not()) {
                val filterTypeValue: ArrayList<PendingOrderFilterOption> =
                    filterTypeOptions[filterTypeKey] ?: this@PendingOrderFilterDialog.submittedToFilterOptions

                // Clearing and then calling addAll replaces the contents in place. The object that
                // the adapter map or submittedToFilterOptions may already hold stays the same.
                filterTypeValue.clear()

                // The cached options are the same objects that land in the target list, so these
                // flag changes show in both. Example: cached [A selected, B, C] leaves A
                // unselected and C selected, and the list becomes [A, B, C].
                val selected = newFilterValues!!.first { it.isSelected == true }
                selected.isSelected = false
                newFilterValues.last().isSelected = true

                filterTypeValue.addAll(newFilterValues)
                if (filterTypeValue.isNullOrEmpty().not()) {
                    // Puts the list back under its key, which matters when it came from the
                    // submittedToFilterOptions fallback.
                    filterTypeOptions[filterTypeKey] = filterTypeValue
                }

                if (resultCode == Activity.RESULT_OK) {
                    filterOptionsUpdateListener.onFilterOptionsUpdated(false)
                } else {
                    filterOptionsUpdateListener.onFilterOptionsUpdated(true)
                }
            } else {
                (filterTypeOptions.remove(filterTypeKey) ?: submittedToFilterOptions).clear()
                filterOptionsUpdateListener.onFilterOptionsUpdated(resultCode != Activity.RESULT_OK)
            }
        } else {
            // Hidden again in both onSuccess and onError.
            viewsBinding.progressBar.visibility = View.VISIBLE
            val apiCall =
                if (isLorladorProgram) {
                    // The key goes into the third parameter for lorlador programs and into the
                    // second otherwise.
                    api.getPendingOrderFilterItems(pendingType, null, filterKey)
                } else {
                    api.getPendingOrderFilterItems(pendingType, filterKey, null)
                }

            retrofitUtil.enqueue(apiCall, object : ApiCallback<ArrayList<PendingOrderFilterItemOption>>() {
                override fun onSuccess(
                    call: Call<*>?,
                    pendingOrderFilterItemOptions: ArrayList<PendingOrderFilterItemOption>
                ) {
                    viewsBinding.progressBar.visibility = View.GONE
                    val cacheFilterOptions: ArrayList<PendingOrderFilterOption> = ArrayList()

                    val filterTypeValue: ArrayList<PendingOrderFilterOption> =
                        filterTypeOptions[filterTypeKey] ?: submittedToFilterOptions

                    filterTypeValue.clear()
                    if (pendingOrderFilterItemOptions.isNotEmpty()) {
                        pendingOrderFilterItemOptions.forEach {
                            cacheFilterOptions.add(PendingOrderFilterOption(it.description, false, it.code))
                        }
                        // Example: a three-item response gives three options with only the third
                        // selected. A later cache hit for the same key selects the same item.
                        cacheFilterOptions.last().isSelected = true
                        filterTypeValue.clear()
                        filterTypeValue.addAll(cacheFilterOptions)
                    }
                    // With an empty response the target list stays cleared and the header leaves
                    // the map.
                    if (filterTypeValue.isNotEmpty()) {
                        filterTypeOptions[filterTypeKey] = filterTypeValue
                    } else {
                        filterTypeOptions.remove(filterTypeKey)
                    }

                    // An empty response is still cached. Later selections of this key then skip
                    // the request and find the list empty at the check above.
                    cachedFilterOptions[filterKey] = cacheFilterOptions

                    if (resultCode == Activity.RESULT_OK) {
                        filterOptionsUpdateListener.onFilterOptionsUpdated(false)
                    } else {
                        filterOptionsUpdateListener.onFilterOptionsUpdated(true)
                    }
                }

                override fun onError(
                    call: Call<*>?,
                    code: Int,
                    error: ErrorObject?,
                    throwable: Throwable?
                ) {
                    viewsBinding.progressBar.visibility = View.GONE
                    // On failure the header is removed without clearing its list, and nothing is
                    // cached. Choosing the same order type again therefore sends a new request.
                    filterTypeOptions.remove(filterTypeKey)
                    if (resultCode == Activity.RESULT_OK) {
                        filterOptionsUpdateListener.onFilterOptionsUpdated(false)
                    } else {
                        filterOptionsUpdateListener.onFilterOptionsUpdated(true)
                    }
                }
            })
        }
    }

    /**
     * Applies a result from PendingOrdersSelectFilterValueActivity. RESULT_OK and -2 share the
     * selection path and differ only in the flag later passed to the listener. -3 reports a reset,
     * and any other code reports no reset; neither touches the map.
     */
    private fun handleFilterResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK, -2 -> {
                var filterType: String? = null
                var newSelectedFilterOption: PendingOrderFilterOption? = null

                // Without data the filter type stays null, the lookup below finds no list, and
                // nothing changes.
                data?.let {
                    filterType = it.getStringExtra("FILTER_TYPE")
                    newSelectedFilterOption = if (Build.VERSION.SDK_INT >= 33) {
                        it.getParcelableExtra("NEW_SELECTED_FILTER_OPTION", PendingOrderFilterOption::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelableExtra<PendingOrderFilterOption>("NEW_SELECTED_FILTER_OPTION")
                    }
                }

                var selectedFilterOption: PendingOrderFilterOption?
                newSelectedFilterOption?.apply {
                    isSelected = false
                }

                val filterItems = filterTypeOptions[filterType]
                selectedFilterOption = filterItems?.firstOrNull { it.isSelected == true }
                // The returned option is read from the Intent, not taken from the list, so the
                // matching list item is found by orderFilterKey rather than by identity.
                val newSelection = filterItems?.firstOrNull { it.orderFilterKey.equals(newSelectedFilterOption?.orderFilterKey) }
                val orderType = getString(R.string.pending_order_filter_dialog_header_order_type)
                val submittedTo = getString(R.string.pending_order_filter_dialog_header_submitted_to)

                // Work happens only when a list item is selected and the returned option maps to a
                // different item. If the same item comes back, or nothing in the list is selected,
                // the method ends without calling the listener.
                if (selectedFilterOption != null && selectedFilterOption !== newSelection) {
                    // Falls back to an empty key when the returned option is not in the list. With
                    // order type, that empty key is then requested as a lorlador program.
                    var newFilterTypeCode = newSelection?.orderFilterKey ?: ""

                    selectedFilterOption?.isSelected = false
                    newSelection?.isSelected = true

                    // Only the order type row drives the submitted-to row. Other headers just have
                    // their selection moved and the listener called.
                    if (filterType == orderType) {
                        // Example: choosing MY_ORDERS reuses the list cached under MY_ORDERS. If
                        // none is cached, it requests standard items with MY_ORDERS as the second
                        // argument of getPendingOrderFilterItems.
                        when (newFilterTypeCode) {
                            "ALL_PENDING_LORLADOR_ORDERS_ON_ACCOUNT" -> {
                                loadFilterOptions(
                                    "lorlador",
                                    false,
                                    "ALL_PENDING_LORLADOR_ORDERS_ON_ACCOUNT",
                                    submittedTo,
                                    resultCode
                                )
                            }

                            "LORLADOR_ORDERS_PENDING_MY_ACTION" -> {
                                // This code has no submitted-to filter. The header is dropped and
                                // the shared list emptied, matching the check in onCreateView.
                                filterTypeOptions.remove(submittedTo)
                                submittedToFilterOptions.clear()

                                if (resultCode == Activity.RESULT_OK) {
                                    filterOptionsUpdateListener.onFilterOptionsUpdated(false)
                                } else {
                                    filterOptionsUpdateListener.onFilterOptionsUpdated(true)
                                }
                                return
                            }

                            "ALL_PENDING_STANDARD" -> {
                                loadFilterOptions(
                                    "standard",
                                    false,
                                    "ALL_PENDING_STANDARD",
                                    submittedTo,
                                    resultCode
                                )
                            }

                            "MY_ORDERS" -> {
                                loadFilterOptions(
                                    "standard",
                                    false,
                                    "MY_ORDERS",
                                    submittedTo,
                                    resultCode
                                )
                            }

                            "ALL_PENDING_MY_ACTION" -> {
                                // Handled the same way as LORLADOR_ORDERS_PENDING_MY_ACTION above.
                                filterTypeOptions.remove(submittedTo)
                                submittedToFilterOptions.clear()
                                if (resultCode == Activity.RESULT_OK) {
                                    filterOptionsUpdateListener.onFilterOptionsUpdated(false)
                                } else {
                                    filterOptionsUpdateListener.onFilterOptionsUpdated(true)
                                }
                                return
                            }

                            else -> {
                                // Unlisted order type codes are treated as lorlador program keys.
                                loadFilterOptions(
                                    "lorlador",
                                    true,
                                    newFilterTypeCode,
                                    submittedTo,
                                    resultCode
                                )
                            }
                        }
                    } else {
                        if (resultCode == Activity.RESULT_OK) {
                            filterOptionsUpdateListener.onFilterOptionsUpdated(false)
                        } else {
                            filterOptionsUpdateListener.onFilterOptionsUpdated(true)
                        }
                    }
                }
            }
            -3 -> filterOptionsUpdateListener.onFilterOptionsUpdated(true)
            else -> filterOptionsUpdateListener.onFilterOptionsUpdated(false)
        }
    }

    /**
     * Unpacks the launcher result so handleFilterResult can take plain values.
     */
    private fun onFilterResult(result: ActivityResult) {
        handleFilterResult(
            result.resultCode,
            result.data
        )
    }

    /**
     * Redraws the rows from filterTypeOptions. With isClear, the clear-filters and show-orders
     * buttons are hidden first. It reads viewsBinding and adapter, so it only works after
     * onCreateView has run.
     */
    fun refreshFilterList(isClear: Boolean) {
        if (isClear) {
            viewsBinding.pendingOrdersFilterClearFiltersBtn.visibility = View.GONE
            viewsBinding.showOrdersBtn.visibility = View.GONE
        }
        adapter.notifyDataSetChanged()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A dialog recreated by the system has no listener (see newInstance), so it is closed.
        if (!::filterOptionsUpdateListener.isInitialized) {
            dismiss()
            return
        }
        // The first callback once the view exists, reporting no reset.
        filterOptionsUpdateListener.onFilterOptionsUpdated(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_MelrarenMobile)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewsBinding = PendingOrdersFilterDialogBinding.inflate(layoutInflater)

        // Both arguments are read with getSerializable and then cast without checks. The API 33
        // overload needs a class, so the raw ArrayList and LinkedHashMap classes are passed and
        // the element types are cast afterwards. Missing arguments fall back to empty collections.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val cacheSubmittedToFilterOptionsArgs = (arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable("cacheSubmittedToFilterOptions", ArrayList::class.java)
            } else {
                it.getSerializable("cacheSubmittedToFilterOptions") as? ArrayList<*>
            }
        } ?: java.util.ArrayList<PendingOrderFilterOption>()) as ArrayList<PendingOrderFilterOption>
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        filterTypeOptions = (arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable("FILTER_OPTIONS", LinkedHashMap::class.java)
            } else {
                it.getSerializable("FILTER_OPTIONS") as? LinkedHashMap<*, *>
            }
        } ?: LinkedHashMap<String, ArrayList<PendingOrderFilterOption>>()) as LinkedHashMap<String, ArrayList<PendingOrderFilterOption>>
        // Receives the code of the selected order type option, or an empty string when that list
        // has no selected item.
        lateinit var orderType: String
        (filterTypeOptions[getString(R.string.pending_order_filter_dialog_header_order_type)]?.takeIf { it.isNotEmpty() })?.run {
            orderType = firstOrNull { it.isSelected == true }?.orderFilterKey ?: ""
        }
        submittedToFilterOptions = filterTypeOptions[getString(R.string.pending_order_filter_dialog_header_submitted_to)] ?: java.util.ArrayList()

        // For the two pending-my-action order types, an empty submitted-to list is removed so the
        // map has no submitted-to header. A non-empty list is kept.
        if (orderType == "ALL_PENDING_MY_ACTION"
            || orderType == "LORLADOR_ORDERS_PENDING_MY_ACTION"
        ) {
            if (submittedToFilterOptions.isEmpty()) {
                filterTypeOptions.remove(getString(R.string.pending_order_filter_dialog_header_submitted_to))
            }
        }

        val layoutManager = LinearLayoutManager(activity)
        viewsBinding.pendingOrdersFilterRecyclerview.apply {
            // Tapping a type sends its header and its current option list to
            // PendingOrdersSelectFilterValueActivity. The answer comes back through
            // filterResultLauncher.
            this@PendingOrderFilterDialog.adapter = FilterTypeAdapter(activity as Context, filterTypeOptions, object : FilterTypeAdapter.FilterTypeListener {
                override fun onFilterTypeSelected(filterType: String) {
                    val intent = Intent(activity, PendingOrdersSelectFilterValueActivity::class.java).apply {
                        val extras = Bundle()
                        extras.putString("FILTER_TYPE", filterType)
                        extras.putSerializable("FILTER_OPTIONS", filterTypeOptions[filterType] as Serializable)

                        putExtras(extras)
                    }

                    filterResultLauncher.launch(intent)
                }
            })

            this.layoutManager = layoutManager

            adapter = this@PendingOrderFilterDialog.adapter

            addItemDecoration(DividerItemDecoration(activity, layoutManager.orientation))
        }

        // Seeds the cache with the submitted-to list passed in. Choosing the starting order type
        // again then uses this list without a request; an empty list drops the header.
        cachedFilterOptions[orderType] = cacheSubmittedToFilterOptionsArgs

        // The host activity must be a BaseActivity. Requests only start from filter results, which
        // arrive after these two fields are set here.
        api = (activity as BaseActivity).networkClient
        retrofitUtil = RetrofitQueue.newInstance()

        return viewsBinding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // A tap outside the dialog cancels it.
        dialog?.setCanceledOnTouchOutside(true)
    }

    companion object {
        /**
         * The listener goes into a field, not into the arguments Bundle, so only the instance
         * returned here carries it.
         */
        fun newInstance(
            cacheSubmittedToFilterOptions: List<PendingOrderFilterOption>,
            filterTypeOptions: LinkedHashMap<String, ArrayList<PendingOrderFilterOption>>,
            listener: FilterOptionsUpdateListener
        ): PendingOrderFilterDialog {
            val fragment = PendingOrderFilterDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(
                        "cacheSubmittedToFilterOptions",
                        cacheSubmittedToFilterOptions as Serializable
                    )
                    putSerializable("FILTER_OPTIONS", filterTypeOptions)
                }
            }
            fragment.filterOptionsUpdateListener = listener
            return fragment
        }

    }
}
