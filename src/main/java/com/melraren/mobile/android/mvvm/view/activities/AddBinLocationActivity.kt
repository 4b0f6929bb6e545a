/*
 * Runs a screen where the user enters a bin location for one product and forwards most work to
 * BinLocationViewModel. onCreate reads the parceled AddBinLocationData and its flags from the
 * launching intent and passes them to loadParamData. It then wires text watchers, focus listeners,
 * checkboxes and the save menu item so user edits flow into the view model, and observeViewModel
 * binds what the view model publishes back onto the views. Guideline screens are opened through
 * result launchers whose quantities go back to the view model. paramDataLive can start another
 * copy of this activity, whose result code is passed up before this one finishes.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.google.android.material.textfield.TextInputEditText
import com.melraren.api.data.lorlador.refresh.AddBinLocationData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.AddBinLocationInvalidResult
import com.melraren.mobile.android.data.AddBinLocationParamData
import com.melraren.mobile.android.data.AddBinLocationViewData
import com.melraren.mobile.android.data.KSInventoryGuidelinesParamDataType
import com.melraren.mobile.android.mvvm.viewmodel.AddBinLocationViewModelFactory
import com.melraren.mobile.android.mvvm.viewmodel.BinLocationViewModel
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.ImageLoader
import com.melraren.mobile.android.util.KeyboardUtil
import com.melraren.mobile.android.util.PriceRenderer
import com.melraren.mobile.android.util.ViewUtils
import app.binding.AddBinLocationBinding
import androidx.core.content.ContextCompat

class AddBinLocationActivity : BaseActivity() {
    /**
     * Starts as an empty instance and is replaced in onCreate when a PRODUCT_DATA parcel is
     * present; the adjust on-hand result writes currentOnHand into it, and clearFocusedFields
     * reads ksProductDetails from it.
     */
    private var addBinLocationData = AddBinLocationData()
    private lateinit var binding: AddBinLocationBinding
    /**
     * Read from the launching intent in onCreate and echoed back as PROGRAM_NAME in the results
     * this activity sets.
     */
    private var programName: String? = null

    /**
     * The viewModels delegate creates the view model through the factory on first access and
     * scopes it to this activity, so it outlives configuration changes.
     */
    private val lazyViewModel by viewModels<BinLocationViewModel> {
        AddBinLocationViewModelFactory()
    }

    companion object

    /**
     * Two optional sources, productData and productDetails, write to the same views; if both are
     * non-null, the productDetails block runs second and its values win. Every flag is compared
     * with == true, so null counts as false. When handData is null, the on-hand views keep
     * whatever visibility they already had.
     */
    private fun bindViewData(viewData: AddBinLocationViewData) {
        supportActionBar?.title = viewData.title

        viewData.handData?.let { hand ->
            if (hand.onHandVisibility == true) {
                ViewUtils.showView(binding.onHand)
                ViewUtils.showView(binding.onHandLabel)
                ViewUtils.showView(binding.separatorOne)
                // adjustHand true hides the adjust button; false or null shows it and attaches the
                // click handler that opens the on-hand editor.
                if (hand.adjustHand == true) {
                    ViewUtils.hideView(binding.adjustOnHand)
                } else {
                    ViewUtils.showView(binding.adjustOnHand)
                    binding.adjustOnHand.setOnClickListener { openAdjustOnHand(it) }
                }
                binding.onHand.text = hand.onHandFormatted
            } else {
                ViewUtils.hideView(binding.onHand)
                ViewUtils.hideView(binding.onHandLabel)
                ViewUtils.hideView(binding.separatorOne)
                ViewUtils.hideView(binding.adjustOnHand)
            }
        }

        viewData.productData?.let { product ->
            binding.brand.text = product.brandName
            binding.productName.text = product.productName
            binding.productItemNumber.text = product.skuCode
            ImageLoader.load(this, binding.productImage, product.imageUrl)

            // Without a price view the whole included price layout is hidden; with one, the
            // sell-price renderer fills it.
            product.availablePriceView?.let {
                ViewUtils.showView(binding.priceView.root)
                PriceRenderer.bindSellPrice(this, binding.priceView, it)
            } ?: ViewUtils.hideView(binding.priceView.root)

            binding.minimumLayout.setOnClickListener { openMinimumGuidelines(it) }
            binding.maximumLayout.setOnClickListener { openMaximumGuidelines(it) }

            // Auto-replenished products never show the default order quantity; null or false shows
            // it with the label from productData.
            if (product.isAutoReplenishment == true) {
                ViewUtils.hideView(binding.defaultOrderQtyGroup)
            } else {
                ViewUtils.showView(binding.defaultOrderQtyGroup)
                binding.defaultOrderQty.text = product.defaultOrderQuantityLabel
                binding.defaultOrderQtyLayout.setOnClickListener { openDefaultOrderGuidelines(it) }
            }

            product.dispenseQuantityLabel?.let {
                ViewUtils.showView(binding.dispenseGroup)
                binding.dispense.text = it
                binding.dispenseLayout.setOnClickListener { openDispenseGuidelines(it) }
            } ?: ViewUtils.hideView(binding.dispenseGroup)

            if (viewData.fromAddProduct == true) {
                ViewUtils.showView(binding.addtlBinLocationCheckbox)
                ViewUtils.showView(binding.addtlBinLocationText)
            } else {
                ViewUtils.hideView(binding.addtlBinLocationCheckbox)
                ViewUtils.hideView(binding.addtlBinLocationText)
            }
        }

        viewData.productDetails?.let { details ->
            binding.brand.text = details.brandName
            binding.productName.text = details.productName
            binding.productItemNumber.text = details.skuCode
            ImageLoader.load(this, binding.productImage, details.pictureUrl)

            // This path renders prices with bindPricingData rather than bindSellPrice.
            details.priceView?.let {
                ViewUtils.showView(binding.priceView.root)
                PriceRenderer.bindPricingData(this, binding.priceView, it)
            } ?: ViewUtils.hideView(binding.priceView.root)

            binding.minimumLayout.setOnClickListener { openMinimumGuidelines(it) }
            binding.maximumLayout.setOnClickListener { openMaximumGuidelines(it) }

            // Unlike the productData path, no label text is set here; the value shown comes from
            // the defaultOrderQuantityTextLive observer.
            if (details.defaultOrderVisibility == true) {
                ViewUtils.showView(binding.defaultOrderQtyGroup)
                binding.defaultOrderQtyLayout.setOnClickListener { openDefaultOrderGuidelines(it) }
            } else {
                ViewUtils.hideView(binding.defaultOrderQtyGroup)
            }

            if (details.dispenseQuantityVisibility == true) {
                ViewUtils.showView(binding.dispenseGroup)
                binding.dispenseLayout.setOnClickListener { openDispenseGuidelines(it) }
            } else {
                ViewUtils.hideView(binding.dispenseGroup)
            }

            val show = viewData.fromAddProduct == true
            ViewUtils.setViewShown(binding.addtlBinLocationCheckbox, show)
            ViewUtils.setViewShown(binding.addtlBinLocationText, show)
        }

        // Vend products swap the single location name field for the machine, row and column
        // fields.
        val vendVisible = viewData.vendVisibility == true
        ViewUtils.setViewShown(binding.locationNameLayout, !vendVisible)
        ViewUtils.setViewShown(binding.hintText, vendVisible)
        ViewUtils.setViewShown(binding.machineLayout, vendVisible)
        ViewUtils.setViewShown(binding.rowLayout, vendVisible)
        ViewUtils.setViewShown(binding.columnLayout, vendVisible)
        // Runs after the vend toggle, so hintVisibility decides the hint's final visibility.
        ViewUtils.setViewShown(binding.hintText, viewData.hintVisibility == true)
    }

    /**
     * Acts only on RESULT_OK with a data intent; a cancel leaves both the stored and the displayed
     * on-hand value unchanged. A missing ON_HAND_VALUE stores 0, and a missing formatted string
     * shows R.string.none.
     */
    private val adjustOnHandLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK && result.data != null) {
            addBinLocationData.currentOnHand = result.data?.getIntExtra("ON_HAND_VALUE", 0)
            binding.onHand.text = result.data?.getStringExtra("FORMATTED_ON_HAND")
                ?: getString(R.string.none)
        }
    }

    private fun openAdjustOnHand(view: View) {
        val intent = Intent(this, AdjustOnHandEntryActivity::class.java).apply {
            // Passes the whole current bin data to the on-hand editor under DATA.
            putExtra("DATA", addBinLocationData as Parcelable)
        }
        adjustOnHandLauncher.launch(intent)
    }

    private fun openMinimumGuidelines(view: View) {
        // Clearing focus first makes the focus listeners fire with hasFocus false, so the machine,
        // row or column value is validated before the guideline screen opens.
        clearFocusedFields()
        val intent = Intent(this, KSInventoryGuidelinesActivity::class.java).apply {
            // The view model builds the guideline parameters for the MINIMUM type; the other three
            // openers differ only in type and launcher.
            putExtras(bundleOf("KSInventoryGuidelinesParamData" to lazyViewModel.buildGuidelinesParam(KSInventoryGuidelinesParamDataType.MINIMUM)))
        }
        minimumLauncher.launch(intent)
    }

    private fun openMaximumGuidelines(view: View) {
        clearFocusedFields()
        val intent = Intent(this, KSInventoryGuidelinesActivity::class.java).apply {
            putExtras(bundleOf("KSInventoryGuidelinesParamData" to lazyViewModel.buildGuidelinesParam(KSInventoryGuidelinesParamDataType.MAXIMUM)))
        }
        maximumLauncher.launch(intent)
    }

    private fun openDefaultOrderGuidelines(view: View) {
        clearFocusedFields()
        val intent = Intent(this, KSInventoryGuidelinesActivity::class.java).apply {
            putExtras(bundleOf("KSInventoryGuidelinesParamData" to lazyViewModel.buildGuidelinesParam(KSInventoryGuidelinesParamDataType.DEFAULT_ORDER_QUANTITY)))
        }
        defaultOrderLauncher.launch(intent)
    }

    private fun openDispenseGuidelines(view: View) {
        clearFocusedFields()
        val intent = Intent(this, KSInventoryGuidelinesActivity::class.java).apply {
            putExtras(bundleOf("KSInventoryGuidelinesParamData" to lazyViewModel.buildGuidelinesParam(KSInventoryGuidelinesParamDataType.DISPENSE)))
        }
        dispenseLauncher.launch(intent)
    }

    /**
     * Launchers are created as property initializers, which registers them before the activity
     * starts, as the Activity Result API requires. Each of the four passes its quantity to a
     * different view-model setter.
     */
    private val minimumLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleQuantityResult(result) { qty, text ->
            lazyViewModel.setMinimumQuantity(qty, text)
        }
    }

    private val maximumLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleQuantityResult(result) { qty, text ->
            lazyViewModel.setMaximumQuantity(qty, text)
        }
    }

    private val dispenseLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleQuantityResult(result) { qty, text ->
            lazyViewModel.setDispenseQuantity(qty, text)
        }
    }

    private val defaultOrderLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleQuantityResult(result) { qty, text ->
            lazyViewModel.setDefaultOrderQuantity(qty, text)
        }
    }

    /**
     * Calls apply only on RESULT_OK with a non-null data intent. A missing QTY_RESULT becomes 1,
     * and the display text may be null. For example, QTY_RESULT 5 with QTY_RESULT_TEXT "5" from
     * the minimum screen ends up as setMinimumQuantity(5, "5").
     */
    private fun handleQuantityResult(
        result: ActivityResult,
        apply: (qty: Int, display: String?) -> Unit
    ) {
        if (result.resultCode == RESULT_OK) {
            result.data?.let { data ->
                val qty = data.getIntExtra("QTY_RESULT", 1)
                val display = data.getStringExtra("QTY_RESULT_TEXT")
                apply(qty, display)
            }
        }
    }

    /**
     * Receives the result of the chained AddBinLocationActivity started from paramDataLive and
     * hands its result code to this activity's caller, whatever that code is. A fresh intent is
     * built, so extras from the child are not passed on.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val intent = Intent()
        // PROGRAM_NAME is added only when it is non-blank here, whereas the resultCodeLive path
        // always puts it.
        if (!programName.isNullOrBlank()) {
            intent.putExtra("PROGRAM_NAME", programName)
        }
        setResult(result.resultCode, intent)
        finish()
    }

    // Vending products use the machine/row/column fields instead of the location name.
    private fun clearFocusedFields() {
        // A null ksProductDetails, or a non-vend product, falls through to clearing the location
        // name field.
        addBinLocationData.ksProductDetails?.let {
            if (it.isVend || it.isVendConsignment) {
                binding.machineEditText.clearFocus()
                binding.rowEditText.clearFocus()
                binding.columnEditText.clearFocus()
                return
            }
        }
        binding.locationNameEditText.clearFocus()
    }

    /**
     * Called at the end of onCreate, after the binding exists and the listeners are attached.
     * Observers are tied to this activity's lifecycle, so they stop when it is destroyed.
     */
    private fun observeViewModel() {
        // Setting isChecked here also fires the checkbox listener attached in onCreate, so a
        // change in initialized state is passed on to setInProgress.
        lazyViewModel.initializedLive.observe(this) { initialized ->
            binding.addToPrintQueueCheckbox.isChecked = initialized
        }
        lazyViewModel.viewDataLive.observe(this) { bindViewData(it) }
        lazyViewModel.snackBarMessageLive.observe(this) { showSnackbarWithAction(it, false) }
        lazyViewModel.rowsSummaryLive.observe(this) { summary ->
            Toast.makeText(applicationContext, summary, Toast.LENGTH_SHORT).show()
        }
        lazyViewModel.loadingLive.observe(this) { loading ->
            showProgress(loading)
        }
        // A blank error turns the error state off; a non-blank one shows the message on the
        // location name layout.
        lazyViewModel.locationErrorLive.observe(this) { error ->
            if (error.isNotBlank()) {
                binding.locationNameLayout.isErrorEnabled = true
                binding.locationNameLayout.error = error
            } else {
                binding.locationNameLayout.isErrorEnabled = false
            }
        }
        // Showing an error hides the warning banner; a later warning value can show it again.
        lazyViewModel.errorMessageLive.observe(this) { message ->
            binding.errorMessageTextView.text = message
            ViewUtils.setViewShown(binding.errorBannerGroup, message.isNotBlank())
            if (message.isNotBlank()) ViewUtils.hideView(binding.warningBannerGroup)
        }
        lazyViewModel.warningMessageLive.observe(this) { message ->
            ViewUtils.setViewShown(binding.warningBannerGroup, message.isNotBlank())
        }
        lazyViewModel.minimumQuantityTextLive.observe(this) { binding.minimum.text = it }
        lazyViewModel.maximumQuantityTextLive.observe(this) { binding.maximum.text = it }
        lazyViewModel.dispenseQuantityTextLive.observe(this) { binding.dispense.text = it }
        lazyViewModel.defaultOrderQuantityTextLive.observe(this) { binding.defaultOrderQty.text = it }
        // Setting text programmatically also triggers any TextWatcher on that field.
        lazyViewModel.machineInputLive.observe(this) { binding.machineEditText.setText(it) }
        lazyViewModel.rowLayoutErrorLive.observe(this) { binding.rowLayout.error = it }
        lazyViewModel.columnInputLive.observe(this) { binding.columnEditText.setText(it) }
        // This setText runs the location watcher, so validateLocation is also called with the text
        // the view model supplied.
        lazyViewModel.binLocationTextLive.observe(this) { binding.locationNameEditText.setText(it) }

        // Both paths finish with a fixed result code and no data intent: 7 for a sequence error
        // and 8 for closing the screen.
        lazyViewModel.sequenceErrorLive.observe(this) { finishWithResult(7) }
        lazyViewModel.closeScreenLive.observe(this) { finishWithResult(8) }
        // Starts another copy of this activity for the next bin, using the same extra keys that
        // onCreate reads. The keyboard is hidden first, and the child's result returns through
        // resultLauncher.
        lazyViewModel.paramDataLive.observe(this) { data ->
            KeyboardUtil.hideKeyboard(this, binding.machineEditText)
            val intent = Intent(this, AddBinLocationActivity::class.java).apply {
                putExtra("PRODUCT_DATA", data.addBinLocationData as Parcelable)
                putExtra("FROM_ADD_PRODUCT", data.fromAddProduct)
                putExtra("PROGRAM_NAME", data.programName)
                putExtra("SNACKBAR MESSAGE FROM LAST BIN", data.snackBarMessageFromLastBin)
            }
            resultLauncher.launch(intent)
        }
        // Here PROGRAM_NAME is put even when it is null or blank.
        lazyViewModel.resultCodeLive.observe(this) { result ->
            val intent = Intent().apply {
                putExtra("PROGRAM_NAME", programName)
            }
            setResult(result, intent)
            finish()
        }

        // The emitted value is destructured into the field and its message. Minimum and maximum
        // errors go to separate required labels instead of an input layout, and fields not listed
        // are ignored.
        lazyViewModel.fieldErrorsLive.observe(this) { (field, message) ->
            when (field) {
                AddBinLocationInvalidResult.LOCATION_NAME -> binding.locationNameLayout.error = message
                AddBinLocationInvalidResult.MACHINE -> binding.machineLayout.error = message
                AddBinLocationInvalidResult.ROW_LAYOUT -> binding.rowLayout.error = message
                AddBinLocationInvalidResult.COLUMN -> binding.columnLayout.error = message
                AddBinLocationInvalidResult.MINIMUM -> {
                    binding.minimumRequired.text = message
                    ViewUtils.showView(binding.minimumRequired)
                }
                AddBinLocationInvalidResult.MAXIMUM -> {
                    binding.maximumRequired.text = message
                    ViewUtils.showView(binding.maximumRequired)
                }

                else -> {}
            }
        }

        // Hides only the minimum or maximum required label that fieldErrorsLive showed; other
        // results change nothing here.
        lazyViewModel.invalidResultLive.observe(this) { result ->
            if (result == AddBinLocationInvalidResult.MINIMUM) {
                ViewUtils.hideView(binding.minimumRequired)
            } else if (result == AddBinLocationInvalidResult.MAXIMUM) {
                ViewUtils.hideView(binding.maximumRequired)
            }
        }
    }

    /**
     * Sets the result without a data intent, so the caller receives no PROGRAM_NAME.
     */
    private fun finishWithResult(code: Int) { setResult(code); finish() }

    /**
     * Order matters: the binding must exist before any view access, the intent data must be read
     * before loadParamData, and the listeners are attached before observeViewModel so the first
     * emitted values pass through them.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddBinLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (intent.hasExtra("PRODUCT_DATA")) {
            // API 33 and later use the typed getParcelableExtra; older versions use the deprecated
            // form. A null parcel keeps the default empty data.
            @Suppress("DEPRECATION")
            val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("PRODUCT_DATA", AddBinLocationData::class.java)
            } else {
                intent.getParcelableExtra<AddBinLocationData>("PRODUCT_DATA")
            }
            data?.let { addBinLocationData = it }
        }

        // The program name is read from the intent a second time to go into the parameter object.
        programName = intent.getStringExtra("PROGRAM_NAME")
        lazyViewModel.loadParamData(
            AddBinLocationParamData(
                addBinLocationData = addBinLocationData,
                fromAddProduct = intent.getBooleanExtra("FROM_ADD_PRODUCT", false),
                programName = intent.getStringExtra("PROGRAM_NAME"),
                snackBarMessageFromLastBin = intent.getStringExtra("SNACKBAR MESSAGE FROM LAST BIN")
            )
        )

        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // Replaces the up arrow with a close icon; pressing it is handled as android.R.id.home
            // in onOptionsItemSelected, which cancels the screen.
            binding.toolbarLayout.toolbar.navigationIcon = ContextCompat.getDrawable(
                this@AddBinLocationActivity,
                R.drawable.toolbar_close
            )
        }

        binding.locationNameEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs on every change, including the programmatic setText from
                // binLocationTextLive.
                lazyViewModel.validateLocation(s?.toString())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.addToPrintQueueCheckbox.setOnCheckedChangeListener { _, checked ->
            lazyViewModel.setInProgress(checked)
        }

        binding.addtlBinLocationCheckbox.setOnCheckedChangeListener { _, isChecked ->
            lazyViewModel.setConfirmed(isChecked)
        }

        binding.rowEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Row text is pushed to the view model on every change; this is why
                // saveBinLocation takes no row argument.
                lazyViewModel.setRow(s?.toString())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Both gaining and losing focus call the validator with hasFocus, so the view model can
        // decide when to report. Views that are not TextInputEditText are skipped.
        binding.rowEditText.onFocusChangeListener = View.OnFocusChangeListener { item, hasFocus ->
            val field = item as? TextInputEditText ?: return@OnFocusChangeListener
            lazyViewModel.validateRow(hasFocus, field.text.toString())
        }
        binding.machineEditText.onFocusChangeListener = View.OnFocusChangeListener { item, hasFocus ->
            val field = item as? TextInputEditText ?: return@OnFocusChangeListener
            lazyViewModel.validateMachine(hasFocus, field.text.toString())
        }
        binding.columnEditText.onFocusChangeListener = View.OnFocusChangeListener { item, hasFocus ->
            val field = item as? TextInputEditText ?: return@OnFocusChangeListener
            lazyViewModel.validateColumn(hasFocus, field.text.toString())
        }

        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_add_bin_location_menu, menu)
        return true
    }

    /**
     * Home sets RESULT_CANCELED and finishes at once. Save reads the machine, column and location
     * name fields and lets the view model validate and save them. Its result arrives later through
     * resultCodeLive, closeScreenLive, sequenceErrorLive or paramDataLive.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                setResult(RESULT_CANCELED)
                finish()
                return true
            }
            R.id.activity_add_bin_location_save -> {
                val machine = binding.machineEditText.text.toString()
                val column = binding.columnEditText.text.toString()
                val locationName = binding.locationNameEditText.text.toString()
                lazyViewModel.saveBinLocation(machine, column, locationName)
            }
        }
        // The save branch does not return early, so it also reaches the superclass call and
        // returns its value.
        return super.onOptionsItemSelected(item)
    }
}
