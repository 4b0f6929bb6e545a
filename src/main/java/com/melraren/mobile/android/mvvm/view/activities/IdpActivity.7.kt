package com.melraren.mobile.android.mvvm.view.activities

import android.content.Intent
import android.text.Editable
import android.text.Spanned
import android.text.util.Linkify
import android.view.View
import androidx.core.content.ContextCompat
import app.auth.SessionManager
import app.binding.ActivityIdpV2Binding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.product.Product
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.WebActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity2
import com.melraren.mobile.android.util.CartDialogs
import com.melraren.mobile.android.util.HtmlTextFormatter
import com.melraren.mobile.android.util.KeyboardUtil
import com.melraren.mobile.android.util.PriceRenderer
import com.melraren.mobile.android.util.SearchPageUtilsKt
import com.melraren.mobile.android.util.UserSingleton
import com.melraren.mobile.android.widget.HorizontalProductsView
import session.SharedPrefsStore

// The members below are declared in the other parts of this class and are used by the code here:
//   private fun refreshDeliveryTabs()
//   private fun clearLocationPostalCodes()
//   private fun showWarningTooltip(anchor: View, warningMessage: Spanned?)
//   private fun addLotPricingRow(lotPricingRowData: LotPricingRowData)
//   private fun addProductWithDisclaimer(product: Product?, qty: String)
//   private fun checkConnectionAndProceed(product: Product?, qty: String)
//   private fun runAfterAuth(product: Product?, qty: String)
//   private fun scrollToAlternateProducts(activity: IdpActivity, view: View)
//   private fun onQuantityEntered(qty: String)
//   private fun updateQuantityWarning(qty: Int)
//   private fun onAddToCartClick(product: Product?)
//   private fun addIfNotDiscontinued(qty: Int)
//   private fun getUserSession(): UserSingleton
//   private fun readQuantity(): Int
//   private fun getViewModel35(): ProductViewModel2
//   private fun setQuantityText(qty: Int?)
class IdpActivity : BaseActivity2(), HorizontalProductsView.Callback {

    private lateinit var binding: ActivityIdpV2Binding;

    /** Postal codes used for the location lookup */
    private var shippingZip=""
    private var pickupZip=""

    /**
     * One-shot action run by the next compare bar update that shows 1 to 5 items.
     */
    private var compareLimitAction: (()->Unit)? = null

    // ===== Delivery & postal ========================================================================================
    private var warningMessage: Spanned? = null

    private fun showWarning(stringId: Int,drawableId: Int? = null) {
        val warningTextView = binding.tabs.warning.idpWarningMessage
        warningTextView.text = HtmlTextFormatter.toSpanned(getString(stringId))

        // Links are added before the underlines are stripped and the link colour is set, so both
        // steps see the new links.
        Linkify.addLinks(warningTextView, Linkify.ALL)
        KeyboardUtil.stripUnderlines(warningTextView)

        warningTextView.setLinkTextColor(ContextCompat.getColor(this, R.color.blue))

        // Without a drawable id, the icon keeps whatever it showed before.
        if(drawableId != null)
        {
            binding.tabs.warning.icon.setImageDrawable(ContextCompat.getDrawable(this, drawableId))
        }
        SearchPageUtilsKt.showView(binding.tabs.warning.root)

        binding.tabs.warning.linkButton.setOnClickListener { v -> scrollToAlternateProducts(this,v) }
    }

    private fun submitQuantity() {
        val quantityView = binding.tabs.quantityEditText
        val qty = readQuantity()

        KeyboardUtil.hideKeyboard(this, quantityView)
        quantityView.clearFocus()

        // The quantity is read before the keyboard is hidden and focus cleared. Without a first
        // name, login is launched and a failed login falls back to onQuantityEntered with the same
        // quantity.
        if (getUserSession().hasFirstName()) {
            addProductToCart(qty.toString())
        } else {
            launchLogin(object : SessionManager.PendingAction {
                override fun onFailure() {
                    onQuantityEntered(qty.toString())
                }
            })
        }
    }

    private fun openDocumentViewer(activity: IdpActivity, url: String, view: View) {
        val intent = Intent(activity, WebActivity::class.java)

        // The viewer URL is passed through shared preferences. The intent only carries an empty
        // title.
        SharedPrefsStore.putStringPref(
            "WEB_VIEW",
            activity,
            R.string.shared_prefs_web_view_url,
            "https://drive.google.com/viewerng/viewer?embedded=true&url=$url"
        )

        intent.putExtra("title", "")
        activity.startActivity(intent)
    }

    private fun addProductToCart(qty: String) {
        // Nothing is added until the product has loaded.
        val product = getViewModel35().productLiveData.value ?: return
        CartDialogs.addProductToLorlaDor(this, product, qty, false)
    }

