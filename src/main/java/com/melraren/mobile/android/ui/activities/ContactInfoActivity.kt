/*
 * Shows the signed-in user's contact details, an optional suggested address and the primary
 * account address on one screen, and offers an edit action and an address verification step. Each
 * onResume runs a chain of three requests in a fixed order: contact info, then the suggested
 * address, then the main address. Each step starts the next one whether it succeeds or fails. The
 * progress indicator turned on in the first step is turned off only in the last one. A
 * user-entered address kept from the suggestion step is deleted on the server when the screen
 * pauses or when the verification screen returns.
 */
package com.melraren.mobile.android.ui.activities

import analytics.AdobeAnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.telephony.PhoneNumberUtils
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.binding.ContactInfoBinding
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.checkout.UserEnteredAddressData
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.user.ContactInfoDO
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.EditContactInfoV2Activity
import com.melraren.mobile.android.mvvm.viewmodel.EditContactInfoViewModel
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.CartItemFieldsHelper
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.HtmlTextFormatter
import com.melraren.mobile.android.util.KeyboardUtil
import com.melraren.mobile.android.util.ShippingAddressHolder
import retrofit2.Call
import java.util.Locale

/**
 * The Contact info activity.
 */
class ContactInfoActivity : BaseActivity() {
    /**
     * Lazily fetched analytics tracker, used only in onResume to record the page view.
     */
    private val viewModel by lazy { AdobeAnalyticsTracker.getInstance() }
    /**
     * Filled by the suggestion step from AddressData.userEnteredAddressData, and read by
     * loadStoredAddress to decide what to delete. Stays null until that response arrives, and
     * nothing here resets it afterwards.
     */
    private var userEnteredAddress: UserEnteredAddressData? = null
    /**
     * Assigned in onCreate before any other callback uses it. Touching it before setContentView
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var viewsBinding: ContactInfoBinding

    companion object

    /**
     * Deletes the stored user-entered address on the server when it has a key.
     */
    private fun loadStoredAddress() {
        // Nothing is sent when no address was captured or its addressPk is null or blank. The
        // result of the delete is ignored through EmptyCallback, so a failed delete is silent.
        userEnteredAddress?.apply {
            if (!addressPk.isNullOrBlank()) {
                enqueueCall(networkClient.deleteUserEnteredAddress(userEnteredAddress?.addressPk), EmptyCallback())
            }
        }
    }

