/*
 * Lets the user pick one tax jurisdiction from a list of address rows and sends that choice to the
 * server. onCreate reads an optional address identifier and order code from the intent. It then
 * either builds rows from a parcelable list in the intent or fetches options over the network.
 * Both paths build rows through createAddressRow, whose click handler stores the row's identifier
 * in selectedIdentifier. The save menu item submits that identifier to one of three update
 * endpoints, chosen by which of omsOrderCode and addressIdentifier is non-blank, and on success
 * finishes with result 6.
 */
package com.melraren.mobile.android.ui.activities

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import analytics.AdobeAnalyticsTracker
import app.binding.SelectTaxJurisdictionBinding
import com.melraren.api.data.checkout.SetByIdentifierDO
import com.melraren.api.data.checkout.TaxJurisdictionOption
import com.melraren.api.data.checkout.TaxJurisdictionOptionData
import com.melraren.api.data.checkout.TaxJurisdictionPayload
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.CartFieldRows
import okhttp3.ResponseBody
import retrofit2.Call

class SelectTaxJurisdictionActivity : BaseActivity() {

    companion object {
        // Resets every row to the unselected look, then marks the clicked row as selected.
        private fun onAddressRowClicked(
            addressRadioButton: RadioButton,
            activity: SelectTaxJurisdictionActivity,
            addressBackgroundAlto: Drawable?,
            addressBorderView: LinearLayout,
            addressBackgroundBlue: Drawable?,
            identifier: String?,
            it: View
        ) {
            // Clicking a row that is already checked does nothing, so repeated taps skip the reset
            // loop and leave selectedIdentifier unchanged.
            if (!addressRadioButton.isChecked) {

                val rootView = activity.viewsBinding.suggestedAddresses
                val childrenCount = rootView.childCount
                // Each child must contain address_radio_button and address_border, or the
                // unchecked findViewById results here would throw. The shown show functions clear
                // the container and add only rows from createAddressRow, which meets this rule.
                for (i in 0 until childrenCount) {
                    val address = rootView.getChildAt(i)

                    val radioButton = address.findViewById<RadioButton>(R.id.address_radio_button)
                    radioButton.isChecked = false

                    val addressBorder = address.findViewById<LinearLayout>(R.id.address_border)
                    addressBorder.background = addressBackgroundAlto

                }
                addressRadioButton.isChecked = true
                addressBorderView.background = addressBackgroundBlue
                // This is the only place selectedIdentifier is set. A row built with a null
                // identifier can look selected, yet save will still ignore it.
                activity.selectedIdentifier = identifier
            }
        }
    }

    /**
     * Lazy, so the inflater is created on first use, after the activity has a context.
     */
    private val rowInflater: LayoutInflater by lazy { LayoutInflater.from(this) }
    /**
     * Filled only when the list arrives through the intent; the network path never stores its
     * options here.
     */
    private var taxJurisdictions: MutableList<TaxJurisdictionOptionData>? = null
    private var selectedIdentifier: String? = null
    /**
     * addressIdentifier and omsOrderCode decide which update endpoint submitTaxJurisdiction calls;
     * omsOrderCode also decides which load endpoint is used.
     */
    private var addressIdentifier: String? = null
    private var omsOrderCode: String? = null

    /**
     * Assigned at the start of onCreate; every other member that touches the views runs after
     * that.
     */
    private lateinit var viewsBinding: SelectTaxJurisdictionBinding

    private val analyticsTracker: AdobeAnalyticsTracker by lazy { AdobeAnalyticsTracker.getInstance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewsBinding = SelectTaxJurisdictionBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)

        setSupportActionBar(viewsBinding.toolbar.toolbar)
        supportActionBar?.apply {
            title = getString(R.string.action_bar_select_tax_jurisdiction)
            setDisplayHomeAsUpEnabled(true)
            // Only the icon is replaced; tapping it still arrives as android.R.id.home and cancels
            // the activity.
            viewsBinding.toolbar.toolbar.navigationIcon = ContextCompat.getDrawable(this@SelectTaxJurisdictionActivity, R.drawable.toolbar_close)
        }

        if (intent.hasExtra("ADDRESS_IDENTIFIER")) {
            addressIdentifier = intent.getStringExtra("ADDRESS_IDENTIFIER")
        }
        if (intent.hasExtra("OMS_ORDER_CODE")) {
            omsOrderCode = intent.getStringExtra("OMS_ORDER_CODE")
        }

