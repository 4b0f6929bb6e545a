/*
 * Shows one saved shipping address, fetched by the id passed in the intent, and lets the user
 * switch its default flag, open the edit screen, start address verification or contact admins when
 * the address is locked. onCreate only reads the intent extras. Every onResume calls
 * loadAddressDetails, whose success callback fills the views and stores addressData and
 * userEnteredAddressData for the menu and the later delete call. The default switch, the edit
 * result and the verification result all set addressChanged, which onBackPressed turns into
 * RESULT_OK or RESULT_CANCELED. onPause deletes the stored user-entered address record.
 */
package com.melraren.mobile.android.ui.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.binding.ShippingAddressDetailBinding
import analytics.AdobeAnalyticsTracker
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.checkout.SetByIdentifierDO
import com.melraren.api.data.checkout.UserEnteredAddressData
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.ShippingAddressesActivity
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.util.CartFieldRows
import com.melraren.mobile.android.util.ShippingAddressHolder
import okhttp3.ResponseBody
import retrofit2.Call

class ShippingAddressDetailActivity : BaseActivity() {

    /**
     * Inflated in onCreate before any network call is made, and also read by
     * DefaultAddressCallback, so it must be set before the first callback arrives.
     */
    private lateinit var viewsBinding: ShippingAddressDetailBinding

    /**
     * Stays null until the first load succeeds. onCreateOptionsMenu reads it for the edit item's
     * visibility, and the edit action reads it for the list-association check.
     */
    private var addressData: AddressData? = null
    /**
     * Copied from each load response. selectShippingAddress uses its addressPk to delete the
     * entered address on the server.
     */
    private var userEnteredAddressData: UserEnteredAddressData? = null
    private var addressId: String? = null
    /**
     * Set to true by a default toggle, by an OK result from the edit screen and by any return from
     * verification. It is never reset, so a single change makes the back press report RESULT_OK.
     */
    private var addressChanged: Boolean = false
    /**
     * Read from the ADDRESS_COUNT extra and defaults to 0. Together with a lock, a value of
     * exactly 1 hides the set-as-default row.
     */
    private var addressCount: Int = 0
    private var fromAddShipAddress: Boolean = false

    /**
     * Stays null until onCreateOptionsMenu runs. The ?. call in the load callback skips it when
     * the response arrives before the menu exists.
     */
    private var editMenuItem: MenuItem? = null

    private val analytics: AdobeAnalyticsTracker by lazy { AdobeAnalyticsTracker.getInstance() }