    /**
     * Request code 7 is the one used when starting AddressVerificationActivity in onViewClicked.
     * The delete runs for any result code, including a cancelled one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 7) {
            loadStoredAddress()
        }
    }

    /**
     * When this activity is the only one in its task, goHomeIfNeeded runs before finish so that
     * back does not just close the app. Otherwise normal back handling applies.
     */
    override fun onBackPressed() {
        if (isTaskRoot) {
            goHomeIfNeeded()

            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Only the view binding and toolbar are set up here. Data loading is left to onResume, so it
     * repeats each time the screen returns to the foreground.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewsBinding = ContactInfoBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)

        viewsBinding.included.toolbar.visibility = View.VISIBLE
        val updatedToolbar = viewsBinding.included.toolbar

        setSupportActionBar(updatedToolbar)

        supportActionBar?.apply {
            title = getString(R.string.title_contact_info)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * The inflated menu supplies the edit item handled in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_contact_info_menu, menu)

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Both handled items fall through to the super call, so its return value is what this method
     * returns.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow behaves exactly like the system back button, including the
            // task-root handling.
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.activity_contact_info_menu_item_edit -> {
                // Editing is blocked only when the network manager is subscribed and reports
                // OFFLINE. An unsubscribed manager always lets the edit screen open.
                if (networkManager.isSubscribed() && networkManager.currentStatus == NetworkStatus.OFFLINE) {
                    showOfflineSnackbarDefault()
                } else {
                    val intent = FeatureRoutingIntent(this@ContactInfoActivity, EditContactInfoV2Activity::class.java)
                    // The enum constant is passed as a Parcelable so the edit screen can read it
                    // back under the CONTACT_INFO_TYPE key.
                    intent.putExtra("CONTACT_INFO_TYPE", EditContactInfoViewModel.ContactInfoType.CHECKOUT_SETTINGS as Parcelable)
                    startActivity(intent)
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * onPause also runs when this screen opens the edit or verification activities on top of
     * itself, so the delete request goes out then as well.
     */
    override fun onPause() {
        super.onPause()

        loadStoredAddress()
    }

    /**
     * Reloads all three sections on every resume, so the data is fresh after returning from the
     * edit screen.
     */
    override fun onResume() {
        super.onResume()

        loadContactInfo()
        viewModel.trackSimplePage("my account", "my contact information")
    }

    /**
     * First step of the load chain: sets up the primary-account hint, hides the update area, shows
     * progress and requests contact info.
     */
    private fun loadContactInfo() {
        val edit_primary_account_msg = getString(R.string.edit_primary_account_msg)
        val spanned = SpannableString(HtmlTextFormatter.toSpanned(edit_primary_account_msg))
        // The string resource is run through HtmlTextFormatter and then scanned for phone numbers.
        // With LinkMovementMethod set below, the detected numbers become tappable links.
        Linkify.addLinks(spanned, Linkify.PHONE_NUMBERS)
        viewsBinding.edtPrimaryAccount.text = spanned
        viewsBinding.edtPrimaryAccount.movementMethod = LinkMovementMethod.getInstance()
        KeyboardUtil.stripUnderlines(viewsBinding.edtPrimaryAccount)
        val call: Call<ContactInfoDO> = networkClient.contactInfo
        // Kept hidden until loadAddressSummary succeeds, so a failed chain never shows it.
        viewsBinding.updateAddress.visibility = View.GONE
        // Turned off only in loadAddressSummary's callbacks. Both earlier steps always pass
        // control on, so it is always turned off once the chain ends.
        showProgress(true)
        enqueueCall(call, object : ApiCallback<ContactInfoDO>() {
            override fun onSuccess(call: Call<*>?, result: ContactInfoDO?) {
                onContactInfoLoaded(call, result)
            }

            override fun onError(
                call: Call<*>?,
                messageId: Int,
                info: ErrorObject?,
                t: Throwable?
            ) {
                // A contact info error is not reported; the chain moves on so the address sections
                // can still load.
                fetchAddressSuggestions()
            }

            // Each field shows its label and value only when the value is non-blank, and hides
            // both otherwise. A null response leaves every field as the layout or previous load
            // set it.
            private fun onContactInfoLoaded(call: Call<*>?, contactInfo: ContactInfoDO?) {
                if (contactInfo != null) {
                    @Suppress("UNUSED_VARIABLE")
                    val countryLongDistanceCode = contactInfo.countryLongDistanceCode
                    val firstName = contactInfo.firstName
                    val lastName = contactInfo.lastName
                    val jobTitle = contactInfo.jobTitle
                    val departmentName = contactInfo.department
                    val contactEmail = contactInfo.email
                    val contactPhone = contactInfo.phone
                    val contactPhoneExt = contactInfo.phoneExtension
                    val mobilePhone = contactInfo.mobile
                    val faxPhone = contactInfo.fax
                    if (!firstName.isNullOrBlank()) {
                        viewsBinding.labelFirstName.visibility = View.VISIBLE
                        viewsBinding.textFirstName.visibility = View.VISIBLE
                        viewsBinding.textFirstName.text = firstName
                    } else {
                        viewsBinding.labelFirstName.visibility = View.GONE
                        viewsBinding.textFirstName.visibility = View.GONE
                    }
                    if (!lastName.isNullOrBlank()) {
                        viewsBinding.labelLastName.visibility = View.VISIBLE
                        viewsBinding.textLastName.visibility = View.VISIBLE
                        viewsBinding.textLastName.text = lastName
                    } else {
                        viewsBinding.labelLastName.visibility = View.GONE
                        viewsBinding.textLastName.visibility = View.GONE
                    }
                    if (!jobTitle.isNullOrBlank()) {
                        viewsBinding.labelJobTitle.visibility = View.VISIBLE
                        viewsBinding.textJobTitle.visibility = View.VISIBLE
                        viewsBinding.textJobTitle.text = jobTitle
                    } else {
                        viewsBinding.labelJobTitle.visibility = View.GONE
                        viewsBinding.textJobTitle.visibility = View.GONE
                    }
                    if (!departmentName.isNullOrBlank()) {
                        viewsBinding.labelDepartment.visibility = View.VISIBLE
                        viewsBinding.textDepartment.visibility = View.VISIBLE
                        viewsBinding.textDepartment.text = departmentName
                    } else {
                        viewsBinding.labelDepartment.visibility = View.GONE
                        viewsBinding.textDepartment.visibility = View.GONE
                    }
                    if (!contactEmail.isNullOrBlank()) {
                        viewsBinding.labelEmailAddress.visibility = View.VISIBLE
                        viewsBinding.textEmailAddress.visibility = View.VISIBLE
                        viewsBinding.textEmailAddress.text = contactEmail
                    } else {
                        viewsBinding.labelEmailAddress.visibility = View.GONE
                        viewsBinding.textEmailAddress.visibility = View.GONE
                    }
                    if (!contactPhone.isNullOrBlank()) {
                        viewsBinding.labelPhone.visibility = View.VISIBLE
                        viewsBinding.textPhone.visibility = View.VISIBLE
                        // The main phone number is formatted for the device locale's country.
                        // Mobile and fax below always use "US".
                        val locale = Locale.getDefault()
                        // PhoneNumberUtils.formatNumber returns null when it cannot format the
                        // input, so the raw value is shown instead.
                        val phoneText =
                            PhoneNumberUtils.formatNumber(contactPhone, locale.country) ?: contactPhone
                        viewsBinding.textPhone.text = phoneText
                    } else {
                        viewsBinding.labelPhone.visibility = View.GONE
                        viewsBinding.textPhone.visibility = View.GONE
                    }
                    if (!contactPhoneExt.isNullOrBlank()) {
                        viewsBinding.labelPhoneExtension.visibility = View.VISIBLE
                        viewsBinding.textPhoneExtension.visibility = View.VISIBLE
                        viewsBinding.textPhoneExtension.text = contactPhoneExt
                    } else {
                        viewsBinding.labelPhoneExtension.visibility = View.GONE
                        viewsBinding.textPhoneExtension.visibility = View.GONE
                    }
                    if (!mobilePhone.isNullOrBlank()) {
                        viewsBinding.labelMobilePhone.visibility = View.VISIBLE
                        viewsBinding.textMobilePhone.visibility = View.VISIBLE
                        val country = "US"
                        val phoneText = PhoneNumberUtils.formatNumber(mobilePhone, country) ?: mobilePhone
                        viewsBinding.textMobilePhone.text = phoneText
                    } else {
                        viewsBinding.labelMobilePhone.visibility = View.GONE
                        viewsBinding.textMobilePhone.visibility = View.GONE
                    }
                    if (!faxPhone.isNullOrBlank()) {
                        viewsBinding.labelFaxPhone.visibility = View.VISIBLE
                        viewsBinding.textFaxPhone.visibility = View.VISIBLE
                        val country = "US"
                        val phoneText = PhoneNumberUtils.formatNumber(faxPhone, country) ?: faxPhone
                        viewsBinding.textFaxPhone.text = phoneText
                    } else {
                        viewsBinding.labelFaxPhone.visibility = View.GONE
                        viewsBinding.textFaxPhone.visibility = View.GONE
                    }
                }
                // Runs after the null check, so the next step starts even when the body was null.
                fetchAddressSuggestions()
            }
        })
    }

    /**
     * Second step of the chain: loads a suggested address from networkClient.accountContact, then
     * always hands off to loadAddressSummary.
     */
    private fun fetchAddressSuggestions() {
        val call = networkClient.accountContact
        enqueueCall(call, object : ApiCallback<AddressData>() {
            override fun onSuccess(call: Call<*>?, result: AddressData?) {
                onSuggestionsLoaded(call, result)
            }

            override fun onError(
                call: Call<*>?,
                messageId: Int,
                info: ErrorObject?,
                t: Throwable?
            ) {
                // Errors are swallowed, and the suggestion views stay as they were.
                loadAddressSummary()
            }

            // Fills the suggestion views and decides whether the address selection area is shown.
            // A null result changes nothing and goes straight to the summary step.
            private fun onSuggestionsLoaded(call: Call<*>?, result: AddressData?) {
                if (result != null) {
                    val companyName1 = result.companyName1
                    val address1 = result.address1
                    val address2 = result.address2
                    val countryName = result.countryName
                    val city = result.city
                    // Outside the USA the full state name is shown instead of the state code
                    val stateName =
                        if (!countryName.isNullOrBlank() && countryName != "USA") {
                            result.stateName
                        } else {
                            result.state
                        }
                    val postalCode = result.postalcode
                    if (!companyName1.isNullOrBlank()) {
                        viewsBinding.keepSuggestedCompanyName.visibility = View.VISIBLE
                        viewsBinding.keepSuggestedCompanyName.text = companyName1
                    } else {
                        viewsBinding.keepSuggestedCompanyName.visibility = View.GONE
                    }
                    if (!address1.isNullOrBlank()) {
                        viewsBinding.keepSuggestedAddress1.visibility = View.VISIBLE
                        viewsBinding.keepSuggestedAddress1.text = address1
                    } else {
                        viewsBinding.keepSuggestedAddress1.visibility = View.GONE
                    }
                    if (!address2.isNullOrBlank()) {
                        viewsBinding.keepSuggestedAddress2.visibility = View.VISIBLE
                        viewsBinding.keepSuggestedAddress2.text = address2
                    } else {
                        viewsBinding.keepSuggestedAddress2.visibility = View.GONE
                    }
                    // The city, state and postal code line decides whether any location line is
                    // shown. If it is blank, the country line is hidden too, even for a non-USA
                    // country.
                    val cityStatePostal = ShippingAddressHolder.formatAddressLine(city, stateName, postalCode)
                    if (cityStatePostal.isNullOrBlank()) {
                        viewsBinding.keepSuggestedCitySatePostal.visibility = View.GONE
                        viewsBinding.keepSuggestedCountry.visibility = View.GONE
                    } else {
                        viewsBinding.keepSuggestedCitySatePostal.visibility = View.VISIBLE
                        viewsBinding.keepSuggestedCitySatePostal.text = cityStatePostal

                        // Country appears only outside the USA. For example, countryName "Canada"
                        // shows "Canada"; "USA" or a blank name hides the line.
                        if (!countryName.isNullOrBlank() && countryName != "USA") {
                            viewsBinding.keepSuggestedCountry.visibility = View.VISIBLE
                            viewsBinding.keepSuggestedCountry.text = countryName
                        } else {
                            viewsBinding.keepSuggestedCountry.visibility = View.GONE
                        }
                    }
                    // Stored for loadStoredAddress. The local copy below gives the click lambda a
                    // non-null value.
                    userEnteredAddress = result.userEnteredAddressData
                    val userEnteredAddressData = result.userEnteredAddressData
                    // The selection area appears only when the server returned a user-entered
                    // address alongside the suggestion.
                    if (null != userEnteredAddressData) {
                        viewsBinding.addressSelect.visibility = View.VISIBLE
                        viewsBinding.btnKeepSuggestedAddress.setOnClickListener { view: View ->

                            onViewClicked(result, userEnteredAddressData)
                        }
                    } else {
                        viewsBinding.addressSelect.visibility = View.GONE
                        // Clears any listener from an earlier resume so the button cannot launch
                        // verification with stale data.
                        viewsBinding.btnKeepSuggestedAddress.setOnClickListener(null)
                    }
                }
                loadAddressSummary()
            }

            // Opens AddressVerificationActivity with this single suggestion and the user's input
            // address, both as a formatted string and as a parcel. Request code 7 sends the result
            // back to onActivityResult.
            private fun onViewClicked(result: AddressData, inputAddress: UserEnteredAddressData) {
                val intent = Intent(this@ContactInfoActivity, AddressVerificationActivity::class.java)
                intent.putParcelableArrayListExtra("SUGGESTIONS_EXTRA", arrayListOf(result))
                intent.putExtra(
                    "INPUT_ADDRESS_STRING_EXTRA",
                    CartItemFieldsHelper.formatAddress(inputAddress)
                )
                intent.putExtra("INPUT_ADDRESS_DATA_EXTRA", inputAddress as Parcelable)
                intent.putExtra("CONTACT_ADDRESS_EXTRA", true)
                // putExtras merges these keys into the intent, so CART_TYPE and OMS_ORDER_NUM are
                // present but hold null.
                val metadata = Bundle()
                metadata.putParcelable("CART_TYPE", null)
                metadata.putString("OMS_ORDER_NUM", null)
                intent.putExtras(metadata)
                startActivityForResult(intent, 7)
            }
        })
    }

    /**
     * Last step of the chain: loads the main account address into a multi-line summary and ends
     * the progress indicator.
     */
    private fun loadAddressSummary() {
        val call = networkClient.mainAddress
        enqueueCall(call, object : ApiCallback<AddressData>() {
            override fun onSuccess(call: Call<*>?, result: AddressData?) {
                onAddressSummaryLoaded(call, result)
            }

            override fun onError(
                call: Call<*>?,
                messageId: Int,
                info: ErrorObject?,
                t: Throwable?
            ) {
                // On failure the address title, summary and primary-account hint are all hidden
                // together.
                showProgress(false)
                viewsBinding.primaryAddressTitle.visibility = View.GONE
                viewsBinding.primaryAddressSummary.visibility = View.GONE
                viewsBinding.edtPrimaryAccount.visibility = View.GONE
            }

            private fun onAddressSummaryLoaded(call: Call<*>?, address: AddressData?) {
                showProgress(false)
                // Shown as soon as any response arrives, even when the body is null or every field
                // is blank.
                viewsBinding.updateAddress.visibility = View.VISIBLE
                if (address != null) {
                    val companyName1 = address.companyName1
                    val companyName2 = address.companyName2
                    val address1 = address.address1
                    val address2 = address.address2
                    val countryName = address.countryName
                    val city = address.city
                    val stateName =
                        if (!countryName.isNullOrBlank() && countryName != "USA") {
                            address.stateName
                        } else {
                            address.state
                        }
                    val postalCode = address.postalcode
                    // Each non-blank part adds its own line, followed by the city line and,
                    // outside the USA, the country. For example, companyName1 "Acme", address1 "1
                    // Main St", city line L and country "Canada" give "Acme\n1 Main
                    // St\nL\nCanada".
                    var summaryText = ""
                    if (!companyName1.isNullOrBlank()) {
                        summaryText += "$companyName1\n"
                    }
                    if (!companyName2.isNullOrBlank()) {
                        summaryText += "$companyName2\n"
                    }
                    if (!address1.isNullOrBlank()) {
                        summaryText += "$address1\n"
                    }
                    if (!address2.isNullOrBlank()) {
                        summaryText += "$address2\n"
                    }
                    val cityStatePostal = ShippingAddressHolder.formatAddressLine(city, stateName, postalCode)
                    // When the city line is blank, the text ends with the last address line's
                    // trailing newline, and the country is left out.
                    if (!cityStatePostal.isNullOrBlank()) {
                        summaryText += cityStatePostal
                        if (!countryName.isNullOrBlank() && countryName != "USA") {
                            summaryText += "\n$countryName"
                        }
                    }
                    // The title, summary and primary-account hint are always shown or hidden as
                    // one group, driven only by whether any summary text was built.
                    if (!summaryText.isNullOrBlank()) {
                        viewsBinding.primaryAddressTitle.visibility = View.VISIBLE
                        viewsBinding.primaryAddressSummary.visibility = View.VISIBLE
                        viewsBinding.edtPrimaryAccount.visibility = View.VISIBLE
                        viewsBinding.primaryAddressSummary.text = summaryText
                    } else {
                        viewsBinding.primaryAddressTitle.visibility = View.GONE
                        viewsBinding.primaryAddressSummary.visibility = View.GONE
                        viewsBinding.edtPrimaryAccount.visibility = View.GONE
                    }
                } else {
                    viewsBinding.primaryAddressTitle.visibility = View.GONE
                    viewsBinding.primaryAddressSummary.visibility = View.GONE
                    viewsBinding.edtPrimaryAccount.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Callback for fire-and-forget requests such as the address delete; both success and error are
     * ignored.
     */
    private class EmptyCallback : ApiCallback<Void>() {
        override fun onSuccess(call: Call<*>?, result: Void?) {
            onEmptySuccess(call, result)
        }

        override fun onError(call: Call<*>?, messageId: Int, info: ErrorObject?, t: Throwable?) {
            // Do nothing
        }

        fun onEmptySuccess(call: Call<*>?, result: Void?) {
            // Do nothing
        }
    }
}
