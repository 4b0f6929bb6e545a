/*
 * Shows one product's details and lets the user act on it and on its bin locations, with the view
 * model holding the product state and this screen only rendering and forwarding. onCreate builds
 * the binding and the bin location list, registers every LiveData observer, then hands the product
 * parceled in the launching intent to the view model. The screen redraws itself from whatever the
 * observers receive. Child screens are opened through registered result launchers. Their result
 * codes either make the view model reload, refresh or handle a sign-in result, or are passed on to
 * this screen's caller as the screen finishes.
 */
package com.melraren.mobile.android.mvvm.view.activities

import app.lorlador.adapter.BinLocationAdapter
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.SessionManager.PendingAction
import binding.ProductDetailsBinding
import com.melraren.api.data.lorlador.refresh.AddBinLocationData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.BinLocationDetailRow
import com.melraren.mobile.android.data.KSProductDetails
import com.melraren.mobile.android.data.KSProductDetailsViewPresentation
import com.melraren.mobile.android.mvvm.viewmodel.LorlaDorProductViewModel
import com.melraren.mobile.android.mvvm.viewmodel.LorlaDorProductViewModelFactory
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.util.CartActions
import com.melraren.mobile.android.util.HtmlTextFormatter
import com.melraren.mobile.android.util.ImageLoader
import com.melraren.mobile.android.util.KeyboardUtil
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.PriceRenderer
import com.melraren.mobile.android.util.SearchPageHelper
import java.util.regex.Pattern

class KSProductDetailsActivity : BaseActivity() {
    /**
     * Assigned in onCreate; every observer and render method reads it, so none of them may run
     * before onCreate has inflated the layout.
     */
    private lateinit var viewBinding: ProductDetailsBinding
    /**
     * Created in onCreate before observeViewModel runs, because the binInfoLive observer calls
     * submitList on it.
     */
    private lateinit var binLocationDetailAdapter: BinLocationAdapter

    /**
     * Built lazily by the factory, which receives requestToSignIn so the view model can ask this
     * screen to start sign-in and be called back with the outcome.
     */
    private val viewModel: LorlaDorProductViewModel by viewModels { LorlaDorProductViewModelFactory(this::requestToSignIn) }
    private fun getViewModelInstance(): LorlaDorProductViewModel {
        return viewModel
    }

    /**
     * The callback gets false when sign-in succeeds and true when it fails, so its Boolean reads
     * as "did not sign in".
     */
    private fun requestToSignIn(callBack: (Boolean) -> Unit) {
        requestSignIn(object : PendingAction() {
            override fun onSuccess() {
                callBack(false)
            }

            override fun onFailure() {
                callBack(true)
            }
        })
    }

