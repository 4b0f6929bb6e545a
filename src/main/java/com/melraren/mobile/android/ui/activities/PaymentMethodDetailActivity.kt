/*
 * Shows one saved payment method, fetched by an id from the starting intent, and lets the user set
 * it as the default or open an edit screen. onCreate reads the id, and every onResume calls
 * loadPaymentMethod. That method hides the details, shows progress and enqueues the fetch.
 * onPaymentMethodLoaded then stores the result, refreshes the menu and fills or hides each field.
 * The shared flag hasChanged is set by edit results and by toggling the default switch, and
 * onBackPressed turns it into RESULT_OK or RESULT_CANCELED for the caller.
 */
package com.melraren.mobile.android.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import analytics.AdobeAnalyticsTracker
import binding.PaymentMethodDetailBinding
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.checkout.PaymentMethodDO
import com.melraren.api.data.checkout.SetByIdentifierDO
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.LockTypeHelper
import com.melraren.mobile.android.util.ShippingAddressHolder
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Callers must put PAYMENT_ID_INTENT_EXTRA in the intent; without it, every resume shows the error
 * dialog instead of loading.
 */
class PaymentMethodDetailActivity : BaseActivity() {

    /**
     * Assigned in onCreate, so nothing may touch it before that runs.
     */
    private lateinit var viewsBinding: PaymentMethodDetailBinding
    private val analytics: AdobeAnalyticsTracker by lazy { AdobeAnalyticsTracker.getInstance() }
    /**
     * Registered as a property initializer, so registration happens while the activity is
     * constructed, before it starts, as registerForActivityResult requires. An OK edit result only
     * marks the change, because onResume reloads the data anyway after the edit screen closes.
     */
    private val resultLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        when (result.resultCode) {
            RESULT_OK -> {
                hasChanged = true
            }
            // the edit screen asks this screen to close as well
            3 -> {
                // The result is set here because finish() is called directly and onBackPressed,
                // which normally sets it, is skipped.
                setResult(Activity.RESULT_OK)
                finish()
            }
            else -> { /* do nothing */ }
        }
    }

    /**
     * Null when the extra is absent. loadPaymentMethod then only shows the error dialog, and the
     * edit intent carries no id.
     */
    private var paymentId: String? = null

    /**
     * Null until the first successful load. onCreateOptionsMenu reads it to decide whether editing
     * is offered.
     */
    private var paymentMethod: PaymentMethodDO? = null

    /**
     * Read only by onBackPressed and never reset to false, so a single edit or toggle in this
     * session makes the screen report RESULT_OK.
     */
    private var hasChanged: Boolean = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewsBinding = PaymentMethodDetailBinding.inflate(layoutInflater)

        setContentView(viewsBinding.root)

        setSupportActionBar(viewsBinding.toolbar.toolbar.apply {
            visibility = View.VISIBLE
        })

        supportActionBar?.run {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        // getStringExtra can still return null if the extra holds a non-String value, so paymentId
        // may remain null here.
        if (intent.hasExtra(PAYMENT_ID_INTENT_EXTRA)) {
            paymentId = intent.getStringExtra(PAYMENT_ID_INTENT_EXTRA)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_payment_method_detail_menu, menu)

        // findItem returns null if the inflated menu lacks the item, hence the safe call.
        val edit = menu.findItem(R.id.activity_payment_method_detail_menu_item_edit)
        edit?.let {
            val pmdo = paymentMethod
            // The item is shown only when data is loaded, the lock type is not locked and
            // updatable is exactly true. A null updatable therefore hides it, the same as false.
            it.setVisible(pmdo != null && !LockTypeHelper.isLocked(pmdo.lockType) && pmdo.updatable == true)
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.activity_payment_method_detail_menu_item_edit -> {
                // Editing is blocked only when the network manager is subscribed and reports
                // OFFLINE. An unsubscribed manager never blocks it.
                if (networkManager.isSubscribed() && networkManager.currentStatus == NetworkStatus.OFFLINE) {
                    showOfflineSnackbarDefault()
                } else {
                    resultLauncher.launch(
                            Intent(this, AddNewPaymentMethodActivity::class.java).apply {
                                // The cast selects the Parcelable overload of putExtra rather than
                                // the Serializable one that an enum would otherwise match.
                                putExtra("PAYMENT_METHOD_TYPE", AddNewPaymentMethodActivity.PaymentType.CHECKOUT_SETTINGS_EDIT as Parcelable)
                                // The edit screen reads the id under "PAYMENT_ID", a different key
                                // from the one this screen reads.
                                paymentId?.let { putExtra("PAYMENT_ID", it) }
                            }
                    )
                }
            }
            else -> { /* do nothing */ }
        }

        // Both handled items still fall through to super, so its return value, not true, is
        // reported.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the return from the edit screen, so saved edits appear
        // without a manual refresh.
        loadPaymentMethod()

        analytics.trackSimplePage("my account", "payment method details")
    }

    override fun onBackPressed() {
        // As task root there is no previous activity in this task to return to, so goHomeIfNeeded
        // runs before finishing. The result is set the same way in both branches.
        if (isTaskRoot) {
            if (hasChanged) {
                setResult(Activity.RESULT_OK)
            } else {
                setResult(Activity.RESULT_CANCELED)
            }

            goHomeIfNeeded()
            finish()
        } else {
            if (hasChanged) {
                setResult(Activity.RESULT_OK)
            } else {
                setResult(Activity.RESULT_CANCELED)
            }

            super.onBackPressed()
        }
    }

    private fun loadPaymentMethod() {
        // Without an id only the dialog is shown. The detail view's visibility is left as it was.
        paymentId?.let {
            val call = networkClient.getPaymentMethod(it)

            // The details stay hidden while the request is in flight. onPaymentMethodLoaded, or an
            // error, shows them again.
            viewsBinding.paymentDetailView.visibility = View.GONE

            showProgress(true)

            enqueueCall(call, object : ApiCallback<PaymentMethodDO>() {
                override fun onSuccess(call: Call<*>, result: PaymentMethodDO?) = onPaymentMethodLoaded(call, result)

                // Restoring the detail view keeps the screen from staying blank behind the dialog
                // after a failed fetch.
                override fun onError(call: Call<*>, code: Int, error: ErrorObject?, t: Throwable?) {
                    showProgress(false)
                    viewsBinding.paymentDetailView.visibility = View.VISIBLE
                    showSimpleDialog(getString(R.string.something_went_wrong))
                }
            })
        } ?: run {
            showSimpleDialog(getString(R.string.something_went_wrong))
        }
    }

    /**
     * On a null result, progress is hidden and the view is shown, but paymentMethod and every
     * field keep their values from any earlier load.
     */
    private fun onPaymentMethodLoaded(call: Call<*>, pmdo: PaymentMethodDO?) {
        showProgress(false)

        viewsBinding.paymentDetailView.visibility = View.VISIBLE

        pmdo?.let {
            paymentMethod = it

            val ccInfo = it.creditCardInfo
            // A missing default flag is treated as not default.
            val isDefaultPaymentMethod = it.defaultPaymentMethod ?: false

            // Rebuilds the menu now that paymentMethod is set, so onCreateOptionsMenu can
            // re-evaluate the edit item.
            invalidateOptionsMenu()

            // A locked method shows the contact-admins header and hides the default switch. An
            // unlocked one does the reverse.
            if (LockTypeHelper.isLocked(it.lockType)) {
                viewsBinding.paymentDetailHeader.root.visibility = View.VISIBLE

                viewsBinding.paymentDetailHeader.headerButton.setOnClickListener { v -> onContactAdminsClick(v) }

                viewsBinding.setAsDefaultLayout.visibility = View.GONE
                viewsBinding.setAsDefaultToggle.setOnClickListener(null)
            } else {
                viewsBinding.paymentDetailHeader.root.visibility = View.GONE

                viewsBinding.paymentDetailHeader.headerButton.setOnClickListener(null)

                viewsBinding.setAsDefaultLayout.visibility = View.VISIBLE

                // The listener is removed before isChecked is set, so this programmatic update
                // does not fire onDefaultToggled and send a request. It is reattached right after.
                viewsBinding.setAsDefaultToggle.setOnCheckedChangeListener(null)
                viewsBinding.setAsDefaultToggle.isChecked = isDefaultPaymentMethod
                // The lambda captures the method object from this load; each later load replaces
                // the listener with one bound to the newer object.
                viewsBinding.setAsDefaultToggle.setOnCheckedChangeListener { buttonView, isChecked -> onDefaultToggled(it, buttonView, isChecked) }
            }

            // A null or blank value hides the label together with its value. The name and nickname
            // blocks below follow the same rule.
            it.number?.let { number ->
                if (number.isNotBlank()) {
                    viewsBinding.paymentDetailCardNumLabel.visibility = View.VISIBLE
                    viewsBinding.paymentDetailCardNum.visibility = View.VISIBLE
                    viewsBinding.paymentDetailCardNum.text = number
                } else {
                    viewsBinding.paymentDetailCardNumLabel.visibility = View.GONE
                    viewsBinding.paymentDetailCardNum.visibility = View.GONE
                }
            } ?: run {
                viewsBinding.paymentDetailCardNumLabel.visibility = View.GONE
                viewsBinding.paymentDetailCardNum.visibility = View.GONE
            }

            ccInfo?.accountHolderName?.let {cardName ->
                if (cardName.isNotBlank()) {
                    viewsBinding.paymentDetailCardNameLabel.visibility = View.VISIBLE
                    viewsBinding.paymentDetailCardName.visibility = View.VISIBLE
                    viewsBinding.paymentDetailCardName.text = cardName
                } else {
                    viewsBinding.paymentDetailCardNameLabel.visibility = View.GONE
                    viewsBinding.paymentDetailCardName.visibility = View.GONE
                }
            } ?: run {
                viewsBinding.paymentDetailCardNameLabel.visibility = View.GONE
                viewsBinding.paymentDetailCardName.visibility = View.GONE
            }

            val expMonth = ccInfo?.expirationMonth
            val expYear = ccInfo?.expirationYear

            // Expiration needs both month and year. For example, a month with a null year hides
            // the label and the value.
            if (expMonth != null && expYear != null) {
                viewsBinding.paymentDetailCardExprLabel.visibility = View.VISIBLE
                viewsBinding.paymentDetailCardExpr.visibility = View.VISIBLE
                viewsBinding.paymentDetailCardExpr.text = LockTypeHelper.formatExpiration(expMonth, expYear)
            } else {
                viewsBinding.paymentDetailCardExprLabel.visibility = View.GONE
                viewsBinding.paymentDetailCardExpr.visibility = View.GONE
            }

            ccInfo?.nickName?.let { nickName ->
                if (nickName.isNotBlank()) {
                    viewsBinding.paymentDetailCardNicknameLabel.visibility = View.VISIBLE
                    viewsBinding.paymentDetailCardNickname.visibility = View.VISIBLE
                    viewsBinding.paymentDetailCardNickname.text = nickName
                } else {
                    viewsBinding.paymentDetailCardNicknameLabel.visibility = View.GONE
                    viewsBinding.paymentDetailCardNickname.visibility = View.GONE
                }
            } ?: run {
                viewsBinding.paymentDetailCardNicknameLabel.visibility = View.GONE
                viewsBinding.paymentDetailCardNickname.visibility = View.GONE
            }

            // A blank or unrecognised card type sets no image, so the thumbnail keeps whatever it
            // showed before.
            ccInfo?.creditCardType?.let { ccType ->
                if (ccType.isNotBlank()) {
                    when(ccType) {
                        "VISA" -> viewsBinding.paymentDetailCardThumbnail.setImageDrawable(getDrawable(R.drawable.ic_cc_visa))
                        "MASTER" -> viewsBinding.paymentDetailCardThumbnail.setImageDrawable(getDrawable(R.drawable.ic_cc_master_card))
                        "DISCOVER" -> viewsBinding.paymentDetailCardThumbnail.setImageDrawable(getDrawable(R.drawable.ic_cc_discover))
                        "AMEX" -> viewsBinding.paymentDetailCardThumbnail.setImageDrawable(getDrawable(R.drawable.ic_cc_amex))
                    }
                }
            }

            if (ccInfo?.expiresSoon == true) {
                viewsBinding.creditCardExpiring.visibility = View.VISIBLE
            } else {
                viewsBinding.creditCardExpiring.visibility = View.GONE
            }
            // Runs after the card-type icon is chosen, so a match on this identifier overrides
            // that icon.
            if ("Z001" == it.identifier) {
                viewsBinding.paymentDetailCardThumbnail.setImageDrawable(getDrawable(R.drawable.ic_cc_melraren))
            }

            val billingAddress: AddressData? = ccInfo?.billingAddress

            // The label depends only on the address object being present, so it shows even if
            // every address field below is blank.
            if (billingAddress == null) {
                viewsBinding.billingAddressLabel.visibility = View.GONE
            } else {
                viewsBinding.billingAddressLabel.visibility = View.VISIBLE
            }

            billingAddress?.companyName1?.let { companyName ->
                if (companyName.isNotBlank()) {
                    viewsBinding.paymentDetailCompanyName.visibility = View.VISIBLE
                    viewsBinding.paymentDetailCompanyName.text = companyName
                } else {
                    viewsBinding.paymentDetailCompanyName.visibility = View.GONE
                }
            } ?: run {
                viewsBinding.paymentDetailCompanyName.visibility = View.GONE
            }

            billingAddress?.companyName2?.let { addtlCompanyName ->
                if (addtlCompanyName.isNotBlank()) {
                    viewsBinding.paymentDetailAddtlCompanyName.visibility = View.VISIBLE
                    viewsBinding.paymentDetailAddtlCompanyName.text = addtlCompanyName
                } else {
                    viewsBinding.paymentDetailAddtlCompanyName.visibility = View.GONE
                }
            } ?: run {
                viewsBinding.paymentDetailAddtlCompanyName.visibility = View.GONE
            }

            billingAddress?.address1?.let { address ->
                if (address.isNotBlank()) {
                    viewsBinding.paymentDetailAddress.visibility = View.VISIBLE
                    viewsBinding.paymentDetailAddress.text = address
                } else {
                    viewsBinding.paymentDetailAddress.visibility = View.GONE
                }
            } ?: run {
                viewsBinding.paymentDetailAddress.visibility = View.GONE
            }

            billingAddress?.address2?.let { addtlAddress ->
                if (addtlAddress.isNotBlank()) {
                    viewsBinding.paymentDetailAddtlAddress.visibility = View.VISIBLE
                    viewsBinding.paymentDetailAddtlAddress.text = addtlAddress
                } else {
                    viewsBinding.paymentDetailAddtlAddress.visibility = View.GONE
                }
            } ?: run {
                viewsBinding.paymentDetailAddtlAddress.visibility = View.GONE
            }

            val country = billingAddress?.countryName
            val city = billingAddress?.city
            // The state field is used when the country is missing, blank or "USA"; otherwise
            // stateName is used. For example, country "Canada" takes stateName.
            val state =
                if (country.isNullOrBlank() || country == "USA") {
                    billingAddress?.state
                } else {
                    billingAddress?.stateName
                }
            val zipCode = billingAddress?.postalcode

            // When the combined line is blank, the country line is hidden as well, even if a
            // country name exists.
            val cityStateZip = ShippingAddressHolder.formatCityStateZip(city, state, zipCode)

            if (cityStateZip.isBlank()) {
                viewsBinding.paymentDetailCityStateZip.visibility = View.GONE
                viewsBinding.paymentDetailCountry.visibility = View.GONE
            } else {
                viewsBinding.paymentDetailCityStateZip.visibility = View.VISIBLE
                viewsBinding.paymentDetailCityStateZip.text = cityStateZip

                // The country is shown only when it is non-blank and not "USA". For example, "USA"
                // hides it, while "Canada" shows it under the city line.
                if (!country.isNullOrBlank() && country != "USA") {
                    viewsBinding.paymentDetailCountry.visibility = View.VISIBLE
                    viewsBinding.paymentDetailCountry.text = country
                } else {
                    viewsBinding.paymentDetailCountry.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Only restores the view. The switch keeps the user's chosen position, and the data is
     * refetched on the next resume.
     */
    private fun onUpdateSuccess(call: Call<*>, result: ResponseBody?) {
        showProgress(false)

        viewsBinding.paymentDetailView.visibility = View.VISIBLE
    }

    /**
     * hasChanged is set before the request, whatever its outcome.
     */
    private fun onDefaultToggled(pmdo: PaymentMethodDO, buttonView: CompoundButton, isChecked: Boolean) {
        hasChanged = true

        // Checking sends this method's identifier. Unchecking sends a SetByIdentifierDO built
        // without one.
        val call: Call<ResponseBody> = if (isChecked) {
            networkClient.setDefaultPaymentMethod(SetByIdentifierDO(pmdo.identifier))
        } else {
            networkClient.setDefaultPaymentMethod(SetByIdentifierDO())
        }

        viewsBinding.paymentDetailView.visibility = View.GONE

        showProgress(true)

        enqueueCall(call, object : ApiCallback<ResponseBody>() {
            override fun onSuccess(call: Call<*>, result: ResponseBody?) = onUpdateSuccess(call, result)

            // On failure the switch is not reverted; it stays where the user left it until the
            // next load.
            override fun onError(call: Call<*>, code: Int, error: ErrorObject?, t: Throwable?) {
                showProgress(false)
                viewsBinding.paymentDetailView.visibility = View.VISIBLE
                showSimpleDialog(getString(R.string.something_went_wrong))
            }
        })
    }

    private fun onContactAdminsClick(v: View) {
        openContactAdmins()
    }

    private fun openContactAdmins() {
        val openContactAdmins = Intent(this, ContactAdminsActivity::class.java)
        openContactAdmins.putExtra("MY_ACCOUNT_FLOW", true)
        // Started with startActivity rather than resultLauncher, so its result has no effect on
        // hasChanged or this screen.
        startActivity(openContactAdmins)
    }

    companion object {
        /**
         * The key onCreate reads the payment id from. It is different from the "PAYMENT_ID" key
         * passed to the edit screen.
         */
        const val PAYMENT_ID_INTENT_EXTRA = "PAYMENT_ID_INTENT_EXTRA"
    }
}