        // If this extra is present but empty, no rows are drawn and no network load starts, so the
        // screen stays blank.
        if (intent.hasExtra("SHIPPING_ADDRESS_TAX_JURISDICTIONS")) {
            taxJurisdictions = intent.getParcelableArrayListExtra("SHIPPING_ADDRESS_TAX_JURISDICTIONS")
            if (taxJurisdictions?.isNotEmpty() == true) {
                taxJurisdictions?.let { showJurisdictions(it) }
            }

        } else {
            loadTaxJurisdictions()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_select_tax_jurisdiction_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.activity_select_tax_jurisdiction_menu_item_save -> {
                // Save is ignored while isVisibleFlag is true or before any row is picked, yet the
                // method still returns true, so the tap counts as handled.
                if (!isVisibleFlag) {
                    if (!selectedIdentifier.isNullOrEmpty()) {
                        submitTaxJurisdiction()
                    }
                }
                true
            }
            android.R.id.home -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun loadTaxJurisdictions() {

        showProgress(true)
        // A non-blank order code loads options for that order. A null, empty or blank code such as
        // " " falls back to the general options call.
        val call: Call<MutableList<TaxJurisdictionOption>> = if (!omsOrderCode.isNullOrBlank()) {
            networkClient.getOrderTaxJurisdictionOptions(omsOrderCode)
        } else {
            networkClient.getTaxJurisdictionOptions()
        }

        enqueueCall(call, object : ApiCallback<MutableList<TaxJurisdictionOption>>() {
            override fun onSuccess(
                call: Call<*>?,
                result: MutableList<TaxJurisdictionOption>?
            ) {
                showProgress(false)
                // A null body only hides the progress indicator: no rows appear and no dialog is
                // shown.
                result?.let { showJurisdictionOptions(it) }
            }

            override fun onError(
                call: Call<*>?,
                errorCode: Int,
                error: ErrorObject?,
                throwable: Throwable?
            ) {
                showProgress(false)
                // The activity stays open with an empty list; nothing in the shown code retries
                // the load.
                showSimpleDialog(getString(R.string.something_went_wrong))
            }
        })
    }

    private fun submitTaxJurisdiction() {
        showProgress(true)
        // Branches are checked in order, so when both omsOrderCode and addressIdentifier are set,
        // only the order update is sent and the address identifier is ignored.
        val call: Call<ResponseBody> = when {
            !omsOrderCode.isNullOrBlank() -> {
                networkClient.updateOrderTaxJurisdiction(omsOrderCode, TaxJurisdictionPayload(selectedIdentifier))
            }
            !addressIdentifier.isNullOrBlank() -> {
                // The address endpoint takes SetByIdentifierDO, while the order and general
                // endpoints take TaxJurisdictionPayload.
                networkClient.updateAddressTaxJurisdiction(addressIdentifier, SetByIdentifierDO(selectedIdentifier))
            }
            else -> {
                networkClient.updateTaxJurisdiction(TaxJurisdictionPayload(selectedIdentifier))
            }
        }

        enqueueCall(call, object : ApiCallback<ResponseBody>() {
            override fun onSuccess(
                call: Call<*>?,
                result: ResponseBody?
            ) {
                showProgress(false)
                // Result code 6 reports a saved tax jurisdiction to the caller.
                setResult(6)
                finish()
            }

            override fun onError(
                call: Call<*>?,
                errorCode: Int,
                error: ErrorObject?,
                throwable: Throwable?
            ) {
                showProgress(false)
                // The activity stays open with the current selection kept, so save can be tapped
                // again.
                showSimpleDialog(getString(R.string.something_went_wrong))
            }
        })
    }

    /**
     * Rows built here carry taxJurisdictionCode as their identifier, which is the value later
     * submitted.
     */
    private fun showJurisdictions(suggestedAddresses: List<TaxJurisdictionOptionData>) {
        // One LayoutParams object is shared by every row; its top margin spaces the rows apart.
        val paramsForAddress = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        paramsForAddress.topMargin = resources.getDimension(R.dimen.bodyMarginSm).toInt()
        // Clearing first keeps rows from piling up if this method runs more than once.
        viewsBinding.suggestedAddresses.removeAllViews()
        suggestedAddresses.forEach {
            val address = CartFieldRows.formatTaxJurisdictionAddress(it)
            viewsBinding.suggestedAddresses.addView(
                createAddressRow(viewsBinding.suggestedAddresses, rowInflater, address, it.taxJurisdictionCode),
                paramsForAddress
            )
        }
    }

    /**
     * Rows built here carry option.identifier as their identifier, while the label comes from
     * option.data.
     */
    private fun showJurisdictionOptions(taxJurisdictionOptions: List<TaxJurisdictionOption>) {
        val paramsForAddress = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        paramsForAddress.topMargin = resources.getDimension(R.dimen.bodyMarginSm).toInt()
        viewsBinding.suggestedAddresses.removeAllViews()
        taxJurisdictionOptions.forEach { option ->
            val address = CartFieldRows.formatTaxJurisdictionAddress(option.data)
            viewsBinding.suggestedAddresses.addView(
                createAddressRow(viewsBinding.suggestedAddresses, rowInflater, address, option.identifier),
                paramsForAddress
            )
        }
    }

    /**
     * Each row starts unchecked with the alto background and gets its own pair of drawables. The
     * whole row, not just the radio button, receives the click.
     */
    private fun createAddressRow(parent: ViewGroup, inflater: LayoutInflater, addressString: String, identifier: String?): LinearLayout {
        val result = inflater.inflate(R.layout.suggested_address_row, parent, false) as LinearLayout
        val addressBorder = result.findViewById<View>(R.id.address_border) as LinearLayout
        val addressRadioButton = result.findViewById<View>(R.id.address_radio_button) as RadioButton

        // Both drawables are nullable; a null background is passed through as it is.
        val addressBackgroundBlue = getDrawable(R.drawable.address_verification_bg_blue)
        val addressBackgroundAlto = getDrawable(R.drawable.address_verification_bg_alto)

        addressRadioButton.text = addressString
        addressRadioButton.isChecked = false
        addressBorder.background = addressBackgroundAlto

        result.setOnClickListener {
            // The activity is passed in so the static handler can reach the row container and
            // write selectedIdentifier.
            onAddressRowClicked(addressRadioButton, this, addressBackgroundAlto, addressBorder, addressBackgroundBlue, identifier, it)
        }

        return result
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen records the page view again. The
        // MY_ACCOUNT_FLOW extra only needs to be present; its value is never read.
        if (intent.hasExtra("MY_ACCOUNT_FLOW")) {
            analyticsTracker.trackSimplePage("my account", "select tax jurisdiction")

        } else {
            analyticsTracker.trackBranchPage("tax and jurisdiction", "storefront/checkout/tax and jurisdiction")
        }
    }
}
