/*
 * Collects a credit card and its billing address, validates them and posts a new or updated
 * payment method to the API, and can also delete an existing one. The PaymentType extra picks the
 * flow: CHECKOUT_SETTINGS_EDIT fetches the stored method and then the countries,
 * CHECKOUT_SETTINGS_ADD fetches the default shipping address, and CART or no extra uses a shipping
 * address passed in the intent. The fields countryIsoCode and stateIsoCode are shared state: the
 * country and subdivision dropdowns and the place-lookup observer write them, and
 * savePaymentMethod reads them. Text watchers detect the card brand and format the expiry date,
 * focus listeners mark single fields, and validateForm runs before every save.
 */
package com.melraren.mobile.android.ui.activities

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import analytics.AnalyticsTracker
import com.google.android.material.textfield.TextInputEditText
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.checkout.CountryData
import com.melraren.api.data.checkout.CreditCardInfo
import com.melraren.api.data.checkout.PaymentMethodDO
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.google.place.GooglePlacePrediction as GooglePlaceAutocomplete
import com.melraren.api.data.google.place.Prediction
import com.melraren.api.data.lorlador.cart.Subdivision
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.FeatureToggles
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.remote.google.network.impl.GoogleApiResource as Resource
import com.melraren.mobile.android.mvvm.viewmodel.PlaceSearchViewModel as AddressLookupViewModel
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.CountryAdapter
import com.melraren.mobile.android.ui.adapter.GooglePlaceAutoCompleteAdapter as PlacesAutoCompleteAdapter
import com.melraren.mobile.android.ui.adapter.SubdivisionAdapter
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment as MessageDialog
import com.melraren.mobile.android.util.AddressFormatter
import databinding.ActivityAddNewPaymentMethodBinding
import databinding.DropdownSpinnerBinding
import java.util.Calendar
import java.util.regex.Pattern
import okhttp3.ResponseBody
import retrofit2.Call

class AddNewPaymentMethodActivity : BaseActivity() {

    /**
     * Launch mode read from the PAYMENT_METHOD_TYPE extra. Every when in this class sends CART and
     * a missing extra (null) down the same else branch, so only the two settings modes get special
     * handling. The enum travels through the intent as its constant name.
     */
    enum class PaymentType : Parcelable {

        CART, CHECKOUT_SETTINGS_EDIT, CHECKOUT_SETTINGS_ADD;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the constant name is written, so createFromParcel must read it back with
            // valueOf. Renaming a constant makes any parcel written under the old name unreadable.
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PaymentType> = object : Parcelable.Creator<PaymentType> {

                override fun createFromParcel(parcel: Parcel): PaymentType {
                    // valueOf throws IllegalArgumentException for a name that matches no constant,
                    // and the !! throws if the parcel holds a null string.
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<PaymentType?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    /**
     * Shipping address from the CART_SHIPPING_ADDRESS extra. When it is non-null, onCreate shows
     * the same-as-shipping check, and fillBillingFromShipping builds its summary text from this
     * value.
     */
    private var addressData: AddressData? = null
    /**
     * ISO code of the chosen subdivision. It is written by the subdivision dropdown clicks, by the
     * place-details observer and by subdivision reloads. savePaymentMethod sends it only while the
     * subdivision spinner is visible, otherwise it sends "".
     */
    private var stateIsoCode: String? = null
    /**
     * ISO code of the chosen country. The country dropdowns and the place lookup set it. It
     * decides which country is preselected and whether the zip is required (only US, CA and MX),
     * and it is sent as the billing country.
     */
    private var countryIsoCode: String? = null

    private var paymentType: PaymentType? = null
    /**
     * Id sent to getPaymentMethod, updatePaymentMethod and deletePaymentMethod. When it is null,
     * savePaymentMethod makes a request only in CHECKOUT_SETTINGS_ADD.
     */
    private var paymentId: String? = null
    /**
     * Set only by loadPaymentMethod on success. When its updatable flag is exactly false,
     * validateForm skips every field after the card number, and savePaymentMethod copies card and
     * address values from this object instead of the form.
     */
    private var existingPaymentMethod: PaymentMethodDO? = null
    /**
     * Sent with every save. In the add flow the default checkbox sets it; in the edit flow it is
     * taken from the loaded method, where null becomes false.
     */
    private var defaultPaymentMethod: Boolean = false

    /**
     * Default shipping address returned by getDefaultShippingAddress. It is copied into the
     * billing address when useShippingAddressCheck is checked at save time.
     */
    var savedBillingAddress: AddressData? = null
    private var isOmsFlow: Boolean = false

    //region binding
    lateinit var binding: ActivityAddNewPaymentMethodBinding
    /**
     * Bindings for the two included dropdown layouts, bound in onCreate. They must exist before
     * loadCountries or setupSubdivisionDropdown touch them.
     */
    private lateinit var countrySpinnerBinding: DropdownSpinnerBinding
    private lateinit var subdivisionSpinnerBinding: DropdownSpinnerBinding
    //endregion

    //region variables
    private var countrySelectedByUser: Boolean = false
    /**
     * Length of the expiry text just before each edit, recorded in beforeTextChanged.
     * onTextChanged compares it with the new length so that the slash is inserted only while
     * typing forward, never while deleting.
     */
    private var expirationLength: Int = 0
    /**
     * One of VISA, MASTER, DISCOVER, AMEX or UNKNOWN, as assigned by setCardType. It selects the
     * CVV length rule and the security-code help text.
     */
    private var cardType: String = "UNKNOWN"
    /**
     * Accepts exactly two digits, a slash and four digits. The month range is not checked here;
     * the expiry comparison in the focus listener covers only the date.
     */
    private val expirationPattern = Pattern.compile("^(\\d{2})/(\\d{4})$", Pattern.CASE_INSENSITIVE)
    /**
     * Three or four digits. The focus listener then requires the exact length for the current
     * brand.
     */
    private val cvvPattern = Pattern.compile("^[0-9]{3,4}\$", Pattern.CASE_INSENSITIVE)

    private var cartType = CartActivity.CartType.CART
    private var orderCode: String = ""
    /**
     * Place-search view model. Its predictions and placeDetails LiveData feed the billing-address
     * autocomplete in setupAddressAutocomplete.
     */
    private val viewModel by viewModels<AddressLookupViewModel>()
    /**
     * Lazy, so the tracker instance is fetched at first use in onResume.
     */
    private val analyticsTracker by lazy { AnalyticsTracker.getInstance() }
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddNewPaymentMethodBinding.inflate(layoutInflater)
        setContentView(binding.root)

        countrySpinnerBinding = DropdownSpinnerBinding.bind(binding.addNewPaymentCountrySpinner)
        subdivisionSpinnerBinding = DropdownSpinnerBinding.bind(binding.paymentAddressSubdivisionSpinner)
        // On API 33 and later, the typed getParcelableExtra overload is used; older versions fall
        // back to the deprecated untyped call with a cast. The shipping address below follows the
        // same split.
        if (intent.hasExtra("PAYMENT_METHOD_TYPE")) {
            paymentType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("PAYMENT_METHOD_TYPE", PaymentType::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("PAYMENT_METHOD_TYPE") as PaymentType?
            }
        }

        if (intent.hasExtra("PAYMENT_ID")) {
            paymentId = intent.getStringExtra("PAYMENT_ID")
        }

        if (intent.hasExtra("CART_TYPE")) {
            @Suppress("DEPRECATION")
            cartType = intent.getParcelableExtra<CartActivity.CartType>("CART_TYPE") ?: cartType
        }

        if (intent.hasExtra("ORDER_CODE")) {
            orderCode = intent.getStringExtra("ORDER_CODE") ?: orderCode
        }

        if (intent.hasExtra("IS_OMS_FLOW")) {
            isOmsFlow = intent.getBooleanExtra("IS_OMS_FLOW", false)
        }

        val toolbar = binding.toolbarLayout.toolbar
        setSupportActionBar(toolbar)
        val ab = supportActionBar
        if (ab != null) {
            // Only CHECKOUT_SETTINGS_EDIT gets the edit title. Every other mode, null included,
            // shows the add title.
            if (paymentType == PaymentType.CHECKOUT_SETTINGS_EDIT) {
                ab.setTitle(getString(R.string.edit))
            } else {
                ab.setTitle(getString(R.string.action_bar_add_new_payment_method))
            }
            ab.setDisplayHomeAsUpEnabled(true)

            // The up button shows a close icon. Pressing it returns RESULT_CANCELED through
            // onOptionsItemSelected.
            toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.toolbar_close)
        }

        addressData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("CART_SHIPPING_ADDRESS", AddressData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("CART_SHIPPING_ADDRESS")
        }

        // In the edit flow the card number gets neither brand detection nor focus validation;
        // loadPaymentMethod fills it and disables it instead.
        if (paymentType != PaymentType.CHECKOUT_SETTINGS_EDIT) {
            setupCardNumberInput(binding.cardNumber)
        }
        setupExpirationDateInput(binding.cardExpirationDate)

        val checkSameAsShipping = binding.cardSameAsShippingCheck
        // The same-as-shipping check gets a listener only when a shipping address was passed in.
        // Checking it shows a read-only summary, and unchecking it shows the editable billing
        // fields again.
        if (addressData != null) {
            checkSameAsShipping.visibility = View.VISIBLE
            checkSameAsShipping.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    fillBillingFromShipping()
                } else {
                    disableBillingFields()
                }
            }
        }

