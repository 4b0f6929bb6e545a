/*
 * Shows editable rows of item number and quantity, five at first and one more per tap, and on the
 * done menu item passes the filled rows to BulkAddViewModel through the call its bulkAddType
 * selects. The view model, built by AddSkusViewModelFactory from the intent extras, supplies the
 * title, button text and order code. Its loading, error, unable-to-add and success LiveData drive
 * the progress view, the dialogs and the toast. Success sets RESULT_OK and finishes, so the caller
 * learns the items were added.
 */
package com.melraren.mobile.android.ui.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import com.melraren.api.data.common.SkuItem
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.AddSkusViewModelFactory
import com.melraren.mobile.android.mvvm.viewmodel.BulkAddViewModel
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import app.binding.AddSkusBinding
import app.binding.SkuRowBinding

/**
 * Bulk add: the user types item numbers and quantities, one row each, and adds them all to the
 * cart, to an OMS order (ORDER_CODE) or to a list (LIST_PK), as the quick_order_key extra says.
 */
class AddSkusActivity : BaseActivity() {

    enum class BulkAddType {
        BULK_ADD_TO_CART,
        BULK_ADD_TO_ORDER,
        BULK_ADD_TO_LIST
    }

    // The quick_order_key extra and the view model name the same three modes.
    typealias QuickOrderType = BulkAddType

    private lateinit var viewsBinding: AddSkusBinding
    private val rows = ArrayList<SkuRowBinding>()
    /**
     * Created lazily on first use, the title read in onCreate, so the extras are read from the
     * intent that started the screen.
     */
    private val viewModel: BulkAddViewModel by viewModels { AddSkusViewModelFactory(this, intent.extras) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewsBinding = AddSkusBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)

        setSupportActionBar(viewsBinding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = viewModel.title

        repeat(INITIAL_ROWS) { addRow() }
        viewsBinding.addMoreItems.setOnClickListener { addRow() }

        viewModel.isLoading.observe(this) { showProgress(it) }
        viewModel.errorMessage.observe(this) { error ->
            if (error != null) showSimpleDialog(error.message ?: getString(R.string.something_went_wrong))
        }
        viewModel.unableToAddMessage.observe(this) { showSimpleDialog(it) }
        viewModel.successMessage.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_LONG).show()
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun addRow() {
        val row = SkuRowBinding.inflate(layoutInflater, viewsBinding.skusView, false)
        // Clearing only empties the fields; the row stays and is skipped at submit once its item
        // number is blank.
        row.clearImageView.setOnClickListener {
            row.skuEditText.text = null
            row.qtyEditText.text = null
        }
        rows.add(row)
        viewsBinding.skusView.addView(row.rootView)
    }

    /**
     * Rows without an item number are skipped; an empty quantity counts as one.
     */
    private fun enteredSkus(): List<SkuItem> = rows.mapNotNull { row ->
        val code = row.skuEditText.text?.toString()?.trim().orEmpty()
        if (code.isEmpty()) return@mapNotNull null
        // The quantity stays text; for example a blank quantity beside item A1 becomes
        // SkuItem("A1", "1").
        val qty = row.qtyEditText.text?.toString()?.trim().orEmpty().ifEmpty { "1" }
        SkuItem(code, qty)
    }

    private fun submit() {
        val skus = enteredSkus()
        if (skus.isEmpty()) {
            // With nothing entered the error shows on the first row only and no request is sent.
            rows.firstOrNull()?.skuLayout?.error = getString(R.string.required_field)
            return
        }
        when (viewModel.bulkAddType) {
            // The cart call also gets the codes joined by commas; rows A1 and B2 give "A1,B2".
            BulkAddType.BULK_ADD_TO_CART -> viewModel.addSkusToCart(skus, skus.joinToString(",") { it.code })
            BulkAddType.BULK_ADD_TO_ORDER -> viewModel.addSkusToOrder(viewModel.orderCode, skus)
            BulkAddType.BULK_ADD_TO_LIST -> viewModel.addSkusToList(skus)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // MENU_DONE is the id onOptionsItemSelected matches to submit.
        menu.add(0, MENU_DONE, 0, viewModel.actionButtonText)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow closes without submitting, so the entered rows are dropped.
            android.R.id.home -> {
                finish()
                true
            }
            MENU_DONE -> {
                submit()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val INITIAL_ROWS = 5
        private const val MENU_DONE = Menu.FIRST
    }
}