    /**
     * The scroll view is hidden and progress is shown until the call returns. Only onSuccess makes
     * the content visible again.
     */
    private fun loadAddressDetails() {
        // With no ADDRESS_ID extra, no request is sent and only the error dialog appears.
        if (addressId == null) {
            showSimpleDialog(getString(R.string.something_went_wrong))
        } else {
            viewsBinding.scrollView.visibility = View.GONE
            showProgress(true)
            val shippingAddressCall = networkClient.getShippingAddressByPk(this.addressId)
            enqueueCall(shippingAddressCall, object : ApiCallback<AddressData?>() {
                override fun onSuccess(call: Call<*>?, result: AddressData?) {
                    showProgress(false)
                    viewsBinding.scrollView.visibility = View.VISIBLE
                    addressData = result

                    // A missing isLocked value counts as unlocked.
                    val isLocked = if (result?.isLocked != null) result.isLocked!! else false
                    editMenuItem?.isVisible = result?.updatable ?: false && !isLocked

                    // Non-admin locks show a header that leads to the admin contacts
                    if (isLocked && (result?.lockType == "NON_ADMIN_USER_LOCKED_WITH_OTHERS" || result?.lockType ==
                                "NON_ADMIN_USER_LOCKED" ||
                                result?.lockType == "NON_ADMIN_ROLE_LOCKED")) {
                        viewsBinding.header.lockedView.setOnClickListener { startContactAdminsActivity() }
                        viewsBinding.header.root.visibility = View.VISIBLE
                    } else {
                        viewsBinding.header.root.visibility = View.GONE
                        viewsBinding.header.lockedView.setOnClickListener(null)
                    }

                    viewsBinding.freightForwarderLabel.visibility = if (result?.isFreightForwarder
                    == true)
                        View.VISIBLE else View.GONE

                    viewsBinding.liftgateLabel.visibility = if (FeatureFlagsManager.FeatureFlag.ANDROID_LIFT_GATE.isEnabled () &&
                        result?.liftgate ==
                                true)
                        View.VISIBLE else View.GONE

                    val isDefault = result?.defaultShipAddress
                    // For example, a locked address with addressCount 1 hides the row. With
                    // addressCount 0, which is what happens when the extra was absent, the row is
                    // shown.
                    if (isLocked && addressCount == 1) {
                        viewsBinding.setAsDefaultLayout.visibility = View.GONE
                    } else {
                        // The listener is removed before isChecked is set from the server value.
                        // Otherwise every reload on resume would fire the listener and send a
                        // set-default request.
                        viewsBinding.setAsDefaultSwitch.setOnCheckedChangeListener(null)
                        viewsBinding.setAsDefaultSwitch.isChecked = isDefault ?: false

                        // Checking the switch sends this response's identifier. Unchecking it
                        // sends an empty SetByIdentifierDO. addressChanged is set before the
                        // request goes out, whatever its outcome.
                        viewsBinding.setAsDefaultSwitch.setOnCheckedChangeListener { _, isChecked ->
                            addressChanged = true
                            val setDefault = isChecked
                            val setDefaultShippingAddressCall: Call<ResponseBody>
                            setDefaultShippingAddressCall = if (setDefault) {
                                networkClient.setDefaultShippingAddress(SetByIdentifierDO
                                (result?.identifier))
                            } else {
                                networkClient.setDefaultShippingAddress(SetByIdentifierDO())
                            }
                            viewsBinding.scrollView.visibility = View.GONE
                            showProgress(true)
                            // DefaultAddressCallback shows the content again when the call
                            // returns.
                            enqueueCall(setDefaultShippingAddressCall,
                                DefaultAddressCallback(this@ShippingAddressDetailActivity))
                        }
                        viewsBinding.setAsDefaultLayout.visibility = View.VISIBLE
                    }

                    val nickName = result?.nickName
                    val companyName1 = result?.companyName1
                    // With a nickname, the nickname takes the prominent line and the first company
                    // name drops to the normal line. Without one, the first company name takes the
                    // bold line.
                    if (!(nickName.isNullOrBlank())) {
                        viewsBinding.nickname.visibility = View.VISIBLE
                        viewsBinding.shippingAddressDetailCompanyBold.visibility = View.GONE
                        viewsBinding.shippingAddressDetailCompanyOne.visibility = View.VISIBLE
                        viewsBinding.nickname.text = nickName
                        viewsBinding.shippingAddressDetailCompanyOne.text = companyName1
                    } else {
                        viewsBinding.nickname.visibility = View.GONE
                        viewsBinding.shippingAddressDetailCompanyBold.visibility = View.VISIBLE
                        viewsBinding.shippingAddressDetailCompanyBold.text = companyName1
                        viewsBinding.shippingAddressDetailCompanyOne.visibility = View.GONE
                    }

                    val companyName2 = result?.companyName2
                    if (!(companyName2.isNullOrBlank())) {
                        viewsBinding.shippingAddressDetailCompanyTwo.visibility = View.VISIBLE
                        viewsBinding.shippingAddressDetailCompanyTwo.text = companyName2
                    } else {
                        viewsBinding.shippingAddressDetailCompanyTwo.visibility = View.GONE
                    }

                    val address1 = result?.address1
                    if (!(address1.isNullOrBlank())) {
                        viewsBinding.shippingAddressDetailAddressOne.visibility = View.VISIBLE
                        viewsBinding.shippingAddressDetailAddressOne.text = address1
                    } else {
                        viewsBinding.shippingAddressDetailAddressOne.visibility = View.GONE
                    }

                    val address2 = result?.address2
                    if (!(address2.isNullOrBlank())) {
                        viewsBinding.shippingAddressDetailAddressTwo.visibility = View.VISIBLE
                        viewsBinding.shippingAddressDetailAddressTwo.text = address2
                    } else {
                        viewsBinding.shippingAddressDetailAddressTwo.visibility = View.GONE
                    }

                    val country = result?.country
                    val city = result?.city
                    // When the country is blank, the state name is used.
                    val state = if (!country.isNullOrBlank()) {
                        // Only US addresses show the state code, others show the state name
                        if (country == "US")
                            result?.state
                        else
                            result?.stateName
                    } else {
                        result?.stateName
                    }
                    val postalCode = result?.postalcode
                    // When the formatted line is blank, the country row is hidden as well, so a
                    // country name never appears without a city, state or postal code.
                    val cityStateZip: String = ShippingAddressHolder.formatCityStateZip(city, state, postalCode)
                    if (cityStateZip.isBlank()) {
                        viewsBinding.shippingAddressDetailCityStateZip.visibility = View.GONE
                        viewsBinding.shippingAddressDetailCountry.visibility = View.GONE
                    } else {
                        viewsBinding.shippingAddressDetailCityStateZip.visibility = View.VISIBLE
                        viewsBinding.shippingAddressDetailCityStateZip.text = cityStateZip

                        val countryName = result?.countryName
                        // The country name is shown only for non-US addresses that have one.
                        if (country != "US" && !countryName.isNullOrBlank()) {
                            viewsBinding.shippingAddressDetailCountry.visibility = View.VISIBLE
                            viewsBinding.shippingAddressDetailCountry.text = countryName
                        } else {
                            viewsBinding.shippingAddressDetailCountry.visibility = View.GONE
                        }
                    }

                    // This is assigned even when the value is null, so a later load without
                    // entered data clears it and onPause then deletes nothing.
                    userEnteredAddressData = result?.userEnteredAddressData
                    result?.userEnteredAddressData?.let { ete ->
                        viewsBinding.learnMoreLayout.visibility = View.VISIBLE
                        viewsBinding.learnMoreAddressButton.setOnClickListener{ view ->
                            onVerifyAddressClick(
                                result,
                                ete, view
                            )
                        }
                    } ?: run {
                        viewsBinding.learnMoreLayout.visibility = View.GONE
                        viewsBinding.learnMoreAddressButton.setOnClickListener(null)
                    }
                }

                // On failure the scroll view stays hidden and only the dialog is shown.
                override fun onError(call: Call<*>?, responseCode: Int, error: ErrorObject?, t: Throwable?) {
                    showProgress(false)
                    showSimpleDialog(getString(R.string.something_went_wrong))
                }
            })
        }
    }