        // When the check is GONE, or VISIBLE but unchecked, the editable billing fields and their
        // required-field focus checks are installed from the start.
        if (checkSameAsShipping.visibility == View.GONE || checkSameAsShipping.visibility == View.VISIBLE && !checkSameAsShipping.isChecked) {
            disableBillingFields()
        }

        // Checks the name only when focus leaves the field: blank text shows the required error
        // and any other text clears it.
        binding.cardName.setOnFocusChangeListener { v, hasFocus ->
            val inputLayout = binding.cardNameLayout
            if (!hasFocus) {
                val name = (v as TextInputEditText).text
                if (name == null || name.isBlank()) {
                    inputLayout.isErrorEnabled = true
                    inputLayout.error = getString(R.string.credit_card_name_required)
                } else {
                    inputLayout.isErrorEnabled = false
                }
            }
        }


        // The CVV is checked when focus leaves the field. Blank text shows the required error.
        // Otherwise the text must be three or four digits and match the brand: AMEX needs 4 and
        // every other cardType needs 3. For example, "1234" on a VISA card and "123" on an AMEX
        // card are both invalid.
        binding.cardCvv.setOnFocusChangeListener { v, hasFocus ->
            val cvvInputTextEdit = (v as TextInputEditText)
            if (!hasFocus) {
                val cvv = cvvInputTextEdit.text
                if (cvv == null || cvv.isBlank()) {
                    showCvvError(getString(R.string.credit_card_cvv_required))
                } else {
                    val cvvTrimmed = binding.cardCvv.text.toString().trim { it <= ' ' }
                    if (cvvPattern.matcher(cvvTrimmed).matches()) {
                        // Given the five values setCardType assigns, "AMEX".contains(cardType) is
                        // true only when cardType is AMEX.
                        val containsAmex = "AMEX".contains(cardType)
                        val validLength = if (containsAmex) cvvTrimmed.length == 4 else cvvTrimmed.length == 3
                        if (validLength) {
                            clearSecurityCodeError()
                        } else {
                            showCvvError(getString(R.string.credit_card_cvv_invalid))
                        }
                    } else {
                        showCvvError(getString(R.string.credit_card_cvv_invalid))
                    }
                }
            }
        }

        // The info icon is wired only if it is visible right now. clearSecurityCodeError and
        // showCvvError rewire or unwire it later.
        val errorIcon = binding.cardCvvInfo
        if (errorIcon.visibility == View.VISIBLE) {
            errorIcon.setOnClickListener {
                showSecurityCodeInfo()
            }
        } else {
            errorIcon.setOnClickListener(null)
        }

        // Any edit to the nickname clears its error. That error is set only from server field
        // errors in savePaymentMethod.
        binding.cardNickName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.cardNickNameLayout.isErrorEnabled = false
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // In the edit flow, countries are loaded later by loadPaymentMethod, after
        // existingPaymentMethod is set, so that setupCountriesForEdit can preselect the stored
        // country.
        if (paymentType != PaymentType.CHECKOUT_SETTINGS_EDIT) {
            loadCountries()
        }
        binding.cardNumber.requestFocus()

        // Only the two settings modes fetch extra data; CART or null fetches nothing further here.
        when (paymentType) {
            PaymentType.CHECKOUT_SETTINGS_EDIT -> loadPaymentMethod()
            PaymentType.CHECKOUT_SETTINGS_ADD -> loadSavedAddresses()
            else -> {}
        }

