/*
 * Shows the details of one branch passed in through intent extras (address, distance, phone, fax,
 * hours, curbside flag, special hours) and drives a single action button whose job depends on the
 * launch flags. The button either returns the branch to the caller, sends it to the cart or order
 * through the view model, sets it as the checkout default, or toggles it as the signed-in user's
 * default branch. onCreate reads the extras into fields, fills the views and registers observers.
 * observeViewModel turns each request result into a finish-with-result or an error dialog. The
 * default toggle changes branchLocationData, UserSession2 and the button label before the request
 * returns, and saves the old values so revertDefaultBranchToggle can restore them on failure.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import analytics.AdobeAnalyticsTracker
import app.binding.BranchDetailsActivityBinding
import app.binding.BranchSpecialHourRowBinding
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.checkout.BranchLocationOptionData
import com.melraren.api.data.checkout.SetByIdentifierDO
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.viewmodel.BranchDetailsViewModel
import com.melraren.mobile.android.ui.activities.CartActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.util.ActivityLauncher
import com.melraren.mobile.android.util.BranchViewHelper
import com.melraren.mobile.android.util.UserSession2

class BranchDetailsActivity : BaseActivity() {
    /**
     * Must arrive as the BRANCH_LOCATION_DATA extra; if it is missing, this lateinit stays unset
     * and the first read later in onCreate throws. Its defaultPickupBranch flag is changed in
     * place by the default toggle and by success handling.
     */
    private lateinit var branchLocationData: BranchLocationData
    /**
     * True makes the button pick this branch instead of toggling the user's default; the two flags
     * below then choose how it is picked, with cart pickup checked first.
     */
    private var branchSelection: Boolean = false
    private var branchSelectionForCartPickup: Boolean = false
    private var isDefaultBranchSelectionForCheckout: Boolean = false
    /**
     * Stays CART unless a CART_TYPE extra is present; only CART goes to loadBranchLocation, and
     * every other mode goes to submitOrderBranch.
     */
    private var cartType: CartActivity.CartMode = CartActivity.CartMode.CART
    /**
     * Stays empty when no ORDER_CODE extra is given; it is passed unchanged to submitOrderBranch.
     */
    private var orderCode: String = ""
    /**
     * True only between a default-toggle tap and its result, so a failure rolls back only a toggle
     * this screen actually made.
     */
    private var pendingDefaultRevert: Boolean = false
    private var previousDefaultPickupBranch: Boolean = false
    private var previousDefaultBranch: BranchLocationData? = null
    private var previousSetAsDefaultText: CharSequence = ""
    /**
     * Holds the resolved color value from currentTextColor, not a resource id, so it goes straight
     * back into setTextColor.
     */
    private var previousSetAsDefaultColor: Int = 0

    private val viewModel: BranchDetailsViewModel by viewModels<BranchDetailsViewModel>()
    private lateinit var viewsBinding : BranchDetailsActivityBinding


    companion object {}

    /**
     * When this activity is the only one in its task, plain back would leave the app, so
     * goHomeIfNeeded runs before finishing.
     */
    override fun onBackPressed() {
        if (isTaskRoot) {
            goHomeIfNeeded()
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewsBinding = BranchDetailsActivityBinding.inflate(layoutInflater)

        setContentView(viewsBinding.root)
        setSupportActionBar(viewsBinding.toolbarBinding.toolbar)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.branch_details)
            viewsBinding.toolbarBinding.toolbar.navigationIcon =
                ContextCompat.getDrawable(this@BranchDetailsActivity, R.drawable.toolbar_close)
        }

        //Configure emergency banner
        ActivityLauncher.SearchPageHelper.setViewShown(
            viewsBinding.branchDetailsDataBinding.emergencyBanner.root,
            FeatureFlagsManager.FeatureFlag.ANDROID_BRANCHES_EMERGENCY_MESSAGING.isEnabled()
        )

        // Kept hidden while every view is filled, and shown again only after the observers are
        // registered at the end of onCreate.
        viewsBinding.branchDetailsDataBinding.root.visibility = View.GONE

        // Retrieve the data from the intent
        val sdkInt = Build.VERSION.SDK_INT
        // API 33 and above use the typed getParcelableExtra; older versions use the untyped
        // overload.
        val locationData = if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("BRANCH_LOCATION_DATA", BranchLocationData::class.java)
        } else {
            intent.getParcelableExtra<BranchLocationData>("BRANCH_LOCATION_DATA")
        }
        // A null extra leaves branchLocationData uninitialized rather than defaulted.
        locationData?.let { branchLocationData = it }
        // Every missing flag extra reads as false, which gives the default-toggle mode.
        branchSelection = intent.getBooleanExtra("BRANCH_SELECTION", false)
        branchSelectionForCartPickup = intent.getBooleanExtra("BRANCH_SELECTION_FOR_CART_PICKUP", false)
        isDefaultBranchSelectionForCheckout =  intent.getBooleanExtra("DEFAULT_BRANCH_SELECTION_FOR_CHECKOUT_SETTING", false)

        if (intent.hasExtra("CART_TYPE")) {
            val type = if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("CART_TYPE", CartActivity.CartMode::class.java)
            } else {
                intent.getParcelableExtra<CartActivity.CartMode>("CART_TYPE")
            }
            // A null parcelable keeps the CART default.
            type?.let { cartType = it }
        }
        if (intent.hasExtra("ORDER_CODE")) {
            intent.getStringExtra("ORDER_CODE")?.let { orderCode = it }
        }

        // Sets the initial label and color of the action button; the click listener below reads
        // the same flags.
        viewsBinding.branchDetailsDataBinding.branchInfo.setAsMyBranch.also { detailsSetAsDefault ->
            if (branchSelection) {
                detailsSetAsDefault.text = getString(R.string.select_branch)
                detailsSetAsDefault.setTextColor(
                    ContextCompat.getColor(
                        this@BranchDetailsActivity,
                        R.color.blue
                    )
                )
            } else {
                // Only sessions with a first name get the default-branch label; everyone else sees
                // the blue set-as-my-branch label. If the session has no default branch but this
                // branch has defaultPickupBranch true, this branch is written into the session as
                // a side effect before the comparison.
                if (UserSession2.getInstance().hasFirstName()) {
                    // Use defaultBranch if available
                    val defaultBranch = UserSession2.getInstance().defaultBranch
                        ?: if (branchLocationData.defaultPickupBranch == true) {
                            // Fallback: this branch is flagged as the default pickup branch
                            UserSession2.getInstance().defaultBranch = branchLocationData
                            branchLocationData
                        } else null
                    if (defaultBranch != null) {
                        // Matches by branchCode, not by object: a session default with code "0123"
                        // and this branch with code "0123" give the black my-default-branch label.
                        // Any other code gives the blue set-as-my-branch label.
                        if (branchLocationData.branchCode == defaultBranch.branchCode) {
                            detailsSetAsDefault.text = getString(R.string.my_default_branch)
                            detailsSetAsDefault.setTextColor(
                                ContextCompat.getColor(
                                    this@BranchDetailsActivity,
                                    R.color.black
                                )
                            )
                        } else {
                            detailsSetAsDefault.text = getString(R.string.set_as_my_branch)
                            detailsSetAsDefault.setTextColor(
                                ContextCompat.getColor(
                                    this@BranchDetailsActivity,
                                    R.color.blue
                                )
                            )
                        }
                    } else {
                        detailsSetAsDefault.text = getString(R.string.set_as_my_branch)
                        detailsSetAsDefault.setTextColor(
                            ContextCompat.getColor(
                                this@BranchDetailsActivity,
                                R.color.blue
                            )
                        )
                    }
                } else {
                    detailsSetAsDefault.text = getString(R.string.set_as_my_branch)
                    detailsSetAsDefault.setTextColor(
                        ContextCompat.getColor(
                            this@BranchDetailsActivity,
                            R.color.blue
                        )
                    )
                }
            }
            // In branch-selection mode, cart pickup makes a network request, checkout default
            // makes one, and a plain selection returns at once. Otherwise, signed-in users toggle
            // the default and others get a sign-in dialog.
            detailsSetAsDefault.setOnClickListener {
                if (branchSelection) {
                    if (branchSelectionForCartPickup) {
                        // Progress stays visible until the branchLocationResult or orderResult
                        // observer handles the response.
                        showProgress(true)

                        val branchCode = branchLocationData.branchCode
                        val branchLocationOption = BranchLocationOptionData(identifier = branchCode)

                        when (cartType) {
                            CartActivity.CartMode.CART -> {
                                viewModel.loadBranchLocation(branchLocationOption)
                            }

                            else -> {
                                viewModel.submitOrderBranch(orderCode, branchLocationOption)
                            }
                        }
                    } else if (isDefaultBranchSelectionForCheckout) {
                        // No snapshot is taken and pendingDefaultRevert stays false on this path,
                        // so a failure shows the dialog without touching local state.
                        val sbido = SetByIdentifierDO(branchLocationData.branchCode)
                        showProgress(true)
                        viewModel.setByIdentifier(sbido)
                    } else {
                        // Plain selection needs no request: the branch code goes in as the data
                        // URI and the full object as a parcelable extra, the same shape the cart
                        // and order observers return.
                        val intent = Intent()
                        intent.setData(Uri.parse(branchLocationData.branchCode))
                        intent.putExtra("BRANCH_LOCATION_DATA", branchLocationData as Parcelable)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                } else {
                    if (UserSession2.getInstance().hasFirstName()) {
                        // Stays empty on the unset path, so only the set path sends this branch's
                        // code.
                        var defaultBranchCode = ""
                        val setAsDefaultText: String
                        // The flag, the session and the label are toggled before the request
                        // returns. They are rolled back to their previous values if the request
                        // fails.
                        previousDefaultPickupBranch = branchLocationData.defaultPickupBranch == true
                        previousDefaultBranch = UserSession2.getInstance().defaultBranch
                        previousSetAsDefaultText = detailsSetAsDefault.text
                        previousSetAsDefaultColor = detailsSetAsDefault.currentTextColor
                        pendingDefaultRevert = true
                        // Flips the state: a current default is cleared from both the object and
                        // the session, and otherwise this branch becomes the session default.
                        if (branchLocationData.defaultPickupBranch == true) {
                            branchLocationData.defaultPickupBranch = false
                            UserSession2.getInstance().defaultBranch = null
                            detailsSetAsDefault.setTextColor(ContextCompat.getColor(
                                this@BranchDetailsActivity,
                                R.color.blue))
                            setAsDefaultText = getString(R.string.set_as_my_branch)
                        } else {
                            branchLocationData.defaultPickupBranch = true
                            // A null branchCode is sent as an empty identifier.
                            defaultBranchCode = branchLocationData.branchCode ?: ""
                            UserSession2.getInstance().defaultBranch = branchLocationData
                            detailsSetAsDefault.setTextColor(ContextCompat.getColor(
                                this@BranchDetailsActivity,
                                R.color.black))
                            setAsDefaultText = getString(R.string.my_default_branch)
                        }

                        val sbido = SetByIdentifierDO(defaultBranchCode)
                        showProgress(true)
                        viewModel.setByIdentifier(sbido)
                        // The label text is assigned last, after the request is issued; the color
                        // was already set in the branch above.
                        detailsSetAsDefault.text = setAsDefaultText

                    } else {
                        // Signed-out users only get a dialog; no flag, session or label changes.
                        MessageDialogFragment.newBuilderWithContext(this)
                            .setMessage(R.string.you_must_sign_in)
                            .setPositiveButton(R.string.ok_button, null)
                            .create()
                            .show(supportFragmentManager, "you must sign in")
                    }
                }
            }
        }

        // copy of the branch address with three fields cleared for display
        val address = branchLocationData.branchAddress?.copy(
            firstname = null,
            lastname = null,
            companyName1 = null
        )

        // city & branchCode
        address?.city?.let { city ->
            viewsBinding.branchDetailsDataBinding.branchInfo.cityText.text =
                "$city Branch #${branchLocationData.branchCode}"
        }

        // distance (miles away)
        viewsBinding.branchDetailsDataBinding.branchInfo.distance.run {
            // distMilesFromMyLocation wins unless it is null or exactly -1f. Otherwise distance is
            // shown when positive, so distMiles -1f with distance 2.5 shows 2.5, and a null
            // distance counts as 0.0 and hides the view.
            val distMiles = branchLocationData.distMilesFromMyLocation
            if (distMiles != null && distMiles != -1f) {
                text = String.format(getString(R.string.distance_away_in_miles), distMiles)
                visibility = View.VISIBLE
            } else {
                val distance: Double = branchLocationData.distance ?: 0.0
                if (distance > 0) {
                    text = String.format(getString(R.string.distance_away_in_miles), distance)
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }

        // address
        viewsBinding.branchDetailsDataBinding.branchInfo.addressText.text = address?.toAddress()

        // map button
        viewsBinding.branchDetailsDataBinding.branchInfo.mapButton.setOnClickListener { view ->
            // Template map query to launch map application to map to locations.
            val uri = "http://maps.google.com/maps?f=d&daddr=${Uri.encode(BranchViewHelper.formatAddress(address))}&mode=d"

            // Without a resolving app the tap does nothing and shows no message.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            }
        }


        // telephone
        if (!branchLocationData.telephone.isNullOrBlank()) {
            // A blank telephone leaves the row visible with empty text, unlike fax, which removes
            // its row.
            viewsBinding.branchDetailsDataBinding.telephoneText.text = branchLocationData.telephone
        } else {
            viewsBinding.branchDetailsDataBinding.telephoneText.text = ""
        }

        // call button
        viewsBinding.branchDetailsDataBinding.callButton.setOnClickListener {
            // Dials the number from the string resource, not branchLocationData.telephone.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:"+getString(R.string.melraren_phone_number_short))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        // fax
        if (!branchLocationData.fax.isNullOrBlank()) {
            viewsBinding.branchDetailsDataBinding.faxText.text = branchLocationData.fax
        } else {
            // With no fax number, both the fax row and its separator line are removed from layout,
            // not just blanked.
            viewsBinding.branchDetailsDataBinding.faxContainer.visibility = View.GONE
            viewsBinding.branchDetailsDataBinding.faxContainerSeperateLine.visibility = View.GONE
        }
        // weekday/weekend hours
        viewsBinding.branchDetailsDataBinding.hours.run {
            // display regular hours
            var mText = ""
            // Weekday "8-5" and Saturday "9-1" give two lines joined by a newline. With only
            // Saturday hours there is no leading newline, and with neither the text is empty.
            if (!TextUtils.isEmpty(branchLocationData.weekdayHours)) {
                mText = "${getString(R.string.week)} ${branchLocationData.weekdayHours}"
            }
            if (!TextUtils.isEmpty(branchLocationData.saturdayHours)) {
                // The newline is added only when weekday text already exists.
                mText = if (!TextUtils.isEmpty(mText)) "$mText\n" else ""
                mText += "${getString(R.string.weekend)} ${branchLocationData.saturdayHours}"
            }
            text = mText
        }

        // curbside indicator
        viewsBinding.branchDetailsDataBinding.curbsidePickupAvailable.run {
            if (branchLocationData.curbsideEnabled == true) {
                visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE, so the indicator's space stays reserved in the
                // layout.
                visibility = View.INVISIBLE
            }
        }

        // special hours
        viewsBinding.branchDetailsDataBinding.specialHoursBinding.root.visibility = View.GONE
        // A null list leaves the section GONE from the line above; a non-empty list rebuilds the
        // rows from scratch, so repeated calls never duplicate them.
        branchLocationData.specialEvent?.let { list ->
            if (list.isNotEmpty()) {
                viewsBinding.branchDetailsDataBinding.specialHoursBinding.specialHoursLayout.removeAllViews()
                for (item in list) {
                    // Inflated with no parent and attachToRoot false, so the row gets its layout
                    // params from addView below.
                    val rowBinding = BranchSpecialHourRowBinding.inflate(LayoutInflater.from(this), null, false)

                    rowBinding.specialDayView.text = item.formattedEventDate
                    if (item.closed == true) {
                        rowBinding.specialHoursView.text = getString(R.string.closed)
                    } else {
                        // Open rows show open time, close time and the branch timezone; closed
                        // rows show only the closed string.
                        rowBinding.specialHoursView.text =
                            "${item.formattedOpenTime} - ${item.formattedCloseTime} ${branchLocationData.timezone}"
                    }
                    viewsBinding.branchDetailsDataBinding.specialHoursBinding.specialHoursLayout.addView(rowBinding.root)
                }
                viewsBinding.branchDetailsDataBinding.specialHoursBinding.root.visibility = View.VISIBLE
            } else {
                viewsBinding.branchDetailsDataBinding.specialHoursBinding.root.visibility = View.GONE
            }
        }

        // Registered after all views and listeners exist, because a result that is already stored
        // may be delivered as soon as observing starts.
        observeViewModel()

        viewsBinding.branchDetailsDataBinding.root.visibility = View.VISIBLE

        AdobeAnalyticsTracker.getInstance().trackPageView(
            "melraren/branches/branch details",
            "branch details",
            "branch details"
        )
    }
    /**
     * Toolbar up goes through onBackPressed so the task-root handling applies; the result of super
     * is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun observeViewModel() {
        // Each observer acts only on content take returns, so a value
        // redelivered after recreation does not finish the screen or show the dialog a second
        // time.
        viewModel.setByIdentifierResult.observe(this) { response ->
            response?.take()?.let { result ->
                showProgress(false)
                // Any result that is not an ApiSuccessResponse is treated as a failure.
                when (result) {
                    is ApiSuccessResponse<*> -> {
                        // Checkout-default success commits this branch as the default in both the
                        // object and the session, then finishes with RESULT_OK and no data.
                        if (isDefaultBranchSelectionForCheckout) {
                            branchLocationData.defaultPickupBranch = true
                            UserSession2.getInstance().defaultBranch = branchLocationData
                            setResult(RESULT_OK)
                            finish()
                        }
                        else {
                            // Clearing the flag first means a later failure cannot undo this
                            // confirmed change.
                            pendingDefaultRevert = false
                            // Only the set path needs the session written again; the unset path
                            // already cleared it at click time.
                            if (branchLocationData.defaultPickupBranch == true) {
                                UserSession2.getInstance().defaultBranch = branchLocationData
                            }
                        }
                    }
                    else -> {
                    // Runs before the dialog; it does nothing when no toggle is pending, as in
                    // checkout-default mode.
                    revertDefaultBranchToggle()
                    MessageDialogFragment
                        .newBuilderWithContext(this)
                        .setTitle(R.string.system_error)
                        .setMessage(R.string.system_error_dialog_msg)
                        .setPositiveButton(R.string.try_again) { dialog, which -> noOpDialogClick(dialog, which) }
                        .create()
                        .show(supportFragmentManager, "set branch default system error dialog")
                    }
                }
            }
        }

        // Cart success returns the same intent shape as a plain selection; failure needs no
        // rollback because the cart path changes no local state.
        viewModel.branchLocationResult.observe(this) { response ->
            response?.take()?.let { result ->
                showProgress(false)
                when (result) {
                    is ApiSuccessResponse<*> -> {
                        val intent = Intent()
                        intent.setData(Uri.parse(branchLocationData.branchCode))
                        intent.putExtra("BRANCH_LOCATION_DATA", branchLocationData as Parcelable)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                    else -> {
                    MessageDialogFragment
                        .newBuilderWithContext(this)
                        .setTitle(R.string.system_error)
                        .setMessage(R.string.system_error_dialog_msg)
                        .setPositiveButton(R.string.try_again) { dialog, which -> noOpDialogClick(dialog, which) }
                        .create()
                        .show(supportFragmentManager, "set branch to cart system error dialog")
                    }
                }
            }
        }

        // Handles submitOrderBranch for non-CART modes, with the same success and failure handling
        // as the cart observer.
        viewModel.orderResult.observe(this) { response ->
            response?.take()?.let { result ->
                showProgress(false)
                when (result) {
                    is ApiSuccessResponse<*> -> {
                        val intent = Intent()
                        intent.setData(Uri.parse(branchLocationData.branchCode))
                        intent.putExtra("BRANCH_LOCATION_DATA", branchLocationData as Parcelable)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                    else -> {
                    MessageDialogFragment
                        .newBuilderWithContext(this)
                        .setTitle(R.string.system_error)
                        .setMessage(R.string.system_error_dialog_msg)
                        .setPositiveButton(R.string.try_again) { dialog, which -> noOpDialogClick(dialog, which) }
                        .create()
                        .show(supportFragmentManager, "set branch to order system error dialog")
                    }
                }
            }
        }
    }

    /**
     * Ignores both arguments; the try-again button issues no new request.
     */
    private fun noOpDialogClick(dialog: DialogInterface, which: Int) {}

    /**
     * Restores the object flag, the session default, and the label text and color saved at tap
     * time.
     */
    private fun revertDefaultBranchToggle() {
        // The early return keeps the rollback to at most once per pending toggle.
        if (!pendingDefaultRevert) return
        pendingDefaultRevert = false
        branchLocationData.defaultPickupBranch = previousDefaultPickupBranch
        UserSession2.getInstance().defaultBranch = previousDefaultBranch
        viewsBinding.branchDetailsDataBinding.branchInfo.setAsMyBranch.run {
            text = previousSetAsDefaultText
            setTextColor(previousSetAsDefaultColor)
        }
    }
}
