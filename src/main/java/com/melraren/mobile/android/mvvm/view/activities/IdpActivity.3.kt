package com.melraren.mobile.android.mvvm.view.activities

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding.ActivityIdpV2Binding
import analytics.ProductPlacement
import com.melraren.api.data.product.PriceView
import com.melraren.api.data.product.Product
import com.melraren.api.util.ApiUrls
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.WebActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity2
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.util.AddToCart
import com.melraren.mobile.android.util.AddToCartHelper
import com.melraren.mobile.android.util.CartUtils
import com.melraren.mobile.android.util.ImageLoader
import com.melraren.mobile.android.util.RestrictionFormatter
import com.melraren.mobile.android.util.SearchPageHelper
import com.melraren.mobile.android.util.TextHelper
import com.melraren.mobile.android.util.UrlManager
import com.melraren.mobile.android.widget.HorizontalProductsView
import strings.StringUtil
import session.SharedPrefsStore
import java.text.DecimalFormat
import java.util.ArrayDeque

class IdpActivity : BaseActivity2(), HorizontalProductsView.ReplacementPartsCallback {

    private var addToCartMode: ProductPlacement = ProductPlacement.NONE

    private val mediaItems = ArrayDeque<Any>()
    private var hasComplianceRows = false
    private var currentCode = ""

    private lateinit var binding: ActivityIdpV2Binding

