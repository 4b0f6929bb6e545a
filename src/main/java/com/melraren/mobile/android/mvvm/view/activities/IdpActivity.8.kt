package com.melraren.mobile.android.mvvm.view.activities

import android.os.Handler
import android.text.util.Linkify
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityIdpV2Binding
import com.melraren.api.data.product.Product
import com.melraren.api.data.retrofitrequests.RtaPayload
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity2
import com.melraren.mobile.android.ui.adapter.TechSpecsAdapter
import com.melraren.mobile.android.util.ActivityLauncher
import com.melraren.mobile.android.util.HtmlTextFormatter
import com.melraren.mobile.android.util.KeyboardUtil
import com.melraren.mobile.android.util.UserSession2
import com.melraren.mobile.android.widget.HorizontalProductsView

class IdpActivity : BaseActivity2(), HorizontalProductsView.ReplacementPartsCallback {
    private lateinit var binding: ActivityIdpV2Binding

    private var pendingProduct: Product? = null

    private var pendingQty: String? = null

    private var hasPendingProduct = false

    private var shippingZip = ""

    private var pickupZip = ""

    private var observingRta = false

    private fun showRtaWarning(@StringRes titleStringId: Int, @StringRes messageStringId: Int, @DrawableRes drawableId: Int? = null) = with(binding.idpTopProductView) {
        ActivityLauncher.viewUtils.showView(pdpRefrigerantWarning.root)
        ActivityLauncher.viewUtils.hideView(idpWarningBox.root)

        pdpRefrigerantWarning.refrigerantWarningMessage.apply {
            text = HtmlTextFormatter.toSpanned(getString(messageStringId))
            pdpRefrigerantWarning.refrigerantWarningTitle.text = getString(titleStringId)
            Linkify.addLinks(this, Linkify.ALL)
            KeyboardUtil.stripUnderlines(this)
        }
        // The icon changes only when drawableId is given; otherwise the current icon stays.
        drawableId?.let { resId -> binding.idpTopProductView.idpWarningBox.warningIcon.setImageDrawable(ContextCompat.getDrawable(this@IdpActivity, resId)) }

        pdpRefrigerantWarning.refrigerantWarningAction.setOnClickListener {
            // Reads the product when the action is clicked; a null product does nothing.
            val product = getProductViewModel().getProductLiveData().value
            if (product != null) {
                onAddToCartClick(product)
            }
        }
    }

    private fun updateQuantity(qty: Int) {
        // Both zips are passed so the quantity change is checked against the current shipping and
        // pickup locations.
        getProductViewModel().onQuantityChanged(qty, shippingZip, pickupZip)
    }

    private fun bindReplacementParts(product: Product?) {
        val replacementParts = product?.replacementParts

        val listOfReplacements = mutableListOf<String>()
        if (! replacementParts.isNullOrEmpty()) {
            // Parts with a null model are dropped, so the view's indices follow the filtered list,
            // not replacementParts.
            replacementParts.forEach { replacementPart ->
                replacementPart.model?.let { model ->
                    listOfReplacements.add(model)
                }
            }
            binding.activityIdpReplacementParts.setModels(listOfReplacements)
            // Selects the first kept model directly, before this activity is set as the callback.
            onReplacementPartSelected(0)
            binding.activityIdpReplacementParts.setReplacementPartsCallBack(this)
        } else {
            //hide replacement products
            ActivityLauncher.viewUtils.hideView(binding.activityIdpReplacementParts)
        }
    }

    private fun refreshRtaAvailability(qty: Int, checkingAlternateLocation: Boolean) {
        // Alert icons from the previous result are cleared before new requests start.
        setIconDrawable(binding.actions.rtaShipping.rtaShippingAlert, null)
        setIconDrawable(binding.actions.rtaPickup.rtaPickupAlert, null)
        // Matching zips need a single request with both modes; different zips send one request per
        // mode.
        if(pickupZip == shippingZip){
            requestRtaForZip(RTA_BOTH, shippingZip, qty, checkingAlternateLocation)
        } else{
            requestRtaForZip(RTA_SHIPPING, shippingZip, qty, checkingAlternateLocation)
            requestRtaForZip(RTA_PICKUP , pickupZip, qty, checkingAlternateLocation)
        }
    }

    private fun bindTechnicalSpecs(product: Product?) {
        val specs = product?.solrTechnicalSpecifications
        if (specs.isNullOrEmpty()) {
            ActivityLauncher.viewUtils.hideView(binding.reviewSection.root)
            return
        }

        // specs is non-empty here, so product cannot be null.
        val adapter = TechSpecsAdapter(
            this,
            prodCode = product!!.code,
            specs,
            object : TechSpecsAdapter.OnShowMoreListener {
                override fun onShowMoreClicked(viewAllLayout: RelativeLayout) {
                    // Posted so the scroll runs after the show-more click has been handled, using
                    // the section's top at that point.
                    binding.idpScrollView.post {
                        binding.idpScrollView.smoothScrollTo(0 , binding.reviewSection.root.top)
                    }
                }
            }
        )

        val linearLayoutManager = LinearLayoutManager(this)
        binding.reviewSection.specsRecyclerView.layoutManager = linearLayoutManager
        binding.reviewSection.specsRecyclerView.adapter = adapter
        ActivityLauncher.viewUtils.showView(binding.reviewSection.root)
    }

