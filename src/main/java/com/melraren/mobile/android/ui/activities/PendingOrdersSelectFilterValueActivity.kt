/*
 * Lets the user pick one value for a single pending-orders filter and returns the pick to the
 * calling screen. onCreate reads the filter type and options from the intent and records the
 * option flagged selected as both the initial and current choice. Each tap in the list then
 * overwrites the current choice. The apply button, back press and Up button each call
 * isFilterOptionChanged to decide whether to return the filter type and new option.
 */
package com.melraren.mobile.android.ui.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.melraren.api.data.pendingOrders.PendingOrderFilterOption
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.FilterValueAdapter
import app.binding.SelectFilterValueBinding

class PendingOrdersSelectFilterValueActivity: BaseActivity() {

    companion object {}

    private lateinit var filterType: String
    private lateinit var filterOptions: ArrayList<PendingOrderFilterOption>
    /**
     * Both fields stay uninitialized when no option arrives flagged selected, and
     * selectedFilterOption stays so until a tap; isFilterOptionChanged checks this before reading
     * them.
     */
    private lateinit var initialFilterOption: PendingOrderFilterOption
    private lateinit var selectedFilterOption: PendingOrderFilterOption
    private lateinit var binding: SelectFilterValueBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelectFilterValueBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent.getStringExtra("FILTER_TYPE")?.let { filterType = it }
        // Read the filter options list, falling back to an empty list
        val optionsExtra = intent?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializableExtra("FILTER_OPTIONS", ArrayList::class.java)
            } else {
                it.getSerializableExtra("FILTER_OPTIONS") as? ArrayList<*>
            }
        }
        // A missing extra gives an empty list, so no value can be selected.
        filterOptions = (optionsExtra ?: arrayListOf<PendingOrderFilterOption>()) as ArrayList<PendingOrderFilterOption>
        // Only the first option whose isSelected is exactly true counts; a null or false flag
        // means not selected.
        filterOptions.firstOrNull { it.isSelected == true }?.let {
            initialFilterOption = it
            selectedFilterOption = it
        }

        // Toolbar setup
        setSupportActionBar(binding.toolbar.toolbar.apply { visibility = View.VISIBLE })
        supportActionBar?.let {
            it.title = filterType
            it.setDisplayHomeAsUpEnabled(true)
        }

        // Consume touch events on progress view to avoid passing to underlying views
        binding.selectFilterProgressView.setOnTouchListener { _, _ -> true }

        // Call setupRecyclerView() for list of filter values to display
        setupRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        // Attach click listeners for apply button here
        binding.selectFilterValueShowBtn.setOnClickListener {
            if (isFilterOptionChanged()) {
                setResult(-2, Intent().also {
                    it.putExtra("FILTER_TYPE", filterType)
                    it.putExtra("NEW_SELECTED_FILTER_OPTION", selectedFilterOption as Parcelable)
                })
            } else setResult(-3)
            finish()
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        val listener = object : FilterValueAdapter.FilterValueListener {
            override fun onFilterValueSelected(option: PendingOrderFilterOption) {
                // Only records the tap; nothing is returned until apply, back or Up.
                selectedFilterOption = option
            }
        }

        val adapter = FilterValueAdapter(this, filterOptions, listener)

        binding.selectFilterRecyclerView.apply {
            setLayoutManager(layoutManager)
            setAdapter(adapter)
            addItemDecoration(DividerItemDecoration(this@PendingOrdersSelectFilterValueActivity, layoutManager.orientation))
        }
    }

    /**
     * False when nothing has been picked. With no initial selection any pick counts as a change.
     * Otherwise options are compared by reference, so initial A, tap B, then tap A gives false.
     */
    private fun isFilterOptionChanged(): Boolean =
        ::selectedFilterOption.isInitialized &&
            (!::initialFilterOption.isInitialized || selectedFilterOption !== initialFilterOption)

    override fun onBackPressed() {
        if (isTaskRoot) {
            goHomeIfNeeded()
            finish()
        } else {
            // A change returns RESULT_OK with the same extras as apply; otherwise default back
            // handling runs and no result is set here.
            if (isFilterOptionChanged()) {
                setResult(RESULT_OK, Intent().also {
                    it.putExtra("FILTER_TYPE", filterType)
                    it.putExtra("NEW_SELECTED_FILTER_OPTION", selectedFilterOption as Parcelable)
                })
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up always closes the screen and consumes the event, setting RESULT_OK with extras
            // only when the choice changed.
            if (isFilterOptionChanged()) {
                setResult(RESULT_OK, Intent().also {
                    it.putExtra("FILTER_TYPE", filterType)
                    it.putExtra("NEW_SELECTED_FILTER_OPTION", selectedFilterOption as Parcelable)
                })
            }
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