        // The address autocomplete is set up in every mode, and the highlight colour is passed to
        // the view model.
        setupAddressAutocomplete()
        viewModel.setHighlightColor(ContextCompat.getColor(this, R.color.highlight))
    }

    /**
     * Uses the window token of the content root, so the keyboard is hidden whichever view holds
     * focus.
     */
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = activity.findViewById<View>(android.R.id.content)
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_add_new_payment_method_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                setResult(RESULT_CANCELED)
                finish()
                return true
            }

            R.id.activity_add_new_payment_method_menu_item_save -> {

                // The offline snackbar appears only when the network manager is subscribed and
                // reports OFFLINE; in that case no validation or request takes place.
                if (networkManager.isSubscribed() && networkManager.currentStatus == NetworkStatus.OFFLINE) {
                    showOfflineSnackbarDefault()
                } else {
                    // Ignores repeated taps while an earlier request is still running, so a second
                    // save cannot be posted.
                    if (isRequestInProgress()) {
                        return true
                    }

                    // && short-circuits, so validateForm, which also hides the keyboard and marks
                    // errors, runs only in the settings flows (edit and add).
                    if ((paymentType == PaymentType.CHECKOUT_SETTINGS_EDIT || paymentType == PaymentType.CHECKOUT_SETTINGS_ADD) && validateForm()) {
                        savePaymentMethod()
                    }
                }
            }
        }
        // A save item handled above still falls through to the superclass here.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows a message dialog whose OK button takes no action.
     */
    private fun showErrorDialog(stringRes: Int) {
        val dialog = MessageDialog.builder(this)
            .setMessageRes(stringRes)
            .setPositiveButton(R.string.button_ok, null)
            .build()

        dialog.showDialog(supportFragmentManager, "payment method error")
    }

    /**
     * Marks each invalid field and collects its view in check order, then scrolls to the first one
     * and returns whether everything passed. The card number is checked outside the edit flow. The
     * remaining fields are checked only when there is no loaded card, or when its updatable flag
     * is not false.
     */
    private fun validateForm(): Boolean {
        val views = ArrayList<View>()
        var success = true

        hideKeyboard(this)

        if (paymentType != PaymentType.CHECKOUT_SETTINGS_EDIT) {
            val ccNumberString = if (binding.cardNumber.text.isNullOrBlank())
                ""
            else
                binding.cardNumber.text.toString().trim()

            val inputLayout = binding.cardNumberLayout
            // Accepts 13 through 19 characters after trimming. For example, 12 characters or 20
            // characters are invalid, while 13 and 19 pass. A blank field gets the required
            // message instead of the invalid one.
            if (13 > ccNumberString.length || ccNumberString.length >= 20) {
                inputLayout.isErrorEnabled = true
                if (binding.cardNumber.text.isNullOrBlank()) {
                    inputLayout.error = getString(R.string.credit_card_number_required)
                } else {
                    inputLayout.error = getString(R.string.credit_card_number_invalid)
                }
                views.add(binding.cardNumber)
                success = false
            } else {
                inputLayout.isErrorEnabled = false
            }
        }

        val existingCard = existingPaymentMethod
        // An updatable value of null counts as updatable; only an explicit false skips these
        // checks.
        if (existingCard == null || existingCard.updatable != false) {

            var inputLayout = binding.cardNameLayout
            if (binding.cardName.text.isNullOrBlank()) {
                inputLayout.isErrorEnabled = true
                inputLayout.error = getString(R.string.credit_card_name_required)
                views.add(binding.cardName)
                success = false
            } else {
                inputLayout.isErrorEnabled = false
            }

            inputLayout = binding.cardExpirationDateLayout
            if (binding.cardExpirationDate.text.isNullOrBlank()) {
                inputLayout.isErrorEnabled = true
                inputLayout.error = getString(R.string.credit_card_expiration_date_required)
                views.add(binding.cardExpirationDate)
                success = false
            } else {
                inputLayout.isErrorEnabled = false
            }

            if (binding.cardExpirationDate.text.isNullOrBlank()) {
                inputLayout.isErrorEnabled = true
                inputLayout.error = getString(R.string.credit_card_expiration_date_required)
                views.add(binding.cardExpirationDate)
                success = false
            } else {
                inputLayout.isErrorEnabled = false
            }

            // Here the CVV is only required to be non-blank; the digit and brand-length rule runs
            // only in the CVV focus listener.
            if (binding.cardCvv.text.isNullOrBlank()) {
                showCvvError(getString(R.string.credit_card_cvv_required))
                views.add(binding.cardCvv)
                success = false
            } else {
                clearSecurityCodeError()
            }

            // In the CART flow, the billing fields are required only when they are editable, that
            // is, when the same-as-shipping check is GONE or unchecked.
            if (paymentType == PaymentType.CART) {
                val sameAsShipping = binding.cardSameAsShippingCheck
                if (sameAsShipping.visibility == View.GONE ||
                    sameAsShipping.visibility == View.VISIBLE && !sameAsShipping.isChecked
                ) {

                    inputLayout = binding.billingCompanyLayout
                    if (binding.billingCompany.text.isNullOrBlank()) {
                        inputLayout.isErrorEnabled = true
                        inputLayout.error = getString(R.string.credit_card_billig_company_name_required)
                        views.add(binding.billingCompany)
                        success = false
                    } else {
                        inputLayout.isErrorEnabled = false
                    }

                    inputLayout = binding.billingAddressLayout
                    if (binding.billingAddress.text.isNullOrBlank()) {
                        inputLayout.isErrorEnabled = true
                        inputLayout.error = getString(R.string.credit_card_billig_address_required)
                        views.add(binding.billingAddress)
                        success = false
                    } else {
                        inputLayout.isErrorEnabled = false
                    }

                    inputLayout = binding.billingCityLayout
                    if (binding.billingCity.text.isNullOrBlank()) {
                        inputLayout.isErrorEnabled = true
                        inputLayout.error = getString(R.string.credit_card_billig_city_required)
                        views.add(binding.billingCity)
                        success = false
                    } else {
                        inputLayout.isErrorEnabled = false
                    }

                    inputLayout = binding.billingZipLayout
                    // The zip is required only for US, CA and MX; for any other country, or none,
                    // its error is cleared.
                    if (countryIsoCode == "US" || countryIsoCode == "CA" || countryIsoCode == "MX") {
                        if (binding.billingZip.text.isNullOrBlank()) {
                            inputLayout.isErrorEnabled = true
                            inputLayout.error = getString(R.string.credit_card_billig_zip_required)
                            views.add(binding.billingZip)
                            success = false
                        } else {
                            inputLayout.isErrorEnabled = false
                        }
                    } else {
                        inputLayout.isErrorEnabled = false
                    }
                }
            } else {
                // In the other modes, the billing fields are required unless the
                // use-shipping-address toggle is checked.
                if (!binding.useShippingAddressCheck.isChecked) {

                    inputLayout = binding.billingCompanyLayout
                    if (binding.billingCompany.text.isNullOrBlank()) {
                        inputLayout.isErrorEnabled = true
                        inputLayout.error = getString(R.string.credit_card_billig_company_name_required)
                        views.add(binding.billingCompany)
                        success = false
                    } else {
                        inputLayout.isErrorEnabled = false
                    }

                    inputLayout = binding.billingAddressLayout
                    if (binding.billingAddress.text.isNullOrBlank()) {
                        inputLayout.isErrorEnabled = true
                        inputLayout.error = getString(R.string.credit_card_billig_address_required)
                        views.add(binding.billingAddress)
                        success = false
                    } else {
                        inputLayout.isErrorEnabled = false
                    }

                    inputLayout = binding.billingCityLayout
                    if (binding.billingCity.text.isNullOrBlank()) {
                        inputLayout.isErrorEnabled = true
                        inputLayout.error = getString(R.string.credit_card_billig_city_required)
                        views.add(binding.billingCity)
                        success = false
                    } else {
                        inputLayout.isErrorEnabled = false
                    }

                    inputLayout = binding.billingZipLayout
                    if (countryIsoCode == "US" || countryIsoCode == "CA" || countryIsoCode == "MX") {
                        if (binding.billingZip.text.isNullOrBlank()) {
                            inputLayout.isErrorEnabled = true
                            inputLayout.error = getString(R.string.credit_card_billig_zip_required)
                            views.add(binding.billingZip)
                            success = false
                        } else {
                            inputLayout.isErrorEnabled = false
                        }
                    } else {
                        inputLayout.isErrorEnabled = false
                    }
                }
            }

        }

        // Scrolls to the first failing view in the order checked: card number, name, expiry, CVV,
        // then company, address, city and zip.
        if (!success && views.isNotEmpty()) {
            scrollToView(views[0])
        }

        return success
    }

    /**
     * Posting to a new main-thread Handler defers the offset calculation and the scroll to a later
     * turn of the message queue, after the current validation pass has finished.
     */
    private fun scrollToView(targetView: View) {
        Handler().post {
            val offset = findScrollOffset(binding.addNewPaymentMethodScrollView, targetView)
            binding.addNewPaymentMethodScrollView.smoothScrollTo(0, offset)
        }
    }

    /**
     * Starts the search at the scroll view itself with an offset of 0.
     */
    private fun findScrollOffset(scrollView: View, targetView: View): Int {
        return findScrollOffsetRecursive(scrollView, targetView, 0)
    }

    // Returns the vertical offset of targetView inside scrollView, or -1 if it is not a descendant
    private fun findScrollOffsetRecursive(scrollView: View, targetView: View, yCumulative: Int): Int {
        if (scrollView === targetView) return yCumulative
        if (scrollView is ViewGroup) {

            for (i in 0 until scrollView.childCount) {
                val child = scrollView.getChildAt(i)
                // Adds each child's y, which is its top plus translationY, along the path to the
                // target. For example, a target at y 40 inside a container at y 300 gives 340. The
                // first branch that finds the target wins.
                val childOffset = findScrollOffsetRecursive(child, targetView, yCumulative + child.y.toInt())
                if (childOffset != -1) return childOffset
            }

        }
        return -1
    }

    /**
     * In CART or null mode, pausing empties the card number, name, expiry and CVV fields. The
     * settings modes keep what was typed.
     */
    override fun onPause() {
        super.onPause()

        when (paymentType) {
            PaymentType.CHECKOUT_SETTINGS_EDIT,
            PaymentType.CHECKOUT_SETTINGS_ADD -> {
            }
            else -> clearFields()
        }
    }

    /**
     * The settings modes report a state under "my account"; every other mode reports the checkout
     * page.
     */
    override fun onResume() {
        super.onResume()

        when (paymentType) {
            PaymentType.CHECKOUT_SETTINGS_EDIT -> analyticsTracker.trackState("my account", "edit payment method")
            PaymentType.CHECKOUT_SETTINGS_ADD -> analyticsTracker.trackState("my account", "add new payment method")
            else -> {

                analyticsTracker.trackPage("add new payment method", "melraren/checkout/add new payment method")
            }
        }
    }

    /**
     * Add-from-settings setup. It shows the default-method checkbox and fetches the default
     * shipping address, which then offers the toggle that replaces the billing fields with that
     * address.
     */
    private fun loadSavedAddresses() {
        binding.defaultPaymentMethodContainer.visibility = View.VISIBLE
        binding.defaultPaymentMethodCheck.setOnCheckedChangeListener { _, isChecked ->
            defaultPaymentMethod = isChecked
        }

        enqueueCall(getApiService().getDefaultShippingAddress(), object : ApiCallback<AddressData>() {

            // On failure the use-shipping-address toggle stays hidden, so the billing fields
            // remain the only option.
            override fun onError(d: Call<*>?, code: Int, error: ErrorObject?, e: Throwable?) {
                showProgress(false)
                binding.useShippingAddressContainer.visibility = View.GONE
            }

            override fun onSuccess(d: Call<*>?, o: AddressData?) {
                savedBillingAddress = o
                showProgress(false)
                // A null body hides the toggle and removes its listener, so savedBillingAddress
                // stays null.
                if (o == null) {
                    binding.useShippingAddressContainer.visibility = View.GONE
                    binding.useShippingAddressCheck.setOnCheckedChangeListener(null)
                } else {
                    binding.useShippingAddressContainer.visibility = View.VISIBLE
                    // Checking the toggle hides the editable billing fields and shows a read-only
                    // copy of the saved address. Each null part is hidden.
                    binding.useShippingAddressCheck.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            binding.billingAddressFields.visibility = View.GONE
                            binding.shippingAddressContainer.visibility = View.VISIBLE

                            val companyName1 = o.companyName1
                            if (companyName1 != null) {
                                binding.shippingCompanyName.text = companyName1
                            } else {
                                binding.shippingCompanyName.visibility = View.GONE
                            }

                            val address1 = o.address1
                            if (address1 != null) {
                                binding.shippingAddress1.text = address1
                            } else {
                                binding.shippingAddress1.visibility = View.GONE
                            }

                            val address2 = o.address2
                            if (address2 != null) {
                                binding.shippingAddress2.text = address2
                            } else {
                                binding.shippingAddress2.visibility = View.GONE
                            }

                            val countryName = o.countryName
                            // The address counts as foreign when countryName is non-blank and not
                            // "USA". In that case the state name is shown along with a country
                            // line; otherwise the state code is shown and the country line is
                            // hidden. The bottom margin goes on whichever line is last.
                            val isForeignCountry = !countryName.isNullOrBlank() && countryName != "USA"
                            val state = if (isForeignCountry) o.stateName else o.state
                            val cityStateZip = AddressFormatter.formatCityStateZip(o.city, state, o.postalcode)
                            // When the formatted city, state and zip text is blank, both that line
                            // and the country line are hidden.
                            if (cityStateZip.isNotBlank()) {
                                binding.shippingCityStateZip.text = cityStateZip
                                if (isForeignCountry) {
                                    binding.shippingCountry.text = countryName
                                    val params = binding.shippingCountry.layoutParams as LinearLayout.LayoutParams
                                    params.bottomMargin = resources.getDimension(R.dimen.bodyMargin).toInt()
                                    binding.shippingCountry.layoutParams = params
                                } else {
                                    binding.shippingCountry.visibility = View.GONE
                                    val params = binding.shippingCityStateZip.layoutParams as LinearLayout.LayoutParams
                                    params.bottomMargin = resources.getDimension(R.dimen.bodyMargin).toInt()
                                    binding.shippingCityStateZip.layoutParams = params
                                }
                            } else {
                                binding.shippingCityStateZip.visibility = View.GONE
                                binding.shippingCountry.visibility = View.GONE
                            }
                        } else {
                            binding.billingAddressFields.visibility = View.VISIBLE
                            binding.shippingAddressContainer.visibility = View.GONE
                        }
                    }
                }
            }
        })
    }

    /**
     * Clears only the four card fields; the nickname and billing fields keep their text.
     */
    private fun clearFields() {
        binding.cardNumber.text?.clear()
        binding.cardName.text?.clear()
        binding.cardExpirationDate.text?.clear()
        binding.cardCvv.text?.clear()
    }

    private fun deletePaymentMethod() {
        // Without a payment id, no request is made and only the error dialog is shown.
        val id = paymentId
        if (id != null) {
            val deleteCall = getApiService().deletePaymentMethod(id)
            showProgress(true)
            enqueueCall(deleteCall, object : ApiCallback<ResponseBody>() {

                override fun onError(d: Call<*>?, code: Int, error: ErrorObject?, e: Throwable?) {
                    showProgress(false)
                    val msg = getString(R.string.delete_payment_method_error)
                    val dialog = MessageDialog.builder(this@AddNewPaymentMethodActivity).setMessage(msg)
                        .setPositiveButton(R.string.dialog_ok) { _: DialogInterface, _: Int -> finish() }
                        .build()
                    // commitAllowingStateLoss lets the dialog be added even after the activity's
                    // state has been saved, where a plain commit would throw. The message text
                    // doubles as the fragment tag, and OK finishes the activity.
                    supportFragmentManager.beginTransaction()
                        .add(dialog, msg)
                        .commitAllowingStateLoss()
                }

                override fun onSuccess(d: Call<*>?, o: ResponseBody?) {
                    showProgress(false)
                    val data = Intent()
                    // Result code 3 signals a deletion to the caller. It is distinct from
                    // RESULT_OK (-1) and RESULT_CANCELED (0).
                    setResult(3, data)
                    finish()
                }
            })

        } else {
            val msg = getString(R.string.delete_payment_method_error)
            val dialog = MessageDialog.builder(this).setMessage(msg)
                .setPositiveButton(R.string.dialog_ok) { _: DialogInterface, _: Int -> finish() }
                .build()
            supportFragmentManager.beginTransaction()
                .add(dialog, msg)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Fills the country dropdown for the add and CART flows, preselects a country, loads that
     * country's subdivisions and then wires user picks.
     */
    private fun setupCountryDropdown(countries: List<CountryData>?) {
        countrySpinnerBinding.label.hint = getString(R.string.country)

        val adapter = CountryAdapter(this, R.layout.select_dropdown_row, countries, false)
        val dropdown = countrySpinnerBinding.dropdown
        dropdown.setAdapter(adapter)

        val defaultCountry = countries?.firstOrNull()
        // A countryIsoCode already set by the place lookup wins; otherwise the first country in
        // the response is chosen and stored. With a null or empty list, countryIsoCode stays null
        // and setupSubdivisionDropdown only sets the hint.
        val selectedCountry = countryIsoCode ?: defaultCountry?.isocode
        countryIsoCode = selectedCountry
        dropdown.setText(countries?.firstOrNull { it.isocode == selectedCountry }?.name, false)

        setupSubdivisionDropdown(countryIsoCode)



        // The click listener is attached in a posted runnable, so it is in place only after the
        // current main-thread pass. A pick sets countrySelectedByUser, which makes the next
        // subdivision load reset the state to the first subdivision.
        dropdown.post {
            dropdown.setOnItemClickListener { _, _, position, _ ->
                countrySelectedByUser = true
                // Reads the clicked country from the same list that was handed to the adapter, by
                // position.
                val selectedIso = countries?.get(position)?.isocode
                countryIsoCode = selectedIso
                setupSubdivisionDropdown(selectedIso)
            }
        }
    }

    /**
     * Adjusts the zip hint and rule for the country, clears the subdivision dropdown, then fetches
     * and shows that country's subdivisions. A null or empty code only sets the subdivision hint.
     */
    private fun setupSubdivisionDropdown(newCountryIsoCode: String?) {
        if (newCountryIsoCode.isNullOrEmpty()) {
            subdivisionSpinnerBinding.label.hint = getString(R.string.state_province)
        } else {

            val tilZipCode = binding.billingZipLayout
            when (newCountryIsoCode) {
                "US", "CA", "MX" -> {
                    tilZipCode.hint = getString(R.string.zip_or_postal)
                    binding.billingZip.setOnFocusChangeListener { v, hasFocus ->
                        if (!hasFocus) {
                            val zipCode = (v as TextInputEditText).text
                            if (zipCode == null || zipCode.isBlank()) {
                                tilZipCode.isErrorEnabled = true
                                tilZipCode.error = getString(R.string.credit_card_billig_zip_required)
                            } else {
                                tilZipCode.isErrorEnabled = false
                            }
                        }
                    }
                }
                else -> {
                    tilZipCode.hint = getString(R.string.zip_or_postal_optional)
                    tilZipCode.isErrorEnabled = false
                    binding.billingZip.onFocusChangeListener = null
                }
            }

            // The old adapter and click listener are removed before the request, so the previous
            // country's subdivisions cannot be picked while the new ones load.
            val dropdown = subdivisionSpinnerBinding.dropdown
            dropdown.setAdapter(null)
            dropdown.onItemClickListener = null

            enqueueCall(getApiService().getSubdivisions(newCountryIsoCode), object : ApiCallback<List<Subdivision>>() {
                override fun onError(
                    d: Call<*>?,
                    code: Int,
                    error: ErrorObject?,
                    e: Throwable?
                ) {
                    showSimpleDialog(getString(R.string.something_went_wrong))
                }

                override fun onSuccess(d: Call<*>?, o: List<Subdivision>?) {
                    // A null body leaves the state code and the dropdown untouched.
                    val subdivisions = o ?: return
                    val sorted = subdivisions.sortedBy { it.name }

                    // If the user picked a new country, stateIsoCode becomes the alphabetically
                    // first subdivision. Outside the edit flow with no user pick, a state code
                    // from the place lookup is kept for the fallback to match. In the edit flow
                    // with no pick, stateIsoCode is left as it is for setupSubdivisions to fill
                    // from the card. An empty list sets it to null.
                    if (sorted.isNotEmpty()) {
                        if (paymentType != PaymentType.CHECKOUT_SETTINGS_EDIT || countrySelectedByUser) {
                            if (countrySelectedByUser) {
                                stateIsoCode = sorted[0].isocode
                            }
                            countrySelectedByUser = false
                        }
                    } else {
                        stateIsoCode = null
                    }

                    // The edit flow goes through setupSubdivisions, which can preselect the card's
                    // stored state; every other flow uses the fallback directly.
                    if (paymentType != PaymentType.CHECKOUT_SETTINGS_EDIT) {
                        setupSubdivisionsFallback(sorted)
                    } else {
                        setupSubdivisions(sorted)
                    }
                }
            })
        }
    }

    /**
     * Edit-flow subdivision display. It needs existingPaymentMethod to be set and otherwise defers
     * to setupSubdivisionsFallback. An empty or null list hides the spinner.
     */
    private fun setupSubdivisions(subdivisions: List<Subdivision>?) {
        if (existingPaymentMethod != null) {
            if (subdivisions != null && subdivisions.isNotEmpty()) {
                binding.paymentAddressSubdivisionSpinner.visibility = View.VISIBLE
                this.subdivisionSpinnerBinding.label.hint = getString(R.string.state_province)

                val adapter = SubdivisionAdapter(this, R.layout.select_dropdown_row, subdivisions)
                val dropdown = subdivisionSpinnerBinding.dropdown
                dropdown.setAdapter(adapter)

                // The card's stored state is used only when nothing has been chosen yet, so a
                // place lookup or a country pick takes precedence.
                if (stateIsoCode == null) {
                    stateIsoCode = existingPaymentMethod?.creditCardInfo?.billingAddress?.state
                }
                // A blank code leaves the text as it is; a code with no matching subdivision sets
                // the text to null.
                if (!stateIsoCode.isNullOrBlank()) {
                    val selectedSubdivision = subdivisions.firstOrNull {
                        it.isocode == stateIsoCode
                    }
                    dropdown.setText(selectedSubdivision?.name, false)
                }

                dropdown.post {
                    dropdown.setOnItemClickListener { _, _, position, _ ->
                        stateIsoCode = subdivisions[position].isocode
                    }
                }
            } else {
                binding.paymentAddressSubdivisionSpinner.visibility = View.GONE
            }
        } else {
            setupSubdivisionsFallback(subdivisions)
        }
    }

    /**
     * Shows the subdivisions, chooses one and stores its code. The first subdivision is the
     * default; a non-empty stateIsoCode must match exactly instead.
     */
    private fun setupSubdivisionsFallback(subdivisions: List<Subdivision>?) {
        val subdivisionLabel = this.subdivisionSpinnerBinding.label
        if (subdivisions != null && subdivisions.isNotEmpty()) {
            binding.paymentAddressSubdivisionSpinner.visibility = View.VISIBLE
            subdivisionLabel.hint = getString(R.string.state_province)
            val adapter = SubdivisionAdapter(this, R.layout.select_dropdown_row, subdivisions)
            val dropdown = subdivisionSpinnerBinding.dropdown
            dropdown.setAdapter(adapter)

            // For example, with stateIsoCode null, the first subdivision by name is selected and
            // its code stored. With a code found in the list, that entry is selected. With a code
            // not in the list, selectedSubdivision ends null, so no text or click listener is set
            // and stateIsoCode keeps its value.
            var selectedSubdivision: Subdivision? = subdivisions[0]
            if (stateIsoCode != null && stateIsoCode!!.isNotEmpty()) {
                selectedSubdivision = null
                for (subdivision in subdivisions) {
                    if (stateIsoCode == subdivision.isocode) {
                        selectedSubdivision = subdivision
                        break
                    }
                }
            }

            if (selectedSubdivision != null) {
                stateIsoCode = selectedSubdivision.isocode
                dropdown.setText(selectedSubdivision.name, false)

                dropdown.post {
                    dropdown.setOnItemClickListener { _, _, position, _ ->
                        stateIsoCode = subdivisions[position].isocode
                    }
                }
            }
        } else {
            // With the spinner hidden, savePaymentMethod sends "" as the state.
            binding.paymentAddressSubdivisionSpinner.visibility = View.GONE
        }
    }


    /**
     * Fetches the country list. It is called from onCreate outside the edit flow, from
     * loadPaymentMethod, and again after each successful place lookup, so that the dropdown picks
     * up a new countryIsoCode.
     */
    private fun loadCountries() {
        val dropdown = countrySpinnerBinding.dropdown
        // Clears the old adapter and listener first, so stale entries cannot be picked during the
        // request.
        dropdown.setAdapter(null)
        dropdown.onItemClickListener = null

        enqueueCall(getApiService().getCountries(), object : ApiCallback<List<CountryData>>() {
            override fun onError(
                call: Call<*>?,
                code: Int,
                errorObject: ErrorObject?,
                throwable: Throwable?
            ) {
                showSimpleDialog(getString(R.string.something_went_wrong))
            }

            override fun onSuccess(call: Call<*>?, responseObject: List<CountryData>?) {
                val countries = responseObject
                if (paymentType != PaymentType.CHECKOUT_SETTINGS_EDIT) {
                    setupCountryDropdown(countries)
                } else {
                    setupCountriesForEdit(countries)
                }
            }


        })
    }

    /**
     * Edit-flow country setup. When loadPaymentMethod has not yet stored a method, it behaves
     * exactly like setupCountryDropdown. If the stored ISO code is not in the list, the card's
     * stored country name is shown as text instead.
     */
    private fun setupCountriesForEdit(countries: List<CountryData>?) {
        if (existingPaymentMethod != null) {
            countrySpinnerBinding.label.hint = getString(R.string.country)
            val adapter = CountryAdapter(this, R.layout.select_dropdown_row, countries, false)
            val dropdown = countrySpinnerBinding.dropdown
            dropdown.setAdapter(adapter)

            // Preselects a country already chosen from a place lookup, else the card's stored
            // country by ISO code, and shows its name as text.
            val country = countryIsoCode ?: existingPaymentMethod?.creditCardInfo?.billingAddress?.country
            countryIsoCode = country
            dropdown.setText(countries?.firstOrNull { it.isocode == country }?.name
                ?: existingPaymentMethod?.creditCardInfo?.billingAddress?.countryName, false)
            setupSubdivisionDropdown(country)

            // A user pick here behaves as in setupCountryDropdown: it marks countrySelectedByUser
            // and reloads the subdivisions for the new country.
            dropdown.post {
                dropdown.setOnItemClickListener { _, _, position, _ ->
                    countrySelectedByUser = true
                    val selectedIso = countries?.get(position)?.isocode
                    countryIsoCode = selectedIso
                    setupSubdivisionDropdown(selectedIso)
                }
            }
        } else {
            setupCountryDropdown(countries)
        }
    }

    /**
     * Connects the billing-address field to the place search. Typing triggers a search,
     * predictions fill the dropdown, and picking one fetches its details, which fill the country,
     * state, zip and city.
     */
    private fun setupAddressAutocomplete() {
        val predictions = ArrayList<Prediction>()
        val autoCompleteAdapter = PlacesAutoCompleteAdapter(this, predictions)
        val filter = autoCompleteAdapter.filter

        binding.billingAddress.setAdapter(autoCompleteAdapter)
        binding.billingAddress.addTextChangedListener(object : TextWatcher {

            // Runs a search on every text change, including setText calls made by this class, such
            // as when loadPaymentMethod fills the address.
            override fun onTextChanged(query: CharSequence, start: Int, before: Int, count: Int) {
                viewModel.search(query.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // Uses the picked prediction's place_id to request full place details.
        binding.billingAddress.setOnItemClickListener { _, _, position, _ ->
            val p = binding.billingAddress.adapter.getItem(position) as Prediction
            viewModel.fetchPlaceDetails(p.place_id)
        }

        // A null value or a non-SUCCESS status is ignored. On success, the list given to the
        // adapter is refilled and the adapter's filter runs with an empty query so that the
        // dropdown shows the new entries.
        viewModel.predictions.observe(this, Observer {
            it ?: return@Observer

            if (it.status == Resource.ResourceStatus.SUCCESS) {
                predictions.clear()
                predictions.addAll((it.data as GooglePlaceAutocomplete).predictions.orEmpty())
                filter.filter("")
            }
        })

        viewModel.placeDetails.observe(this, Observer { resource ->
            val territories = listOf("PR", "VI", "GU", "MP")
            val country = resource.data?.result?.address_components?.firstOrNull {
                it.types?.contains("country") == true
            }
            val ctry = when (country?.short_name) {
                in territories -> {
                    "US"
                }
                else -> {
                    country?.short_name
                }
            }
            // Details are applied only when the resource succeeded and the API's own status is
            // "OK".
            if (resource.status == Resource.ResourceStatus.SUCCESS && resource.data?.status == "OK") {
                val state = resource.data?.result?.address_components?.firstOrNull {
                    it.types?.contains("administrative_area_level_1") == true
                }
                // The state is overwritten only when the result has a non-blank first-level
                // administrative area; otherwise the previous stateIsoCode stays.
                if (!state?.short_name.isNullOrBlank()) {
                    stateIsoCode = when (country?.short_name) {
                        in territories -> {
                            country?.short_name
                        }
                        else -> {
                            state?.short_name
                        }
                    }
                }
                // countryIsoCode is stored before the reloads, so both the subdivision list and
                // the reloaded country dropdown preselect it. A result without a country changes
                // neither.
                if (!ctry.isNullOrBlank()) {
                    countryIsoCode = ctry
                    setupSubdivisionDropdown(ctry)
                    loadCountries()
                }

                val postal = resource.data?.result?.address_components?.firstOrNull {
                    it.types?.contains("postal_code") == true
                }
                // The zip is the postal_code long name plus "-" and the suffix when one exists.
                // For example, "12345" with suffix "6789" becomes "12345-6789". With no postal
                // code, the zip field is emptied.
                if (!postal?.long_name.isNullOrBlank()) {
                    var zip: String? = postal?.long_name
                    val plus = resource.data?.result?.address_components?.firstOrNull {
                        it.types?.contains("postal_code_suffix") == true
                    }
                    if (!plus?.long_name.isNullOrBlank()) {
                        zip += "-" + plus?.long_name
                    }
                    binding.billingZip.setText(zip, TextView.BufferType.EDITABLE)
                } else {
                    binding.billingZip.setText("", TextView.BufferType.EDITABLE)
                }

                val city = resource.data?.result?.address_components?.firstOrNull {
                    it.types?.contains("locality") == true
                }
                // The city comes from the locality component; when there is none, the city field
                // is emptied.
                if (!city?.long_name.isNullOrBlank()) {
                    binding.billingCity.setText(city?.long_name, TextView.BufferType.EDITABLE)
                } else {
                    binding.billingCity.setText("", TextView.BufferType.EDITABLE)
                }

                // Error markers are cleared only for fields that the lookup has now filled.
                if (binding.billingAddressLayout.isErrorEnabled && !binding.billingAddress.text.isNullOrBlank()) {
                    binding.billingAddressLayout.isErrorEnabled = false
                }
                if (binding.billingCityLayout.isErrorEnabled && !binding.billingCity.text.isNullOrBlank()) {
                    binding.billingCityLayout.isErrorEnabled = false
                }
                if (binding.billingZipLayout.isErrorEnabled && !binding.billingZip.text.isNullOrBlank()) {
                    binding.billingZipLayout.isErrorEnabled = false
                }
            }
        })
    }

    /**
     * Edit-flow setup. It fetches the stored method, fills and partly locks the form, loads the
     * countries, fetches the default shipping address, and shows the delete button if deletion is
     * allowed.
     */
    private fun loadPaymentMethod() {
        showProgress(true)
        enqueueCall(getApiService().getPaymentMethod(paymentId), object : ApiCallback<PaymentMethodDO>() {
            override fun onError(d: Call<*>?, code: Int, error: ErrorObject?, e: Throwable?) {
                showProgress(false)
                showSimpleDialog(getString(R.string.something_went_wrong))
            }

            override fun onSuccess(d: Call<*>?, o: PaymentMethodDO?) {
                showProgress(false)
                if (o == null) return

                existingPaymentMethod = o
                defaultPaymentMethod = o.defaultPaymentMethod ?: false
                val creditCardInfo = o.creditCardInfo
                val number = o.number
                // The stored number is shown greyed and disabled; in this flow the card number is
                // not validated or sent on update.
                if (number != null) {
                    val cardNumber = binding.cardNumber
                    cardNumber.setText(number)
                    cardNumber.isEnabled = false
                    cardNumber.setTextColor(ContextCompat.getColor(this@AddNewPaymentMethodActivity, R.color.gray))
                }

                // Uses the same codes as brand detection: 0 VISA, 1 MASTER, 2 DISCOVER, 3 AMEX.
                // Any other value, null included, gives -1, which lights every icon and sets
                // UNKNOWN.
                when (creditCardInfo?.creditCardType) {
                    "MASTER" -> setCardType(1)
                    "AMEX" -> setCardType(3)
                    "VISA" -> setCardType(0)
                    "DISCOVER" -> setCardType(2)
                    else -> setCardType(-1)
                }

                val accountHolderName = creditCardInfo?.accountHolderName
                if (accountHolderName != null) {
                    binding.cardName.setText(accountHolderName)
                }

                val expirationMonth = creditCardInfo?.expirationMonth
                val expirationYear = creditCardInfo?.expirationYear
                if (expirationMonth != null && expirationYear != null) {
                    // Pads the month to two digits, for example 3 becomes "03", before it goes
                    // into the expiry string resource with the year.
                    val month = String.format("%02d", expirationMonth)
                    binding.cardExpirationDate.setText(
                        getString(R.string.payment_method_exp_date_text, month, expirationYear)
                    )
                }

                val nickName = creditCardInfo?.nickName
                if (nickName != null) {
                    binding.cardNickName.setText(nickName)
                }

                // The same-as-shipping check is hidden here; outside the CART flow, validateForm
                // and savePaymentMethod look at useShippingAddressCheck instead.
                binding.cardSameAsShippingCheck.visibility = View.GONE

                val billingAddress = creditCardInfo?.billingAddress
                val companyName1 = billingAddress?.companyName1
                if (companyName1 != null) {
                    binding.billingCompany.setText(companyName1)
                }
                val companyName2 = billingAddress?.companyName2
                if (companyName2 != null) {
                    binding.billingCompany2.setText(companyName2)
                }
                val address1 = billingAddress?.address1
                if (address1 != null) {
                    binding.billingAddress.setText(address1)
                }
                val address2 = billingAddress?.address2
                if (address2 != null) {
                    binding.billingAddress2.setText(address2)
                }
                val city = billingAddress?.city
                if (city != null) {
                    binding.billingCity.setText(city)
                }
                val postalcode = billingAddress?.postalcode
                if (postalcode != null) {
                    binding.billingZip.setText(postalcode)
                }

                // Called only after existingPaymentMethod is set, so setupCountriesForEdit takes
                // its edit branch.
                loadCountries()

                // The button is shown only when deletable is exactly true; false or null hide it.
                binding.deletePaymentMethodButton.visibility = if (o.deletable == true) View.VISIBLE else View.GONE
                binding.deletePaymentMethodButton.setOnClickListener { view ->
                    confirmDelete(this@AddNewPaymentMethodActivity, view)
                }

                binding.defaultPaymentMethodContainer.visibility = View.GONE
                // The default-method checkbox is hidden. This second fetch stores
                // savedBillingAddress and shows the toggle container only when an address comes
                // back.
                enqueueCall(getApiService().getDefaultShippingAddress(), object : ApiCallback<AddressData>() {
                    override fun onError(d: Call<*>?, code: Int, error: ErrorObject?, e: Throwable?) {
                        binding.useShippingAddressContainer.visibility = View.GONE
                    }

                    override fun onSuccess(d: Call<*>?, o: AddressData?) {
                        savedBillingAddress = o
                        binding.useShippingAddressContainer.visibility = if (o == null) View.GONE else View.VISIBLE
                    }
                })

                binding.cardName.requestFocus()
                // The billing fields are locked only when the stored address reports isLocked
                // true.
                if (creditCardInfo?.billingAddress?.isLocked == true) {
                    lockBillingAddress()
                }
            }
        })
    }

    /**
     * Called from the expiry watcher's beforeTextChanged; getExpirationLength reads the value
     * back.
     */
    fun setExpirationLength(length: Int) {
        expirationLength = length
    }

    /**
     * Asks for confirmation; only the positive button calls deletePaymentMethod, and cancel just
     * closes the dialog.
     */
    private fun confirmDelete(activity: AddNewPaymentMethodActivity, view: View) {
        MessageDialog.builder(activity)
            .setMessageRes(R.string.delete_payment_method_confirmation)
            .setPositiveButton(R.string.delete_now) { dialog: DialogInterface, which: Int -> activity.deletePaymentMethod() }
            .setNegativeButton(R.string.cancel_button, null)
            .build()
            .showDialog(activity.supportFragmentManager, "delete payment method dialog")
    }

    /**
     * Greys and disables the billing inputs and the shipping toggle. For the country and
     * subdivision dropdowns, only their label layouts are disabled.
     */
    private fun lockBillingAddress() {
        val lockedColor = ContextCompat.getColor(this, R.color.alto)
        binding.billingAddressTitle.setTextColor(lockedColor)
        binding.useShippingAddressCheck.isEnabled = false
        binding.useShippingAddressLabel.setTextColor(lockedColor)
        binding.billingCompanyLayout.isEnabled = false
        binding.billingCompany.setTextColor(lockedColor)
        binding.billingCompany2Layout.isEnabled = false
        binding.billingCompany2.setTextColor(lockedColor)
        binding.billingAddressLayout.isEnabled = false
        binding.billingAddress.setTextColor(lockedColor)
        binding.billingAddress2Layout.isEnabled = false
        binding.billingAddress2.setTextColor(lockedColor)
        binding.billingCityLayout.isEnabled = false
        binding.billingCity.setTextColor(lockedColor)
        subdivisionSpinnerBinding.label.isEnabled = false
        binding.billingZipLayout.isEnabled = false
        binding.billingZip.setTextColor(lockedColor)
        countrySpinnerBinding.label.isEnabled = false
    }

    /**
     * Shows the editable billing fields, hides the same-as-shipping summary, and installs required
     * checks for company, address and city that run when focus leaves each field.
     */
    private fun disableBillingFields() {
        binding.billingSameAsShippingText.visibility = View.GONE
        binding.billingAddressFields.visibility = View.VISIBLE

        binding.billingCompany.setOnFocusChangeListener { v, hasFocus ->
            val inputLayout = binding.billingCompanyLayout
            if (!hasFocus) {
                val companyName = (v as TextInputEditText).text
                if (companyName == null || companyName.isBlank()) {
                    inputLayout.isErrorEnabled = true
                    inputLayout.error = getString(R.string.credit_card_billig_company_name_required)
                } else {
                    inputLayout.isErrorEnabled = false
                }
            }
        }

        binding.billingAddress.setOnFocusChangeListener { v, hasFocus ->
            val inputLayout = binding.billingAddressLayout
            if (!hasFocus) {
                val address = (v as AutoCompleteTextView).text
                if (address == null || address.isBlank()) {
                    inputLayout.isErrorEnabled = true
                    inputLayout.error = getString(R.string.credit_card_billig_address_required)
                } else {
                    inputLayout.isErrorEnabled = false
                }
            }
        }

        binding.billingCity.setOnFocusChangeListener { v, hasFocus ->
            val inputLayout = binding.billingCityLayout
            if (!hasFocus) {
                val city = (v as TextInputEditText).text
                if (city == null || city.isBlank()) {
                    inputLayout.isErrorEnabled = true
                    inputLayout.error = getString(R.string.credit_card_billig_city_required)
                } else {
                    inputLayout.isErrorEnabled = false
                }
            }
        }
    }

    /**
     * Hides the editable billing fields and shows three lines from addressData: the company,
     * address1, and "city, state zip".
     */
    private fun fillBillingFromShipping() {
        binding.billingAddressFields.visibility = View.GONE
        binding.billingSameAsShippingText.visibility = View.VISIBLE

        binding.billingSameAsShippingText.text = StringBuilder()
            .append("${addressData?.companyName1}\n")
            .append("${addressData?.address1}\n")
            .append("${addressData?.city}, ${addressData?.state} ${addressData?.postalcode}")
            .toString()
    }

    /**
     * The order of this list is significant: onTextChanged passes the index of the first matching
     * pattern to setCardType, so 0 is VISA, 1 MASTER, 2 DISCOVER, 3 AMEX and the optional 4 is
     * also shown as DISCOVER. Each pattern is tested against the card's leading 2, 3 or 4 digits.
     */
    private fun getCardPatterns(): ArrayList<String> {
        val patterns = ArrayList<String>()
        patterns.add("^4[0-9]$")
        patterns.add("^5[1-5]$")
        patterns.add("^6(?:011|5[0-9]{2})$")
        patterns.add("^3[47]$")

        if (FeatureToggles.Feature.ANDROID_DISCOVER_JCB_PAYMENT_METHOD.isEnabled()) {
            // Added only when the feature toggle is on; it matches three-digit prefixes 352
            // through 358.
            patterns.add("^35[2-8]{1}$")
        }
        return patterns
    }

    /**
     * Caps the expiry at seven characters, inserts the slash while the month is typed, moves focus
     * to the CVV once the field is full, and checks format and expiry when focus leaves.
     */
    private fun setupExpirationDateInput(expirationDate: TextInputEditText) {
        expirationDate.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(7))
        expirationDate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                setExpirationLength(expirationDate.text.toString().length)
            }

            // Auto-inserts the "/" separator while the month is being typed
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val dateString: String = expirationDate.text.toString()
                val length = dateString.trim { it <= ' ' }.length
                // Acts only on the first two characters, and only when the text did not get
                // shorter; this is why deleting "05/" back to "05" does not re-add the slash.
                if (length > 0 && getExpirationLength() <= length && length < 3) {
                    val date = dateString.toInt()
                    // A first digit from 2 to 9 can only start a month with a leading zero, so "3"
                    // becomes "03/". A two-digit value up to 12 gets a slash, so "11" becomes
                    // "11/". A value above 12 such as "13" is cut back to "1". The text set here
                    // re-enters this watcher, but its new length or the recorded length stops any
                    // second change.
                    if (length == 1 && date >= 2) {
                        expirationDate.setText("0$date/")
                        expirationDate.setSelection(3)
                    } else if (length == 2 && date <= 12) {
                        expirationDate.setText("${expirationDate.text}/")
                        expirationDate.setSelection(3)
                    } else if (length == 2 && date > 12) {
                        expirationDate.setText("1")
                        expirationDate.setSelection(1)
                    }
                } else if (length == 7) {
                    binding.cardCvv.requestFocus()
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        expirationDate.setOnFocusChangeListener { v, hasFocus ->
            val inputLayout = binding.cardExpirationDateLayout
            if (!hasFocus) {
                val date = (v as TextInputEditText).text
                if (date == null || date.isBlank()) {
                    inputLayout.isErrorEnabled = true
                    inputLayout.error = getString(R.string.credit_card_expiration_date_required)
                } else {
                    val dateString = binding.cardExpirationDate.text.toString().trim { it <= ' ' }
                    if (expirationPattern.matcher(dateString).matches()) {
                        val dateSplit = dateString.split("/".toRegex()).toTypedArray()
                        val current = Calendar.getInstance()
                        val currentYear = current[Calendar.YEAR]
                        // Calendar.MONTH counts from 0, so 1 is added to compare with the typed
                        // month.
                        val currentMonth = current[Calendar.MONTH] + 1
                        val year = dateSplit[1].toInt()
                        val month = dateSplit[0].toInt()
                        // The current month still passes. For example, in month 6 of the current
                        // year, "06" with that year is accepted and "05" with that year is
                        // rejected; any later year passes.
                        if (year > currentYear || year == currentYear && month >= currentMonth) {
                            inputLayout.isErrorEnabled = false
                        } else {
                            inputLayout.isErrorEnabled = true
                            inputLayout.error = getString(R.string.credit_card_expiration_date_invalid)
                        }
                    } else {
                        inputLayout.isErrorEnabled = true
                        inputLayout.error = getString(R.string.credit_card_expiration_date_invalid_format)
                    }
                }
            }
        }
    }

    /**
     * Updates the brand icons as digits are typed and checks the number's length when focus
     * leaves.
     */
    private fun setupCardNumberInput(cardNumber: TextInputEditText) {
        val patterns = getCardPatterns()
        cardNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Detects the card brand from the leading digits
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val number = s.toString().trim()
                var type = -1
                // Tries prefixes of 2, 3 and 4 digits and stops at the first pattern that matches.
                // For example, "4111" matches VISA at "41"; "6011" matches DISCOVER only at four
                // digits; "3530" matches the optional pattern at "353" when the toggle is on and
                // stays UNKNOWN otherwise. Fewer than two digits gives -1.
                for (prefixLength in 2..4) {
                    if (number.length < prefixLength) break
                    val prefix = number.substring(0, prefixLength)
                    val index = patterns.indexOfFirst { Pattern.matches(it, prefix) }
                    if (index != -1) {
                        type = index
                        break
                    }
                }
                setCardType(type)
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        cardNumber.setOnFocusChangeListener { v: View, hasFocus: Boolean ->
            val inputLayout = binding.cardNumberLayout
            if (!hasFocus) {
                val number = (v as TextInputEditText).text
                if (number == null || number.isBlank()) {
                    inputLayout.isErrorEnabled = true
                    inputLayout.error = getString(R.string.credit_card_number_required)
                } else {
                    val cardNum = binding.cardNumber.text.toString().trim { it <= ' ' }
                    // The same 13 to 19 character range that validateForm enforces.
                    if (13 <= cardNum.length && cardNum.length < 20) {
                        inputLayout.isErrorEnabled = false
                    } else {
                        inputLayout.isErrorEnabled = true
                        inputLayout.error = getString(R.string.credit_card_number_invalid)
                    }
                }
            }
        }
    }

    /**
     * Removes the CVV error and its icon handler, and shows the info icon again with the
     * security-code help attached.
     */
    private fun clearSecurityCodeError() {
        val inputLayout = binding.cardCvvLayout
        inputLayout.isErrorEnabled = false
        inputLayout.setErrorIconOnClickListener(null)
        val infoView = binding.cardCvvInfo
        infoView.visibility = View.VISIBLE
        infoView.setOnClickListener {
            showSecurityCodeInfo()
        }
    }

    /**
     * Hides the info icon and moves the help onto the error icon, so exactly one of the two opens
     * showSecurityCodeInfo.
     */
    private fun showCvvError(errorMessage: String) {
        binding.cardCvvInfo.visibility = View.GONE
        binding.cardCvvInfo.setOnClickListener(null)
        val inputLayout = binding.cardCvvLayout
        inputLayout.isErrorEnabled = true
        inputLayout.error = errorMessage
        inputLayout.setErrorIconOnClickListener {
            showSecurityCodeInfo()
        }
    }

    /**
     * Picks the help text for the current brand: AMEX text, unknown-card text, or the shared text
     * for the remaining brands.
     */
    private fun showSecurityCodeInfo() {
        val message = when {
            "AMEX".contains(cardType) -> getString(R.string.amex_security_code_info)
            "UNKNOWN".contains(cardType) -> getString(R.string.unknown_security_code_info)
            else -> getString(R.string.visa_mastercard_discover_security_code_info)
        }
        showSimpleDialog(message)
    }

    /**
     * Dims all four icons, then fully shows the matching one and records its name. Codes 2 and 4
     * both mean DISCOVER, and -1 shows all icons as UNKNOWN. Any other code leaves every icon
     * dimmed and cardType unchanged.
     */
    fun setCardType(cardType: Int) {
        binding.visaIcon.alpha = 0.5f
        binding.masterIcon.alpha = 0.5f
        binding.discoverIcon.alpha = 0.5f
        binding.amexIcon.alpha = 0.5f
        when (cardType) {
            0 -> {
                binding.visaIcon.alpha = 1.0f
                this.cardType = "VISA"
            }
            1 -> {
                binding.masterIcon.alpha = 1.0f
                this.cardType = "MASTER"
            }
            4, 2 -> {

                binding.discoverIcon.alpha = 1.0f
                this.cardType = "DISCOVER"
            }
            3 -> {
                binding.amexIcon.alpha = 1.0f
                this.cardType = "AMEX"
            }
            -1 -> {
                binding.visaIcon.alpha = 1.0f
                binding.masterIcon.alpha = 1.0f
                binding.discoverIcon.alpha = 1.0f
                binding.amexIcon.alpha = 1.0f
                this.cardType = "UNKNOWN"
            }
        }
    }

    /**
     * Builds the request body from the form or the stored method and sends it, as an update when
     * paymentId exists and as an add in CHECKOUT_SETTINGS_ADD. On success it finishes with
     * RESULT_OK; on failure it marks the fields the server rejected.
     */
    private fun savePaymentMethod() {
        val creditCardInfo = CreditCardInfo()
        val addressData = AddressData()
        val paymentMethodDO = PaymentMethodDO()

        // The billing address comes from the first source that applies: the saved default address
        // when the toggle is checked, the stored address of a non-updatable card, or otherwise the
        // form fields.
        if (binding.useShippingAddressCheck.isChecked) {
            savedBillingAddress?.let {
                addressData.address1 = it.address1
                addressData.address2 = it.address2
                addressData.city = it.city
                addressData.companyName1 = it.companyName1
                addressData.companyName2 = it.companyName2
                addressData.country = it.country
                // Missing postal code and state from the saved address are sent as "".
                addressData.postalcode = it.postalcode ?: ""
                addressData.state = it.state ?: ""
            }
        } else {
            val existingCard = existingPaymentMethod
            if (existingCard != null && existingCard.updatable == false) {

                val existingAddress = existingPaymentMethod?.creditCardInfo?.billingAddress
                addressData.address1 = existingAddress?.address1
                addressData.address2 = existingAddress?.address2
                addressData.city = existingAddress?.city
                addressData.companyName1 = existingAddress?.companyName1
                addressData.companyName2 = existingAddress?.companyName2
                addressData.country = existingAddress?.country
                addressData.postalcode = existingAddress?.postalcode
                addressData.state = existingAddress?.state
            } else {

                addressData.address1 = getTrimmedAutoCompleteText(binding.billingAddress)
                addressData.address2 = getTrimmedInputText(binding.billingAddress2)
                addressData.city = getTrimmedInputText(binding.billingCity)
                addressData.companyName1 = getTrimmedInputText(binding.billingCompany)
                addressData.companyName2 = getTrimmedInputText(binding.billingCompany2)
                addressData.country = countryIsoCode
                addressData.postalcode = getTrimmedInputText(binding.billingZip)
                // The state is sent only while the subdivision spinner is visible; a country
                // without subdivisions sends "".
                addressData.state = if (binding.paymentAddressSubdivisionSpinner.visibility == View.VISIBLE) {
                    stateIsoCode
                } else {
                    ""
                }
            }
        }

        val existingCard = existingPaymentMethod
        // For a card whose updatable flag is false, the name, expiry, nickname and cardholder
        // reference are copied from the stored method, and no security code is sent.
        if (existingCard != null && existingCard.updatable == false) {
            creditCardInfo.accountHolderName = existingPaymentMethod?.creditCardInfo?.accountHolderName
            creditCardInfo.expirationMonth = existingPaymentMethod?.creditCardInfo?.expirationMonth
            creditCardInfo.expirationYear = existingPaymentMethod?.creditCardInfo?.expirationYear
            // The stored number is sent only when the method's identifier equals the literal Z001.
            if (existingPaymentMethod?.identifier == "Z001") {

                paymentMethodDO.number = existingPaymentMethod?.number
            }
            creditCardInfo.nickName = existingPaymentMethod?.creditCardInfo?.nickName
            creditCardInfo.cardholderReference = existingPaymentMethod?.creditCardInfo?.cardholderReference
        } else {

            // Parsed only when the trimmed text is exactly seven characters: characters 0 to 1
            // give the month and 3 to 6 the year, so "11/" followed by four digits yields month
            // 11. Any other length leaves both fields unset.
            val expDate = binding.cardExpirationDate.text?.trim()
            if (expDate != null && expDate.length == 7) {
                creditCardInfo.expirationMonth = expDate.subSequence(0, 2).toString().toInt()
                creditCardInfo.expirationYear = expDate.subSequence(3, 7).toString().toInt()
            }
            creditCardInfo.accountHolderName = binding.cardName.text.toString().trim { it <= ' ' }
            creditCardInfo.securityCode = binding.cardCvv.text.toString().trim { it <= ' ' }
            creditCardInfo.nickName = binding.cardNickName.text.toString().trim { it <= ' ' }
        }

        // The default flag is sent on every save, whichever flow is active.
        paymentMethodDO.defaultPaymentMethod = defaultPaymentMethod


        creditCardInfo.billingAddress = addressData
        paymentMethodDO.creditCardInfo = creditCardInfo
        showProgress(true)
        val id = paymentId
        // Without a payment id a card added from settings is posted with its number; otherwise no
        // request is made and only the generic error is shown.
        if (id != null || paymentType == PaymentType.CHECKOUT_SETTINGS_ADD) {
            // Only the add call sets the trimmed card number on the body, through apply; an update
            // never sends a typed number.
            enqueueCall(if (id != null) getApiService().updatePaymentMethod(id, paymentMethodDO)
                else getApiService().addPaymentMethod(paymentMethodDO.apply { number = getTrimmedInputText(binding.cardNumber) }), object : ApiCallback<ResponseBody>() {
                override fun onError(
                    d: Call<*>?,
                    code: Int,
                    error: ErrorObject?,
                    e: Throwable?
                ) {
                    showProgress(false)
                    var messageId = R.string.new_payment_method_error_not_added

                    // With no error object, or an empty fieldErrors list, only the generic dialog
                    // is shown. A non-null error whose fieldErrors is null skips the loop and also
                    // ends with the generic message.
                    if (error == null ||
                        error?.fieldErrors?.isEmpty() == true) {
                        showErrorDialog(R.string.new_payment_method_error_not_added)
                        return
                    }
                    error?.fieldErrors?.let {
                        messageId = R.string.credit_card_invalid_entries
                        for (fieldError in it) {
                            // For a non-updatable card no field is marked, but the dialog still
                            // reports invalid entries.
                            if (existingPaymentMethod != null &&
                                existingPaymentMethod?.updatable == false) {
                                continue
                            }

                            val name = fieldError?.field
                            if (name != null) {
                                when (name) {
                                    "expiration" -> {
                                        binding.cardExpirationDateLayout.error = getString(R.string.new_payment_method_invalid_expiration)
                                    }
                                    "expirationMonth",
                                    "expirationYear" -> {

                                        binding.cardExpirationDateLayout.error = getString(R.string.new_payment_method_invalid_expiration)
                                        // A month or year rejection switches the dialog to the
                                        // format message. A later "expiration" entry leaves that
                                        // message in place.
                                        messageId = R.string.credit_card_expiration_date_invalid_format
                                    }
                                    "securityCode" -> {
                                        showCvvError(getString(R.string.credit_card_cvv_invalid))
                                    }
                                    "nickName" -> {
                                        binding.cardNickNameLayout.error = getString(R.string.credit_card_nick_name_invalid)
                                    }
                                }
                            }
                        }
                    }
                    showErrorDialog(messageId)
                }

                override fun onSuccess(d: Call<*>?, o: ResponseBody?) {
                    showProgress(false)
                    setResult(RESULT_OK)
                    finish()
                }
            })

        } else {
            showErrorDialog(R.string.new_payment_method_error_not_added)
        }

    }

    /**
     * Treats a null text as "" and trims every character up to and including the space, control
     * characters among them.
     */
    private fun getTrimmedInputText(editText: TextInputEditText): String {
        return if (editText.text == null) "" else editText.text.toString().trim { it <= ' ' }
    }

    private fun getTrimmedAutoCompleteText(editText: AutoCompleteTextView): String {
        return if (editText.text == null) "" else editText.text.toString().trim { it <= ' ' }
    }

    /**
     * Read by the expiry watcher's onTextChanged to tell typing from deleting.
     */
    fun getExpirationLength(): Int {
        return expirationLength
    }

    companion object
}
