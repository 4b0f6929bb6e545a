package com.melraren.mobile.android.mvvm.view.activities

import android.content.Intent
import android.location.Address
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.localization.CompareItem
import com.melraren.api.data.product.Product
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel2
import com.melraren.mobile.android.ui.activities.AddToListActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity2
import com.melraren.mobile.android.util.ActivityLauncher
import com.melraren.mobile.android.util.CartDialogs
import com.melraren.mobile.android.util.Logger2
import com.melraren.mobile.android.util.UserSingleton
import com.melraren.mobile.android.widget.HorizontalProductsView
import com.melraren.mobile.android.widget.Tooltip
import app.binding.ActivityIdpV2Binding
import location.LocationMode
import java.util.regex.Pattern
import session.SessionUtils

class IdpActivity : BaseActivity2(), HorizontalProductsView.ReplacementPartsCallback {
    private val sharedHelperLazy: Lazy<UserSingleton> = lazy { UserSingleton() }
    private val userSession: UserSingleton get() = sharedHelperLazy.value
    private val viewModelLazy = viewModels<ProductViewModel2>()
    private val viewModel get() = viewModelLazy.value
    private lateinit var binding: ActivityIdpV2Binding
    private var productId: String? = null
    private var branchLocation: BranchLocationData? = null
    private var availableQty = 0
    private lateinit var addToCartButton: TextView
    private var tooltip: Tooltip? = null
    private var pendingSku: String? = null
    private var pendingQty: String? = null
    private var shippingZip = ""
    private var pickupZip = ""
    private var replaceInListId = ""
    private var currentCode = ""
    private var availabilityStatus = ""
    private var minQty = 1
    private var quantity = 1
    private var addToCartEnabled = true
    private var addToCartEnabled2 = true

    private fun updateCompareCheckbox(sku: String?, compareList: List<CompareItem>) {
        // Items are matched by code. A null sku matches an item whose code is null.
        val item = compareList.firstOrNull { it.code == sku }
        binding.productDetails.compareCheckbox.isChecked = (item != null)
    }

    private fun handleLocationResult(address: Address?) {
        // A null address is ignored silently. An address without a postal code shows a failure
        // toast instead.
        if (address != null) {
            val zip = address.postalCode ?: ""
            if (zip.isEmpty()) {
                Toast.makeText(this, R.string.location_retrieval_failed_msg, Toast.LENGTH_LONG).show()
            } else {
                binding.availability.zipBlock.zipInput.setText(zip)
                // Only zips that are still empty get filled, so a zip already entered is never
                // overwritten. Shipping sets the pending location type, while pickup sets the
                // location type.
                if (shippingZip.isEmpty()) {
                    shippingZip = zip
                    userSession.setPendingLocationType(LocationMode.CurrentLocation)
                }
                if (pickupZip.isEmpty()) {
                    pickupZip = zip
                    userSession.setLocationType(LocationMode.CurrentLocation)
                }
            }
        }
    }

