/*
 * Takes the result of an address lookup and uses it to drive the billing-address section of
 * AddNewPaymentMethodActivity. Both outcomes turn off the activity's progress indicator. An error
 * or a null address hides the "same as default shipping address" layout. A returned address is
 * stored on the activity and bound to the toggle. Turning the toggle on swaps the editable billing
 * input for a read-only block filled from that address, and turning it off shows the input again.
 */
package com.melraren.mobile.android.ui.activities

import android.view.View
import android.widget.CompoundButton
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.util.ShippingAddressHolder
import retrofit2.Call

/**
 * Address Lookup Callback
 * Handles success and error from address lookup service
 *
 * @param[activity] Activity that hosts the input form for a new address
 *
 */
class AddressLookupCallback(val activity: AddNewPaymentMethodActivity) : ApiCallback<Any>() {

    /**
     * Called when the lookup fails. The code, error object and throwable are ignored, and the
     * toggle layout is hidden so no default address can be picked.
     */
    override fun onError(call: Call<*>, code: Int, error: ErrorObject?, t: Throwable?) {
        activity.showProgress(false)
        activity.binding.sameAsDefaultShipAddrLayout.visibility = View.GONE
    }

    override fun onSuccess(call: Call<*>, data: Any?) {
        // Casts the untyped payload to AddressData and hands it to fillAddress, so a null payload
        // takes the same path as an empty result.
        fillAddress(call, data as AddressData?)
    }

    /**
     * Fill the form with the address data returned by the address service
     *
     * @param[call] Retrofit call
     */
    fun fillAddress(call: Call<*>, data: AddressData?) {
        // Stored even when null, so an empty lookup replaces any address kept from an earlier
        // call.
        activity.savedBillingAddress = data
        activity.showProgress(false)

        if (data == null) {
            activity.binding.sameAsDefaultShipAddrLayout.visibility = View.GONE
            activity.binding.sameAsDefaultShipAddrToggle.setOnClickListener(null)
        } else {
            activity.binding.sameAsDefaultShipAddrLayout.visibility = View.VISIBLE
            // The listener captures this non-null data, so every later toggle shows this address
            // until fillAddress runs again.
            activity.binding.sameAsDefaultShipAddrToggle.setOnCheckedChangeListener { buttonView, isChecked ->
                onSameAddressToggled(activity, data, buttonView, isChecked)
            }
        }
    }

    /**
     * Event handler for when the "same as default shipping address" switch is toggled
     */
    private fun AddressLookupCallback.onSameAddressToggled(
        activity: AddNewPaymentMethodActivity,
        data: AddressData,
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        // Unchecked shows the editable billing input and hides the default address block.
        if (!isChecked) {
            activity.binding.billingAddressInput.visibility = View.VISIBLE
            activity.binding.defaultBillingAddress.visibility = View.GONE
        } else {
            activity.binding.billingAddressInput.visibility = View.GONE
            activity.binding.defaultBillingAddress.visibility = View.VISIBLE

            // Each optional line is set when present and hidden when null. For example, a null
            // address2 hides the second address row.
            data.companyName1?.also {
                activity.binding.paymentMethodDfltCompanyName.text = it
            } ?: run {
                activity.binding.paymentMethodDfltCompanyName.visibility = View.GONE
            }

            data.address1?.also {
                activity.binding.paymentMethodDfltAddress.text = it
            } ?: run {
                activity.binding.paymentMethodDfltAddress.visibility = View.GONE
            }

            data.address2?.also {
                activity.binding.paymentMethodDfltAddressTwo.text = it
            } ?: run {
                activity.binding.paymentMethodDfltAddressTwo.visibility = View.GONE
            }


            val city = data.city
            val country = data.countryName
            // Outside the USA the full state name is shown, otherwise the state code
            val state = if (!country.isNullOrBlank() && country != "USA") data.stateName else data.state
            val zip = data.postalcode

            // Only whether the joined city, state and zip text is blank is used below.
            val cityStateZip = ShippingAddressHolder.formatCityStateZip(city, state, zip)

            if (cityStateZip.isNotBlank()) {
                activity.binding.paymentMethodDfltCityStateZip.text = cityStateZip
                // The country row appears only for a non-blank value other than "USA". A null
                // country or "USA" hides it, while "Canada" shows it. When the city, state and zip
                // line is blank, the country is hidden even if it is set.
                if (!country.isNullOrBlank() && country != "USA") {
                    activity.binding.paymentMethodDfltCountry.text = country
                } else {
                    activity.binding.paymentMethodDfltCountry.visibility = View.GONE
                }
            } else {
                activity.binding.paymentMethodDfltCityStateZip.visibility = View.GONE
                activity.binding.paymentMethodDfltCountry.visibility = View.GONE
            }
        }
    }

}
