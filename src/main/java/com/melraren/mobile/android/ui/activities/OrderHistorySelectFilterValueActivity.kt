/*
 * Lets the user pick one value for an order-history filter and hands the choice back to the
 * caller. onCreate reads the filter type and option list from the intent, then keeps the option
 * marked selected as both the initial and the current choice. The adapter's click callback
 * replaces the current choice. On leaving through the Show button, back or up, the current choice
 * is compared by reference with the initial one, and if it differs it is returned under
 * "NEW_SELECTED_FILTER_OPTION" together with the filter type.
 */
package com.melraren.mobile.android.ui.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import app.binding.SelectFilterValueBinding
import com.melraren.api.data.orderHistory.OrderHistoryFilterOption
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.OrderHistoryFilterValueAdapter

class OrderHistorySelectFilterValueActivity : BaseActivity() {
    /**
     * Shown as the toolbar title and echoed in every result so the caller knows which filter
     * changed.
     */
    private lateinit var mFilterType: String
    private lateinit var mFilterOptions: ArrayList<OrderHistoryFilterOption>
    private lateinit var mSelectedFilterOption: OrderHistoryFilterOption
    /**
     * Every comparison against this uses !==, so a change means a different instance, not
     * different content.
     */
    private lateinit var mInitialFilterOption: OrderHistoryFilterOption

    private lateinit var viewsBinding: SelectFilterValueBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewsBinding = SelectFilterValueBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)

        val filterTypeExtra = intent.getStringExtra("FILTER_TYPE")
        if (filterTypeExtra != null) {
            mFilterType = filterTypeExtra
        }
        // API 33 adds a class-typed getSerializableExtra, and older releases cast the untyped
        // result. A missing extra becomes an empty list.
        val filterOptionsExtra = if (Build.VERSION.SDK_INT >= 33) {
            intent?.getSerializableExtra("FILTER_OPTIONS", ArrayList::class.java)
        } else {
            intent?.getSerializableExtra("FILTER_OPTIONS") as? ArrayList<*>
        }
        // The cast is unchecked, so the element types are not verified here.
        mFilterOptions =
            (filterOptionsExtra ?: arrayListOf<OrderHistoryFilterOption>()) as ArrayList<OrderHistoryFilterOption>

        // The first option whose isSelected is true wins; a null isSelected counts as not
        // selected.
        val selectedOption = mFilterOptions.find { it.isSelected == true }
        if (selectedOption != null) {
            mInitialFilterOption = selectedOption
            mSelectedFilterOption = selectedOption
        }
        val toolbar: Toolbar = viewsBinding.toolbarLayout.toolbar
        toolbar.setVisibility(View.VISIBLE)
        setSupportActionBar(toolbar)
        val supportActionBar: ActionBar? = getSupportActionBar()
        if (supportActionBar != null) {
            supportActionBar!!.setTitle(mFilterType)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        // Returning true consumes every touch, so while the progress view covers the screen, the
        // controls beneath it receive no touches.
        viewsBinding.selectFilterProgressView
            .setOnTouchListener(View.OnTouchListener { _: View?, _: MotionEvent? -> true })


        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val layoutManager =
            LinearLayoutManager(this)
        val adapter = OrderHistoryFilterValueAdapter(
            this,
            mFilterOptions,
            object : OrderHistoryFilterValueAdapter.OnFilterValueClickListener {
                override fun onItemClick(option: OrderHistoryFilterOption) {
                    mSelectedFilterOption = option
                }
            })
        viewsBinding.selectFilterRecyclerView.layoutManager = layoutManager
        viewsBinding.selectFilterRecyclerView.adapter = adapter
        viewsBinding.selectFilterRecyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                layoutManager.orientation
            )
        )
    }

    override fun onResume() {
        super.onResume()
        val showButton = viewsBinding.selectFilterValueShowBtn

        // This is set in onResume, so the listener is attached again on each resume;
        // setOnClickListener replaces the earlier one.
        showButton.setOnClickListener {
            finishWithResult()
        }
    }
	
    override fun onBackPressed() {
        // As the task root there is no caller to receive a result, so it goes through
        // goHomeIfNeeded and finishes without one.
        if (isTaskRoot) {
            goHomeIfNeeded()
            finish()
        } else {
            // A changed choice is returned with RESULT_OK. An unchanged one falls through to the
            // superclass back handling.
            if (mSelectedFilterOption !== mInitialFilterOption) {
                val resultIntent: Intent = Intent()
                resultIntent.putExtra("FILTER_TYPE", this.mFilterType)
                // The cast requires the option to be Parcelable so that it can travel as a
                // parcelable extra.
                resultIntent.putExtra("NEW_SELECTED_FILTER_OPTION", this.mSelectedFilterOption as Parcelable)
                setResult(RESULT_OK, resultIntent)
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    private fun finishWithResult() {
        // Unlike back and up, the Show button reports result code -2 with the new option, or -3
        // with no data. Both codes differ from the RESULT_OK used by the other exits.
        if (mSelectedFilterOption !== mInitialFilterOption) {
            val resultIntent = Intent()
            resultIntent.putExtra("FILTER_TYPE", this.mFilterType)
            resultIntent.putExtra("NEW_SELECTED_FILTER_OPTION", this.mSelectedFilterOption as Parcelable)
            setResult(-2, resultIntent)
        } else {
            setResult(-3)
        }
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up returns a changed choice with RESULT_OK, like back, but always finishes this
            // activity itself even when nothing changed.
            if (mSelectedFilterOption !== mInitialFilterOption) {
                val resultIntent: Intent = Intent()
                resultIntent.putExtra("FILTER_TYPE", this.mFilterType)
                resultIntent.putExtra("NEW_SELECTED_FILTER_OPTION", this.mSelectedFilterOption as Parcelable)
                setResult(RESULT_OK, resultIntent)
            }
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object
}