    /**
     * The launcher is registered at construction because the activity result API requires
     * registration before the activity reaches STARTED.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(result)
    }

    private fun openMsdsPage(activity: IdpActivity, product: Product, v: View?) {
        val intent = Intent(activity, WebActivity::class.java)
        // The product code is appended directly as the id query value.
        val msdsUrl = "https://msds.supplier.example/docs/loadmsds.asp?id=" + product.code
        // The page URL is handed over through the shared preference, not the intent. It is written
        // before startActivity so the opened screen can read it.
        SharedPrefsStore.putStringPref("WEB_VIEW", activity, R.string.shared_prefs_web_view_url, UrlManager.normalizeUrl(msdsUrl))
        intent.putExtra("title", "")
        activity.startActivity(intent)
    }

    private fun renderProductIcons(product: Product?) {
        // The section's visibility at the end of this method follows this flag, so it is cleared
        // before any row can be added on a re-render.
        hasComplianceRows = false
        showMotorEfficiency(product)
        // Old rows are cleared first so that rendering again for the same or a new product does
        // not stack duplicates.
        binding.productsSection.complianceContainer.removeAllViews()
        val productIcons = product?.icons
        val llclMessage = product?.llclMessage
        // The message row, with no icon (0), is always placed above every icon-driven row.
        if (llclMessage != null && llclMessage.isNotEmpty()) {
            addComplianceRow(0, product?.llclMessage, null)
        }

        if (product != null) {
            productIcons?.let { icons ->
                if (icons.containsKey("COMPLIANCE")) {
                    for (productIcon in icons.getValue("COMPLIANCE")) {
                        when (productIcon.code) {
                            "icon_msds" -> {
                                val productMsds = productIcon.altText
                                addComplianceRow(R.drawable.ic_compliance_msds, productMsds) { v ->
                                    openMsdsPage(this, product, v)
                                }
                            }
                            "icon_prop65_warn" -> {
                                val propWarn = productIcon.altText
                                if (!propWarn.isNullOrEmpty()) {
                                    addComplianceRow(R.drawable.ic_compliance_prop_65, propWarn, null)
                                }
                            }
                            "icon_hazmat" -> {
                                val hazmatCode = product.freightCode
                                if (!hazmatCode?.label.isNullOrEmpty()) {
                                    addComplianceRow(R.drawable.ic_compliance_biohazard, hazmatCode?.label, null)
                                }
                            }
                            "icon_coc" -> {
                                val complianceUrl = ApiUrls.complianceDocumentUrl(product.code)
                                addComplianceRow(R.drawable.ic_compliance_certificate_of_conformity, getString(R.string.compliance_certificate_of_conformity)) { v ->
                                    openCocDocument(this, complianceUrl, v)
                                }
                            }
                            "icon_prop65" -> {
                                val prop65 = productIcon.altText
                                if (!prop65.isNullOrEmpty()) {
                                    addComplianceRow(R.drawable.ic_compliance_prop_65, prop65, null)
                                }
                            }
                            "icon_restricted" -> {
                                val restricted = productIcon.altText
                                addComplianceRow(R.drawable.ic_compliance_restricted_sale, restricted, null)
                            }
                            "icon_restricted_states" -> {
                                val statesMessage = RestrictionFormatter.formatStates(this, product.restrictedStates)
                                if (!statesMessage.isNullOrEmpty()) {
                                    addComplianceRow(R.drawable.ic_compliance_restricted_sale, statesMessage, null)
                                }
                            }
                            "icon_restricted_countries" -> {
                                val countriesMessage = RestrictionFormatter.formatCountries(this, product.restrictedCountries)
                                if (!countriesMessage.isNullOrEmpty()) {
                                    addComplianceRow(R.drawable.ic_compliance_restricted_sale, countriesMessage, null)
                                }
                            }
                            "icon_licenserequired" -> {
                                val licenseRequired = productIcon.altText
                                addComplianceRow(R.drawable.ic_compliance_license_required, licenseRequired, null)
                            }
                            "icon_circlee" -> {
                                if (!product.ftcCircleEText.isNullOrEmpty()) {
                                    addComplianceRow(R.drawable.ic_compliance_circle_e, product.ftcCircleEText, null)
                                }
                            }
                            "icon_energyguide" -> {
                                // Null counts as false here, so the row needs an explicit true
                                // flag plus both the text and the PDF URL. The continue skips only
                                // this icon and moves on to the next one.
                                if (product.ftcEnergyGuide != true ||
                                    TextUtils.isEmpty(product.ftcEnergyGuideText) ||
                                    TextUtils.isEmpty(product.ftcEnergyGuidePdfUrl)
                                ) {
                                    continue
                                }
                                addComplianceRow(R.drawable.ic_compliance_energyguide, product.ftcEnergyGuideText) { v ->
                                    openIconViewer(productIcon, this, v)
                                }
                            }
                            "icon_diversity" -> {
                                val diversity = productIcon.altText
                                addComplianceRow(R.drawable.ic_compliance_supplier_diversity, diversity, null)
                            }
                            "icon_lightingfacts" -> {
                                // Both the text and the PDF URL must be present, otherwise this
                                // icon adds no row.
                                if (product.ftcLightingFactsText.isNullOrEmpty() ||
                                    product.ftcLightingFactsPdfUrl.isNullOrEmpty()) {
                                    continue
                                }
                                addComplianceRow(R.drawable.ic_compliance_lighting_facts, product.ftcLightingFactsText) { v ->
                                    openIconUrl(productIcon, this, v)
                                }
                            }
                        }
                    }
                }
                // The groups are read in this fixed order, so their rows appear in this order
                // regardless of the map's own ordering.
                if (icons.containsKey("SUSTAINABILITY")) {
                    for (productIcon in icons.getValue("SUSTAINABILITY")) {
                        if (productIcon.code == "icon_green") {
                            addComplianceRow(R.drawable.ic_compliance_green, productIcon.altText, null)
                        }
                    }
                }
                if (icons.containsKey("GOVERNMENT")) {
                    for (productIcon in icons.getValue("GOVERNMENT")) {
                        when (productIcon.code) {
                            "icon_non_gsa" -> addComplianceRow(R.drawable.ic_compliance_non_gsa, productIcon.altText, null)
                            "icon_non_taa" -> addComplianceRow(R.drawable.ic_compliance_non_taa, productIcon.altText, null)
                            "icon_jwod" -> addComplianceRow(R.drawable.ic_compliance_jwod, productIcon.altText, null)
                        }
                    }
                }
                if (icons.containsKey("PRODUCT")) {
                    for (productIcon in icons.getValue("PRODUCT")) {
                        if (productIcon.code == "icon_new") {
                            SearchPageHelper.showView(binding.tabs.newIcon)
                        } else if (productIcon.code == "icon_customcatalog") {
                            // A relative icon path is joined to the base URL. A blank path falls
                            // back to the stock custom-catalog icon instead.
                            if (!productIcon.url.isNullOrBlank()) {
                                ImageLoader.loadImage(this, binding.tabs.ccCustomComplianceIcon, UrlManager.baseUrl + productIcon.url)
                                SearchPageHelper.showView(binding.tabs.ccCustomComplianceIcon)
                            } else {
                                SearchPageHelper.showView(binding.tabs.ccComplianceIcon)
                            }
                        }
                    }
                }
                // This is hidden on every render, whatever the TRANSACTION icons contain.
                SearchPageHelper.hideView(binding.tabs.pricingLayout.customPricingIcon)
                if (icons.containsKey("TRANSACTION")) {
                    for (productIcon in icons.getValue("TRANSACTION")) {
                        if (productIcon.code == "icon_sale") {
                            addComplianceRow(R.drawable.ic_compliance_rebate, productIcon.altText, null)
                        } else if (productIcon.code == "icon_clearance") {
                            SearchPageHelper.showView(binding.tabs.clearanceIcon)
                        }
                    }
                }
            }
        }
        if (hasComplianceRows) {
            SearchPageHelper.showView(binding.productsSection.root)
        } else {
            SearchPageHelper.hideView(binding.productsSection.root)
        }
    }

    private fun renderWarrantyPrice(priceView: PriceView) {
        //If its an EMPLOYEE DO NOT SHOW EPP PRICE
        val info = userSession.userInfo
        // Employees never see the warranty price, and the layout is not touched for them.
        if (info != null && info.employee) {
            return
        }
        val product = viewModel.product.value

        if (product != null) {
            val warranty = product.tripleGuardWarranty
            if (warranty != null) {
                // The price is stored on the product's warranty object itself, so later reads of
                // the product see it too.
                warranty.priceView = priceView
                val sell = warranty.priceView?.sell
                // With no sell price the warranty layout is left as it was, neither shown nor
                // hidden.
                if (sell != null) {

                    SearchPageHelper.showView(binding.tabs.warrantyLayout.root)
                    binding.tabs.warrantyLayout.warrantyPriceText
                        .setText(TextHelper.toSpanned(getString(R.string.idp_epp, DecimalFormat("$##,##0.00").format(sell.price))))
                    binding.tabs.warrantyLayout.warrantyDetailsButton.setOnClickListener { v: View -> openWarrantyInfo(this, v) }
                }
            }
        }
    }

    private fun createSpecRow(rootView: ViewGroup, inflater: LayoutInflater, i: Int, name: String, specVal: String): View {
        // The parent is passed only so the layout parameters resolve. The row is not attached
        // here, and the caller adds it.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.product_specs_row_v2, rootView, false)
        val rootView: View = binding.root
        (rootView.findViewById<View>(R.id.spec_name) as TextView).text = name
        (rootView.findViewById<View>(R.id.spec_value) as TextView).text = specVal
        // Rows with even indices get the light background, so with indices 0 through 4, rows 0, 2
        // and 4 are shaded and the list is striped.
        if (i % 2 == 0) {
            rootView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.background_light))
        }
        return rootView
    }

    private fun addProductToCart(product: Product, qty: String) {
        // The current placement mode goes with every add. It stays NONE unless something else
        // changes it.
        AddToCart.actions.addToCartWithListener(this, product, qty, addToCartMode, object : AddToCartHelper.AddToCartCallback {
            override fun onItemResult(success: Boolean, prod: Product?) {
                if (success) {
                    showSnackbarWithAction(resources.getString(R.string.item_added_to_cart), true)

                    // The product view is reloaded after a successful add, and then the cart badge
                    // count is refreshed.
                    reloadProductView()

                    CartUtils.refreshCartCount(this@IdpActivity)
                    onItemAddedToCart()
                } else {
                    // The failed product's code is shown in the same message used for bulk add.
                    val code = StringUtil.join(listOf(prod?.code), ", ")
                    MessageDialogFragment.newBuilderWithContext(this@IdpActivity)
                        .setMessage(getString(R.string.bulk_add_could_not_add_text, code))
                        .setPositiveButton(R.string.ok_button, null)
                        .build().show(supportFragmentManager, "Bulk Add to Cart Error Dialog")
                    // A failed single add is tracked with the multi-SKU add-to-cart event.
                    requestState.trackAddToCartMultiSku()
                }
            }

            override fun onItemWarning(warningMessage: String?) {}
        })
    }

    private fun openWarrantyInfo(activity: IdpActivity, v: View?) {
        val intent = Intent(activity, WebActivity::class.java)
        SharedPrefsStore.putStringPref("WEB_VIEW", activity, R.string.shared_prefs_web_view_url, UrlManager.getPolicyUrl("content/warranty-info-page"))
        intent.putExtra("title", activity.getString(R.string.epp_details_title))
        intent.putExtra("header_checked", true)
        activity.startActivity(intent)
    }

    private fun openCocDocument(activity: IdpActivity, urlStr: String, v: View?) {
        val intent = Intent(activity, WebActivity::class.java)
        // The document URL is wrapped in the Google Docs embedded viewer so the web screen can
        // display the document inline.
        SharedPrefsStore.putStringPref("WEB_VIEW", activity, R.string.shared_prefs_web_view_url, "https://drive.google.com/viewerng/viewer?embedded=true&url=$urlStr")
        intent.putExtra("title", "")
        activity.startActivity(intent)
    }

    companion object

}