    /**
     * The verification screen gets the saved address as its only suggestion, plus the user's raw
     * input both as a formatted string and as a Parcelable. The cast throws if the input is not
     * Parcelable. Request code 9 routes the result to onActivityResult.
     */
    private fun onVerifyAddressClick(address: AddressData?, inputAddress: UserEnteredAddressData, view: View) {
        val verifyIntent = Intent(this, AddressVerificationActivity::class.java)
        val suggestions = ArrayList<AddressData?>()
        suggestions.add(address)
        verifyIntent.putParcelableArrayListExtra("SUGGESTIONS_EXTRA", suggestions)
        verifyIntent.putExtra("INPUT_ADDRESS_STRING_EXTRA", CartFieldRows.formatAddress(inputAddress))
        verifyIntent.putExtra("INPUT_ADDRESS_DATA_EXTRA", inputAddress as Parcelable)
        verifyIntent.putExtra("FINAL_DESTINATION", false)
        // The cart type and order number keys are added with null values and merged into the
        // intent's extras.
        val extras = Bundle()
        extras.putParcelable("CART_TYPE", null)
        extras.putString("OMS_ORDER_NUM", null)
        verifyIntent.putExtras(extras)
        startActivityForResult(verifyIntent, 9)
    }

    private fun startContactAdminsActivity(): Unit {
        val contactAdmins = Intent(this, ContactAdminsActivity::class.java)
        contactAdmins.putExtra("MY_ACCOUNT_FLOW", true)
        startActivity(contactAdmins)
    }

    /**
     * This opens the same edit screen with request code 1 as the direct branch in
     * onOptionsItemSelected. Its dialog arguments are not read.
     */
    private fun openEditAddressScreen(di: DialogInterface?, i: Int): Unit {
        val editIntent = Intent(this, AddNewShippingAddressActivity::class.java)
        editIntent.putExtra("ADDRESS_ID", this@ShippingAddressDetailActivity.addressId)
        startActivityForResult(editIntent, 1)
    }

    /**
     * Request 1 with RESULT_OK marks the address changed. Request 1 with result code 3 leaves this
     * screen: as task root it starts the address list in a cleared task, otherwise it returns
     * RESULT_OK and finishes. Request 9 counts as a change for any result code and deletes the
     * entered address.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1
            && resultCode == Activity.RESULT_OK) {
            addressChanged = true
        }

        if (requestCode == 1 && resultCode ==
            3) {
            if (isTaskRoot) {
                val i = Intent(this, ShippingAddressesActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(i)
            } else {
                setResult(Activity.RESULT_OK)
                finish()
            }
        } else if (requestCode == 9) {
            addressChanged = true
            selectShippingAddress()
        }
    }

    /**
     * The delete is sent only when addressPk is non-blank, and EmptyCallback ignores its response.
     * It runs after verification and on every pause, and the stored data is not cleared
     * afterwards, so the same request can be sent more than once until a reload returns no entered
     * data.
     */
    private fun selectShippingAddress() {
        userEnteredAddressData?.let { ueAD ->
            ueAD.addressPk?.let { key ->
                if (!key.isBlank()) enqueueCall(
                    networkClient.deleteUserEnteredAddress(
                        ueAD.addressPk),
                    EmptyCallback())
            }
        }
    }