    private fun updateRtaVisibility() {
        val isAbmEnabled = UserSession2.getInstance().isDeliveryMethodSelectionEnabled
        // isShown is false if the container or any ancestor is hidden, so the separator follows
        // the shipping section's real visibility.
        ActivityLauncher.viewUtils.setViewShown(binding.actions.rtaSeparator, binding.actions.rtaShipping.rtaShippingContainer.isShown)

        ActivityLauncher.viewUtils.setGoneOrVisible(binding.actions.rtaPickup.pickupHeading, isAbmEnabled)
        ActivityLauncher.viewUtils.showView(binding.actions.rtaPickup.rtaPickupStock)
        ActivityLauncher.viewUtils.showView(binding.actions.rtaPickup.rtaPickupBranch)
        ActivityLauncher.viewUtils.showView(binding.actions.rtaPickup.rtaChangePickupBtn)
    }

    private fun applyPostalCode() {
        shippingZip = binding.actions.rtaPickup.rtaZipEditText.text.toString()
        // Pickup follows the shipping zip, so the refresh below sends one RTA_BOTH request.
        pickupZip = shippingZip

        // Passing true hides the keyboard and rejects zips shorter than five characters.
        refreshRtaAvailability(readQuantity(), true)
    }

    private fun updateRtaSubHeader() {
        ActivityLauncher.viewUtils.hideView(binding.actions.rtaPickup.rtaPickupSpinner)
        ActivityLauncher.viewUtils.hideView(binding.actions.rtaPickup.pickupHeading)
        ActivityLauncher.viewUtils.showView(binding.actions.rtaPickup.rtaZipLabel)
        ActivityLauncher.viewUtils.showView(binding.actions.rtaPickup.rtaCheckNewZipButton)
        ActivityLauncher.viewUtils.setGoneOrVisible(binding.actions.rtaShipping.rtaSubHeader, UserSession2.getInstance().isDeliveryMethodSelectionEnabled)
    }

    private fun postScrollToView(targetView: View) {
        // Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one.
        Handler().post {
            binding.idpScrollView.run {
                smoothScrollTo(0, findViewOffset(binding.idpScrollView, targetView))
            }
        }
    }

    private fun requestRtaForZip(rtaMask: Int, zip: String, qty: Int, checkingAlternateLocation: Boolean) {
        // An empty zip sends no request and leaves the spinners and sections for that mode
        // unchanged.
        if (zip.isEmpty()) {
            return
        }

        if (checkingAlternateLocation) {
            KeyboardUtil.hideKeyboard(this, binding.actions.rtaPickup.rtaZipEditText)
            // The length check applies only to a zip the user typed; stored zips are sent as they
            // are.
            if (zip.length < 5) {
                binding.actions.rtaPickup.rtaZipLabel.error = getString(R.string.invalid_zip)
                return
            }
        }

        val modeList = mutableListOf<String>()

        if (rtaMask.hasFlag(RTA_PICKUP)) {
            ActivityLauncher.viewUtils.showView(binding.actions.rtaPickup.rtaPickupSpinner)
            ActivityLauncher.viewUtils.hideView(binding.actions.rtaPickup.rtaPickupAlert)
            ActivityLauncher.viewUtils.hideView(binding.actions.rtaPickup.rtaPickupAlertMsg)
            ActivityLauncher.viewUtils.hideView(binding.actions.rtaPickup.rtaCurbsidePickupAvailable)
            ActivityLauncher.viewUtils.hideView(binding.actions.rtaPickup.rtaPickupStock)
            ActivityLauncher.viewUtils.hideView(binding.actions.rtaPickup.rtaPickupBranch)
            ActivityLauncher.viewUtils.hideView(binding.actions.rtaPickup.rtaChangePickupBtn)
            ActivityLauncher.viewUtils.hideView(binding.actions.rtaPickup.rtaAlternateLocation)
            modeList.add("Pickup")
        }

        if (rtaMask.hasFlag(RTA_SHIPPING)) {
            ActivityLauncher.viewUtils.hideView(binding.actions.rtaShipping.rtaCancelShipZipBtn)
            ActivityLauncher.viewUtils.hideView(binding.actions.rtaShipping.rtaShippingAlert)
            ActivityLauncher.viewUtils.hideView(binding.actions.rtaShipping.enterZipCode)
            ActivityLauncher.viewUtils.hideView(binding.actions.rtaShipping.rtaShippingMessage)
            ActivityLauncher.viewUtils.hideView(binding.actions.rtaShipping.rtaShippingZipText)
            ActivityLauncher.viewUtils.hideView(binding.actions.rtaShipping.rtaChangeZipBtn)
            ActivityLauncher.viewUtils.hideView(binding.actions.rtaShipping.changeZipEditTextLayout)
            ActivityLauncher.viewUtils.showView(binding.actions.rtaShipping.rtaShippingSpinner)
            modeList.add("Ship")
        }

        // Modes follow the mask: RTA_BOTH gives "Pickup" then "Ship".
        val payload = RtaPayload()
            .setItem(
                RtaPayload.Item(
                    qty,
                    getProductViewModel().getItemCodeLiveData().value
                )
            )
            .setPostalCode(zip)
            .setModes(modeList)

        // The RTA response is observed only once for this activity
        if (!observingRta) {

            // Registered once per activity so repeated requests don't stack observers that would
            // each handle the same response.
            getProductViewModel().getRtaResponseLiveData().observe(this) { rtaResponse ->
                handleRtaResponse(checkingAlternateLocation, this, zip, rtaResponse)
            }

            observingRta = true
        }

        getProductViewModel().fetchRta(payload, rtaMask)
    }

    companion object {
        /**
         * Bit flags: RTA_SHIPPING is 1 and RTA_PICKUP is 2, so RTA_BOTH is 3 and sets both.
         */
        const val RTA_SHIPPING = 1
        const val RTA_PICKUP = 1 shl 1

        const val RTA_BOTH = RTA_SHIPPING or RTA_PICKUP
    }
}
