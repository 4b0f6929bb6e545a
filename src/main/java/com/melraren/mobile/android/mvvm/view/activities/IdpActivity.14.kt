package com.melraren.mobile.android.mvvm.view.activities

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import app.binding.ActivityIdpV2Binding
import app.bulkadd.GeocoderHelper
import analytics.ProductPlacement
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.rta.RTAPickup
import com.melraren.api.data.rta.RTAShip
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.KSProgramItemAddedToCart
import com.melraren.mobile.android.ui.activities.SelectABranchActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity2
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.CartActions
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.TextHelper
import com.melraren.mobile.android.util.ViewUtils
import com.melraren.mobile.android.widget.HorizontalProductsView
import java.util.Locale
import java.util.regex.Pattern

class IdpActivity : BaseActivity2(), HorizontalProductsView.ReplacementPartsCallback {

    companion object {
        private val LOG_TAG = IdpActivity::class.java.simpleName
        private const val POSTAL_CODE_PATTERN = "^([0-9]){5}$" // 5 Digit Numbers
    }

    private lateinit var binding: ActivityIdpV2Binding
    private var branchLocation: BranchLocationData? = null
    private var hasUserInput = false

    // ZIP code used for the ship-to line
    private var shippingZip = ""

    private val branchLauncher: ActivityResultLauncher<Intent>

