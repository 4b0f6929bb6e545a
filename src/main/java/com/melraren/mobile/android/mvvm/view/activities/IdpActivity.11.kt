package com.melraren.mobile.android.mvvm.view.activities

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.product.Product
import com.melraren.api.data.rta.Rta
import com.melraren.mobile.android.R
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.AlternateProductsActivity
import com.melraren.mobile.android.ui.activities.base.BaseAppActivity
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.util.AddToCartHelper
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.CartUtils
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.ViewUtils
import com.melraren.mobile.android.widget.HorizontalProductsView
import com.melraren.mobile.android.widget.Tooltip
import databinding.ActivityIdpBinding
import java.util.ArrayDeque
import java.util.regex.Pattern
import app.auth.SessionManager

class IdpActivity : BaseAppActivity(), HorizontalProductsView.ReplacementPartsCallback {

    private lateinit var callbacks: IdpCallbacks

    private lateinit var binding: ActivityIdpBinding

    companion object {
        private val LOG_TAG: String = IdpActivity::class.java.simpleName
    }

    private var productId: String? = null
    private val mediaItems = ArrayDeque<Any>()
    private var selectedPriceIndex = 0
    private var currentCode = ""

    private var branchLocation: BranchLocationData? = null
    private var tooltip: Tooltip? = null
    private var shippingZip: String = ""
    private var pickupZip: String = ""

    private fun setAnalyticsParams(params: Map<String, String>) {
        viewModel.setParams(params)
    }

    private fun onZipSubmitClick(view: View) {
        val zip = binding.actions.zipSection.zipEditText.text.toString()
        // The whole string must be exactly five digits, so "1234" and "12345-6789" are both
        // rejected.
        val pattern = Pattern.matches("^([0-9]){5}\$", zip)
        if (pattern) {
            binding.actions.zipSection.zipInputLayout.error = null
            // The zip is stored before the request so that a later ship-availability check reuses
            // it.
            shippingZip = zip
            requestRtaForZip(1, zip, readQuantity(), true)
        } else {
            binding.actions.zipSection.zipInputLayout.error = getString(R.string.invalid_zip)
        }
    }

