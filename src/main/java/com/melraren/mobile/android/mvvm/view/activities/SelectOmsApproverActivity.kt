/*
 * Shows a list of order approvers taken from the OMS_APPROVERS extra and narrows it as the user
 * types in the search field. The intent extras are read once in onCreate. The recycler view starts
 * with the full list, and each text change refilters it. Picking an approver returns it with the
 * approval-limit flag, single-approver flag and order code echoed back, then finishes. Closing
 * through the home button sets no result.
 */
package com.melraren.mobile.android.mvvm.view.activities

import app.lorlador.adapter.OrderApproverAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.melraren.api.data.checkout.OmsApprovers
import com.melraren.api.data.checkout.OrderApprover
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.CartActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import app.binding.SelectOmsApproverBinding

class SelectOmsApproverActivity : BaseActivity() {
    private lateinit var binding: SelectOmsApproverBinding
    /**
     * A reused buffer for filtered matches; it is cleared at the start of every filter pass.
     */
    private val approverList = mutableListOf<OrderApprover>()

    private lateinit var adapter: OrderApproverAdapter
    private var cartType: CartActivity.CartType = CartActivity.CartType.CART
    /**
     * Stays null when the extra is missing; filtering then finds no matches and the adapter is
     * given a null list.
     */
    private var omsApprovers: OmsApprovers? = null
    private var orderCode = ""
    private var showApprovalLimit = false
    private var singleOmsApprover = false

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SelectOmsApproverBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.let {
            it.setTitle(getString(R.string.select_approver))
            it.setDisplayHomeAsUpEnabled(true)
            binding.toolbar.toolbar.navigationIcon =
                ContextCompat.getDrawable(this, R.drawable.toolbar_close)
        }

        // API 33 and later use the typed getParcelableExtra, and older versions use the deprecated
        // overload; a missing extra falls back to CART.
        cartType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("CART_TYPE", CartActivity.CartType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<CartActivity.CartType>("CART_TYPE")
        } ?: CartActivity.CartType.CART

        orderCode = intent.getStringExtra("ORDER_CODE") ?: ""

        showApprovalLimit = intent.getBooleanExtra("SHOW_APPROVAL_LIMIT", false)
        singleOmsApprover = intent.getBooleanExtra("SINGLE_OMS_APPROVER", false)

        omsApprovers = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("OMS_APPROVERS", OmsApprovers::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("OMS_APPROVERS")
        }

        setupRecyclerView(omsApprovers?.dropDownList)
        setupSearch()
    }

    /**
     * Case-insensitive substring match on fullName, and approvers with a null fullName never
     * match. For example, the query "an" keeps "Dana" and "ANNA" but drops "Lee". An empty query
     * shows the full list again.
     */
    private fun filterApprovers(query: String) {
        approverList.clear()

        if (query.isNotEmpty()) {
            omsApprovers?.dropDownList?.forEach {
                if (it.fullName?.contains(query, ignoreCase = true) == true) {
                    approverList.add(it)
                }
            }

            adapter.updateApprovers(approverList)
        } else {
            approverList.clear()
            adapter.updateApprovers(omsApprovers?.dropDownList)
        }
    }

    private fun setupRecyclerView(orderApprover: List<OrderApprover>?) {
        adapter = OrderApproverAdapter(orderApprover, object : OrderApproverAdapter.OnApproverClickListener {
            override fun onApproverSelected(approver: OrderApprover?) {
                // The OMS_APPROVERS key in the result holds the single chosen approver, not the
                // OmsApprovers object that arrived under the same key.
                val intent = Intent()
                val b = Bundle().apply {
                    putBoolean("SHOW_APPROVAL_LIMIT", showApprovalLimit)
                    putBoolean("SINGLE_OMS_APPROVER", singleOmsApprover)
                    putString("ORDER_CODE", orderCode)
                    putParcelable("OMS_APPROVERS", approver)
                }
                intent.putExtras(b)
                setResult(RESULT_OK, intent)
                // Finishes right away, so one tap both sets the result and closes the screen.
                finish()
            }
        })

        val layoutManager = LinearLayoutManager(this)
        binding.selectOmsApprovers.layoutManager = layoutManager

        val dividerItemDecoration = DividerItemDecoration(this, layoutManager.orientation)

        binding.selectOmsApprovers.setHasFixedSize(true)
        binding.selectOmsApprovers.addItemDecoration(dividerItemDecoration)
        binding.selectOmsApprovers.adapter = adapter
    }

    private fun setupSearch() {
        binding.searchLayout.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Runs after every edit, including the clear button's, so clearing the text
                // restores the full list.
                filterApprovers(editable.toString())
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) = Unit

        })

        binding.searchLayout.clearButton.setOnClickListener { clearSearch(it) }
    }

    private fun clearSearch(view: View) {
        binding.searchLayout.searchEditText.text.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // No result is set here, so the caller receives RESULT_CANCELED, the Android default.
            finish()
        }
        @Suppress("DEPRECATION")
        return super.onOptionsItemSelected(item)
    }
}
