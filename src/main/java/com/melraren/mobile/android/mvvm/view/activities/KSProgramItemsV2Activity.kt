/*
 * Shows a searchable list of program rows with a separate column of company names that follows the
 * list as it scrolls. onCreate sets up the binding, the adapter and three LiveData observers. Each
 * non-null item list clears the company column, hands the items to the adapter, and rebuilds the
 * column and its scroll listener in populateRows. onResume asks the ViewModel to refresh and each
 * search edit forwards the query, so new lists arrive through that same observer.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.KsProgramItemsBinding
import app.lorlador.adapter.LorlaDorProgramAdapter
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.customViews.KsCompanyRowTextView
import com.melraren.mobile.android.mvvm.viewmodel.OptionalHandlerViewModelFactory
import com.melraren.mobile.android.mvvm.viewmodel.ProgramsViewModel
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.LorlaDorMapper
import com.melraren.mobile.android.util.LorlaDorRow
import kotlin.math.abs
import kotlin.math.roundToInt

class KSProgramItemsV2Activity : BaseActivity() {

    private val viewModel: ProgramsViewModel by viewModels { OptionalHandlerViewModelFactory() }

    private lateinit var lorlaDorProgramItemsAdapter: LorlaDorProgramAdapter
    private lateinit var binding: KsProgramItemsBinding

    /**
     * An empty list only swaps in the no-results message, with no header column and no scroll
     * listener. Otherwise one TextView is inflated per company name, in the mapper's order, so a
     * name's index in companyNames is its slot in the column.
     */
    private fun populateRows(lorlaDorProgramItems: List<LorlaDorRow>) {
        val recyclerView = binding.recyclerView

        if (lorlaDorProgramItems.isEmpty()) {
            showNoResults()
        } else {
            showResults()
            val companyNames: List<String> =
                LorlaDorMapper.getCompanyNames(lorlaDorProgramItems)
            for (companyName in companyNames) {
                val companyRowText = View.inflate(this, R.layout.ks_company_row_v2, null) as TextView
                companyRowText.text = companyName
                companyRowText.maxLines = 1
                binding.companies.addView(companyRowText)
            }
            // The placeholder row's height is taken as the height of every inflated company row,
            // so a column offset is always index times this height.
            val companyViewHeight = binding.companyPlaceholder.companyRowText.height
            // These locals are captured by the listener below and reset on each repopulation, so
            // the selected company never carries over from an earlier list.
            var currentCompanyViewScrollPosition = -1
            var selectedCompany = ""
            // Removing earlier listeners stops them stacking up, since each one captured an older
            // companyNames list.
            recyclerView.clearOnScrollListeners()
            // Keeps the company header column in step with the program list
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // When scrolling stops and the first visible child is a company header naming a
                // new company, the column snaps to that company: index 3 with a 48-pixel row gives
                // scrollY 144.
                override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(rv, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val topRowView = rv.getChildAt(0)
                        if (topRowView != null) {
                            val companyTextView =
                                (topRowView as? KsCompanyRowTextView)?.binding?.companyRowText
                            if (companyTextView != null && companyTextView.text.toString() != selectedCompany) {
                                currentCompanyViewScrollPosition = companyNames.indexOf(companyTextView.text)
                                selectedCompany = companyTextView.text.toString()
                                binding.companies.scrollY =
                                    companyViewHeight * currentCompanyViewScrollPosition
                            }
                        }
                    }
                }

                // During a scroll, the second visible child is checked and acts only once its top
                // is within one company row of the list top, so the column switches as the next
                // header pushes up.
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(rv, dx, dy)
                    val selectedTopRowView = rv.getChildAt(1)
                    if (selectedTopRowView != null) {
                        val companyRow = selectedTopRowView as? KsCompanyRowTextView
                        val companyTextView = companyRow?.binding?.companyRowText
                        if (companyTextView != null) {
                            val name: CharSequence = companyTextView.text
                            val cRootY = companyRow?.binding?.root?.y ?: 0f
                            if (cRootY <= companyViewHeight.toFloat()) {
                                if (name.toString() != selectedCompany) {
                                    currentCompanyViewScrollPosition = companyNames.indexOf(name)
                                    selectedCompany = name.toString()
                                }
                                // Small moves slide the column with the header, e.g. index 2,
                                // height 48, header y 30 gives 96 − 30 = 66. Larger upward moves
                                // show the previous company, and larger downward moves snap to the
                                // current one.
                                if (abs(dy) <= 20) {
                                    binding.companies.scrollY =
                                        (companyViewHeight * currentCompanyViewScrollPosition - selectedTopRowView.y).roundToInt()
                                } else if (dy < 0) {
                                    binding.companies.scrollY =
                                        companyViewHeight * (currentCompanyViewScrollPosition - 1)
                                } else {
                                    binding.companies.scrollY =
                                        companyViewHeight * currentCompanyViewScrollPosition
                                }
                            }
                        }
                    }
                }
            })
        }
        // Every touch on the company column is consumed, so the user can't scroll it by hand and
        // only the list's listener moves it.
        binding.companyScroller.setOnTouchListener { view, motionEvent ->
            consumeTouch2(
                view,
                motionEvent
            )
        }
    }

    /**
     * Always returns true, which marks the touch as handled.
     */
    private fun consumeTouch2(view: View?, motionEvent: MotionEvent?): Boolean {
        return true
    }

    private fun setupSearchListener() {
        binding.searchEditText.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Every text change, typed or set by code, sends the full current text, and a null
            // sequence is passed on as null.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Pass the new query text to the ViewModel
                viewModel.setSearchQuery(s?.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Hides the list and shows the load-error text in the same view that the no-results message
     * uses.
     */
    private fun showError() {
        binding.errorMessageDisplay.text = getString(R.string.ks_program_error_message)
        binding.recyclerView.visibility = View.GONE
        binding.errorMessageDisplay.visibility = View.VISIBLE
    }

    private fun showNoResults() {
        binding.errorMessageDisplay.text = getString(R.string.no_results)
        binding.recyclerView.visibility = View.GONE
        binding.errorMessageDisplay.visibility = View.VISIBLE
    }

    private fun showResults() {
        binding.errorMessageDisplay.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
    }

    /**
     * The binding must be inflated first because every later step reads it, and the layout manager
     * and adapter are attached before observers can deliver items.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = KsProgramItemsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recyclerView.setHasFixedSize(true)
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.apply {
            title = getString(R.string.lorlador_programs)
            setDisplayHomeAsUpEnabled(true)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        lorlaDorProgramItemsAdapter = LorlaDorProgramAdapter(this)
        binding.recyclerView.adapter = lorlaDorProgramItemsAdapter

        // Observe the ViewModel's LiveData
        viewModel.loadingState.observe(this) { isLoading ->
            showProgress(isLoading)
        }

        viewModel.errorSignal.observe(this) {
            showError()
        }

        // Null emissions are ignored. Clearing the column before populateRows keeps names from an
        // earlier list from piling up.
        viewModel.programItems.observe(this) { items ->
            if (items != null) {
                binding.companies.removeAllViews()
                lorlaDorProgramItemsAdapter.setProgramItems(items)
                populateRows(items)
                if (items.isNotEmpty()) showResults()
            }
        }

        setupSearchListener()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs on every resume, including the first one right after onCreate, so the list is reloaded
     * each time the screen returns.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    companion object
}