    /**
     * As task root, coming from the add screen starts the address list with
     * FLAG_ACTIVITY_CLEAR_TASK, and that flag removes this task. Otherwise the result is set from
     * addressChanged before goHomeIfNeeded and finish, or before super.onBackPressed when this is
     * not the root.
     */
    override fun onBackPressed() {
        if (isTaskRoot) {
            if (fromAddShipAddress) {
                val i = Intent(this, ShippingAddressesActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(i)
            } else {
                if (addressChanged) {
                    setResult(Activity.RESULT_OK)
                } else {
                    setResult(Activity.RESULT_CANCELED)
                }
                goHomeIfNeeded()
                finish()
            }
        }else{
            if (addressChanged) {
                setResult(Activity.RESULT_OK)
            } else {
                setResult(Activity.RESULT_CANCELED)
            }
            super.onBackPressed()
        }
    }

    /**
     * Each extra is read only when present. A missing extra keeps the field default: a null id, a
     * count of 0, or false. Loading waits until onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewsBinding = ShippingAddressDetailBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)

        setSupportActionBar(viewsBinding.toolbar.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        if (intent.hasExtra("ADDRESS_ID")) {
            this.addressId = intent.getStringExtra("ADDRESS_ID")
        }

        if (intent.hasExtra("ADDRESS_COUNT")) {
            this.addressCount = intent.getIntExtra("ADDRESS_COUNT", 0)
        }

        if (intent.hasExtra("FROM_ADD_SHIP_ADDRESS")) {
            this.fromAddShipAddress = intent.getBooleanExtra("FROM_ADD_SHIP_ADDRESS", false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_shipping_address_detail_menu, menu)

        // Edit is shown only for a loaded address that is updatable and unlocked; the address may
        // load before the menu is made, so the menu reads it too.
        editMenuItem =
            menu.findItem(R.id.activity_shipping_address_detail_menu_item_edit)?.also { mi ->
                mi.isVisible = (addressData?.updatable ?: false) && addressData?.isLocked != true
            }

        return true
    }

    /**
     * The up arrow goes through onBackPressed, so it reports the same result. The offline check
     * applies only when networkManager is subscribed. The method always returns the superclass
     * result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.activity_shipping_address_detail_menu_item_edit -> {
                if (networkManager.isSubscribed() && networkManager.currentStatus == NetworkStatus.OFFLINE) {
                    showOfflineSnackbarDefault()
                } else {
                    // Addresses linked to a list need a confirm dialog before editing. Any other
                    // address goes straight to the edit screen.
                    if (addressData?.isListAssociatedWithAddress == true) {
                        MessageDialogFragment.newBuilderWithContext(this)
                            .setMessage(R.string.checkout_settings_edit_list_addr)
                            .setPositiveButton(R.string.edit) { di, i ->
                                openEditAddressScreen(di, i)
                            }
                            .setNegativeButton(R.string.cancel_button, null)
                            .build()
                            .show(supportFragmentManager, "edit address dialog")
                    } else {
                        val editIntent = Intent(this, AddNewShippingAddressActivity::class.java)
                        editIntent.putExtra("ADDRESS_ID", this@ShippingAddressDetailActivity.addressId)
                        startActivityForResult(editIntent, 1)
                    }
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Every pause, including one caused by opening the edit or verification screen, sends the
     * entered-address delete.
     */
    override fun onPause() {
        super.onPause()
        selectShippingAddress()
    }

    /**
     * Reloading on every resume refreshes the data after returning from edit or verification. The
     * page view is tracked on each resume.
     */
    override fun onResume() {
        super.onResume()
        loadAddressDetails()
        analytics.trackSimplePage("my account", "shipping address details")
    }

    /**
     * Does nothing with either outcome. It is used only for the entered-address delete request.
     */
    class EmptyCallback : ApiCallback<Void?>() {
        override fun onSuccess(call: Call<*>, result: Void?) {}
        override fun onError(call: Call<*>, responseCode: Int, error: ErrorObject?, t: Throwable?) {}
    }

    /**
     * Both outcomes hide the progress and show the content again. On error the switch keeps the
     * user's new position, because no reload follows.
     */
    class DefaultAddressCallback(private val activity: ShippingAddressDetailActivity) : ApiCallback<ResponseBody?>() {
        override fun onSuccess(call: Call<*>?, result: ResponseBody?) {
            activity.showProgress(false)
            activity.viewsBinding.scrollView.visibility = View.VISIBLE
        }

        override fun onError(call: Call<*>?, responseCode: Int, error: ErrorObject?, t: Throwable?) {
            activity.showProgress(false)
            activity.viewsBinding.scrollView.visibility = View.VISIBLE
            activity.showSimpleDialog(activity.getString(R.string.something_went_wrong))
        }
    }

    companion object
}
