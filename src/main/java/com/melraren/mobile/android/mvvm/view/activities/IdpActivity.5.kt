package com.melraren.mobile.android.mvvm.view.activities

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import analytics.ProductPlacement
import app.auth.SessionManager
import app.binding.ActivityIdpV2Binding
import com.melraren.api.data.localization.CompareItem
import com.melraren.api.data.product.Product
import com.melraren.api.data.product.ProductIcon
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.WebActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity2
import com.melraren.mobile.android.util.AddToCart
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.CustomizedFieldRows
import com.melraren.mobile.android.util.SearchPageHelper
import com.melraren.mobile.android.util.UserSingleton
import com.melraren.mobile.android.widget.HorizontalProductsView
import com.melraren.mobile.android.widget.Tooltip
import session.SessionUtils
import session.SharedPrefsStore

class IdpActivity : BaseActivity2(), HorizontalProductsView.ReplacementPartsCallback {
    private lateinit var connectLauncher: ActivityResultLauncher<Intent?>

    private lateinit var disclaimerLauncher: ActivityResultLauncher<Intent?>

    private lateinit var binding: ActivityIdpV2Binding

    private var compareLimitAction: (() -> Unit)? = null

    private var contentLayout: RelativeLayout? = null

    private var hasComplianceRows = false

    private var pendingQty: String? = null

    private var hasPendingProduct = false

    private var pendingProduct: Product? = null

    private var addToCartMode = ProductPlacement.NONE

    private var pendingSku: String? = null

    private var tooltip: Tooltip? = null

    private fun setupCompare(sku: String) {
        if (FeatureFlagsManager.FeatureFlag.PRODUCT_COMPARE.isEnabled()) {
            // Declared var so the checkbox listener can swap in the list re-read from the session,
            // and the clear-all handler below then acts on that latest list.
            var compareItems = sessionHelper.productCompare.compareItems
            updateCompareCheckbox(sku, compareItems)
            updateCompareBar(compareItems)

            SearchPageHelper.showView(binding.tabs.productCompareCheckbox)

            binding.tabs.productCompareCheckbox.setOnCheckedChangeListener { _, isChecked ->
                compareItems = sessionHelper.productCompare.compareItems

                val isCustomCatalogScenario = UserSingleton.getInstance().isCustomCatalogScenario
                val companyNumber = if (isCustomCatalogScenario) CustomizedFieldRows.getTrackingValue(activity = this) else null
                val companyName =
                    if (companyNumber != null) SessionUtils.getStoredValue(activity = this, "tab1") else null

                if (isChecked) {
                    // The compare list holds at most five items
                    if (compareItems.size < 5) {
                        // The first item added is tracked with true and every later one with
                        // false.
                        if (compareItems.isEmpty()) {
                            requestState.trackCompareTool(sku, true)
                        } else {
                            requestState.trackCompareTool(sku, false)
                        }
                        // A blank or non-numeric quantity counts as 1, e.g. "" or "abc" gives 1.
                        val quantity = binding.tabs.quantityInput.text.toString().toIntOrNull() ?: 1
                        compareItems.add(CompareItem(sku, companyNumber, companyName, quantity))
                    } else {
                        // When the list is full nothing is added, and the list is saved back
                        // unchanged below.
                        compareLimitAction = CompareStateAction(this)
                    }
                } else {
                    if (compareItems.isNotEmpty()) {
                        // Removes every entry the matcher accepts for this sku, so duplicates go
                        // as well.
                        compareItems.removeAll(CompareItemCodeMatcher(sku))
                        requestState.trackCompareRemoval(sku)
                    }
                }
                // The list is written back and persisted after every change so the compare bar and
                // session stay in step.
                sessionHelper.productCompare.compareItems = compareItems
                sessionHelper.save()
                updateCompareBar(compareItems)
            }

            binding.subtitleText.setOnClickListener(
                View.OnClickListener {
                    val items = compareItems.map { it.code }
                    // One removal event carries every code joined with ", ", e.g. codes A and B
                    // give "A, B".
                    requestState.trackCompareRemoval(items.joinToString())
                    compareItems.clear()
                    sessionHelper.productCompare.compareItems = compareItems
                    sessionHelper.save()
                    // Unchecking fires the checkbox listener, which re-reads the already cleared
                    // list from the session; the isNotEmpty guard then skips a second removal
                    // event.
                    binding.tabs.productCompareCheckbox.isChecked = false
                    updateCompareBar(compareItems)
                }
            )
        }
    }