    private fun onAddWithDisclaimerClick(activity: IdpActivity, quantityEditTextView: TextInputEditText, view: View) {
        // While a warning message is set, the tooltip is shown on the quantity field instead of
        // adding.
        if (activity.warningMessage == null) {
            activity.readQuantity()
            KeyboardUtil.hideKeyboard(activity, quantityEditTextView)
            activity.getContentRoot()?.requestFocus()
            val qty = quantityEditTextView.text.toString()
            activity.addProductWithDisclaimer(activity.getViewModel35().productLiveData.value, qty)
        } else {
            activity.showWarningTooltip(activity.binding.tabs.quantityLayout, activity.warningMessage)
        }
    }

    private fun updateDeliveryOptions() {

        val tabLayout = binding.actions.tabLayout
        val selectedTab = tabLayout.selectedTabPosition

        // Tab 0 shows shipping and tab 1 shows pickup. Any other position, such as -1 when no tab
        // is selected, changes nothing.
        when(selectedTab){
            0 -> {
                SearchPageUtilsKt.showView(binding.actions.shippingSection.rtaShippingTerms)
                SearchPageUtilsKt.showView(binding.actions.shippingSection.shippingWeight)
                SearchPageUtilsKt.showView(binding.actions.shippingSection.shipSeparator)
                SearchPageUtilsKt.hideView(binding.actions.shippingSection.rtaSubHeader)

                SearchPageUtilsKt.hideView(binding.actions.shippingSection.shipping)
                SearchPageUtilsKt.hideView(binding.actions.pickupSection.root)
                SearchPageUtilsKt.showView(binding.actions.shippingSection.root)

                // A blank or non-numeric quantity is checked as 1.
                val qty = binding.tabs.quantityEditText.text.toString().toIntOrNull() ?: 1
                updateQuantityWarning(qty)
            }

            1 -> {
                SearchPageUtilsKt.showView(binding.actions.shippingSection.rtaShippingTerms)
                SearchPageUtilsKt.showView(binding.actions.pickupSection.pickupWeight)
                SearchPageUtilsKt.showView(binding.actions.pickupSection.pickupSeparator)
                SearchPageUtilsKt.hideView(binding.actions.pickupSection.pickupHeading)

                SearchPageUtilsKt.showView(binding.actions.pickupSection.root)
                SearchPageUtilsKt.hideView(binding.actions.shippingSection.root)

                val qty = binding.tabs.quantityEditText.text.toString().toIntOrNull() ?: 1
                updateQuantityWarning(qty)
            }
        }
    }

    private fun applySelectedOptionIfChecked() {
        // isShown also requires every ancestor to be visible, so a checked box in a hidden row is
        // ignored.
        if (binding.tabs.optionRow.root.isShown && binding.tabs.optionRow.checkBox.isChecked) {
            getViewModel35().applySelectedOption()
        }
    }