    private fun onSearchClick(bundle: Bundle, view: View?) {
        // Search opens unless the device reports a connection while the status is offline.
        if (networkManager.isConnected && networkManager.status == NetworkStatus.OFFLINE) {
            showOfflineSnackbarDefault()
        } else {
            val intent = FeatureRoutingIntent(
                this,
                com.melraren.mobile.android.ui.activities.SearchActivity::class.java
            )
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    private fun openAlternateProducts(bundle: Bundle) {
        val intent = Intent(this, AlternateProductsActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun onCheckShipAvailability(view: View) {
        // Uses the last zip that passed validation, or an empty string if none has passed yet.
        requestRtaForZip(1, shippingZip, readQuantity(), true)
    }

    private fun showShippingTermsDialog2(view: View) {
        val messageDialog = MessageDialogFragment.newBuilderWithContext(this)
            .title(R.string.rta_shipping_availability_terms)
            .message(R.string.rta_shipping_availability_terms_text)
            .negativeButton(R.string.cancel, null)
            .build()

        supportFragmentManager
            .beginTransaction()
            .add(messageDialog, "rta shipping availability terms")
            .commit()
    }

    private var quantityRanges: List<Pair<Int?, Int?>> = emptyList()

    private fun updateQuantityWarning(quantity: Int) {
        val idpTab = binding.actions.fulfillmentTabs
        var shipPackAlert = ""
        var pickupAlert = ""

        // null when the selected tab has no pack quantity to check against
        var isShipPackValid: Boolean? = null
        var isPickupPackValid: Boolean? = null

        when (idpTab.selectedTabPosition) {
            0 -> {
                val product = viewModel.productLiveData().value
                val shipPackQuantity = product?.shipPackData?.shipPackQuantity
                // Pack sizes below 1 are skipped, which also keeps the modulo below from dividing
                // by zero.
                if (shipPackQuantity != null && shipPackQuantity.toInt() >= 1) {
                    val packQuantity = shipPackQuantity.toInt()
                    shipPackAlert = getString(R.string.idp_ship_pack_qty_line, packQuantity)
                    // A quantity of 0 counts as valid. With a pack of 6, 12 passes and 10 fails.
                    isShipPackValid = quantity == 0 || quantity % packQuantity == 0
                }
            }
            1 -> {
                val product = viewModel.productLiveData().value
                val sellPackQuantity = product?.sellPackData?.sellPackQuantity
                if (sellPackQuantity != null && sellPackQuantity.toInt() >= 1) {
                    val packQuantity = sellPackQuantity.toInt()
                    pickupAlert = getString(R.string.idp_pickup_pack_qty_line, packQuantity)
                    isPickupPackValid = quantity == 0 || quantity % packQuantity == 0
                }
            }
        }

        // Only an explicit false raises the warning. A null result, where no pack size applies,
        // clears the error like a valid one.
        if (isShipPackValid == false || isPickupPackValid == false) {
            var alertMessage = ""

            if (shipPackAlert.isNotEmpty()) {
                alertMessage = shipPackAlert
            }

            if (pickupAlert.isNotEmpty()) {
                if (alertMessage.isNotEmpty()) {
                    alertMessage += "<br/><br/>"
                }
                alertMessage += pickupAlert
            }

            // A single space turns on the error state without error text, because the message is
            // shown in the tooltip.
            binding.tabs.quantityLayout.error = " "
            // The tooltip is built only once and reused on later warnings.
            if (tooltip == null) {
                tooltip = Tooltip.Builder(this)
                    .anchorWith(binding.tabs.quantityLayout, true, true)
                    .setFocusable(false)
                    .setStyleRes(R.layout.quantity_warning_tooltip)
                    .setCentered(true)
                    .buildWithStyle(R.style.ErrorPopupStyle)
                    .setFilter { alertMessage }
            }
            tooltip?.show()
        } else {
            binding.tabs.quantityLayout.error = null
        }
    }

    private fun trackFulfillmentSelection() {
        // Nothing is tracked while the fulfillment tabs are hidden. For pickup, the branch code
        // may be null.
        if (binding.actions.fulfillmentTabs.isShown) {
            val selectedIndex = binding.actions.fulfillmentTabs.selectedTabPosition
            if (selectedIndex == 0) {
                viewModel.trackSelection("Ship")
            } else if (selectedIndex == 1) {
                val branchCode = branchLocation?.getBranchCode()
                viewModel.trackSelection("Pickup", branchCode)
            }
        }
    }

    private fun refreshAvailabilityIfSellable(qty: Int) {
        val p = viewModel.productLiveData().value
        // Discontinued products get no refresh. A product that has not loaded yet still refreshes.
        if (p != null && p.salesStatus?.isDiscontinued(p.onlineAvailabilityStatus) == true) {
            return
        }
        refreshRtaAvailability(qty, false)
    }

    private fun getViewOffset(idpScrollView: View, targetView: View): Int {
        return findViewOffsetRecursive(idpScrollView, targetView, 0)
    }

    /**
     * Flag 2 requires pickup data, and flag 1 requires a message on the first ship entry. Flags
     * that are not set are not checked, so a mask with neither flag always returns true.
     */
    private fun hasRtaDataForMask(rta: Rta?, rtaMask: Int): Boolean {
        return (!rtaMask.hasFlag(2) || rta?.pickup != null)
                && (!rtaMask.hasFlag(1) || rta?.ship?.getOrNull(0)?.rtaMessage != null)
    }

    private fun openBranchDetails() {
        if (branchLocation != null) {
            val intent = FeatureRoutingIntent(this, BranchDetailsActivity::class.java)
            val extras = Bundle()
            extras.putParcelable("BRANCH_LOCATION_DATA", branchLocation)
            intent.putExtras(extras)
            startActivity(intent)
        }
    }

    private fun onDescriptionToggle(view: View) {
        val longDescContent = binding.shippingSection.longDescContent
        val isExpandable = longDescContent.isExpandable

        if (isExpandable) {
            when (view.id) {
                R.id.activity_idp_product_description -> {
                    // Tapping the description only ever expands it. Only the show-more control
                    // collapses it.
                    if (!longDescContent.isExpanded) {
                        longDescContent.expand()
                    }
                }

                R.id.long_desc_show_more_view -> {
                    longDescContent.toggle()
                }
            }

            // The labels follow the final expanded state, whichever control was tapped.
            if (longDescContent.isExpanded) {
                binding.shippingSection.showMoreText.text = getString(R.string.idp_view_less)
                binding.shippingSection.showMoreIcon.setImageResource(R.drawable.collapse_icon)
            } else {
                binding.shippingSection.showMoreText.text = getString(R.string.idp_view_more)
                binding.shippingSection.showMoreIcon.setImageResource(R.drawable.expand_icon)
            }
        }
    }

    private fun onAddToListClick(p: Product) {
        val quantityView = binding.tabs.quantityEditText
        readQuantity()
        AppUtils.hideKeyboard(this, quantityView)
        currentFocusView?.requestFocus()

        if (!userSession.isOnline) {
            // Signed-out users go through login first, and the pending action runs once login
            // succeeds.
            launchLogin(object : SessionManager.PendingAction {
                override fun onSuccess() {
                    forwardAddToCart(p.code, quantityView.text.toString())
                }
            })
        } else {
            val info = userSession.userInfo
            // Signed-in users with zero lists save directly. Users with lists, or with no user
            // info, get the list picker.
            if (info != null && info.allListCount == 0) {
                saveQuantityToList()
            } else {
                openAddToList(p.code, quantityView.text.toString())
            }
        }
    }

    private fun addToCart(product: Product, qty: String) {
        AppUtils.vibrate2(this, 50L, 100)

        val isConnected = NoDataConnActivity.checkConnectivity(this, null, 0, null)
        // Returns before the callback is built, so no result handler runs when there is no
        // connectivity.
        if (!isConnected) {
            AppLogger2.logDebug(LOG_TAG, "No connectivity")
            return
        }

        val callback = object : AddToCartHelper.AddToCartCallback {
            override fun onItemResult(
                success: Boolean,
                product: Product): Unit {
                // Progress is hidden on both success and failure.
                showProgress(false)

                if (success) {
                    reloadProductView(this@IdpActivity)
                    CartUtils.refreshCartCount(this@IdpActivity)
                    // On success the screen closes after the product view and cart count are
                    // refreshed.
                    finish()
                } else {
                    showSnackbarWithAction(getString(R.string.item_not_added_to_cart), true)
                }
            }

            override fun onItemWarning(
                message: String?): Unit {
            }
        }
        // Record how the item was added to the cart
        getRequestState().clearAddToCartMethod()
        // The add method is recorded before the helper is constructed, so the value is in place
        // when the helper runs.
        val params = getRequestState().addToCartContextVariableStore
        params["ADD_TO_CART_METHOD"] = "PDPD"

        AddToCartHelper(this, product, qty, currentCode, ::openAlternateProducts, callback)
    }

    /**
     * Depth-first search that adds each child's y on the way down, so the result is the target's
     * offset from the root. For example, a child at y=100 holding the target at y=40 gives 140.
     * The result is -1 when the target is not in the tree.
     */
    private fun findViewOffsetRecursive(idpScrollView: View, targetView: View, yCumulative: Int): Int {
        if (idpScrollView == targetView) {
            return yCumulative
        }

        if (idpScrollView is ViewGroup) {
            val childCount = idpScrollView.childCount
            for (i in 0 until childCount) {
                val child = idpScrollView.getChildAt(i)
                val yNew = yCumulative + child.y.toInt()
                val foundY = findViewOffsetRecursive(child, targetView, yNew)
                // -1 means the target is not in this child's subtree, so the search moves on to
                // the next sibling.
                if (foundY != -1) {
                    return foundY
                }
            }
        }

        return -1
    }

    private fun updateSelectedPriceTier(editable: Editable?) {
        if (binding.tabs.priceTierLayout.root.isShown) {
            // Empty or non-numeric text is treated as a quantity of 1.
            val quantity = editable?.toString()?.toIntOrNull() ?: 1
            quantityRanges.forEachIndexed { index, pair ->
                val (start, end) = pair
                // Only ranges with both bounds can be selected. Every range is checked, so if
                // ranges overlap, the last match wins. For example, with ranges (1,9) and (10,49),
                // a quantity of 12 highlights child 2.
                if (start != null && end != null && start <= quantity && quantity <= end) {
                    // Row 0 of the tier list is the header, so tier rows start at index + 1
                    val previousView = binding.tabs.priceTierLayout.priceTiers.getChildAt(selectedPriceIndex)
                    previousView.findViewById<TextView>(R.id.row_price)?.setTextColor(
                        ContextCompat.getColor(this, R.color.black))
                    previousView.findViewById<View>(R.id.row_selected_indicator)?.let { ViewUtils.invisible(it) }

                    val newView = binding.tabs.priceTierLayout.priceTiers.getChildAt(index + 1)
                    newView.findViewById<TextView>(R.id.row_price)?.setTextColor(
                        ContextCompat.getColor(this, R.color.green))
                    newView.findViewById<View>(R.id.row_selected_indicator)?.let { ViewUtils.showView(it) }

                    selectedPriceIndex = index + 1
                }
            }
        }
    }

}