    private fun updateProductViews() {
        // Missing values fall back to "" or 0 and are cached in fields for later handlers.
        val contractId = viewModel.replaceInListId().f() ?: ""
        replaceInListId = contractId
        availableQty = viewModel.availableQty().f() ?: 0
        val sku = viewModel.currentCode().f() ?: ""
        currentCode = sku
        val status = viewModel.availabilityStatus().f() ?: ""
        availabilityStatus = status
        val product = viewModel.product().f()

        if (SessionUtils.isOrderSession(this)) {
            val code = product?.productManagerCode ?: ""
            val discontinued = (product != null) && (product.getSalesStatus()?.isDiscontinued(product.getOnlineAvailabilityStatus()) == true)
            val isD2 = "_D2".equals(code, ignoreCase = true)
            val isLaw = (product?.getLawMilitary() == true)
            val jwod = userSession.isFederalGovtUser() && (product != null) && (product.getGsaJWODAssociated() == true)
            // Only an explicit false from ksProgramAllowed counts toward blocking; null does not.
            val block = discontinued || isD2 || isLaw || jwod || (viewModel.ksProgramAllowed().f() == false)
            ActivityLauncher.hideView(binding.productDetails.idpAddToCart)
            addToCartButton = binding.productDetails.addToOrder
            // This takes effect only while the latch is still enabled. It then applies the current
            // addToCartEnabled2 to the newly chosen button.
            setAddToCartEnabled(true)
            ActivityLauncher.setGoneOrVisible(binding.productDetails.addToKsProgram, block)
        } else {
            addToCartButton = binding.productDetails.idpAddToCart
            setAddToCartEnabled(true)
            ActivityLauncher.hideView(binding.productDetails.addToOrder)
            ActivityLauncher.hideView(binding.productDetails.addToKsProgram)
        }

        binding.productDetails.productList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // A non-empty replace-in-list id hides every add button set above, including add-to-list.
        if (!contractId.isEmpty()) {
            ActivityLauncher.showView(binding.productDetails.replaceInList)
            ActivityLauncher.hideView(binding.productDetails.idpAddToCart)
            ActivityLauncher.hideView(binding.productDetails.addToOrder)
            ActivityLauncher.hideView(binding.productDetails.addToKsProgram)
            ActivityLauncher.hideView(binding.productDetails.addToList)
        } else {
            ActivityLauncher.hideView(binding.productDetails.replaceInList)
        }
        // Status handling runs after the blocks above, so its show and hide calls win. The lowlead
        // branch can show add buttons again.
        if (status.isNotEmpty()) {
            // Status is matched case-insensitively against the fallback set.
            val fallback = listOf("taa", "openMarket", "jwod", "backorder", "undefined").any { status.equals(it, ignoreCase = true) }
            if (fallback) {
                ActivityLauncher.showView(binding.productDetails.replaceInCart)
                ActivityLauncher.hideView(binding.productDetails.idpAddToCart)
                ActivityLauncher.hideView(binding.productDetails.addToOrder)
                ActivityLauncher.hideView(binding.productDetails.addToKsProgram)
            } else if ("lowlead".equals(status, ignoreCase = true) && userSession.isFederalGovtUser() &&
                (product == null || product.getGsaCompliant() != false) &&
                (product == null || product.getGsaOpenMarket() != true) &&
                (product == null || product.getGsaJWODAssociated() != true)) {
                ActivityLauncher.hideView(binding.productDetails.replaceInCart)
                if (SessionUtils.isOrderSession(this)) {
                    ActivityLauncher.hideView(binding.productDetails.idpAddToCart)
                    ActivityLauncher.showView(binding.productDetails.addToOrder)
                    ActivityLauncher.showView(binding.productDetails.addToKsProgram)
                } else {
                    ActivityLauncher.showView(binding.productDetails.idpAddToCart)
                    ActivityLauncher.hideView(binding.productDetails.addToOrder)
                    ActivityLauncher.hideView(binding.productDetails.addToKsProgram)
                }
            }
        }

        binding.availability.zipBlock.zipInput.setOnEditorActionListener { v, actionId, event -> onZipEditorAction(v, actionId, event) }
        binding.availability.zipBlock.changeZipButton.setOnClickListener { v -> onChangeZipClick(v) }
        binding.availability.zipBlock.submitZipButton.setOnClickListener { v -> onZipSubmitClicked(v) }
        binding.zipPrompt.changeZipLink.setOnClickListener { v -> onChangeZipClick2(v) }
        binding.zipPrompt.root.setOnClickListener { v -> onCancelZipClick(v) }

        val productMgr = viewModel.product().f()
        // Manager code "_19" with material "DIEN" disables add-to-cart for the rest of this
        // activity, because of the latch.
        if (productMgr?.getProductManagerCode() == "_19") {
            val prod = viewModel.product().f()
            if ("DIEN" == prod?.getMaterialType()) {
                setAddToCartEnabled(false)
                ActivityLauncher.hideView(binding.productDetails.addToList)
            }
        }
    }

