/*
 * Screen where the user types an item number or picks one of the suggested alternates to replace a
 * product, handing each choice to the view model. The view model answers through observed
 * LiveData: a loading state, errors, a list of alternates, a compliance prompt or a product ready
 * for replacement. Alternate rows use one shared selection held in selectedRow and selectedButton,
 * which is set and cleared as a pair. The compliance screen's result is fed back to the view
 * model. Certain result codes from the replacement screen are passed to this activity's caller,
 * which then closes.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RadioButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.forEachIndexed
import com.melraren.api.data.product.Product
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.customViews.ViewBindingReplaceAlternateProductRow
import com.melraren.mobile.android.mvvm.viewmodel.AddSkuViewModelFactory
import com.melraren.mobile.android.mvvm.viewmodel.ReplaceProductEntryViewModel
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.ImageLoader
import com.melraren.mobile.android.util.KeyboardUtil
import app.binding.ReplaceProductEntryBinding

class ReplaceProductEntryActivity : BaseActivity() {
    private lateinit var binding: ReplaceProductEntryBinding
    /**
     * The view model is created lazily by a factory that gets this activity and its intent extras,
     * so the extras are read only on first access, which happens in onCreate.
     */
    private val viewModel by viewModels<ReplaceProductEntryViewModel> { AddSkuViewModelFactory(this, this.intent.extras) }
    private var selectedRow: ConstraintLayout? = null
    private var selectedButton: RadioButton? = null
    /**
     * Only a RESULT_OK with data reaches the view model. A missing flag is read as false, and any
     * other outcome changes nothing.
     */
    private val complianceLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult: ActivityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) { activityResult.data?.let { data -> viewModel.onNonPotableConfirmationChanged(data.getBooleanExtra("IS_COMPLIANCE_ACCEPTED", false)) } }
    }
    /**
     * Only the listed codes close this screen and pass the code upward. Code 5 is the only one
     * that also passes the returned data. Any other code, such as a cancel, leaves this screen
     * open.
     */
    private val replaceLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult: ActivityResult ->
        when(activityResult.resultCode) {
            Activity.RESULT_OK -> { setResult(Activity.RESULT_OK); finish() }
            5 -> { setResult(5, activityResult.data); finish() }
            6 -> { setResult(6); finish() }
            7 -> { setResult(7); finish() }
            RESULT_CODE_REPLACE_DONE -> { setResult(RESULT_CODE_REPLACE_DONE); finish() }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReplaceProductEntryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.run { setDisplayHomeAsUpEnabled(true); title = getString(R.string.replace_product); binding.toolbar.toolbar.navigationIcon = ContextCompat.getDrawable(this@ReplaceProductEntryActivity, R.drawable.toolbar_close) }
        // Focusing the text field while alternates are shown drops any row selection, so the typed
        // number takes over from the picked row.
        binding.itemNumber.setOnFocusChangeListener { _, hasFocus -> if (binding.alternatesLayout.childCount > 0 && hasFocus) clearSelection() }
        // Only the key-up of Enter submits and is consumed. Key-down returns false and goes on to
        // default handling.
        binding.itemNumber.setOnKeyListener { _, keyCode, event -> if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) { viewModel.submitSku(binding.itemNumber.text.toString()); true } else false }
        // The view model is added as a lifecycle observer before observing starts, so it gets
        // lifecycle events for as long as this screen lives.
        lifecycle.addObserver(viewModel)
        observeViewModel()
        binding.itemNumber.requestFocus()
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean { menuInflater.inflate(R.menu.activity_ks_add_sku_to_program_v2_menu, menu); return super.onCreateOptionsMenu(menu) }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // As task root, goHomeIfNeeded is called instead of setting a cancel result. Either
            // way the screen finishes and the event is consumed.
            android.R.id.home -> { if (isTaskRoot) goHomeIfNeeded() else setResult(RESULT_CANCELED); finish(); return true }
            // The Next item calls onSkuEntered, while Enter and row clicks call submitSku. It then
            // falls through to the super call.
            R.id.activity_ks_add_sku_to_program_next -> viewModel.onSkuEntered(binding.itemNumber.text.toString())
        }
        return super.onOptionsItemSelected(item)
    }
    /**
     * Each child is cast to the row view, so the container must hold only such rows. The selected
     * row is found by comparing its radio button with selectedButton.
     */
    private fun clearSelection() { showProgress(true); binding.alternatesLayout.forEachIndexed { index, _ -> val row = binding.alternatesLayout.getChildAt(index) as ViewBindingReplaceAlternateProductRow; val radioButton = row.binding?.productRadioButton; if (radioButton == selectedButton) { radioButton?.isChecked = false; row.binding?.productLayout?.background = ContextCompat.getDrawable(this, R.drawable.alto_border_bg); selectedButton = null; selectedRow = null; viewModel.resetProductItem() } }; showProgress(false) }
    /**
     * View.inflate with a parent attaches the new row last. Fetching it by index therefore needs
     * the rows to be added in order after the container is emptied. Clicking the selected radio
     * button again deselects it. Clicking another one moves the highlight and submits that row's
     * code. The text field shows the clicked code in both cases.
     */
    private fun addAlternateRow(index: Int, product: Product) { if (View.inflate(this, R.layout.replace_alternate_product_row, binding.alternatesLayout) != null) { (binding.alternatesLayout.getChildAt(index) as ViewBindingReplaceAlternateProductRow).binding?.let { b -> b.bestMatch.visibility = if (index == 0) View.VISIBLE else View.GONE; b.brand.text = product.brand?.name; b.productDescription.text = product.name; b.itemNum.text = product.code; ImageLoader.loadImage(this, b.productImage, product.pictureUrl); b.productRadioButton.setOnClickListener { rb -> binding.itemNumber.clearFocus(); binding.itemNumber.setText(product.code); if (rb == selectedButton) { b.productRadioButton.isChecked = false; b.productLayout.background = ContextCompat.getDrawable(this, R.drawable.alto_border_bg); selectedButton = null; selectedRow = null; viewModel.resetProductItem() } else { selectedButton?.isChecked = false; selectedRow?.background = ContextCompat.getDrawable(this, R.drawable.alto_border_bg); b.productRadioButton.isChecked = true; b.productLayout.background = ContextCompat.getDrawable(this, R.drawable.blue_border_bg); selectedButton = b.productRadioButton; selectedRow = b.productLayout; product.code?.let { code -> viewModel.submitSku(code) } } }; b.viewProductDetailsButton.setOnClickListener { _ -> binding.itemNumber.clearFocus(); val intent = FeatureRoutingIntent(this, IdpActivity::class.java); val bundle = Bundle(); bundle.putString("PRODUCT_SKU", product.code); intent.putExtras(bundle); startActivity(intent) } } } }
    private fun observeViewModel() {
        viewModel.loading.observe(this, ::showProgress)
        viewModel.skuError.observe(this) { KeyboardUtil.hideKeyboard(this, binding.itemNumber) }
        // The count uses every entry, but rows are built only for Product entries. Their filtered
        // indices match child positions. For example, three products give rows 0, 1 and 2, with
        // only row 0 marked as best match.
        viewModel.alternates.observe(this) { alts -> binding.replaceProductText.text = getString(R.string.replace_product_alternates); binding.alternatesGroup.visibility = View.VISIBLE; binding.alternatesCount.text = getString(R.string.count_in_parentheses, alts.size.toString()); binding.alternatesLayout.removeAllViews(); alts.filterIsInstance<Product>().forEachIndexed { i, p -> addAlternateRow(i, p) } }
        viewModel.noAlternatesMessage.observe(this) { m -> binding.replaceProductText.text = m; binding.alternatesGroup.visibility = View.GONE }
        viewModel.errorMessage.observe(this) { m -> binding.itemNumberLayout.error = m }
        viewModel.invalidSkuMessage.observe(this) { m -> binding.itemNumberLayout.error = m }
        // The details are cast to Parcelable for the extra. The user's answer comes back through
        // complianceLauncher.
        viewModel.complianceDetails.observe(this) { d -> val i = Intent(this, LorlaDorComplianceActivity::class.java); i.putExtra("lorlador_compliance_data", d as Parcelable); i.putExtra("FROM", "ReplaceProductEntry"); complianceLauncher.launch(i) }
        // A null update is ignored. Otherwise the pair is split into the product and its
        // confirmed-use flag.
        viewModel.updateProduct.observe(this) { update -> val (product, confirmedUsage) = update ?: return@observe; val i = Intent(this, ReplaceProductActivity::class.java); i.putExtra("REPLACE_PRODUCT_DATA", product as Parcelable); i.putExtra("HAS_CONFIRMED_NON_POTABLE_USE", confirmedUsage); replaceLauncher.launch(i) }
    }
    /**
     * This result code is both received from the replacement screen and passed upward unchanged.
     */
    companion object { const val RESULT_CODE_REPLACE_DONE = 8 }
}