    private fun bindRtaPickup(rtaPickupData: ArrayList<RTAPickup>?) {
        // Takes the first entry that has a branch. A null list, or no entry with a branch, leaves
        // this null and leads to the no-pickup path.
        val selectedRta = rtaPickupData?.firstOrNull { it.branch != null }
        ViewUtils.hideView(binding.includedRtaView.rtaPickupView.rtaAlternateLocation)

        updateRtaVisibility()

        val pickupItem = selectedRta?.items?.firstOrNull()
        // Pickup counts as available only when such an entry exists and its first item has a
        // non-blank message.
        if (selectedRta != null && !pickupItem?.rtaMessage.isNullOrBlank()) {
            // branchLocation changes only when a branch is found; otherwise it keeps its earlier
            // value.
            branchLocation = selectedRta.branch

            // Hide the pickup alert
            ViewUtils.hideView(binding.includedRtaView.rtaPickupView.rtaPickupAlert)
            ViewUtils.hideView(binding.includedRtaView.rtaPickupView.rtaPickupAlertMsg)

            // Branch address line
            val branchText = "${TextHelper.capitalizeWords(selectedRta.branch?.branchAddress?.city)} ${getString(R.string.branch)} ${selectedRta.branch?.branchCode?.uppercase(Locale.ROOT)}"
            binding.includedRtaView.rtaPickupView.rtaPickupBranch.text = TextHelper.toSpanned(branchText)
            ViewUtils.showView(binding.includedRtaView.rtaPickupView.rtaPickupBranch)

            val firstItem = selectedRta.items.firstOrNull()
            val detail = firstItem?.rtaMessage ?: ""

            binding.includedRtaView.rtaPickupView.rtaPickupStock.text = TextHelper.toSpanned(detail)
            ViewUtils.showView(binding.includedRtaView.rtaPickupView.rtaPickupStock)

            if (selectedRta.branch?.curbsideEnabled == true) {
                ViewUtils.showView(binding.includedRtaView.rtaPickupView.rtaCurbsidePickupAvailable)
            } else {
                ViewUtils.hideView(binding.includedRtaView.rtaPickupView.rtaCurbsidePickupAvailable)
            }

            // Select icon
            setRtaIcon(binding.includedRtaView.rtaPickupView.rtaPickupAlert, detail)

            // Branch change button
            binding.includedRtaView.rtaPickupView.pickupChangeBranchButton.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("BRANCH_SELECTION_FOR_SEARCH_RESULTS", "")
                bundle.putString("RTA_CHANGE_BRANCH_CODE", "")
                val intent = FeatureRoutingIntent(this, SelectABranchActivity::class.java)
                intent.putExtras(bundle)
                branchLauncher.launch(intent)
            }

        } else {
            // No pickup -> set curbside badge / branch fallback and show branch if available
            if (selectedRta?.branch?.curbsideEnabled == true) {
                ViewUtils.showView(binding.includedRtaView.rtaPickupView.rtaCurbsidePickupAvailable)
            } else {
                ViewUtils.hideView(binding.includedRtaView.rtaPickupView.rtaCurbsidePickupAvailable)
            }

            ViewUtils.showView(binding.includedRtaView.rtaPickupView.rtaPickupStock)
            binding.includedRtaView.rtaPickupView.rtaPickupStock.text = getString(R.string.rta_no_pickup)
            setIconDrawable(binding.includedRtaView.rtaPickupView.rtaPickupAlert, R.drawable.ic_report_problem_orange_24dp)

            // The branch line is still shown when a branch exists without a pickup message; it is
            // hidden only when there is no branch at all.
            selectedRta?.branch?.let { branch ->
                branchLocation = branch
                val branchText = "${TextHelper.capitalizeWords(branch.branchAddress?.city)} ${getString(R.string.branch)} ${branch.branchCode?.uppercase(Locale.ROOT)}"
                binding.includedRtaView.rtaPickupView.rtaPickupBranch.text = TextHelper.toSpanned(branchText)
                ViewUtils.showView(binding.includedRtaView.rtaPickupView.rtaPickupBranch)
            } ?: run {
                ViewUtils.hideView(binding.includedRtaView.rtaPickupView.rtaPickupBranch)
            }

            setupBranchButton()
        }
    }

    // ========== PROGRAM ITEMS ==========

    private fun addProgramItemToCart(item: KSProgramItemAddedToCart) {
        showProgress(false)
        CartActions.refreshCartCount(this)

        // The previous method is cleared first so that tracking reads "PDPD" as the add-to-cart
        // method.
        requestState.clearAddToCartMethod()
        val sessionDataMap = requestState.addToCartContextVariableStore
        sessionDataMap["ADD_TO_CART_METHOD"] = "PDPD"

        // Spot-buy items and bulk items are sent to different tracking calls with the same
        // arguments.
        if (item.isSpotBuy) {
            requestState.trackSpotItemAdd(
                viewModel.productFilterData.value,
                item.quantity,
                item.cartID,
                item.programId,
                item.programType,
                addToCartMode
            )
        } else {
            requestState.trackAddToOrderBulk(
                viewModel.productFilterData.value,
                item.quantity,
                item.cartID,
                item.programId,
                item.programType,
                addToCartMode
            )
        }
    }

    private fun handleAddToCartResult(resultCode: Int, data: Intent?) {
        // A cancelled result or missing data is ignored without any message.
        if (resultCode != RESULT_OK || data == null) return

        if (data.getBooleanExtra("SUCCESS_KEY", false)) {
            if (data.getBooleanExtra("NON_PURCHASABLE_KEY", false)) {
                val nonPurchasableMessage = data.getStringExtra("NON_PURCHASABLE_MESSAGE_KEY") ?: ""
                showErrorDialog(nonPurchasableMessage)
            } else {
                // Missing extras fall back to 0, empty strings and false, so a result without
                // IS_SPOT_BUY_KEY is tracked as a bulk add.
                val item = KSProgramItemAddedToCart(
                    data.getIntExtra("QTY_KEY", 0),
                    data.getStringExtra("CART_ID_KEY") ?: "",
                    data.getStringExtra("PROGRAM_ID_KEY") ?: "",
                    data.getStringExtra("PROGRAM_TYPE_KEY") ?: "",
                    data.getBooleanExtra("IS_SPOT_BUY_KEY", false)
                )
                addProgramItemToCart(item)
            }
            // Runs after every successful result, including the non-purchasable one, but never on
            // failure.
            viewModel.clearAppliedContractAndProgram()
        } else {
            val errorMessage = data.getStringExtra("ERROR_MESSAGE_KEY") ?: ""
            showMessage(errorMessage)
        }
    }

    // ========== CART ==========

    private lateinit var addToCartButton: TextView
    /**
     * Starting quantity is 1.
     */
    private var quantity = 1 // Default quantity

    private var addToCartMode: ProductPlacement = ProductPlacement.NONE

    /**
     * The button is shown only when both addToCartEnabled and the new value are true. It is left
     * alone until addToCartButton has been set.
     */
    private fun applyAddToCartEnabled(enabled: Boolean) {
        addToCartEnabled2 = enabled
        // Calling this before addToCartButton is set only stores the flag and does not throw.
        if (::addToCartButton.isInitialized) {
            ViewUtils.setViewShown(addToCartButton, addToCartEnabled && enabled)
        }
    }

    private var addToCartEnabled = true

    private var addToCartEnabled2 = true

    // ========== GPS ==========

    /**
     * Reverse geocodes the given location; the location postal codes are refreshed afterwards.
     */
    private fun reverseGeocodeLocation(location: Location) {
        try {
            GeocoderHelper.getAddressFromLocation(this, location.latitude, location.longitude) { address ->
                forwardAddressSelected(address)
            }
        } catch (e: Exception) {
            // Exceptions without a message are dropped without any log line.
            e.message?.let { AppLogger2.logWarning(LOG_TAG, it) }
        } finally {
            // Runs whether or not the lookup throws, so the postal codes are refreshed even when
            // geocoding fails; a failure is only logged.
            refreshLocationPostalCodes()
        }
    }

    private fun bindRtaShipping(rtaShipping: RTAShip?) {
        val msg = rtaShipping?.rtaMessage

        binding.includedRtaView.rtaShippingView.rtaZipChange.setOnClickListener { initZipEditing(it) }

        // Hides the pickup alternate-location view before the RTA views are set up again.
        ViewUtils.hideView(binding.includedRtaView.rtaPickupView.rtaAlternateLocation)
        initRtaViews()

        if (!msg.isNullOrBlank()) {
            binding.includedRtaView.rtaShippingView.rtaShippingMessage.text = TextHelper.toSpanned(msg)

            if (shippingZip.isNotBlank()) {
                ViewUtils.showView(binding.includedRtaView.rtaShippingView.rtaShippingZipText)
                // Only the first five characters are shown when a message exists, e.g.
                // "60045-1234" is shown as "60045".
                val shortZip = if (shippingZip.length > 5) shippingZip.subSequence(0, 5).toString() else shippingZip
                binding.includedRtaView.rtaShippingView.rtaShippingZipText.text =
                    TextHelper.toSpanned(getString(R.string.rta_ship_to, shortZip))
            } else {
                ViewUtils.hideView(binding.includedRtaView.rtaShippingView.rtaShippingZipText)
            }

            setRtaIcon(binding.includedRtaView.rtaShippingView.rtaShippingAlert, msg)
        } else {
            setIconDrawable(binding.includedRtaView.rtaShippingView.rtaShippingAlert, R.drawable.ic_report_problem_orange_24dp)
            ViewUtils.showView(binding.includedRtaView.rtaShippingView.rtaShippingMessage)
            binding.includedRtaView.rtaShippingView.rtaShippingMessage.text = getString(R.string.rta_no_shipping)

            // Show ship-to ZIP even when there's no RTA message
            if (shippingZip.isNotBlank()) {
                ViewUtils.showView(binding.includedRtaView.rtaShippingView.rtaShippingZipText)
                binding.includedRtaView.rtaShippingView.rtaShippingZipText.text =
                    TextHelper.toSpanned(getString(R.string.rta_ship_to, shippingZip))
            } else {
                ViewUtils.hideView(binding.includedRtaView.rtaShippingView.rtaShippingZipText)
            }
        }
    }

    // Validates the entered ZIP code before applying it
    private fun onApplyZipClicked() {
        // Pattern.matches must match the whole input: exactly five ASCII digits. "60045" passes;
        // "6004", "600451" and "60045-1234" show the invalid-ZIP error instead.
        if (Pattern.matches(POSTAL_CODE_PATTERN, binding.includedRtaView.rtaPickupView.rtaZipInput.text.toString())) {
            // Clears an earlier invalid-ZIP error before the new code is applied.
            binding.includedRtaView.rtaPickupView.rtaZipInputLayout.error = null
            applyPostalCode()
        } else {
            binding.includedRtaView.rtaPickupView.rtaZipInputLayout.error = getString(R.string.invalid_zip)
        }
    }

}
