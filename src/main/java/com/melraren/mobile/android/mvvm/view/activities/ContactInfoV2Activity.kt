/*
 * Shows the user's contact details, a contact address and a mailing address. Each section is
 * filled from its own view-model state whenever a matching flow emits true. onCreate inflates the
 * layout and starts the flow collectors. onResume shows the progress indicator and asks the view
 * model to refresh, and the flows then trigger the three render methods. The user-entered data of
 * the last rendered contact address is kept in userEnteredAddress and passed back to verifyAddress
 * on pause and when the verification screen returns with request code 7. The edit menu item opens
 * EditContactInfoV2Activity unless the network manager is subscribed and reports offline.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.checkout.UserEnteredAddressData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.ContactInfoViewModel
import com.melraren.mobile.android.mvvm.viewmodel.EditContactInfoViewModel
import com.melraren.mobile.android.mvvm.viewmodel.ViewModelFactory
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.AddressVerificationActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.CartItemFieldsHelper
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.HtmlTextFormatter
import com.melraren.mobile.android.util.KeyboardUtil
import com.melraren.mobile.android.util.PhoneFormatUtils
import com.melraren.mobile.android.util.ShippingAddressHolder
import analytics.AdobeAnalyticsTracker
import app.binding.ContactInfoBinding
import kotlinx.coroutines.launch

class ContactInfoV2Activity : BaseActivity() {

    /**
     * Fetched from the singleton on first use, which is the first onResume, and reused for every
     * later page-tracking call.
     */
    private val analyticsTracker: AdobeAnalyticsTracker by lazy {
        AdobeAnalyticsTracker.getInstance()
    }

    /**
     * Assigned in onCreate before observeViewModel starts the collectors, so every render method
     * called from a collector finds it set.
     */
    private lateinit var viewsBinding: ContactInfoBinding
    /**
     * Created through ViewModelFactory and scoped to this activity by the viewModels delegate, so
     * it survives configuration changes.
     */
    private val viewModel: ContactInfoViewModel by viewModels { ViewModelFactory() }
    /**
     * Written only by renderAddress, and set back to null when the address state has no
     * user-entered data. Until renderAddress runs, onPause and onActivityResult pass null to
     * verifyAddress.
     */
    private var userEnteredAddress: UserEnteredAddressData? = null

    /**
     * When this screen is the root of its task, a normal back press would leave the app with
     * nothing behind it, so goHomeIfNeeded runs before finishing. Otherwise the default back
     * handling returns to the previous screen.
     */
    override fun onBackPressed() {
        if (isTaskRoot()) {
            goHomeIfNeeded()
            this.finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewsBinding = ContactInfoBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)
        val toolbar = viewsBinding.toolbarBinding.toolbar
        toolbar.visibility = View.VISIBLE
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.title = getString(R.string.title_contact_info)
            it.setDisplayHomeAsUpEnabled(true)
        }
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_contact_info_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar Up arrow goes through the same back logic, including the task-root case.
            android.R.id.home -> onBackPressed()
            R.id.activity_contact_info_menu_item_edit -> {
                // Editing is blocked only when both conditions hold. If the network manager is not
                // subscribed, the edit screen opens without any connectivity check.
                if (networkManager.isSubscribed() && networkManager.currentStatus == NetworkStatus.OFFLINE) {
                    showOfflineSnackbar()
                } else {
                    val busIntent = FeatureRoutingIntent(this, EditContactInfoV2Activity::class.java)
                    // The enum constant is sent as a Parcelable under the "CONTACT_INFO_TYPE" key,
                    // which the edit screen must read with the same key and type.
                    busIntent.putExtra(
                        "CONTACT_INFO_TYPE",
                        EditContactInfoViewModel.ContactInfoType.CHECKOUT_SETTINGS as Parcelable
                    )
                    startActivity(busIntent)
                }
            }
        }
        // The base result is returned even for the items handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, including when the edit or verification screen covers this one.
        viewModel.verifyAddress(userEnteredAddress)
    }

    override fun onResume() {
        super.onResume()
        // The progress indicator is hidden later by the loadingState collector or by the render
        // methods.
        showProgress(true)
        viewModel.refreshContactInfo()
        // The page is tracked on every resume, so returning from the edit or verification screen
        // counts as another view.
        analyticsTracker.trackSimplePage("my account", "my contact information")
    }

    /**
     * Runs when errorState emits true.
     */
    private fun renderAddress() {
        showProgress(true)
        val stateData = viewModel.addressResultState.value
        // isNullOrBlank().not() is true only for a non-null value with at least one non-whitespace
        // character. A null stateData makes the field null, so the row is hidden.
        if (stateData?.companyName1.isNullOrBlank().not()) {
            viewsBinding.myContactInfoCompanyName.visibility = View.VISIBLE
            viewsBinding.myContactInfoCompanyName.text = stateData?.companyName1
        } else {
            viewsBinding.myContactInfoCompanyName.visibility = View.GONE
        }
        if (stateData?.address1.isNullOrBlank().not()) {
            viewsBinding.myContactInfoAddress.visibility = View.VISIBLE
            viewsBinding.myContactInfoAddress.setText(stateData?.address1)
        } else {
            viewsBinding.myContactInfoAddress.visibility = View.GONE
        }
        if (stateData?.address2.isNullOrBlank().not()) {
            viewsBinding.myContactInfoAddtlAddress.visibility = View.VISIBLE
            viewsBinding.myContactInfoAddtlAddress.setText(stateData?.address2)
        } else {
            viewsBinding.myContactInfoAddtlAddress.visibility = View.GONE
        }
        val countryName = stateData?.countryName
        val city = stateData?.city
        // A non-blank country other than "USA" uses stateName, and a blank country or "USA" uses
        // state. For example, "Canada" gives stateName, while "USA" or null gives state.
        val state = if (countryName.isNullOrBlank().not() && countryName != "USA")
            stateData?.stateName
        else stateData?.state
        val postalCode = stateData?.postalcode
        val cityStateZip = ShippingAddressHolder.formatCityStateZip(city, state, postalCode)
        // When city, state and zip format to a blank string, the country row is hidden too, so a
        // country never appears without a city line.
        if (cityStateZip.isBlank()) {
            viewsBinding.myContactInfoCityStateZip.visibility = View.GONE
            viewsBinding.myContactInfoCountry.visibility = View.GONE
        } else {
            viewsBinding.myContactInfoCityStateZip.visibility = View.VISIBLE
            viewsBinding.myContactInfoCityStateZip.setText(cityStateZip)
            if (countryName.isNullOrBlank().not() && countryName != "USA") {
                viewsBinding.myContactInfoCountry.visibility = View.VISIBLE
                viewsBinding.myContactInfoCountry.setText(countryName)

            } else {
                viewsBinding.myContactInfoCountry.visibility = View.GONE
            }
        }
        // Kept for onPause and onActivityResult. It is overwritten on every render, including with
        // null.
        userEnteredAddress = stateData?.userEnteredAddressData
        val inputAddress = stateData?.userEnteredAddressData
        // The learn-more view appears only when both the address and the user-entered data exist.
        // Clearing the listener in the other case stops a click handler from an earlier render
        // from opening verification with old data.
        if (stateData == null || inputAddress == null) {
            viewsBinding.contactAddressLearnMoreView.visibility = View.GONE
            viewsBinding.contactAddressLearnMoreAddressBtn.setOnClickListener(null)
        } else {
            viewsBinding.contactAddressLearnMoreView.visibility = View.VISIBLE
            // The lambda captures this render's stateData and inputAddress, so each click uses the
            // values current at render time.
            viewsBinding.contactAddressLearnMoreAddressBtn.setOnClickListener { view ->
                launchAddressVerification(stateData, inputAddress, view)
            }
        }
        showProgress(false)
    }

    /**
     * Opens the verification screen with a one-item suggestion list holding the current address.
     * The user-entered address is sent both as a formatted string and as a Parcelable, and a true
     * contact-address flag is added.
     */
    private fun launchAddressVerification(
        stateData: AddressData,
        userEnteredAddressData: UserEnteredAddressData,
        view: View?,
    ) {
        val intent = Intent(this@ContactInfoV2Activity, AddressVerificationActivity::class.java)
        val deliveryAddresses = ArrayList<AddressData>()
        deliveryAddresses.add(stateData)
        intent.putParcelableArrayListExtra("SUGGESTIONS_EXTRA", deliveryAddresses)
        val originalAddress = CartItemFieldsHelper.formatAddress(
            userEnteredAddressData
        )
        intent.putExtra(
            "INPUT_ADDRESS_STRING_EXTRA",
            originalAddress
        )
        intent.putExtra("INPUT_ADDRESS_DATA_EXTRA", userEnteredAddressData as Parcelable)
        intent.putExtra("CONTACT_ADDRESS_EXTRA", true)
        intent.putExtras(Bundle())
        // request code 7 is handled in onActivityResult
        startActivityForResult(intent, 7)
    }

    private fun renderContactDetails() {
        showProgress(true)
        // The HTML message is converted to spans, then phone numbers are linked.
        // LinkMovementMethod makes those links respond to taps.
        val spannable = SpannableString(
            HtmlTextFormatter.toSpanned(getString(R.string.edit_primary_account_msg))
        )
        Linkify.addLinks(spannable, Linkify.PHONE_NUMBERS)
        viewsBinding.myContactInfoPrimaryAcctMsg.text = spannable
        viewsBinding.myContactInfoPrimaryAcctMsg.movementMethod = LinkMovementMethod.getInstance()
        KeyboardUtil.stripUnderlines(viewsBinding.myContactInfoPrimaryAcctMsg)
        // Hidden here and shown again only by renderMailingAddress, so this view is visible only
        // after a mailing-address render that follows the latest contact render.
        viewsBinding.myContactInfoView.visibility = View.GONE
        // When the contact state is null, the block is skipped and every field keeps its previous
        // text and visibility.
        val contactState = viewModel.contactInfoState.value
        contactState?.let { it ->
            val countryLongDistanceCode = contactState.countryLongDistanceCode
            val isoCode = contactState.isoCode
            // Each label and its value are shown or hidden together, so a label never appears
            // without its value.
            if (contactState.firstName.isNullOrBlank().not()) {
                viewsBinding.myContactInfoFirstNameLbl.visibility = View.VISIBLE
                viewsBinding.myContactInfoFirstName.visibility = View.VISIBLE
                viewsBinding.myContactInfoFirstName.text = contactState.firstName
            } else {
                viewsBinding.myContactInfoFirstNameLbl.visibility = View.GONE
                viewsBinding.myContactInfoFirstName.visibility = View.GONE
            }
            if (contactState.lastName.isNullOrBlank().not()) {
                viewsBinding.myContactInfoLastNameLbl.visibility = View.VISIBLE
                viewsBinding.myContactInfoLastName.visibility = View.VISIBLE
                viewsBinding.myContactInfoLastName.text = contactState.lastName
            } else {
                viewsBinding.myContactInfoLastNameLbl.visibility = View.GONE
                viewsBinding.myContactInfoLastName.visibility = View.GONE
            }
            if (contactState.jobTitle.isNullOrBlank().not()) {
                viewsBinding.myContactInfoJobTitleLbl.visibility = View.VISIBLE
                viewsBinding.myContactInfoJobTitle.visibility = View.VISIBLE
                viewsBinding.myContactInfoJobTitle.text = contactState.jobTitle
            } else {
                viewsBinding.myContactInfoJobTitleLbl.visibility = View.GONE
                viewsBinding.myContactInfoJobTitle.visibility = View.GONE
            }
            if (contactState.department.isNullOrBlank().not()) {
                viewsBinding.myContactInfoDepartmentLbl.visibility = View.VISIBLE
                viewsBinding.myContactInfoDepartment.visibility = View.VISIBLE
                viewsBinding.myContactInfoDepartment.text = contactState.department
            } else {
                viewsBinding.myContactInfoDepartmentLbl.visibility = View.GONE
                viewsBinding.myContactInfoDepartment.visibility = View.GONE
            }
            if (contactState.email.isNullOrBlank().not()) {
                viewsBinding.myContactInfoEmailLbl.visibility = View.VISIBLE
                viewsBinding.myContactInfoEmail.visibility = View.VISIBLE
                viewsBinding.myContactInfoEmail.text = contactState.email
            } else {
                viewsBinding.myContactInfoEmailLbl.visibility = View.GONE
                viewsBinding.myContactInfoEmail.visibility = View.GONE
            }
            if (contactState.phone.isNullOrBlank().not()) {
                viewsBinding.myContactInfoPhoneNumLbl.visibility = View.VISIBLE
                viewsBinding.myContactInfoPhoneNum.visibility = View.VISIBLE
                // Phone, mobile and fax are each formatted with the same ISO code and
                // long-distance code taken from the contact state.
                val formattedPhone = PhoneFormatUtils.formatPhoneNumber(isoCode, countryLongDistanceCode, contactState.phone)
                viewsBinding.myContactInfoPhoneNum.text = formattedPhone
            } else {
                viewsBinding.myContactInfoPhoneNumLbl.visibility = View.GONE
                viewsBinding.myContactInfoPhoneNum.visibility = View.GONE
            }
            if (contactState.phoneExtension.isNullOrBlank().not()) {
                viewsBinding.myContactInfoExtensionLbl.visibility = View.VISIBLE
                viewsBinding.myContactInfoExtension.visibility = View.VISIBLE
                viewsBinding.myContactInfoExtension.text = contactState.phoneExtension
            } else {
                viewsBinding.myContactInfoExtensionLbl.visibility = View.GONE
                viewsBinding.myContactInfoExtension.visibility = View.GONE
            }
            if (contactState.mobile.isNullOrBlank().not()) {
                viewsBinding.myContactInfoMobileNumLbl.visibility = View.VISIBLE
                viewsBinding.myContactInfoMobileNum.visibility = View.VISIBLE
                val formattedMobile = PhoneFormatUtils.formatPhoneNumber(isoCode, countryLongDistanceCode, contactState.mobile)
                viewsBinding.myContactInfoMobileNum.text = formattedMobile
            } else {
                viewsBinding.myContactInfoMobileNumLbl.visibility = View.GONE
                viewsBinding.myContactInfoMobileNum.visibility = View.GONE
            }
            if (contactState.fax.isNullOrBlank().not()) {
                viewsBinding.myContactInfoFaxNumLbl.visibility = View.VISIBLE
                viewsBinding.myContactInfoFaxNum.visibility = View.VISIBLE
                val formattedFax = PhoneFormatUtils.formatPhoneNumber(isoCode, countryLongDistanceCode, contactState.fax)
                viewsBinding.myContactInfoFaxNum.text = formattedFax
            } else {
                viewsBinding.myContactInfoFaxNumLbl.visibility = View.GONE
                viewsBinding.myContactInfoFaxNum.visibility = View.GONE
            }
        }
        showProgress(false)
    }

    private fun renderMailingAddress() {
        showProgress(true)
        // Reads the current value of updateResultState when the update-error flow emits true.
        val mailingAddressDataState = viewModel.updateResultState.value

        showProgress(false)
        // Made visible even when the mailing-address state is null.
        viewsBinding.myContactInfoView.visibility = View.VISIBLE
        mailingAddressDataState?.let { data ->
            val companyName1 = data.companyName1
            val companyName2 = data.companyName2
            val address1 = data.address1
            val address2 = data.address2
            val postalCode = data.postalcode
            val city = data.city
            val country = data.countryName
            // Uses the same USA and stateName rule as renderAddress.
            val state = if (country.isNullOrBlank().not() && country != "USA")
                data.stateName
            else data.state
            // Each non-blank line is appended with a trailing newline, in this order: company
            // names, address lines, then the city line, with the country on its own line when it
            // is non-USA. If the city line is blank, the country is dropped and a trailing newline
            // remains. For example, "Acme" and "1 Main St" alone give "Acme\n1 Main St\n".
            var addressStr: String = ""
            if (companyName1.isNullOrBlank().not()) {
                addressStr += "$companyName1\n"
            }
            if (companyName2.isNullOrBlank().not()) {
                addressStr += "$companyName2\n"
            }
            if (address1.isNullOrBlank().not()) {
                addressStr += "$address1\n"
            }
            if (address2.isNullOrBlank().not()) {
                addressStr += "$address2\n"
            }
            val cityStateZip = ShippingAddressHolder.formatCityStateZip(city, state, postalCode)
            if (cityStateZip.isNotBlank()) {
                addressStr += cityStateZip;
                if (!country.isNullOrBlank() && country != "USA") {
                    addressStr += "\n$country"
                }
            }
            // The primary-account message is hidden together with the address, so it shows only
            // when some address text exists.
            if (addressStr.isBlank()) {
                viewsBinding.myContactInfoAcctAddressLbl.visibility = View.GONE
                viewsBinding.myContactInfoAcctAddress.visibility = View.GONE
                viewsBinding.myContactInfoPrimaryAcctMsg.visibility = View.GONE
            } else {
                viewsBinding.myContactInfoAcctAddressLbl.visibility = View.VISIBLE
                viewsBinding.myContactInfoAcctAddress.visibility = View.VISIBLE
                viewsBinding.myContactInfoPrimaryAcctMsg.visibility = View.VISIBLE
                viewsBinding.myContactInfoAcctAddress.text = addressStr
            }
        } ?: run {
            viewsBinding.myContactInfoAcctAddressLbl.visibility = View.GONE
            viewsBinding.myContactInfoAcctAddress.visibility = View.GONE
            viewsBinding.myContactInfoPrimaryAcctMsg.visibility = View.GONE
        }
        showProgress(false)
    }

    private fun observeViewModel() {
        // Each collector runs in its own coroutine because collect suspends until its flow ends.
        // lifecycleScope cancels them all when the activity is destroyed, and they are not limited
        // to the started state.
        lifecycleScope.launch {
            viewModel.loadingState.collect { isLoading ->
                showProgress(isLoading)
            }
        }
        lifecycleScope.launch {
            viewModel.saveSuccessState.collect {
                // Only true values trigger a render. A false value leaves the current contact
                // fields as they are.
                if (it) renderContactDetails()
            }
        }
        lifecycleScope.launch {
            viewModel.errorState.collect {
                if (it) renderAddress()
            }
        }
        lifecycleScope.launch {
            viewModel.updateErrorState.collect {
                if (it) renderMailingAddress()
            }
        }
        lifecycleScope.launch {
            // Null messages are skipped, and every non-null message opens its own dialog.
            viewModel.errorMessageState.collect { message ->
                message?.let {
                    showSimpleDialog(it)
                }
            }
        }
    }

    /**
     * Any result for request code 7 re-runs verifyAddress with the stored address. The result code
     * and the returned data are not read.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // returning from the address verification screen
        if (requestCode == 7) {
            viewModel.verifyAddress(userEnteredAddress)
        }
    }

    companion object
}