    /**
     * Its results go to onReplaceSkuResult, which may finish this screen or reload the product.
     */
    private val replaceLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onReplaceSkuResult)

    /**
     * Used for the compliance screen; onRefreshResult refreshes the product only when that screen
     * returns RESULT_OK.
     */
    private val complianceLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onRefreshResult)

    /**
     * Its results are mapped by onEditProductResult, several of which finish this screen with a
     * code for the caller.
     */
    private val editProductLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onEditProductResult)

    /**
     * Its callback only forwards the add screen's result code to the view model's onSignInResult.
     */
    private val addBinLocationLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            this::onEditProductCompleted
        )

    /**
     * Handled the same way as the add launcher: the result code goes straight to onSignInResult.
     */
    private val editBinLocationLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            this::onEditBinLocationCompleted
        )

    /**
     * The message is searched for the warn marker first, so a message holding both markers gets
     * the warning icon; a message with neither hides the icon. A null or empty message only logs,
     * and the icon keeps whatever state it had. For example, text containing "rta-message-error"
     * and no warn marker shows icon_error.
     */
    private fun updateAvailabilityIcon(icon: ImageView, rtaMessage: String?) {
        if (!rtaMessage.isNullOrEmpty()) {
            setIconDrawable(
                icon,
                if (Pattern.compile("rta-message-warn").matcher(rtaMessage)
                        .find()
                ) R.drawable.ic_report_problem_orange_24dp
                else if (Pattern.compile("rta-message-error").matcher(rtaMessage)
                        .find()
                ) R.drawable.icon_error
                else null
            )
        } else {
            AppLogger2.logWarning(
                "KSProductDetailsActivity",
                "No RTA message received"
            )
        }
    }

    /**
     * A null id hides the view. Otherwise the drawable is set as the view's background, not its
     * image source, and then the view is shown.
     */
    private fun setIconDrawable(imageView: ImageView, drawableId: Int?) {
        if (drawableId == null) {
            SearchPageHelper.hideView(imageView)
        } else {
            imageView.background = ContextCompat.getDrawable(this, drawableId)
            SearchPageHelper.showView(imageView)
        }
    }

    /**
     * All observers use this activity as lifecycle owner, so they only deliver while the screen is
     * started and are removed when it is destroyed.
     */
    private fun observeViewModel() {
        getViewModelInstance().pageDisplayLive.observe(this) { viewPresentation ->
            updateViewPresentation(viewPresentation)
        }

        // An empty list hides the title, content and count views but does not submit it, so the
        // adapter's list is left as it was.
        getViewModelInstance().binInfoLive.observe(this) { list ->
            if (list.isNotEmpty()) {
                SearchPageHelper.showView(viewBinding.inventoryTitle)
                SearchPageHelper.showView(viewBinding.inventoryContent)
                SearchPageHelper.showView(viewBinding.contentCount)
                binLocationDetailAdapter.submitList(list)
            } else {
                SearchPageHelper.hideView(viewBinding.inventoryTitle)
                SearchPageHelper.hideView(viewBinding.inventoryContent)
                SearchPageHelper.hideView(viewBinding.contentCount)
            }
        }

        // The emitted flag is passed unchanged to showProgress.
        getViewModelInstance().bffResultsLive.observe(this) { hasError ->
            showProgress(hasError)
        }

        // The loading flag is passed directly as the shown state of the scroll view.
        getViewModelInstance().loadingLive.observe(this) { loading: Boolean ->
            SearchPageHelper.setViewShown(viewBinding.ksDetailsScrollView, loading)
        }

        // The pair's first and second values are passed in that order to the snackbar with an
        // action.
        getViewModelInstance().quantityError.observe(this) { errorResult ->
            showSnackbarWithAction(errorResult.first, errorResult.second)
        }

        getViewModelInstance().errorMessage.observe(this) { errorMessage: String ->
            showSimpleDialog(errorMessage)
        }

        // All three availability views are tied to the same non-blank test. The icon is chosen
        // from the raw markup, and the label text is set from that markup rendered as spanned
        // HTML. The !! cannot fail here because the blank check has already passed.
        getViewModelInstance().errorProgramZipLive.observe(this) { result: String? ->
            SearchPageHelper.setViewShown(viewBinding.availabilityIcon, !result.isNullOrBlank())
            SearchPageHelper.setViewShown(viewBinding.availabilityLbl, !result.isNullOrBlank())
            SearchPageHelper.setViewShown(viewBinding.availabilityTxt, !result.isNullOrBlank())
            if (!result.isNullOrBlank()) {
                updateAvailabilityIcon(viewBinding.availabilityIcon, result)
                viewBinding.availabilityTxt.text = HtmlTextFormatter.toSpanned(result!!)
            }
        }

        // Any emission ends the screen with result code 3 for the caller, whatever value was
        // emitted.
        getViewModelInstance().resultProductErrorLive.observe(this) {
            setResult(3)
            finish()
        }

        getViewModelInstance().addToCartNotAllowedLive.observe(this) {
            CartActions.showNoCartAccessError(
                this
            )
        }

        // The pair's first value is sent as the edit request and the second as the compliance
        // data. Both are cast to Parcelable, which throws if either value is not parcelable.
        this.getViewModelInstance().resultBinsAddLive.observe(this) {pair ->
            val intent = Intent(this, LorlaDorComplianceActivity::class.java)
            intent.putExtra("edit_ks_product_request", pair.first as Parcelable)
            intent.putExtra("lorlador_compliance_data", pair.second as Parcelable)
            complianceLauncher.launch(intent)
        }

        getViewModelInstance().quantityErrorLive.observe(this) {
            KeyboardUtil.hideKeyboard(
                this,
                viewBinding.root
            )
        }
    }

    /**
     * The whole menu is inflated and the delete and edit items are then removed according to the
     * row's flags. The add-to-queue item is always kept.
     */
    private fun showLocationPopupMenu(row: BinLocationDetailRow, anchor: View) {
        val popup = PopupMenu(this, anchor)

        popup.setOnMenuItemClickListener {item ->
            onLocationMenuItemSelected(row, item)
        }

        popup.inflate(R.menu.ks_product_details_location_menu)

        if (!row.canDeleteBinLocation) {
            popup.menu.removeItem(R.id.ks_program_detail_bin_location_delete_item)
        }

        if (!row.canEditBinLocation) {
            popup.menu.removeItem(R.id.ks_program_detail_bin_location_edit_item)
        }
        popup.show()
    }

    /**
     * Returns true for every id, including ids not matched below, so each click counts as handled.
     */
    private fun onLocationMenuItemSelected(row: BinLocationDetailRow, item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.ks_program_detail_bin_location_add_to_queue ->
                this.getViewModelInstance().loadBinDetails(row.binId)

            // The message names the row's location and the view model's program name. Only the
            // positive button deletes; cancel just closes the dialog.
            R.id.ks_program_detail_bin_location_delete_item -> {
                val detailMessage = getString(R.string.delete_ks_location_confirmation,
                    row.locationDescription, getViewModelInstance().programName)

                MessageDialogFragment.newBuilderWithContext(this)
                    .setTitle(R.string.ks_program_vend_screen_delete_location)
                    .setMessage(detailMessage)
                    .setPositiveButton(R.string.remove) { _, _ -> onDeleteLocationConfirmed(row) }
                    .setNegativeButton(R.string.cancel_button, null)
                    .create()
                    .show(
                        supportFragmentManager, "delete bin location dialog"
                    )
            }

            // The view model may return null for this bin, in which case nothing is launched.
            R.id.ks_program_detail_bin_location_edit_item -> {
                val locData = getViewModelInstance().editBinLocationData(row.binId)
                if (locData != null) {
                    val intent = Intent(this, AddBinLocationActivity::class.java)
                    intent.putExtra(
                        "PRODUCT_DATA",
                        locData as Parcelable
                    )
                    editBinLocationLauncher.launch(intent)
                }
            }
        }
        return true
    }

    private fun onDeleteLocationConfirmed(row: BinLocationDetailRow) {
        getViewModelInstance().deleteBinLocation(row.binId)
    }

    private fun onEditProductCompleted(result: ActivityResult) {
        getViewModelInstance().onSignInResult(result.resultCode)
    }

    private fun onEditBinLocationCompleted(it: ActivityResult) {
        getViewModelInstance().onSignInResult(it.resultCode)
    }

    /**
     * Result code 1 is passed on as 3, and 5 is passed on with its data. Codes 6 and 8 pass
     * through unchanged, and each of these finishes the screen. Code 7 reloads the product and
     * keeps the screen open. RESULT_OK goes to onSignInResult, and any other code, such as
     * RESULT_CANCELED, does nothing.
     */
    private fun onEditProductResult(it: ActivityResult) {
        when (it.resultCode) {
            1 -> {
                setResult(3)
                finish()
            }
            5 -> {
                setResult(5, it.data)
                finish()
            }
            6 -> {
                setResult(6)
                finish()
            }
            8 -> {
                setResult(8)
                finish()
            }
            7 -> getViewModelInstance()
                .reloadProduct()
            Activity.RESULT_OK -> getViewModelInstance().onSignInResult(it.resultCode)
        }
    }

    /**
     * Works like onEditProductResult but has no mapping for code 1, and RESULT_OK finishes this
     * screen with RESULT_OK instead of going to the view model.
     */
    private fun onReplaceSkuResult(it: ActivityResult) {
        when (it.resultCode) {
            5 -> {
                setResult(5, it.data)
                finish()
            }
            6 -> {
                setResult(6)
                finish()
            }
            8 -> {
                setResult(8)
                finish()
            }
            7 -> getViewModelInstance()
                .reloadProduct()
            Activity.RESULT_OK -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Runs on every presentation emission. Each optional field shows or hides its label and value
     * together. Action buttons get their listeners cleared when the action is unavailable, so a
     * handler from an earlier presentation cannot stay attached to a hidden button.
     */
    private fun updateViewPresentation(presentation: KSProductDetailsViewPresentation) {
        val itemNumber = presentation.sku

        val warning = presentation.ksProductDetailsWarning
        if (warning != null) {
            SearchPageHelper.showView(viewBinding.productWarnGroup)
            viewBinding.productWarnText.text = warning.title
            viewBinding.productWarnSubtext.text = warning.description
            // The warning group can be shown with only a title; the subtext hides when the
            // description is null or empty.
            SearchPageHelper.setViewShown(
                viewBinding.productWarnSubtext,
                !warning.description.isNullOrEmpty()
            )
        } else {
            SearchPageHelper.hideView(viewBinding.productWarnGroup)
        }

        SearchPageHelper.setViewShown(viewBinding.complianceBtn, presentation.showCompliance)
        if (presentation.showCompliance) {
            viewBinding.complianceBtn.setOnClickListener(this::onComplianceClick)
        } else {
            viewBinding.complianceBtn.setOnClickListener(null)
        }

        // The SKU is captured at render time, but newSkuData is asked of the view model only when
        // the button is clicked.
        if (presentation.canReplaceSku) {
            val replaceAction: (View) -> Unit = {
                val intent = Intent(this, ReplaceProductEntryActivity::class.java)
                intent.putExtra("SKU", itemNumber)
                val data = getViewModelInstance().newSkuData()
                intent.putExtra("DATA", data as Parcelable)
                replaceLauncher.launch(intent)
            }
            SearchPageHelper.showView(viewBinding.replaceBtn)
            viewBinding.replaceBtn.setOnClickListener(replaceAction)
        } else {
            SearchPageHelper.hideView(viewBinding.replaceBtn)
            viewBinding.replaceBtn.setOnClickListener(null)
        }

        // Only the positive button of the confirmation dialog calls deleteSku; the message names
        // this SKU and the presentation's program name.
        if (presentation.canRemoveSku) {
            val removeAction: (View) -> Unit = {
                val detailMessage = getString(R.string.delete_ks_product_confirmation, itemNumber, presentation.programName)
                MessageDialogFragment.newBuilderWithContext(this)
                    .setTitle(R.string.remove_product)
                    .setMessage(detailMessage)
                    .setPositiveButton(R.string.remove) { _, _ -> getViewModelInstance().deleteSku() }
                    .setNegativeButton(R.string.cancel_button, null)
                    .create()
                    .show(
                        supportFragmentManager, "remove ks product dialog"
                    )
            }
            SearchPageHelper.showView(viewBinding.removeBtn)
            viewBinding.removeBtn.setOnClickListener(removeAction)
        } else {
            SearchPageHelper.hideView(viewBinding.removeBtn)
            viewBinding.removeBtn.setOnClickListener(null)
        }

        SearchPageHelper.setViewShown(viewBinding.durable, presentation.isDurable)

        val taxableLabel = presentation.taxableText
        if (taxableLabel != null) {
            SearchPageHelper.showView(viewBinding.taxable)
            viewBinding.taxable.text = taxableLabel
        } else {
            SearchPageHelper.hideView(viewBinding.taxable)
        }

        viewBinding.brand.text = presentation.brandName
        viewBinding.productDescription.text = presentation.productDescription
        viewBinding.itemNum.text = itemNumber

        val customerPartNumber = presentation.customerPartNumber
        if (customerPartNumber != null) {
            viewBinding.customerPart.text = customerPartNumber
            SearchPageHelper.showView(viewBinding.customerPartLbl)
            SearchPageHelper.showView(viewBinding.customerPart)
        } else {
            SearchPageHelper.hideView(viewBinding.customerPartLbl)
            SearchPageHelper.hideView(viewBinding.customerPart)
        }

        val onHand = presentation.handQuantityFormatted
        if (onHand != null) {
            viewBinding.onHand.text = onHand
            SearchPageHelper.showView(viewBinding.onHandLbl)
            SearchPageHelper.showView(viewBinding.onHand)
        } else {
            SearchPageHelper.hideView(viewBinding.onHandLbl)
            SearchPageHelper.hideView(viewBinding.onHand)
        }

        val minimum = presentation.minimumQuantityFormatted
        if (minimum != null) {
            viewBinding.minimum.text = minimum
            SearchPageHelper.showView(viewBinding.minimumLbl)
            SearchPageHelper.showView(viewBinding.minimum)
        } else {
            SearchPageHelper.hideView(viewBinding.minimumLbl)
            SearchPageHelper.hideView(viewBinding.minimum)
        }

        val maximum = presentation.maximumQuantityFormatted
        if (maximum != null) {
            viewBinding.maximum.text = maximum
            SearchPageHelper.showView(viewBinding.maximumLbl)
            SearchPageHelper.showView(viewBinding.maximum)
        } else {
            SearchPageHelper.hideView(viewBinding.maximumLbl)
            SearchPageHelper.hideView(viewBinding.maximum)
        }

        ImageLoader.loadImage(this, viewBinding.productImage, presentation.pictureUrl)

        val binPresentation = presentation.binPresentation
        // Any count above zero is shown as plain text, for example 3 becomes "3"; zero or a
        // negative count hides both views.
        if (binPresentation.binCount > 0) {
            viewBinding.binLocations.text = "${binPresentation.binCount}"
            SearchPageHelper.showView(viewBinding.binLocationsLbl)
            SearchPageHelper.showView(viewBinding.binLocations)
        } else {
            SearchPageHelper.hideView(viewBinding.binLocationsLbl)
            SearchPageHelper.hideView(viewBinding.binLocations)
        }

        // When the price view carries its own simple price data, that is rendered. Otherwise the
        // whole price view goes to bindPricingData, where the !! cannot fail because it was
        // checked just above.
        val priceView = presentation.ksPriceView
        if (priceView !== null) {
            SearchPageHelper.showView(viewBinding.priceView.root)
            val priceViewData = priceView.priceView
            if (priceViewData !== null) {
                PriceRenderer.bindSimplePrice(
                    this,
                    viewBinding.priceView,
                    priceViewData
                )
            } else {
                val item = priceView
                PriceRenderer.bindPricingData(
                    this, viewBinding.priceView,
                    item!!
                )
            }
        } else {
            SearchPageHelper.hideView(viewBinding.priceView.root)
        }

        // The button exists only while the presentation supplies add data, and its click uses the
        // data captured at this render.
        val addLocationData = binPresentation.addBinLocationData
        if (addLocationData !== null) {
            SearchPageHelper.showView(viewBinding.addBinLocationBtn)
            viewBinding.addBinLocationBtn.setOnClickListener {
                onAddBinLocationClick(addLocationData,
                    it
                )
            }
        } else {
            SearchPageHelper.hideView(viewBinding.addBinLocationBtn)
            viewBinding.addBinLocationBtn.setOnClickListener(null)
        }
    }

    /**
     * Sets FROM_ADD_PRODUCT to true, which the edit path in onLocationMenuItemSelected does not
     * send to the same activity.
     */
    private fun onAddBinLocationClick(locationData: AddBinLocationData, view: View) {
        val intent = Intent(this, AddBinLocationActivity::class.java)
        intent.putExtra("PRODUCT_DATA", locationData as Parcelable)
        intent.putExtra("FROM_ADD_PRODUCT", true)
        addBinLocationLauncher.launch(intent)
    }

    /**
     * Only asks the view model to submit; any reply comes back through the observers registered in
     * observeViewModel.
     */
    private fun onComplianceClick(v: View?) {
        getViewModelInstance().submitSkuWithDetails()
    }

    /**
     * Every result code other than RESULT_OK is ignored, so backing out of the compliance screen
     * leaves the product as it was.
     */
    private fun onRefreshResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            getViewModelInstance().refreshProduct()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ProductDetailsBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.page_title_idp)
        }

        // The adapter gets bound references to the view model's addToCart and updateQuantity, so
        // row actions go straight to the view model. Row menus open through showLocationPopupMenu.
        binLocationDetailAdapter = BinLocationAdapter(
            getViewModelInstance()::addToCart,
            getViewModelInstance()::updateQuantity,
            this::showLocationPopupMenu)

        viewBinding.binLocationsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = binLocationDetailAdapter
        }

        observeViewModel()

        // API 33 and later use the typed lookup, and earlier versions use the deprecated one. A
        // missing extra falls back to an empty KSProductDetails, so the view model always receives
        // a product.
        val product = (if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("KS_PRODUCT_DETAILS", KSProductDetails::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<KSProductDetails>("KS_PRODUCT_DETAILS")
        }) ?: KSProductDetails()
        getViewModelInstance().setProductDetails(product)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_conignment_product_details_menu, menu)
        // The edit item is shown only when the view model reports canViewProgram; the safe call
        // skips this if the menu lacks the item.
        menu.findItem(R.id.consignment_product_details_edit)?.isVisible =
            getViewModelInstance().canViewProgram()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Result code 3 is set only once the view model is initialized, then normal back
                // handling runs, which finishes the screen unless another back callback takes it.
                if (getViewModelInstance().isInitialized)  {
                    setResult(3)
                }
                onBackPressedDispatcher.onBackPressed()
                return true
            }

            R.id.consignment_product_details_edit -> {
                val intent = Intent(this, AddLorlaDorProductActivity::class.java)
                // The edit data is cast to Parcelable, which throws if it is not parcelable, and
                // the program name goes along for the edit screen.
                intent.putExtra("ADD_SKU_DATA", getViewModelInstance().editSkuData() as Parcelable)
                intent.putExtra("PROGRAM_NAME", getViewModelInstance().programName)
                editProductLauncher.launch(intent)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including each return from a child screen, so the page is tracked
        // more than once per visit.
        getViewModelInstance().trackProductDetailsPage()
    }

    companion object
}