    private fun setupDeliveryMethodSelection() {
        val deliveryMethodEnabled = UserSingleton.getInstance().isDeliveryMethodSelectionEnabled()
        // The legacy availability and shipping views and the delivery method views are toggled in
        // opposite directions, so only one set is visible.
        SearchPageUtilsKt.showViewIf(binding.actions.availability, !deliveryMethodEnabled)
        SearchPageUtilsKt.showViewIf(binding.actions.shippingSection.shipping, !deliveryMethodEnabled)
        SearchPageUtilsKt.showViewIf(binding.actions.shippingSection.rtaShippingTermsBtn, !deliveryMethodEnabled)
        SearchPageUtilsKt.showViewIf(binding.actions.shippingSection.shippingWeight, deliveryMethodEnabled)
        SearchPageUtilsKt.showViewIf(binding.actions.shippingSection.rtaShippingTerms, deliveryMethodEnabled)
        SearchPageUtilsKt.showViewIf(binding.actions.shippingSection.shipSeparator, deliveryMethodEnabled)
        SearchPageUtilsKt.showViewIf(binding.actions.deliveryMethodSelection, deliveryMethodEnabled)

        // All three tab events refresh, so reselecting the current tab also refreshes. The direct
        // call syncs the sections with the tab already selected.
        if (deliveryMethodEnabled) {
            binding.actions.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    refreshDeliveryTabs()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    refreshDeliveryTabs()
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                    refreshDeliveryTabs()
                }
            })
            updateDeliveryOptions()
        }
    }

    /**
     * Discontinued products skip the postal code and stock refresh entirely.
     */
    private fun refreshLocationPostalCodes() {
        // Skip location/stock refresh for discontinued products
        val product = getViewModel35().productLiveData.value
        if (product?.salesStatus?.isDiscontinued(product.onlineAvailabilityStatus) == true) return

        // With both codes known, the alternate location row is hidden. With only one known, the
        // empty shipping code is filled from the default branch, or else the pickup code from the
        // default address. With neither, the codes are cleared and nothing is re-added.
        if (shippingZip.isNotEmpty() && pickupZip.isNotEmpty()) {
            SearchPageUtilsKt.hideView(binding.actions.pickupSection.rtaAlternateLocation)
        } else if (shippingZip.isNotEmpty() || pickupZip.isNotEmpty()) {
            val addr: AddressData? = getUserSession().getDefaultAddress()
            val zipForAddress = addr?.postalcode
            val branch: BranchLocationData? = getUserSession().getDefaultBranch()
            val postalCode: String? = branch?.branchAddress?.postalcode
            if (shippingZip.isEmpty() && !postalCode.isNullOrEmpty()) {
                shippingZip = postalCode;
            } else if (!zipForAddress.isNullOrEmpty()) {
                pickupZip = zipForAddress;
            }
            binding.actions.pickupSection.pickupPostalCode.text = pickupZip
        } else {
            clearLocationPostalCodes()
            return
        }

        addIfNotDiscontinued(readQuantity())
    }

    /**
     * Empty text returns early so the field can be cleared while typing. Zero and non-numeric
     * input become null, and the field is rewritten whenever the parsed value differs from what
     * was typed; for example "007" parses to 7, "7" differs from "007", so the field becomes "7".
     */
    private fun onQuantityTextChanged(editable: Editable?) {
        val raw = editable?.toString().orEmpty()
        if (raw.isEmpty()) return

        val qty = raw.toIntOrNull()
        val sanitized = when (qty) {
            null -> null
            0 -> null
            else -> qty
        }
        if (sanitized?.toString() != raw) {
            setQuantityText(sanitized)
        }

        // The price uses the raw parsed value and falls back to 1 only when the text is not a
        // number.
        PriceRenderer.bindCompactQuantityPrice(
            this,
            binding.tabs.priceInfo,
            getViewModel35().productLiveData.value?.priceView,
            qty ?: 1
        )
    }

    private fun onProductClick(activity: IdpActivity, product: Product?, view: View) {
        activity.onAddToCartClick(product)
    }

    private fun onQuantitySubmit(activity: IdpActivity, view: View) {
        activity.submitQuantity()
    }

    /**
     * Sizes 0 to 5 are handled. A larger size matches no branch, so the bar keeps whatever state
     * it had before.
     */
    private fun updateCompareBar(compareList: List<*>) {
        when (compareList.size) {
            0 -> {
                SearchPageUtilsKt.hideView(binding.activityProductCompareBottomLayout)
                SearchPageUtilsKt.hideView(binding.activityProductCompareWhiteSpacesPaddingLayout);
            }

            1, 2, 3, 4, 5 -> {
                binding.activityProductCompareButton.setOnClickListener {
                    startActivity(Intent(this, ProductCompareActivity::class.java))
                }

                SearchPageUtilsKt.hideView(binding.activityProductCompareMaxLayout);
                binding.activityProductCompareText.text =
                    if (compareList.size == 1) getString(
                        R.string.product_compare_single_item_added,
                        compareList.size
                    )
                    else getString(R.string.product_compare_many_items_added, compareList.size)
                SearchPageUtilsKt.showView(binding.activityProductCompareText);
                SearchPageUtilsKt.showView(binding.activityProductCompareBottomLayout);
                SearchPageUtilsKt.showView(binding.activityProductCompareWhiteSpacesPaddingLayout);

                // The pending action runs at most once and is cleared, so a later update does not
                // repeat it.
                compareLimitAction?.let {
                    it.invoke()
                    compareLimitAction = null
                }
            }
        }
    }

    private fun onAddToCartButtonClick(activity: IdpActivity, quantityEditTextView: TextInputEditText, view: View) {
        // 1) Guard: cart manage permission
        if (!CartDialogs.canManageCart()) {
            CartDialogs.showNoCartAccessError(activity)
            return
        }

        // 2) Read quantity
        activity.readQuantity()

        // Dismiss keyboard and move focus away from the quantity field
        KeyboardUtil.hideKeyboard(activity, quantityEditTextView)
        activity.getContentRoot()?.requestFocus()

        // A first name on the session is treated as signed in. Either path receives the raw field
        // text, not the value returned by readQuantity.
        if (!activity.getUserSession().hasFirstName()) {
            activity.runAfterAuth(
                activity.getViewModel35().productLiveData.value,
                quantityEditTextView.text.toString()
            )
        } else {
            activity.checkConnectionAndProceed(
                activity.getViewModel35().productLiveData.value,
                quantityEditTextView.text.toString()
            )
        }
    }

    private fun saveQuantityToList() {
        val quantityText = binding.tabs.quantityEditText
        val currentQty = getViewModel35().quantityLiveData.value as String?
        if (currentQty?.isEmpty() == true || quantityText.text.toString().isEmpty()) {
            return
        }
        getViewModel35().saveToList(
            quantityText.text.toString().toInt(),
            getString(R.string.my_products_list_title)
        )
    }

    companion object
}
