package com.melraren.mobile.android.mvvm.view.activities

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.melraren.api.data.rta.Rta
import com.melraren.api.data.rta.RtaResponse
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Loading
import com.melraren.mobile.android.ui.activities.base.BaseActivity2
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.util.KeyboardUtil
import com.melraren.mobile.android.util.ViewUtils.Companion.hideView
import com.melraren.mobile.android.util.ViewUtils.Companion.setViewShown
import com.melraren.mobile.android.util.ViewUtils.Companion.showView
import com.melraren.mobile.android.widget.HorizontalProductsView
import com.melraren.mobile.android.widget.Tooltip
import df.LocationMode
import session.SessionUtils
import app.binding.ActivityIdpV2Binding

class IdpActivity : BaseActivity2(),
    HorizontalProductsView.ReplacementPartsCallback {

    private lateinit var binding: ActivityIdpV2Binding
    private lateinit var inflaterLazy: Lazy<LayoutInflater>
    private var hasUserInput: Boolean = false
    private var tooltip: Tooltip? = null
    private var usingBranchZip = false
    private var shippingZip = ""
    private var pickupZip = ""
    private var currentCode = ""
    private var minQty = 1
    private lateinit var disclaimerLauncher: ActivityResultLauncher<*>

    private fun handleRtaResponse(
        checkingAlternateLocation: Boolean,
        activity: IdpActivity,
        zip: String,
        response: RtaResponse,
    ) {
        binding.apply {
            when(val rtaResponse = response.rtaResponse) {
                is ApiSuccessResponse<Rta> -> {
                    val rta = rtaResponse.body
                    // A rejected alternate zip stops here, before any spinner or availability view
                    // is touched, so the previous results stay on screen.
                    if(checkingAlternateLocation && !activity.isRtaAvailable(rta,response.rtaMask)){
                        actions.pickup.zipEditTextLayout.error =
                            activity.getString(R.string.invalid_zip)
                        // Each zip falls back to the session id only when its location mode is
                        // manual; otherwise it is reset to empty.
                        shippingZip = if(userSession.locationType == LocationMode.ManualLocation) userSession.sessionId ?: "" else ""
                        pickupZip = if(userSession.defaultLocationType == LocationMode.ManualLocation) userSession.sessionId ?: "" else ""
                        return
                    }

                    // bit 1: shipping availability
                    if(response.rtaMask.hasFlag(1)) {
                        // Only the first ship entry is bound; a null or empty list binds null.
                        bindRtaShipping(rta.ship?.getOrNull(0))
                        actions.shipping.rtaShippingSpinner.hideView()
                    }

                    // bit 2: pickup availability
                    if(response.rtaMask.hasFlag(2)) {
                        bindRtaPickup(rta.pickup)
                        actions.pickup.rtaPickupSpinner.hideView()
                    }
                    if (checkingAlternateLocation) {
                        actions.pickup.zipEditText.clearFocus()
                        activity.contentRoot?.requestFocus()
                        actions.pickup.zipEditTextLayout.error = null
                        actions.pickup.rtaAlternateLocation.hideView()
                        // An accepted alternate zip becomes the session location. The pending and
                        // current types are both set to manual so they match.
                        userSession.sessionId = zip
                        userSession.pendingLocationType = LocationMode.ManualLocation
                        userSession.locationType = LocationMode.ManualLocation
                    }
                }
                is Loading -> {
                    actions.shipping.rtaCancelShipZipBtn.hideView()
                    actions.shipping.enterZipCode.hideView()
                    bindRtaShipping(null)
                    actions.shipping.rtaShippingSpinner.hideView()
                    bindRtaPickup(null)
                    actions.pickup.rtaPickupSpinner.hideView()
                    setAddToCartEnabled(true)
                    // While loading, a pending alternate zip is committed to the session in the
                    // same way as on success.
                    if (checkingAlternateLocation) {
                        actions.pickup.zipEditText.clearFocus()
                        activity.contentRoot?.requestFocus()
                        actions.pickup.zipEditTextLayout.error = null
                        actions.pickup.rtaAlternateLocation.hideView()
                        userSession.sessionId = zip
                        userSession.pendingLocationType = LocationMode.ManualLocation
                        userSession.locationType = LocationMode.ManualLocation
                    }
                }

                is ApiErrorResponse -> {

                    // Every error code is tracked before any branching, including the 400 that
                    // returns early.
                    requestState.trackSiteError(rtaResponse.requestPair,rtaResponse.responseCode)
                    tabs.zeroMaxUnavailableAtp.hideView()
                    setAddToCartEnabled(true)

                    // A 400 for an alternate zip only marks the field invalid and returns, so the
                    // 404/500 error views are never shown for it.
                    if(checkingAlternateLocation &&  rtaResponse.responseCode == 400) {
                        actions.pickup.zipEditTextLayout.error =
                            activity.getString(R.string.invalid_zip)
                        return
                    }

                    // A 500 shows the error state whether or not an alternate location was being
                    // checked, while a 404 does so only for the current location. Other codes
                    // leave the views as they are apart from the steps above.
                    if((!checkingAlternateLocation && rtaResponse.responseCode == 404) || rtaResponse.responseCode == 500 ) {
                        // The change-zip listener is registered again so a new zip can be entered
                        // after a failure.
                        actions.shipping.rtaChangeShippingBtn.setOnClickListener { onChangeZipClick(this@IdpActivity, it) }
                        setupBranchButton()

                        // Only the parts asked for in the mask get error messages, using the same
                        // bits as on success.
                        if(response.rtaMask.hasFlag(1)) {
                            actions.shipping.apply {
                                rtaShippingSpinner.hideView()
                                changeZipEditTextLayout.hideView()
                                rtaCancelShipZipBtn.hideView()
                                rtaChangeZipBtn.hideView()
                                rtaChangeShippingBtn.showView()
                                enterZipCode.hideView()
                                rtaShippingAlert.showView()
                                rtaShippingAlert.background = ContextCompat.getDrawable(activity, R.drawable.ic_report_problem_orange_24dp)
                                rtaShippingMessage.showView()
                                rtaShippingMessage.text = getString(R.string.rta_shipping_error)
                            }
                        }
                        if(response.rtaMask.hasFlag(2)) {
                            binding.actions.pickup.apply {
                                rtaPickupSpinner.hideView()
                                rtaPickupBranch.hideView()
                                rtaPickupAlert.showView()
                                rtaPickupAlert.background =
                                    ContextCompat.getDrawable(
                                        activity,
                                        R.drawable.ic_report_problem_orange_24dp
                                    )
                                rtaPickupStock.showView()
                                rtaPickupStock.text = getString(R.string.rta_pickup_error)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun initRtaViews() {
        updateShippingVisibility()
        // isShown is true only when the pickup root and all its ancestors are visible and
        // attached, so otherwise the separator is hidden.
        binding.actions.rtaSeparator.setViewShown(binding.actions.pickup.rtaPickupRoot.isShown)
        binding.actions.shipping.rtaShippingMessage.showView()
        binding.actions.shipping.rtaChangeShippingBtn.showView()
        binding.actions.shipping.changeZipEditTextLayout.hideView()
        binding.actions.shipping.rtaChangeZipBtn.hideView()
        binding.actions.shipping.shippingTermsView.setOnClickListener {
            showShippingTermsDialog(this, it)
        }
        binding.actions.shipping.shippingTermsView2.setOnClickListener {
            showShippingTermsDialog2(this, it)
        }
    }

    private fun onBranchLocationResult(activity:IdpActivity, result: ActivityResult) {
        // A cancelled result or a branch without a postal code changes nothing.
        if(result.resultCode == Activity.RESULT_OK) {
            val zip = SessionUtils.getBranchLocation(activity)?.branchAddress?.postalcode
            if(zip != null) {
                // The branch zip becomes the pickup zip before the request, so it is set even if
                // that request later fails.
                usingBranchZip = true
                pickupZip = zip
                // 2 requests pickup availability only
                requestRtaForZip(2, zip, activity.readQuantity(), true)
            }
        }
    }

    /**
     * The view parameter is unused but keeps the method's shape the same as the other click
     * handlers.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onChangeZipClick(activity: IdpActivity, view: View) {
        binding.actions.shipping.rtaShippingZipText.hideView()
        binding.actions.shipping.rtaChangeShippingBtn.hideView()
        binding.actions.shipping.rtaShippingAlert.hideView()
        updateShippingVisibility()
        binding.actions.shipping.changeZipEditTextLayout.showView()
        binding.actions.shipping.rtaChangeZipBtn.showView()
        binding.actions.shipping.rtaCancelShipZipBtn.showView()
        binding.actions.shipping.changeZipEditText.run {
            KeyboardUtil.showKeyboard(activity, this)
            // This puts the cursor after any text already in the field.
            setSelection(text.toString().length)
        }
        // These listeners are set again on every click and replace the earlier ones, so each
        // button has only one handler.
        binding.actions.shipping.rtaCancelShipZipBtn.setOnClickListener { onCheckShipAvailability(activity, it) }
        binding.actions.shipping.rtaChangeZipBtn.setOnClickListener { onZipSubmitClick(activity, it) }
    }

    private fun showShippingTermsDialog(activity: IdpActivity, view: View) {
        MessageDialogFragment.newBuilderWithContext(activity)
            .setTitle(R.string.rta_shipping_availability_terms)
            .setMessage(R.string.rta_shipping_availability_terms_text)
            .setNeutralButton(R.string.cancel, null)
            .build()
            .also {
                // The dialog is added by tag with no container view.
                supportFragmentManager.beginTransaction().add(it,"rta shipping availability terms")
                    .commit()
            }
    }

    companion object
}
