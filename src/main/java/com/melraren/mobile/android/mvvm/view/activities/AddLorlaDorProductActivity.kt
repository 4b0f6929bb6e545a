/*
 * Shows a product for adding or editing, forwards user input to AddKsProductViewModel and reacts
 * to its LiveData streams by updating views or leaving the screen. onCreate must run first: it
 * inflates the binding, passes the intent extras to the view model, attaches the checkbox
 * listeners and only then registers the observers, which all read the shared binding. Child
 * screens for bin location, product replacement and compliance are opened through result
 * launchers. Their result codes are mostly passed back to this screen's caller before it finishes,
 * though code 7 from replacement opens the product details screen instead.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.melraren.api.data.lorlador.refresh.AddSkuData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.mvvm.viewmodel.AddKsProductViewModel
import com.melraren.mobile.android.mvvm.viewmodel.BasicViewModelFactory
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.util.ImageLoader
import com.melraren.mobile.android.util.PriceRenderer
import com.melraren.mobile.android.util.ViewUtils
import app.binding.AddKsProductBinding

class AddLorlaDorProductActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any observer is registered; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AddKsProductBinding
    
    // Activity Result Launchers
    private val binLocationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleBinLocationResult(result)
    }
    
    /**
     * Launched from the replace button; results go to handleReplaceProductResult.
     */
    private val replaceProductLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleReplaceProductResult(result)
    }
    
    /**
     * Launched whenever complianceLive emits.
     */
    private val complianceLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleComplianceResult(result)
    }

    /**
     * Created lazily on first access through BasicViewModelFactory and scoped to this activity, so
     * it outlives configuration changes.
     */
    private val viewModel: AddKsProductViewModel by viewModels { BasicViewModelFactory() }

    companion object

    /**
     * Listens for changes in the item's assigned bin.
     */
    private fun onAssignBinChanged(isChecked: Boolean) {
        // Also reached from the productInfo observer, which checks the bin checkbox
        // programmatically in non-editable mode.
        viewModel.setBinLocationEnabled(isChecked)
    }

    /**
     * Listens for clicks on the item's product tax checkbox.
     */
    private fun onProductTaxCheckChanged(isChecked: Boolean) {
        // Fires both on user taps and when the taxLive observer sets isChecked to a value
        // different from the current one.
        viewModel.setTaxOverride(isChecked)
    }

    /**
     * Handles the result of the Keep Stock compliance screen.
     *
     * @param result The result.
     */
    private fun handleComplianceResult(result: ActivityResult) {
        // Any code other than RESULT_OK, including RESULT_CANCELED from a back press, is passed to
        // the view model as false.
        val complianceAgreed = result.resultCode == RESULT_OK
        viewModel.setShowTaxCheckbox(complianceAgreed)
    }

    /**
     * Handles the result of the Add Bin Location screen.
     *
     * @param result The result.
     */
    private fun handleBinLocationResult(result: ActivityResult) {
        val data = result.data
        // RESULT_OK is relayed only when PROGRAM_NAME is present; without it no setResult runs, so
        // the caller gets whatever result was last set, or RESULT_CANCELED if none.
        if (result.resultCode == RESULT_OK && data != null && data.hasExtra("PROGRAM_NAME")) {
            setProgramNameResult(result, RESULT_OK)
        } else if (result.resultCode == 7) {
            val data = result.data
            if (data != null && data.hasExtra("PROGRAM_NAME")) {
                setProgramNameResult(result, 7)
            } else {
                setResult(7)
            }
        } else if (result.resultCode == 8) {
            val data = result.data
            if (data != null && data.hasExtra("PROGRAM_NAME")) {
                setProgramNameResult(result, 8)
            } else {
                setResult(8)
            }
        }
        // Runs for every result code, so this screen always closes once the bin location screen
        // returns.
        finish()
    }

    /**
     * Handles the result of the Replace Product screen.
     *
     * @param result The result.
     */
    private fun handleReplaceProductResult(result: ActivityResult) {
        // Codes not listed here, such as RESULT_CANCELED, leave this screen open so the user can
        // keep editing.
        when (result.resultCode) {
            RESULT_OK -> {
                setResult(RESULT_OK)
                finish()
            }
            5 -> {
                // Only code 5 forwards the child's data intent; the other relayed codes carry no
                // data.
                setResult(5, result.data)
                finish()
            }
            6 -> {
                setResult(6)
                finish()
            }
            7 -> {
                // Instead of returning a result, code 7 replaces this screen with the details
                // screen built from the view model's current state; startActivity still works
                // after finish because finish only schedules destruction.
                val intent = Intent(this, KSProductDetailsActivity::class.java)
                intent.putExtra("KS_PRODUCT_DETAILS", viewModel.buildProductDetails() as Parcelable)
                finish()
                startActivity(intent)
            }
            8 -> {
                setResult(8)
                finish()
            }
        }
    }

    /**
     * Helper method to clear focus from customer description and customer part number fields.
     */
    private fun clearFieldFocus() {
        // Called before the durable toggle and before the remove dialog is shown.
        binding.customerPartNum.clearFocus()
        binding.customerDescription.clearFocus()
    }

    /* =============================================================
       BIND METHODS
       ============================================================= */

    /**
     * Sets the current screen state according to the view model result.
     */
    private fun observeViewModel() {
        // Every observer is tied to this activity's lifecycle, so emissions are delivered only
        // while it is at least started.
        viewModel.inProgressLive.observe(this) { isLoading -> showProgress(isLoading) }
        viewModel.errorMessage.observe(this) { errorMessage -> showSimpleDialog(errorMessage) }

        // The emitted value is ignored; any emission replaces this screen with the details screen
        // built from buildSkuData.
        viewModel.pendingActionLive.observe(this) {
            val intent = Intent(this, KSProductDetailsActivity::class.java)
            val ksProductDetails = viewModel.buildSkuData().ksProductDetails
            intent.putExtra("KS_PRODUCT_DETAILS", ksProductDetails as Parcelable)
            finish()
            startActivity(intent)
        }

        // A cart add closes the screen with RESULT_CANCELED and an empty intent.
        viewModel.cartAddLive.observe(this) {
            val intent = Intent()
            setResult(RESULT_CANCELED, intent)
            finish()
        }

        viewModel.editStatusLive.observe(this) { success ->
            if (success) {
                setResult(RESULT_OK)
                finish()
            } else {
                showSimpleDialog(getString(R.string.something_went_wrong))
            }
        }

        // Each emission rebinds all product views and replaces the click and check listeners, so a
        // repeated emission does not stack handlers.
        viewModel.productInfoLive.observe(this) { productInfo ->
            ImageLoader.load(this, binding.productImage, productInfo.pictureUrl)
            binding.brand.text = productInfo.brandName

            if (productInfo.productDescription.isNotBlank()) {
                ViewUtils.showView(binding.productDescription)
                binding.productDescription.text = productInfo.productDescription
            } else {
                ViewUtils.hideView(binding.productDescription)
            }

            if (productInfo.sku.isNotBlank()) {
                ViewUtils.showView(binding.itemNumberText)
                binding.itemNumberText.text = productInfo.sku
            } else {
                ViewUtils.hideView(binding.itemNumberText)
            }

            ViewUtils.setViewShown(binding.durableCheckbox, productInfo.isDurableFieldVisible)
            // The listener is set before isChecked is assigned, so the assignment below calls
            // clearFieldFocus and setDurable whenever the stored value differs from the current
            // state.
            binding.durableCheckbox.setOnCheckedChangeListener { _, isChecked ->
                clearFieldFocus()
                viewModel.setDurable(isChecked)
            }
            binding.durableCheckbox.isChecked = productInfo.isDurableFieldChecked

            // Both branches bind pricing the same way; they differ in which action buttons and
            // which bin checkbox are shown.
            if (productInfo.isEditable) {
                productInfo.ksPriceView?.let { priceView ->
                    ViewUtils.showView(binding.priceView.root)
                    PriceRenderer.bindPricingData(this, binding.priceView, priceView)
                } ?: ViewUtils.hideView(binding.priceView.root)

                productInfo.customerDescription?.let { binding.customerDescription.setText(it) }
                productInfo.customerPartNumber?.let { binding.customerPartNum.setText(it) }

                // In edit mode the bin checkbox is hidden, so no bin assignment is offered.
                ViewUtils.hideView(binding.assignBinCheckbox)

                // The positive button calls loadProductStatus; its outcome arrives through
                // productStatusLive, which finishes with result code 1.
                if (productInfo.canRemoveSku) {
                    ViewUtils.showView(binding.removeProductBtn)
                    binding.removeProductBtn.setOnClickListener {
                        clearFieldFocus()
                        MessageDialogFragment.newBuilderWithContext(this)
                            .setTitle(R.string.remove_product)
                            .setMessage(productInfo.removeMessage)
                            .setPositiveButton(R.string.remove) { _, _ -> viewModel.loadProductStatus() }
                            .setNegativeButton(R.string.cancel_button, null)
                            .build()
                            .show(supportFragmentManager, "remove ks product dialog")
                    }
                } else {
                    ViewUtils.hideView(binding.removeProductBtn)
                }

                if (productInfo.canReplaceSku) {
                    ViewUtils.showView(binding.replaceProductBtn)
                    binding.replaceProductBtn.setOnClickListener {
                        val intent = Intent(this, ReplaceProductEntryActivity::class.java).apply {
                            putExtra("SKU", productInfo.sku)
                            // The view model's current addSkuData is passed along with the SKU so
                            // the replace screen gets the same product context.
                            val data = viewModel.addSkuData
                            putExtra("DATA", data as Parcelable)
                        }
                        replaceProductLauncher.launch(intent)
                    }
                } else {
                    ViewUtils.hideView(binding.replaceProductBtn)
                    // The listener is cleared as well as hidden, so an earlier emission's handler
                    // cannot stay active.
                    binding.replaceProductBtn.setOnClickListener(null)
                }
            } else {
                productInfo.ksPriceView?.let { priceView ->
                    ViewUtils.showView(binding.priceView.root)
                    PriceRenderer.bindPricingData(this, binding.priceView, priceView)
                } ?: ViewUtils.hideView(binding.priceView.root)
                ViewUtils.hideView(binding.removeProductBtn)
                ViewUtils.hideView(binding.replaceProductBtn)

                ViewUtils.showView(binding.assignBinCheckbox)
                // Setting isChecked to true fires the listener from onCreate only when the box was
                // unchecked; the explicit call below makes sure the view model gets true even when
                // it was already checked.
                binding.assignBinCheckbox.isChecked = true
                viewModel.setBinLocationEnabled(true) // Default to true for assigning bin
            }
        }

        // Success and empty responses with data go to the bin location screen through the
        // launcher, so its result is relayed by handleBinLocationResult. Without data, the screen
        // closes at once with RESULT_OK and the program name.
        viewModel.addResultLive.observe(this) { response ->
            when (response.status) {
                ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> {
                    if (response.data != null) {
                        val intent = Intent(this, AddBinLocationActivity::class.java).apply {
                            putExtra("PRODUCT_DATA", response.data as Parcelable)
                            putExtra("FROM_ADD_PRODUCT", true)
                            putExtra("PROGRAM_NAME", viewModel.programName)
                        }
                        binLocationLauncher.launch(intent)
                    } else {
                        setResult(RESULT_OK, Intent().apply {
                            putExtra("PROGRAM_NAME", viewModel.programName)
                        })
                        finish()
                    }
                }
                else -> {
                    // The comparison is case-insensitive and gives false for a null message, so
                    // such a response falls to the dialog branch.
                    if ("CONFLICT".equals(response.message, ignoreCase = true)) {
                        val intent = Intent(this, AddBinLocationActivity::class.java).apply {
                            putExtra("PRODUCT_DATA", response.data as Parcelable)
                            putExtra("FROM_ADD_PRODUCT", true)
                            putExtra("PROGRAM_NAME", viewModel.programName)
                        }
                        // Without a program name the bin screen is started without the launcher,
                        // so its result is not relayed and this screen finishes immediately.
                        if (viewModel.programName != null) {
                            binLocationLauncher.launch(intent)
                        } else {
                            startActivity(intent)
                            finish()
                        }
                    } else {
                        // Failures with a null message show no dialog.
                        response.message?.let { showSimpleDialog(it) }
                    }
                }
            }
        }

        viewModel.productStatusLive.observe(this) { success ->
            if (success) {
                // A successful removal returns result code 1 to the caller.
                setResult(1)
                finish()
            } else {
                showSimpleDialog(getString(R.string.something_went_wrong))
            }
        }

        viewModel.taxLive.observe(this) { taxDetails ->
            val accountTax = taxDetails.accountTax
            // One flag toggles the divider, label, status and spacer together; the status text is
            // set only when the row is shown.
            val isAccountTaxVisible = accountTax.rowVisibility
            ViewUtils.setViewShown(binding.accountDivider, isAccountTaxVisible)
            ViewUtils.setViewShown(binding.accountTaxStatusLabel, isAccountTaxVisible)
            ViewUtils.setViewShown(binding.accountTaxStatus, isAccountTaxVisible)
            ViewUtils.setViewShown(binding.accountTaxSpacer, isAccountTaxVisible)
            if (isAccountTaxVisible) {
                binding.accountTaxStatus.text = accountTax.taxExempt
            }

            val productTax = taxDetails.productTax
            val isProductTaxVisible = productTax.rowVisibility
            ViewUtils.setViewShown(binding.productTaxStatusLayout, isProductTaxVisible)
            ViewUtils.setViewShown(binding.productTaxDivider, isProductTaxVisible)
            ViewUtils.setViewShown(binding.buttonsDivider, isProductTaxVisible)
            if (isProductTaxVisible) {
                ViewUtils.setViewShown(binding.productTaxStatusArrow, productTax.arrowVisibility)
                ViewUtils.setViewShown(binding.productTaxStatusCheckbox, productTax.checkBoxVisibility)
                // The checkbox and the plain status text are mutually exclusive: exactly one of
                // them is shown, and it receives taxLabel.
                ViewUtils.setViewShown(binding.productTaxStatus, !productTax.checkBoxVisibility)
                ViewUtils.showView(binding.productTaxStatusLabel)

                if (productTax.checkBoxVisibility) {
                    // Setting isChecked here fires the onCreate listener and sends setTaxOverride
                    // when the value changes.
                    binding.productTaxStatusCheckbox.isChecked = productTax.checkBoxValue
                    binding.productTaxStatusCheckbox.text = productTax.taxLabel
                } else {
                    binding.productTaxStatus.text = productTax.taxLabel
                }
            } else {
                ViewUtils.hideView(binding.productTaxStatusArrow)
                ViewUtils.hideView(binding.productTaxStatusCheckbox)
                ViewUtils.hideView(binding.productTaxStatus)
                ViewUtils.hideView(binding.productTaxStatusLabel)
            }
        }

        viewModel.messageLive.observe(this) { error ->
            if (error.isNotBlank()) {
                // A non-blank message is shown under the part number field; a blank one clears the
                // error by setting null.
                binding.customerPartNumLayout.error = error
            } else {
                binding.customerPartNumLayout.error = null
            }
        }

        viewModel.complianceLive.observe(this) { complianceData ->
            val intent = Intent(this, LorlaDorComplianceActivity::class.java).apply {
                putExtra("lorlador_compliance_data", complianceData as Parcelable)
            }
            complianceLauncher.launch(intent)
        }
    }

    /**
     * Passes back the program name result of an activity to this activity's calling activity.
     *
     * @param returnIntent The activity result carrying the return 'data' intent.
     * @param resultCode   The result code.
     */
    private fun setProgramNameResult(returnIntent: ActivityResult, resultCode: Int) {
        // Callers check hasExtra first, so the key is present, but the value is null if the extra
        // is not a String.
        val programNameCode = returnIntent.data?.getStringExtra("PROGRAM_NAME")
        val intent = Intent().apply {
            putExtra("PROGRAM_NAME", programNameCode)
        }
        setResult(resultCode, intent)
    }

    /* =============================================================
       LIFECYCLE METHODS
       ============================================================= */

    /**
     * {@inheritDoc}
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddKsProductBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // When the extra is absent, companyId, programId and accountNumber are null and isEdit
        // falls back to false.
        val addSkuData = intent.getParcelableExtra<AddSkuData>("ADD_SKU_DATA")
        val programName = intent.getStringExtra("PROGRAM_NAME")
        val isFromPdp = intent.getBooleanExtra("IS_FROM_PDP", false)
        
        val companyId = addSkuData?.ksProductDetails?.companyId
        val programId = addSkuData?.ksProductDetails?.programId
        val isEdit = addSkuData?.isEdit ?: false
        val accountNumber = addSkuData?.ksProductDetails?.accountNumber

        // Pass intent extras to ViewModel for initialization
        viewModel.initialize(
            addSkuData,
            programName,
            programId,
            companyId,
            accountNumber,
            intent.getBooleanExtra("COMPLIANCE_AGREEMENT", false),
            isEdit,
            isFromPdp
        )

        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.apply {
            title = if (isEdit) getString(R.string.list_item_edit_product) else getString(R.string.add_product)
            setDisplayHomeAsUpEnabled(true)
            // The close drawable replaces the default up arrow; a tap on it is handled as
            // android.R.id.home, which behaves like back.
            binding.toolbar.toolbar.navigationIcon = ContextCompat.getDrawable(this@AddLorlaDorProductActivity, R.drawable.toolbar_close)
        }

        // The listeners are attached before the observers, so programmatic checks made by
        // observers also reach the view model.
        binding.assignBinCheckbox.setOnCheckedChangeListener { _, isChecked -> onAssignBinChanged(isChecked) }
        binding.productTaxStatusCheckbox.setOnCheckedChangeListener { _, isChecked -> onProductTaxCheckChanged(isChecked) }

        // Registered last so every observer finds the binding, toolbar and listeners already in
        // place.
        observeViewModel()
    }

    /**
     * {@inheritDoc}
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_add_ks_product_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * {@inheritDoc}
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.add_ks_product_save -> {
                // Text is read at save time, so the latest edits are sent even if a field still
                // has focus.
                val description = binding.customerDescription.text.toString()
                val customerPartNumber = binding.customerPartNum.text.toString()
                viewModel.saveProduct(description, customerPartNumber)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including each return from a child screen, so it can be called
        // several times per visit.
        viewModel.trackEditStart()
    }
}
