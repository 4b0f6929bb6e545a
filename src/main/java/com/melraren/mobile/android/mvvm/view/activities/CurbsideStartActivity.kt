/*
 * Lets a signed-in user request curbside pickup for an order or a company. It loads the order or
 * branch, fills in the contact fields, validates the form and submits it, then passes the result
 * to a confirmation screen. Values arrive as intent extras in onCreate, with a separate key set
 * for deep links, or from the information screen through handleBranchResult. They are kept in
 * fields such as sapOrderNumber, companyName and branchCode, which the LiveData observers and
 * submitCurbsideRequest read. The contact-info LOADING state starts either the order lookup or the
 * branch lookup, a failed order lookup falls back to the branch lookup, and the contact-info
 * result starts the country lookup that formats the phone number. A submit result either opens the
 * confirmation screen or goes to showApiErrors, which turns it into inline field errors and header
 * banners.
 */
package com.melraren.mobile.android.mvvm.view.activities

import analytics.AdobeAnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.checkout.CountryData
import com.melraren.api.data.curbside.CurbsideRequest
import com.melraren.api.data.curbside.CurbsideResponse
import com.melraren.api.data.orderHistory.DetailedOrderStatusData
import com.melraren.api.data.user.ContactInfoDO
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.mvvm.viewmodel.CurbsideViewModel
import com.melraren.mobile.android.ui.activities.SelectABranchActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.services.GeofenceHelper
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.ImageLoader
import com.melraren.mobile.android.util.KeyboardUtil
import com.melraren.mobile.android.util.PhoneNumberFormatWatcher
import com.melraren.mobile.android.util.UserSession2
import app.binding.CurbsideStartBinding
import java.util.Locale

/**
 * Sign-in gating, extra parsing and listener wiring all happen in onCreate. Every other method is
 * reached from what is set up there: the observers, the menu, the radio buttons, the result
 * launchers or the focus listeners.
 */
class CurbsideStartActivity : BaseActivity() {

    companion object {
        private val TAG = CurbsideStartActivity::class.java.simpleName
    }

    private lateinit var viewsBinding: CurbsideStartBinding
    /**
     * Left uninitialized when no extra supplies it, which is why readers check isInitialized
     * first. It becomes empty when a company is chosen instead, and submitCurbsideRequest defaults
     * it to empty before building the request.
     */
    private lateinit var sapOrderNumber: String
    /**
     * Cleared when an order number is chosen. submitCurbsideRequest defaults it to empty when no
     * path ever set it.
     */
    private lateinit var companyName: String
    /**
     * An image from the intent takes priority. When this is blank, the order lookup fills it from
     * the first ordered product. Choosing a different request resets it to empty.
     */
    private lateinit var productImageUrl: String
    /**
     * Overwritten by the loaded order's branch. It is used for the branch lookup, for the request,
     * and for deciding whether a banner URL becomes a branch link.
     */
    private lateinit var branchCode: String
    /**
     * This and the next two fields are only set from deep-link extras. They build the fallback
     * address line when the branch lookup yields no branch data, and stay empty otherwise.
     */
    private var branchZipCode: String = ""
    private var branchAddress: String = ""
    private var branchAddressState: String = ""
    private lateinit var geofencing: GeofenceHelper
    /**
     * Set by the order lookup and stays 0 on the company path. It is passed to the confirmation
     * screen.
     */
    private var productCount: Int = 0
    /**
     * Set once the user picks another order or company on the information screen, and forwarded to
     * the confirmation screen.
     */
    private var differentRequestProcessed: Boolean = false
    /**
     * When true, a failed order lookup falls back to the branch lookup instead of ending in an
     * error dialog.
     */
    private var deepLinking: Boolean = false
    /**
     * Holds the last loaded order. It is only read while orderDetailsCurrent is true, because
     * choosing a different request clears that flag but keeps this value.
     */
    private lateinit var detailedOrderStatusData: DetailedOrderStatusData
    /**
     * True only between a successful order lookup and the next change of request. It gates the
     * pickup-order check on submit and decides which branch name the unavailable-branch banner
     * shows.
     */
    private var orderDetailsCurrent: Boolean = false
    /**
     * Equals "Notification" when the screen was opened from a notification. That makes back and up
     * restart at the home screen and tags the page view with a campaign code.
     */
    private var isFrom: String = ""
    /**
     * Filled by a successful branch lookup. The unavailable-branch banner uses it when no order
     * details are current.
     */
    private var branchLocation: BranchLocationData? = null
    /**
     * When false, the contact-info LOADING branch skips the order lookup and goes straight to the
     * branch lookup.
     */
    private var isOrderBelongToCurrentAccount: Boolean = true
    private val inflater: LayoutInflater by lazy {
        LayoutInflater.from(this)
    }

    private val viewModel by viewModels<CurbsideViewModel>()

    private val tracker: AdobeAnalyticsTracker by lazy { AdobeAnalyticsTracker.getInstance() }

    /**
     * Captured on each submit and -1 until then. The confirmation bundle adds NO_PARKING_SPOT only
     * when this equals the no-parking button's id.
     */
    private var selectedParkingOption: Int = -1