    // Once disabled, the add-to-cart button stays disabled.
    private fun setAddToCartEnabled(enabled: Boolean) {
        // The latch: once addToCartEnabled is false, later calls do nothing, so
        // setAddToCartEnabled(true) cannot show the button again.
        if (addToCartEnabled) {
            addToCartEnabled = enabled
            // A call made before addToCartButton is assigned still records the flag but changes no
            // view. The button is shown only if addToCartEnabled2 is also true.
            if (this::addToCartButton.isInitialized) {
                val visible = enabled && addToCartEnabled2
                ActivityLauncher.setViewShown(addToCartButton, visible)
            }
        }
    }

    private fun openAddToList(sku: String, qty: String) {
        val intent = Intent(this@IdpActivity, AddToListActivity::class.java).also {
            it.putExtra("SCREEN_TYPE", AddToListActivity.ScreenType.ADD_TO_LIST_SCREEN)
            it.putExtra("PRODUCT_SKU", sku)
            // Whitespace and control characters are trimmed, and a blank quantity is sent as "1".
            it.putExtra("PRODUCT_QTY", qty.trim { c -> c <= ' ' }.ifEmpty { "1" })
        }
        startActivity(intent)
    }

    private fun onQuantityFocusChanged(v: View, hasFocus: Boolean) {
        // Gaining focus records the baseline. Losing focus compares against it, so unchanged input
        // triggers nothing.
        if (hasFocus) {
            quantity = readQuantity()
        } else {
            val newQty = readQuantity()
            if (newQty != quantity) {
                // Adds only when shipping, pickup or status availability is already on screen.
                if (binding.availability.shippingBlock.shippingLabel.isShown || binding.availability.zipBlock.pickupText.isShown || binding.availability.statusView.isShown) {
                    addIfNotDiscontinued(newQty)
                }
            }
        }
    }

    // Reads the entered quantity, raising it to the pack quantity when it is below it.
    private fun readQuantity(): Int {
        val input = (binding.productDetails.quantityInput as EditText).text.toString().trim()
        // Non-numeric input resets the field to minQty but returns the previous quantity, not
        // minQty.
        val qty = input.toIntOrNull() ?: run {
            setQuantityText(minQty)
            return quantity
        }
        // Values below the pack quantity are raised to it. With pack 6, input "4" rewrites the
        // field to 6 and returns 6.
        val pack = getPackQuantity()
        return if (qty >= pack) {
            qty
        } else {
            setQuantityText(pack)
            pack
        }
    }

    private fun setQuantityText(qty: Int?) {
        (binding.productDetails.quantityInput as EditText).setText((qty?.toString()) ?: "")
    }

    private fun showErrorDialog(message: String) {
        showProgress(false)
        // Blank messages only hide the progress indicator.
        if (message.isNotBlank()) {
            CartDialogs.showAddToCartError(this, message)
        }
    }

    private fun showMessage(message: String) {
        showProgress(false)
        if (message.isNotBlank()) {
            CartDialogs.showDialogOnUiThread(this, message, null)
        }
    }

    private fun setIconDrawable(icon: ImageView, resId: Int?) {
        if (resId == null) {
            ActivityLauncher.hideView(icon)
        } else {
            icon.background = ContextCompat.getDrawable(this, resId)
            ActivityLauncher.showView(icon)
        }
    }

    private fun setRtaIcon(icon: ImageView, rtaText: String?) {
        // Null or empty text returns early and leaves the icon as it was.
        if (rtaText.isNullOrEmpty()) {
            Logger2.logDebug(LOG_TAG, "No RTA message received")
            return
        }
        val resId = when {
            // The warning marker is tested first, so text holding both markers gets the warning
            // icon. Text with neither marker hides the icon.
            Pattern.compile("rta-message-warn").matcher(rtaText).find() -> R.drawable.ic_report_problem_orange_24dp
            Pattern.compile("rta-message-error").matcher(rtaText).find() -> R.drawable.icon_error
            else -> null
        }
        setIconDrawable(icon, resId)
    }

    companion object { private val LOG_TAG = IdpActivity::class.java.simpleName }
}