    private fun addProductToCart2(
        product: Product?,
        qty: String
    ) {
        // Signed-in users reload the product with the same quantity on success; guests go through
        // the connect and disclaimer launchers.
        if (viewModel.isLoggedIn()) {
            AddToCart.actions.addToCartIfSignedIn(
                activity = this,
                product = product,
                qty = qty,
                location = addToCartMode,
                onSuccessCallback = {
                    viewModel.loadProduct(qty)
                }
            )
        } else {
            AddToCart.actions.addToCartWithCallback(
                activity = this,
                product = product,
                qty = qty,
                location = addToCartMode,
                callback = object : AddToCart.CartCallback {
                    override fun onResult(success: Boolean) {
                        showProgress(success)
                    }

                    override fun onCancel() {}
                },
                connectLauncher = connectLauncher,
                disclaimerLauncher = disclaimerLauncher
            )
        }
    }

    private fun checkConnectionAndProceed(
        product: Product?,
        qty: String
    ) {
        AppUtils.vibrate2(this, 50L, 100)
        val connected = NoDataConnActivity.launchIfOffline(
            activity = this,
            statusMsg = null,
            theme = 0,
            action = null
        )
        // Nothing is added while offline.
        if (!connected) {
            AppLogger2.logDebug(TAG, "No connectivity")
            return
        }

        // Products with a disclaimer must have it accepted before being added to the cart
        val disclaimerUrl = product?.disclaimerURL
        if (disclaimerUrl.isNullOrEmpty()) {
            addProductToCart2(product = product, qty = qty)
        } else {
            // The pending fields are set before the disclaimer opens so the add can resume with
            // the same product and quantity once it is accepted.
            pendingQty = qty
            hasPendingProduct = true
            pendingProduct = product
            AddToCart.actions.showDisclaimer(
                activity = this,
                product = product,
                disclaimerLauncher = disclaimerLauncher
            )
        }
    }

    private fun showMotorEfficiency(product: Product?) {
        val container = binding.productsSection.motorEfficiencyContent
        // Clearing first keeps repeated calls from stacking duplicate rows.
        container.removeAllViews()
        SearchPageHelper.showView(container)

        // Position of the next row; it is not bumped after the last row because nothing reads it
        // afterwards.
        var count = 0

        val nomRating = product?.nominalEfficiencyRating
        val mortorGroup = product?.motorEfficiencyGroup
        val certNumber = product?.complianceCertNo

        if (!mortorGroup.isNullOrEmpty()) {
            val label = getString(R.string.motor_efficiency_group)
            container.addView(createSpecRow(rootView = container, inflater = inflater, position = count, name = label, value = mortorGroup))
            count++
        }

        if (!nomRating.isNullOrEmpty()) {
            val label = getString(R.string.nominal_efficiency)
            container.addView(createSpecRow(rootView = container, inflater = inflater, position = count, name = label, value = nomRating))
            count++
        }

        if (!certNumber.isNullOrEmpty()) {
            val label = getString(R.string.compliance_cert_number)
            container.addView(createSpecRow(rootView = container, inflater = inflater, position = count, name = label, value = certNumber))
        }

        // Close the section with a one-pixel divider when any row was added
        if (container.childCount > 0) {
            val divider = View(this).apply {
                setBackgroundColor(ContextCompat.getColor(this@IdpActivity, R.color.alto))
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    AppUtils.dpToPx(this@IdpActivity, 1)
                )
            }
            container.addView(divider)
            // Only ever set to true here; an empty section leaves the earlier value.
            hasComplianceRows = true
        }
    }

    private fun runAfterAuth(
        product: Product?,
        qty: String
    ) {
        launchLogin(
            object : SessionManager.PendingAction() {
                // On failure the same product and quantity go back through the selection flow.
                override fun onFailure() {
                    addProductSelection(product, qty)
                }
            }
        )
    }

    companion object {
        private val TAG: String = IdpActivity::class.java.simpleName

        private fun openIconUrl(
            icon: ProductIcon,
            activity: IdpActivity,
            view: View
        ) {
            // A missing icon URL shows a generic error dialog instead of opening a page.
            if (icon.url != null) {
                val webViewIntent = Intent(activity, WebActivity::class.java)
                // The URL is handed to the web screen through shared preferences, not the intent;
                // icon.url is appended after "https:", so it is taken as scheme-relative, e.g.
                // "//host/file.pdf".
                SharedPrefsStore.putStringPref("WEB_VIEW", activity, R.string.shared_prefs_web_view_url, "https://drive.google.com/viewerng/viewer?embedded=true&url=https:" + icon.url)
                webViewIntent.putExtra("title", "")
                activity.startActivity(webViewIntent)
            } else {
                activity.showSimpleDialog(activity.getString(R.string.something_went_wrong))
            }
        }
    }
}