    /**
     * Declared as a property initializer because activity result launchers must be registered
     * before the activity starts. A RESULT_OK from confirmation closes this screen with RESULT_OK
     * as well, passing the outcome back to whoever started it.
     */
    private val confirmationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Carries back the information screen's choice of another order or a company.
     */
    private val infoLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleBranchResult(it.resultCode, it.data)
        }

    /**
     * Only a RESULT_OK that carries data changes anything. A cancelled or empty result leaves the
     * screen unchanged.
     */
    private fun handleBranchResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            data?.let {
                differentRequestProcessed = true
                // Clearing the image and the current-order flag has two effects. The next order
                // lookup takes the new order's first product image, and the old order's pickup
                // check no longer applies.
                productImageUrl = ""
                orderDetailsCurrent = false
                // Banners from the previous request are dropped.
                viewsBinding.errorHeaderView.removeAllViews()

                // An order number switches to order mode: the company is cleared and the make,
                // model and color fields replace the parking spot field. COMPANY_NAME is checked
                // after this, so a result carrying both extras ends in company mode.
                if (it.hasExtra("SAP_ORDER_NUMBBER")) {
                    sapOrderNumber = it.getStringExtra("SAP_ORDER_NUMBBER") ?: ""
                    companyName = ""
                    viewsBinding.noParkingSpot.isChecked = true
                    viewsBinding.parkingSpot.isChecked = false
                    viewsBinding.carColorLayout.visibility = View.VISIBLE
                    viewsBinding.carMakeModelLayout.visibility = View.VISIBLE
                    viewsBinding.parkingSpotLayout.visibility = View.GONE
                }
                // A company switches to company mode: the order number is cleared and only the
                // parking spot field is shown. Visibility is set directly because nothing here
                // calls onRadioButtonClicked.
                if (it.hasExtra("COMPANY_NAME")) {
                    companyName = it.getStringExtra("COMPANY_NAME") ?: ""
                    sapOrderNumber = ""
                    viewsBinding.noParkingSpot.isChecked = false
                    viewsBinding.parkingSpot.isChecked = true
                    viewsBinding.carColorLayout.visibility = View.GONE
                    viewsBinding.carMakeModelLayout.visibility = View.GONE
                    viewsBinding.parkingSpotLayout.visibility = View.VISIBLE
                }
                if (it.hasExtra("BRANCH_CODE")) {
                    branchCode = it.getStringExtra("BRANCH_CODE") ?: ""
                }

                // The fields above are updated first because the contact-info observer's LOADING
                // branch reads sapOrderNumber, isOrderBelongToCurrentAccount and branchCode to
                // choose the next lookup.
                viewModel.clearContactInfo()
                viewsBinding.orderNumber.visibility = View.VISIBLE
                // In company mode the company name takes the order number's place, and the label,
                // image and item count are hidden.
                if (this::sapOrderNumber.isInitialized && sapOrderNumber.isNotBlank()) {
                    viewsBinding.orderNumberLabel.visibility = View.VISIBLE
                } else {
                    viewsBinding.orderNumber.text = companyName
                    viewsBinding.orderNumberLabel.visibility = View.GONE
                    viewsBinding.orderImage.visibility = View.INVISIBLE
                    viewsBinding.numberOfItems.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Registers one observer per view model output. Each one reacts to the resource status and
     * reads or writes activity fields, so its effect depends on what onCreate or
     * handleBranchResult stored beforehand.
     */
    private fun observeViewModel() {
        viewModel.branchCodeOutput.observe(this, Observer {
            // Every emission, LOADING included, hides the product image and item count, since a
            // branch lookup has no order to show.
            viewsBinding.orderImage.visibility = View.INVISIBLE
            viewsBinding.numberOfItems.visibility = View.GONE
            when (it.status) {
                // A SUCCESS status may wrap either a success payload or an error payload, and each
                // is handled by its own safe cast.
                ResourceStatus.SUCCESS -> {
                    (it.data as? ApiSuccessResponse<BranchLocationData>)?.run {
                        // Kept for the unavailable-branch banner in showApiErrors.
                        branchLocation = (body as BranchLocationData)
                        if (this@CurbsideStartActivity::sapOrderNumber.isInitialized && sapOrderNumber.isNotBlank()) {
                            viewsBinding.orderNumber.text = sapOrderNumber
                        }
                        // For a branch with city Springfield and code 123 this reads "Springfield
                        // Branch #123". A missing part prints as null through the string template.
                        viewsBinding.branchLocation.text =
                            "${branchLocation?.branchAddress?.city} Branch #${branchLocation?.branchCode}"
                        viewsBinding.branchLocationAddress.text = (branchLocation?.branchAddress?.toAddressOnly())
                        viewsBinding.startView.visibility = View.VISIBLE
                    }
                    (it.data as? ApiErrorResponse)?.run {
                        // Fallback built from the deep-link fields. For example, code 123, address
                        // Main St, state TX and zip 75001 give " Branch #123" and "Main St, TX
                        // 75001".
                        viewsBinding.branchLocation.text = " Branch #${branchCode}"
                        viewsBinding.branchLocationAddress.text =
                            "$branchAddress, $branchAddressState $branchZipCode"
                        viewsBinding.startView.visibility = View.VISIBLE
                    }
                }
                // A failure or an empty result takes the same fallback as an error payload, so the
                // form is shown in every case.
                ResourceStatus.ERROR, ResourceStatus.EMPTY -> {
                    viewsBinding.branchLocation.text = " Branch #${branchCode}"
                    viewsBinding.branchLocationAddress.text =
                        "$branchAddress, $branchAddressState $branchZipCode"
                    viewsBinding.startView.visibility = View.VISIBLE
                }
                ResourceStatus.LOADING -> {
                }
            }
        })

        // Runs after the contact-info observer passes the account's country long-distance code to
        // setIso.
        viewModel.isoOutput.observe(this, Observer {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    (it.data as? ApiSuccessResponse<CountryData>)?.run {
                        val iso = (body as CountryData)
                        val unformattedPhone = viewsBinding.phoneNumberInput.editableText.toString().trim()
                        // The long-distance code is placed in front of the trimmed input, then
                        // formatted for the returned ISO country, or for the device's country when
                        // none is returned. For example, code 1 and input 5551234567 give
                        // 15551234567 before formatting.
                        var formattedPhone = if (iso.isocode.isNullOrBlank()) {
                            PhoneNumberUtils.formatNumber(
                                "${iso.longDistanceDialingCode}$unformattedPhone",
                                Locale.getDefault().country
                            )
                        } else {
                            PhoneNumberUtils.formatNumber(
                                "${iso.longDistanceDialingCode}$unformattedPhone",
                                iso.isocode
                            )
                        }

                        // PhoneNumberUtils.formatNumber returns null when it cannot format, so the
                        // unformatted input is kept in that case. The listener assigned below
                        // replaces the one set in onCreate.
                        viewsBinding.phoneNumberInput.setText(formattedPhone ?: unformattedPhone)
                        // On leaving the field, reformat the entered number for the device's country
                        viewsBinding.phoneNumberInput.onFocusChangeListener =
                            View.OnFocusChangeListener { view, b ->
                                (view as TextInputEditText).run {
                                    // Losing focus is the only trigger. A filled field is
                                    // reformatted and its error cleared; an empty one gets the
                                    // required-field error.
                                    if (!b) {
                                        if (!text.isNullOrBlank()) {
                                            val phone = viewsBinding.phoneNumberInput.editableText.toString().trim()
                                            viewsBinding.phoneNumberInput.setText(
                                                PhoneNumberUtils.formatNumber(phone, Locale.getDefault().country)
                                                    ?: phone
                                            )
                                            viewsBinding.phoneNumberLayout.isErrorEnabled = false
                                        } else {
                                            viewsBinding.phoneNumberLayout.isErrorEnabled = true
                                            viewsBinding.phoneNumberLayout.error =
                                                getString(R.string.curbside_required_field)
                                        }
                                    }
                                }
                            }
                    }
                }
                else -> {
                }
            }
        })
        // LOADING chooses which lookup to start, and SUCCESS fills in the contact fields.
        viewModel.contactInfoOutput.observe(this, Observer {
            when (it.status) {

                ResourceStatus.LOADING -> {
                    // An order number belonging to the signed-in account starts the order lookup.
                    // Otherwise a branch code starts the branch lookup, still showing the order
                    // number if one exists. With neither, nothing is requested.
                    if (this::sapOrderNumber.isInitialized && sapOrderNumber.isNotBlank() && isOrderBelongToCurrentAccount) {
                        viewModel.setSapOrderNumber(sapOrderNumber)
                    } else if (this::branchCode.isInitialized && branchCode.isNotBlank()) {
                        if (this::sapOrderNumber.isInitialized && sapOrderNumber.isNotBlank()) {
                            viewsBinding.orderNumberLabel.visibility = View.VISIBLE
                            viewsBinding.orderNumber.text = sapOrderNumber
                        }
                        viewModel.setBranchCode(branchCode)
                    }
                }
                ResourceStatus.SUCCESS -> {
                    (it.data as? ApiSuccessResponse<ContactInfoDO>)?.run {
                        val contactInfo = body as ContactInfoDO
                        // The country lookup that reformats the phone number starts only when a
                        // long-distance code is present.
                        contactInfo.countryLongDistanceCode?.let {
                            viewModel.setIso(it)
                        }
                        // First and last name are joined with one space, so Ann and Lee give "Ann
                        // Lee".
                        viewsBinding.nameInput.setText("${contactInfo.firstName} ${contactInfo.lastName}")
                        viewsBinding.phoneNumberInput.setText(contactInfo.phone)
                    }
                }
                ResourceStatus.ERROR, ResourceStatus.EMPTY -> {
                }
            }
        })
        // Called after every observer above is registered. The contact-info observer's LOADING
        // branch is the only place the order lookup is started from.
        viewModel.clearContactInfo()
        viewModel.sapOrderNumberOutput.observe(this, Observer {
            when (it.status) {
                ResourceStatus.LOADING -> {
                    // The form stays hidden while the order loads. Only a success or the branch
                    // lookup shows it again.
                    viewsBinding.startView.visibility = View.GONE
                    showProgress(true)
                }
                ResourceStatus.SUCCESS -> {
                    showProgress(false)

                    (it.data as? ApiSuccessResponse<DetailedOrderStatusData>)?.run {
                        val orderStatus = body as DetailedOrderStatusData

                        (orderStatus.branch?.branchCode)?.let { branchCode = it }
                        detailedOrderStatusData = orderStatus
                        orderDetailsCurrent = true
                        if (orderStatus.sapOrderNumber != null) {
                            viewsBinding.orderNumber.text = orderStatus.sapOrderNumber
                        }
                        viewsBinding.branchLocation.text =
                            "${orderStatus.branch?.branchAddress?.city} Branch #${orderStatus.branch?.branchCode}"

                        viewsBinding.branchLocationAddress.text = (orderStatus.branch?.branchAddress?.toAddressOnly())

                        // An image from the intent wins. Otherwise the first ordered product's
                        // picture is used, or an empty string when there is none.
                        if (!this@CurbsideStartActivity::productImageUrl.isInitialized || productImageUrl.isBlank()) {
                            productImageUrl =
                                orderStatus.orderedProductDatas?.firstOrNull()?.productData?.pictureUrl ?: ""
                        }

                        if (productImageUrl.isBlank()) {
                            // A blank URL still goes to ImageLoader, with null as the source.
                            ImageLoader.loadImage(this@CurbsideStartActivity, viewsBinding.orderImage, null)
                        } else {
                            // URLs not starting with the https: scheme get it prepended. A value
                            // beginning with two slashes therefore becomes https: followed by that
                            // value.
                            ImageLoader.loadImage(
                                this@CurbsideStartActivity,
                                viewsBinding.orderImage,
                                if (productImageUrl.startsWith("https:")) {
                                    productImageUrl
                                } else {
                                    "https:$productImageUrl"
                                }
                            )
                        }

                        productCount = orderStatus.orderedProductDatas?.size ?: 0
                        // Exactly one product uses the singular string. Every other count, 0
                        // included, uses the plural string with the number.
                        val productText = if (productCount == 1) {
                            getString(R.string.order_history_single_product)
                        } else {
                            getString(R.string.order_history_many_products, productCount)
                        }

                        viewsBinding.numberOfItems.text = productText
                        viewsBinding.startView.visibility = View.VISIBLE
                    }
                    (it.data as? ApiErrorResponse)?.run {
                        // With deep linking, an error payload falls back to showing the branch.
                        // Otherwise the form is hidden, the failure is tracked and a dialog is
                        // shown.
                        if (deepLinking) {
                            viewModel.setBranchCode(branchCode)
                        } else {
                            viewsBinding.startView.visibility = View.GONE
                            tracker.trackApiError(requestPair, responseCode)
                            showSimpleDialog(getString(R.string.something_went_wrong))
                        }
                    }
                }
                ResourceStatus.ERROR, ResourceStatus.EMPTY -> {
                    showProgress(false)
                    // Without deep linking and without a branch code there is nothing to show, so
                    // the form stays hidden behind a dialog. In every other case the branch lookup
                    // runs with the current branch code.
                    if (!deepLinking && (!this::branchCode.isInitialized || branchCode.isBlank())) {
                        showProgress(false)
                        viewsBinding.startView.visibility = View.GONE
                        showSimpleDialog(getString(R.string.something_went_wrong))
                    } else {
                        viewModel.setBranchCode(branchCode)
                    }
                }
            }
        })
        viewModel.curbsideRequestOutput.observe(this, Observer {
            when (it.status) {
                ResourceStatus.LOADING -> {
                    showProgress(true)
                }
                ResourceStatus.SUCCESS -> {
                    showProgress(false)
                    (it.data as? ApiSuccessResponse<CurbsideResponse>)?.run {
                        // The pending geofence is removed once the request succeeds.
                        geofencing.removeGeofence()
                        // Everything the confirmation screen shows travels in this bundle,
                        // including the branch texts exactly as currently displayed.
                        val bundle = Bundle().apply {
                            putParcelable(
                                "CURBSIDE_CONFIRMATION_DATA",
                                (body as CurbsideResponse).curbsideMessages
                            )
                            putInt("PRODUCT_COUNT", productCount)
                            putBoolean("CURBSIDE_DIFFERENT_REQUEST_PROCESSED", differentRequestProcessed)
                            putString("PRODUCT_IMAGE_URL", productImageUrl)
                            putString("SAP_ORDER_NUMBBER", sapOrderNumber)
                            putString("COMPANY_NAME", companyName)
                            putString("BRANCH_LOCATION", viewsBinding.branchLocation.text.toString())
                            putString("BRANCH_ADDRESS", viewsBinding.branchLocationAddress.text.toString())
                            putString("Notification", isFrom)
                            if (selectedParkingOption == R.id.no_parking_spot) {
                                putBoolean("NO_PARKING_SPOT", true)
                            }
                        }
                        val confirmationIntent = Intent(this@CurbsideStartActivity, CurbsideConfirmationActivity::class.java)
                        confirmationIntent.putExtras(bundle)
                        // Launched through confirmationLauncher, so a RESULT_OK from confirmation
                        // closes this screen too.
                        confirmationLauncher.launch(confirmationIntent)
                    }
                }
                ResourceStatus.ERROR, ResourceStatus.EMPTY -> {
                    showProgress(false)
                    (it.data as? ApiErrorResponse)?.run {
                        showApiErrors(this)
                    }
                }
            }
        })
    }

    /**
     * Parses the raw error body as a CurbsideResponse with Gson. Inline errors are keyed by field
     * and shown on the matching input; header errors become banners at the top of the form. Any
     * exception while parsing or building the views is caught and only printed, and views already
     * changed stay as they are.
     */
    private fun showApiErrors(apiErrorResponse: ApiErrorResponse) {
        val error = apiErrorResponse.errorObject
        try {
            val curbsideResponse = Gson()
                .fromJson(error?.rawResponse, CurbsideResponse::class.java)
            val errorData = curbsideResponse?.curbsideMessages?.errors
            errorData?.inline?.let { inlineMap ->
                inlineMap.forEach {
                    // Keys other than these five are ignored.
                    when (it.key) {
                        "vehicleMakeModel" -> {
                            viewsBinding.carMakeModelLayout.isErrorEnabled = true
                            viewsBinding.carMakeModelLayout.error = it.value
                        }
                        "vehicleColor" -> {
                            viewsBinding.carColorLayout.isErrorEnabled = true
                            viewsBinding.carColorLayout.error = it.value
                        }
                        "parkingSpotNumber" -> {
                            viewsBinding.parkingSpotLayout.isErrorEnabled = true
                            viewsBinding.parkingSpotLayout.error = it.value
                        }
                        "pickupPersonPhone" -> {
                            viewsBinding.phoneNumberLayout.isErrorEnabled = true
                            viewsBinding.phoneNumberLayout.error = it.value
                        }
                        "branchCode" -> {
                            // A branch error replaces all banners with a single unavailable-branch
                            // message. The branch named comes from the loaded order when
                            // orderDetailsCurrent is true, otherwise from the last branch lookup.
                            viewsBinding.errorHeaderView.removeAllViews()
                            viewsBinding.errorHeaderView.visibility = View.VISIBLE
                            val errorHeader = inflater.inflate(
                                R.layout.curbside_error_header_layout,
                                viewsBinding.errorHeaderView,
                                false
                            ) as LinearLayout
                            val textView: TextView = errorHeader.findViewById(R.id.curbside_error_header_message)
                            textView.text = if (orderDetailsCurrent) {
                                getString(R.string.curbside_branch_unavailable_msg, "${detailedOrderStatusData.branch?.branchAddress?.city} Branch ${detailedOrderStatusData.branch?.branchCode}")
                            } else {
                                getString(R.string.curbside_branch_unavailable_msg, "${branchLocation?.branchAddress?.city} Branch ${branchLocation?.branchCode}")
                            }
                            viewsBinding.errorHeaderView.addView(errorHeader)
                            // Scrolls to the top so the banner is visible.
                            viewsBinding.startView.smoothScrollTo(0, 0)
                        }
                        else -> {}
                    }
                }
            }
            // Each entry of header is a list of message pieces that becomes one banner.
            if (!errorData?.header.isNullOrEmpty()) {
                errorData?.header?.let { errorData ->
                    viewsBinding.errorHeaderView.removeAllViews()
                    // Banners from an earlier attempt are removed. The area starts hidden and is
                    // shown as soon as the first entry is processed.
                    viewsBinding.errorHeaderView.visibility = View.GONE
                    errorData.forEach { errors ->
                        viewsBinding.errorHeaderView.visibility = View.VISIBLE
                        val errorHeader = inflater.inflate(
                            R.layout.curbside_error_header_layout,
                            viewsBinding.errorHeaderView,
                            false
                        ) as LinearLayout
                        val textView: TextView = errorHeader.findViewById(R.id.curbside_error_header_message)
                        // A space is placed before each piece, so "Closed." and "See hours." give
                        // " Closed. See hours.".
                        val errorMessage = StringBuilder()
                        errors.forEach {
                            errorMessage.append(" ").append(it.message ?: "")
                        }
                        when {
                            // The tracked event is chosen by matching the server's wording. When
                            // several phrases appear, only the first match in this order is
                            // tracked, and different wording tracks nothing.
                            errorMessage.contains("Curbside pickup currently not available at") -> {
                                tracker.trackCurbsideError("Curbside Pickup Not Available at Branch")
                            }
                            errorMessage.contains("Check branch hours") -> {
                                tracker.trackCurbsideError("Branch Not Open")
                            }
                            errorMessage.contains("This order has already been picked up") -> {
                                tracker.trackCurbsideError("Order Already Picked Up")
                            }
                        }
                        // The leading space is dropped for display, so a piece found at index i in
                        // errorMessage sits at i - 1 in spanned.
                        val spanned = SpannableString(errorMessage.toString().removePrefix(" "))
                        errors.forEach { error ->
                            if (error.important == true || error.url.isNullOrBlank().not()) {
                                // Only important pieces, or pieces that carry a URL, get a span.
                                error.message?.let { msg ->
                                    val url = error.url
                                    // A URL becomes a link only when it starts with /branch/ and
                                    // contains the current branch code. Tapping it shows progress
                                    // and opens SelectABranchActivity for that branch; onPause
                                    // later hides the progress.
                                    val clickableSpan =
                                        if (url != null && url.startsWith("/branch/") &&
                                            url.contains(branchCode)
                                        ) {
                                            object : ClickableSpan() {
                                                override fun onClick(textView: View) {
                                                    showProgress(true)
                                                    val intent = FeatureRoutingIntent(
                                                        this@CurbsideStartActivity,
                                                        SelectABranchActivity::class.java
                                                    )
                                                    val bundle = Bundle().apply {
                                                        putString(
                                                            "CART_PICKUP_BRANCH_DETAILS_BRANCH_CODE",
                                                            branchCode
                                                        )
                                                    }
                                                    intent.putExtras(bundle)
                                                    startActivity(intent)
                                                }

                                                /**
                                                 * Links are drawn blue without underline, and bold
                                                 * when the piece is marked important.
                                                 */
                                                override fun updateDrawState(ds: TextPaint) {
                                                    ds.isUnderlineText = false
                                                    ds.linkColor = ContextCompat.getColor(
                                                        this@CurbsideStartActivity,
                                                        R.color.blue
                                                    )
                                                    ds.color = ds.linkColor
                                                    if (error.important == true) {
                                                        ds.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                                                    }
                                                }
                                            }
                                        } else {
                                            null
                                        }
                                    // Without a link, an important piece is only made bold. An
                                    // unimportant piece whose URL does not match gets no span.
                                    if (clickableSpan == null) {
                                        if (error.important == true) {
                                            // Worked offsets for " Closed. See hours.":
                                            // indexOf("See hours.") is 9, so the span runs from 8
                                            // to 18 in "Closed. See hours.", covering exactly
                                            // those ten characters. indexOf finds the first
                                            // occurrence, so a repeated piece is styled where it
                                            // first appears.
                                            spanned.setSpan(
                                                TextAppearanceSpan(null, Typeface.BOLD, -1, null, null),
                                                errorMessage.indexOf(msg) - 1,
                                                (errorMessage.indexOf(msg) + msg.length) - 1,
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                            )
                                        }
                                    } else {
                                        spanned.setSpan(
                                            clickableSpan,
                                            errorMessage.indexOf(msg) - 1,
                                            (errorMessage.indexOf(msg) + msg.length) - 1,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                        // A ClickableSpan only receives taps when the TextView
                                        // uses LinkMovementMethod.
                                        textView.movementMethod = LinkMovementMethod.getInstance()
                                    }
                                }
                            }
                        }
                        // A blank banner is not added. The in-process message, matched ignoring
                        // case, swaps the default look for an orange bar and a warning icon.
                        if (!errorMessage.isNullOrBlank()) {
                            if (errorMessage.contains("Curbside pickup for this order is in process.", ignoreCase = true)) {
                                val verticalBar: View = errorHeader.findViewById(R.id.curbside_error_vertical_bar)
                                verticalBar.background =
                                    ContextCompat.getDrawable(this@CurbsideStartActivity, R.color.orange)
                                val errorIcon: ImageView =
                                    errorHeader.findViewById(R.id.curbside_error_header_error_icon)
                                errorIcon.setImageResource(R.drawable.icon_warning)
                            }
                            textView.text = spanned
                            viewsBinding.errorHeaderView.addView(errorHeader)
                        }
                        // The banner whose addition makes the child count equal the number of
                        // header entries loses its padding; when every entry produced a banner,
                        // that is the last one.
                        if (viewsBinding.errorHeaderView.childCount == errorData.size) {
                            errorHeader.setPadding(0, 0, 0, 0)
                        }
                    }
                    viewsBinding.startView.smoothScrollTo(0, 0)
                }
            }
            // An empty header list with no inline errors hides the banner area.
            if (errorData?.header?.isEmpty() == true && errorData?.inline.isNullOrEmpty()) {
                viewsBinding.errorHeaderView.visibility = View.GONE
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Validates the form for the selected parking option, builds a CurbsideRequest and hands it to
     * the view model. The curbsideRequestOutput observer handles the outcome. On invalid input,
     * every failing field shows its error and nothing is sent.
     */
    private fun submitCurbsideRequest() {
        // A loaded order that is not a pickup order is rejected before any field is validated.
        // When the current order's details were not loaded, as on the company-name path, this check is skipped.
        if (this::detailedOrderStatusData.isInitialized && orderDetailsCurrent) {
            detailedOrderStatusData.let {
                if (it.pickup != true) {
                    showProgress(false)
                    viewsBinding.startView.visibility = View.GONE
                    KeyboardUtil.hideKeyboard(this, viewsBinding.nameInput)
                    showSimpleDialog(getString(R.string.something_went_wrong))
                    tracker.trackCurbsideError("Order is Not a Pick Up Order")
                    return
                }
            }
        }
        var isFormValid = true
        // Stored so the confirmation bundle later knows which option was submitted.
        selectedParkingOption = viewsBinding.parkingOrNoParkingGroup.checkedRadioButtonId
        val parkingInput: String?
        val makeModelInput: String?
        val colorInput: String?


        when (selectedParkingOption) {
            // Parking spot mode requires only the spot number; the car fields are sent as null.
            R.id.parking_spot -> {
                if (!viewsBinding.parkingSpotInput.text.isNullOrBlank()) {
                    viewsBinding.parkingSpotLayout.isErrorEnabled = false
                    parkingInput = viewsBinding.parkingSpotInput.editableText.toString().trim()
                } else {
                    viewsBinding.parkingSpotLayout.isErrorEnabled = true
                    viewsBinding.parkingSpotLayout.error = getString(R.string.curbside_required_field)
                    isFormValid = false
                    parkingInput = null
                }
                makeModelInput = null
                colorInput = null

            }
            // No-spot mode requires both make and model and color. Each is checked separately, so
            // both errors can show at once.
            R.id.no_parking_spot -> {
                if (!viewsBinding.carMakeModelInput.text.isNullOrBlank()) {
                    viewsBinding.carMakeModelLayout.isErrorEnabled = false
                    makeModelInput = viewsBinding.carMakeModelInput.editableText.toString().trim()
                } else {
                    viewsBinding.carMakeModelLayout.isErrorEnabled = true
                    viewsBinding.carMakeModelLayout.error = getString(R.string.curbside_required_field)
                    isFormValid = false
                    makeModelInput = null
                }
                if (!viewsBinding.carColorInput.text.isNullOrBlank()) {
                    viewsBinding.carColorLayout.isErrorEnabled = false
                    colorInput = viewsBinding.carColorInput.editableText.toString().trim()
                } else {
                    viewsBinding.carColorLayout.isErrorEnabled = true
                    viewsBinding.carColorLayout.error = getString(R.string.curbside_required_field)
                    isFormValid = false
                    colorInput = null
                }
                parkingInput = null
            }
            else -> {
                // With no button checked (id -1), nothing is required and all three values are
                // null.
                parkingInput = null
                makeModelInput = null
                colorInput = null
            }
        }

        // Spaces and dashes are stripped, so the 1 ###-###-#### mask leaves 11 characters: "1
        // 555-123-4567" becomes "15551234567". Any other length is rejected as invalid.
        val declaredPhoneNumberLength =
            viewsBinding.phoneNumberInput.text.toString().replace(" ", "").replace("-", "")
        var phoneNumberInput: String? = null

        if (!viewsBinding.phoneNumberInput.text.isNullOrBlank()) {
            if (declaredPhoneNumberLength.length == 11) {
                viewsBinding.phoneNumberLayout.isErrorEnabled = false
                // The number is sent as typed, including its spaces and dashes.
                phoneNumberInput = viewsBinding.phoneNumberInput.editableText.toString().trim()
            } else {
                viewsBinding.phoneNumberLayout.isErrorEnabled = true
                viewsBinding.phoneNumberLayout.error = getString(R.string.invalid_phone)
                isFormValid = false
            }
        } else {
            viewsBinding.phoneNumberLayout.isErrorEnabled = true
            viewsBinding.phoneNumberLayout.error = getString(R.string.curbside_required_field)
            isFormValid = false
        }

        // The name is not validated and may be sent empty.
        val nameInput = viewsBinding.nameInput.editableText.toString().trim()
        // These empty defaults give the request a value on paths that never set these fields.
        if (!this::sapOrderNumber.isInitialized) {
            sapOrderNumber = ""
        }
        val sapOrderNumber = sapOrderNumber
        if (!this::companyName.isInitialized) {
            companyName = ""
        }
        if (isFormValid) {


            val request = CurbsideRequest(
                nameInput,
                phoneNumberInput,
                companyName,
                parkingInput,
                makeModelInput,
                colorInput,
                sapOrderNumber,
                branchCode
            )

            viewModel.setCurbsideRequest(request)
        }
        // The keyboard is hidden whether or not the request was sent.
        KeyboardUtil.hideKeyboard(this, viewsBinding.nameInput)
    }

    /**
     * From a notification, back clears the task and starts the home screen instead of returning to
     * the screen below.
     */
    override fun onBackPressed() {
        if (isFrom == "Notification") {
            val intent = FeatureRoutingIntent(this, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        } else {
            finish()
        }
    }

    /**
     * Sets up the toolbar, reads the extras and wires the listeners, then calls observeViewModel,
     * which ends by calling clearContactInfo.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewsBinding =
            CurbsideStartBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)

        (viewsBinding.toolbar.toolbar).let {
            setSupportActionBar(it)
            supportActionBar?.run {
                setDisplayHomeAsUpEnabled(true)
                title = getString(R.string.curbside)
            }
        }

        geofencing = GeofenceHelper(this)

        // A user with a first name in the session stays. Otherwise the home screen replaces the
        // task.
        if (UserSession2.getInstance().hasFirstName())  {
            intentExtras?.run {
                deepLinking = getBoolean("CURBSIDE_DEEPLINKING", false)
                isOrderBelongToCurrentAccount =
                    getBoolean("IS_ORDER_BELONG_TO_CURRENT_LOGIN_ACCOUNT", true)
                isFrom = intentExtras?.getString("Notification") ?: ""
                // Deep-linked screens show a close icon and read the DEEPLINKING_ key set, which
                // also carries the branch address fallback. Other entries read the order, image,
                // branch and company keys.
                if (deepLinking) {
                    viewsBinding.toolbar.toolbar.navigationIcon = ContextCompat.getDrawable(this@CurbsideStartActivity, R.drawable.toolbar_close)
                }
                if (deepLinking) {
                    getString("DEEPLINKING_SAP_ORDER_NUMBBER")?.let { sapOrderNumber = it }
                    getString("DEEPLINKING_BRANCH_CODE")?.let { branchCode = it }
                    getString("DEEPLINKING_BRANCH_ZIPCODE")?.let { branchZipCode = it }
                    getString("DEEPLINKING_BRANCH_ADDRESS")?.let { branchAddress = it }
                    getString("DEEPLINKING_BRANCH_STATE")?.let { branchAddressState = it }
                } else {
                    getString("SAP_ORDER_NUMBBER")?.let { sapOrderNumber = it }
                    getString("PRODUCT_IMAGE_URL")?.let { productImageUrl = it }
                    getString("BRANCH_CODE")?.let { branchCode = it }
                    getString("COMPANY_NAME")?.let { companyName = it }
                }
            }
        } else {
            val intent = FeatureRoutingIntent(this, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }

        // Parking spot is the default. onRadioButtonClicked is called directly so the field
        // layouts match that default.
        viewsBinding.parkingSpot.isChecked = true
        onRadioButtonClicked(viewsBinding.parkingSpot)

        // Each required field shows the required-field error when it loses focus while empty.
        viewsBinding.phoneNumberInput.onFocusChangeListener = View.OnFocusChangeListener { view, b ->
            onPhoneFocusChanged(view, b)
        }

        viewsBinding.parkingSpotInput.onFocusChangeListener = View.OnFocusChangeListener { view, b ->
            onParkingFocusChanged(view, b)
        }
        // Two watchers act on the phone field: this formatter with the 1 ###-###-#### mask, and
        // the inline watcher below.
        viewsBinding.phoneNumberInput.addTextChangedListener(
            PhoneNumberFormatWatcher(
                viewsBinding.phoneNumberInput,
                "1 ###-###-####"
            )
        )


        viewsBinding.carMakeModelInput.onFocusChangeListener = View.OnFocusChangeListener { view, b ->
            onMakeModelFocusChanged(view, b)
        }

        viewsBinding.carColorInput.onFocusChangeListener = View.OnFocusChangeListener { view, b ->
            onColorFocusChanged(view, b)
        }

        observeViewModel()
        viewsBinding.pickupDifferentOrder.setOnClickListener {
            onInfoClicked(it)
        }

        // Inserts separators as the user types: a space after the first character and a dash at
        // lengths 5 and 9, so typing 1, 555, 123 gives "1 555-123-". Only growing text triggers
        // it, so deleting never re-adds a separator.
        viewsBinding.phoneNumberInput.addTextChangedListener(object : TextWatcher {

            // Length before the change, compared in onTextChanged to tell typing apart from
            // deleting.
            private var stringLength: Int = 0

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                val str = viewsBinding.phoneNumberInput.text.toString()
                stringLength = str.length
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                if (stringLength < s.length) {

                    if (s.length == 1) {
                        viewsBinding.phoneNumberInput.append(" ")
                    }

                    if (s.length == 5 || s.length == 9) {
                        viewsBinding.phoneNumberInput.append("-")
                    }
                }

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * The inflated menu holds the submit item that onOptionsItemSelected handles.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_curbside_start_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up mirrors back: from a notification it restarts the home screen, otherwise it calls
            // onBackPressed. In both cases the method then returns super's result.
            android.R.id.home -> {
                if (isFrom == "Notification") {
                    val intent = FeatureRoutingIntent(this, HomeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    finish()
                } else {
                    onBackPressed()
                }
            }
            R.id.activity_curbside_start_submit_menu_item -> {
                // Submitting consumes the event by returning true.
                submitCurbsideRequest()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Clears any progress indicator left showing when another screen opens, such as the one shown
     * by the branch link.
     */
    override fun onPause() {
        super.onPause()
        showProgress(false)
    }

    /**
     * @param view Selected view for check state
     */
    fun onRadioButtonClicked(view: View) {
        // Is the button now checked?
        if (view is RadioButton) {
            val checked = view.isChecked
            // Only a newly checked button changes the layouts; a button that is not checked
            // changes nothing.
            when (view.id) {
                R.id.parking_spot -> {
                    if (checked) {
                        viewsBinding.carColorLayout.visibility = View.GONE
                        viewsBinding.carMakeModelLayout.visibility = View.GONE
                        viewsBinding.parkingSpotLayout.visibility = View.VISIBLE

                    }
                }
                R.id.no_parking_spot -> {
                    if (checked) {
                        viewsBinding.carColorLayout.visibility = View.VISIBLE
                        viewsBinding.carMakeModelLayout.visibility = View.VISIBLE
                        viewsBinding.parkingSpotLayout.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Only checks for emptiness. Once the isoOutput observer has run, it replaces this listener
     * with one that also reformats the number.
     */
    private fun onPhoneFocusChanged(view: View, hasFocus: Boolean) {
        (view as TextInputEditText).run {
            if (!hasFocus) {
                if (!text.isNullOrBlank()) {
                    viewsBinding.phoneNumberLayout.isErrorEnabled = false
                } else {
                    viewsBinding.phoneNumberLayout.isErrorEnabled = true
                    viewsBinding.phoneNumberLayout.error = getString(R.string.curbside_required_field)
                }
            }
        }
    }

    /**
     * Same empty check as the phone field, applied to the parking spot input.
     */
    private fun onParkingFocusChanged(view: View, hasFocus: Boolean) {
        (view as TextInputEditText).run {
            if (!hasFocus) {
                if (!text.isNullOrBlank()) {
                    viewsBinding.parkingSpotLayout.isErrorEnabled = false

                } else {
                    viewsBinding.parkingSpotLayout.isErrorEnabled = true
                    viewsBinding.parkingSpotLayout.error = getString(R.string.curbside_required_field)
                }
            }
        }
    }

    private fun onMakeModelFocusChanged(view: View, hasFocus: Boolean) {
        (view as TextInputEditText).run {
            if (!hasFocus) {
                if (!text.isNullOrBlank()) {
                    viewsBinding.carMakeModelLayout.isErrorEnabled = false
                } else {
                    viewsBinding.carMakeModelLayout.isErrorEnabled = true
                    viewsBinding.carMakeModelLayout.error = getString(R.string.curbside_required_field)
                }
            }
        }
    }

    private fun onColorFocusChanged(view: View, hasFocus: Boolean) {
        (view as TextInputEditText).run {
            if (!hasFocus) {
                if (!text.isNullOrBlank()) {
                    viewsBinding.carColorLayout.isErrorEnabled = false
                } else {
                    viewsBinding.carColorLayout.isErrorEnabled = true
                    viewsBinding.carColorLayout.error = getString(R.string.curbside_required_field)
                }
            }
        }
    }

    /**
     * Started through infoLauncher, so the chosen order or company comes back to
     * handleBranchResult.
     */
    private fun onInfoClicked(view: View) {
        val intent = Intent(this, CurbsideInformationActivity::class.java)
        infoLauncher.launch(intent)
    }

    override fun onResume() {
        super.onResume()
        // For notification entries, the campaign code is added to the pending context variables
        // before the page is tracked. Every resume tracks the page.
        if (isFrom == "Notification") {
            val pageContextVariables = tracker.pendingTrackStateContextVariables
            pageContextVariables["app.deepLink.campaignCode"] = "Curbside Notification: Contact"
        }
        tracker.trackSimplePage("curbside pickup", "enter contact and pick up information", "Order Number")
    }
}
