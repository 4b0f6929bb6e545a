/*
 * Lets the user edit the delivery address of a cart and send it to the server, then reacts to the
 * server's validation reply. onCreate takes the cart from LorlaDorEditedDeliveryAddress, and
 * populateFields fills the editedFields map and binds each entry to its view. Typing in the first
 * address line drives place autocomplete through the view model, and picking a prediction fills
 * state, country, zip and city. The Done menu calls submitAddress, which builds a payload from
 * editedFields and passes it to sendDeliveryAddress. Error bodies are sorted by regex into a
 * suggestion dialog, an address-not-found dialog, per-field errors or a plain error; success
 * clears the cached cart and goes back.
 */
package com.melraren.mobile.android.ui.activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import analytics.AdobeAnalyticsTracker
import app.binding.LorlaDorShippingAddressBinding
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.google.place.GooglePlaceDetails
import com.melraren.api.data.google.place.GooglePlacePrediction
import com.melraren.api.data.google.place.Prediction
import com.melraren.api.data.lorlador.cart.CartData
import com.melraren.api.data.lorlador.cart.DeliveryAddressEntry
import com.melraren.api.data.lorlador.cart.DeliveryAddressFieldsRequired
import com.melraren.api.data.lorlador.cart.DeliveryAddressNotFound
import com.melraren.api.data.lorlador.cart.DeliveryAddressPayload
import com.melraren.api.data.lorlador.cart.DeliveryAddressResponse
import com.melraren.api.data.lorlador.cart.DeliveryAddressResult
import com.melraren.api.data.lorlador.cart.DeliveryAddressSuggestions
import com.melraren.api.data.lorlador.cart.Subdivision
import com.melraren.api.data.lorlador.error.ErrorData
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.LorlaDorEditedDeliveryAddress
import com.melraren.mobile.android.mvvm.remote.google.network.impl.GoogleApiResource.ResourceStatus
import com.melraren.mobile.android.mvvm.viewmodel.PlaceSearchViewModel
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.GooglePlaceAutoCompleteAdapter
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.LorlaDorCallback
import retrofit2.Call

class LorlaDorShippingAddressActivity : BaseActivity() {
    companion object {
        private val TAG = LorlaDorCompleteOrderActivity::class.java.simpleName

        /**
         * These patterns test only the raw text of an error body, so classifyResponse can choose a
         * shape before Gson runs. Key order and spacing matter: enteredRegex, suggestedRegex and
         * errorMessageRegex allow no space before "[{", while payloadRegex allows spaces after its
         * colon.
         */
        private val enteredRegex = Regex(pattern = "\"entered\":\\[\\{")
        private val suggestedRegex = Regex(pattern = "\"suggested\":\\[\\{")
        private val payloadRegex = Regex(pattern = "\"payload\":\\s*\".*\"")
        /**
         * messageRegex and errorIdRegex are anchored with ^, so they match only when that key
         * opens the body. messageRegex allows whitespace there; errorIdRegex allows none.
         */
        private val messageRegex = Regex(pattern = "^\\{\\s*\"message\"\\s*:")
        private val errorMessageRegex = Regex(pattern = "\"error\":\\[\\{\"message\":")
        private val errorIdRegex = Regex(pattern = "^\\{\"error\":\\[\\{\"id\":")

        /**
         * Reads the whole body as a map from key to DeliveryAddressSuggestions and returns the
         * value under "payload". Gson must read every top-level value as that type, so another
         * top-level string or number makes the parse throw. A thrown parse error is printed and
         * gives null, and a body without "payload" also gives null.
         */
        fun parseSuggestions(gson: Gson, jsonString: String): DeliveryAddressSuggestions? {
            val mapType = object : TypeToken<Map<String, DeliveryAddressSuggestions>>() {}.type
            val map = try {
                gson.fromJson<Map<String, DeliveryAddressSuggestions>>(jsonString, mapType)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            return map?.get("payload")
        }

        /**
         * Checks run in order, and the first hit wins. It returns 1 when both entered and
         * suggested arrays are present, and 2 when there is a quoted payload plus an error array
         * whose first object begins with message. It returns 3 when the body opens with an error
         * array whose first object begins with id, 4 when the body opens with message, and 0
         * otherwise. Example: {"error":[{"id":"city","message":"Required"}]} has no payload, fails
         * 1 and 2, and returns 3.
         */
        fun classifyResponse(jsonString: String): Int {
            return when {
                enteredRegex.containsMatchIn(jsonString) && suggestedRegex.containsMatchIn(jsonString) -> 1
                payloadRegex.containsMatchIn(jsonString) && errorMessageRegex.containsMatchIn(jsonString) -> 2
                errorIdRegex.containsMatchIn(jsonString) -> 3
                messageRegex.containsMatchIn(jsonString) -> 4
                else -> 0
            }
        }

        /**
         * Turns a suggestion entry into a request payload field by field. With sendIndicator true,
         * validated is forced to true; otherwise the entry's own flag is copied.
         */
        fun toPayload(entry: DeliveryAddressEntry, sendIndicator: Boolean = false) =
                DeliveryAddressPayload(
                        country = entry.country,
                        validated = if (sendIndicator) {
                            true
                        } else {
                            entry.validated
                        },
                        address1 = entry.address1,
                        address2 = entry.address2,
                        city = entry.city,
                        state = entry.state,
                        zipCode = entry.zipCode
                )

        /**
         * True only when the result message contains "fail" in any case, such as "Validation
         * FAILED". A null result or null message gives false, which sendDeliveryAddress treats as
         * success.
         */
        fun isFailure(result: DeliveryAddressResult?) = result?.message?.contains("fail", ignoreCase = true)
                ?: false
    }

    /**
     * Holds one address field's current value and the views that show it. bindField or
     * bindStateField fills in the view references; the country entry is never bound, so its label
     * and container stay null. isValid sets the label colour and error visibility in
     * updateFieldView, and errorText is the text shown when the field is invalid.
     */
    private class EditedField(var value: String?) {
        var label: TextView? = null
        var view: EditText? = null
        var errorText: String? = null
        var errorContainer: ViewGroup? = null
        var isValid = true
    }

    /**
     * Created through viewModels(), so it is scoped to this activity, and the LiveData observed in
     * setupAddressSearch belongs to this screen.
     */
    private val viewModel: PlaceSearchViewModel by viewModels()

    /**
     * These keys index editedFields. The field-error branch of sendDeliveryAddress looks up the
     * server's entry.id directly, so an error whose id matches none of these keys is ignored.
     */
    private val address1Key = "address1"
    private val address2Key = "address2"
    private val cityKey = "city"
    private val stateKey = "state"
    private val zipCodeKey = "zipCode"
    private val countryKey = "country"

    /**
     * Filled once in populateFields. submitAddress reads values from here, not from the views.
     * Address1, address2, city and zip have text watchers that copy view text into value. State
     * and country have none, so the picker and place-details code must set their values by hand.
     */
    private val editedFields = mutableMapOf<String, EditedField>()
    /**
     * Used only to parse error bodies in sendDeliveryAddress; the date format affects only Date
     * fields of those types.
     */
    private val gson = GsonBuilder().setDateFormat("yyyy-MM-dd").create()

    private lateinit var viewsBinding: LorlaDorShippingAddressBinding

    /**
     * Assigned only in onCreate when a cached cart exists. setupActionBar, populateFields and
     * sendDeliveryAddress read it.
     */
    private lateinit var sessionData: CartData

    /**
     * For the Pickup method all six fields start empty, so the user types a shipping address from
     * scratch. Any other method prefills from the cart's delivery address; a null address leaves
     * every value null, and the zip comes from postalcode. Four text fields and the state box are
     * then bound, while country gets no view.
     */
    private fun populateFields() {
        val deliveryAddress = sessionData.deliveryAddress
        val deliveryMethod = sessionData.deliveryMethod

        viewsBinding.programText.setText(sessionData.ksProgramName)

        // The match ignores case, so "PICKUP" or "pickup" also clears the fields.
        if (deliveryMethod.equals(other = "Pickup", ignoreCase = true)) {
            editedFields[address1Key] = EditedField(value = "")
            editedFields[address2Key] = EditedField(value = "")
            editedFields[cityKey] = EditedField(value = "")
            editedFields[zipCodeKey] = EditedField(value = "")
            editedFields[stateKey] = EditedField(value = "")
            editedFields[countryKey] = EditedField(value = "")
        } else {
            editedFields[address1Key] = EditedField(deliveryAddress?.address1)
            editedFields[address2Key] = EditedField(deliveryAddress?.address2)
            editedFields[cityKey] = EditedField(deliveryAddress?.city)
            editedFields[zipCodeKey] = EditedField(deliveryAddress?.postalcode)
            editedFields[stateKey] = EditedField(deliveryAddress?.state)
            editedFields[countryKey] = EditedField(deliveryAddress?.country)
        }
        // These lookups cannot be null, because every key was assigned just above.
        bindField(editedFields[address1Key], viewsBinding.activityLorladorShippingAddress1, viewsBinding.activityLorladorShippingAddress1Label, viewsBinding.activityLorladorShippingAddress1ErrorContainer)
        bindField(editedFields[address2Key], viewsBinding.activityLorladorShippingAddress2, viewsBinding.activityLorladorShippingAddress2Label, viewsBinding.activityLorladorShippingAddress2ErrorContainer)
        bindField(editedFields[cityKey], viewsBinding.activityLorladorShippingAddressCity, viewsBinding.activityLorladorShippingAddressCityLabel, viewsBinding.activityLorladorShippingAddressCityErrorContainer)
        bindField(editedFields[zipCodeKey], viewsBinding.activityLorladorShippingAddressZipcode, viewsBinding.activityLorladorShippingAddressZipcodeLabel, viewsBinding.activityLorladorShippingAddressZipcodeErrorContainer)
        bindStateField(editedFields[stateKey])
    }

    private fun setupActionBar() {
        // Replace action bar with a customized toolbar
        setSupportActionBar(viewsBinding.toolbar.toolbar)

        supportActionBar?.apply {
            // Only "Ship" and "Pickup" (any case) set a title; any other method keeps the default
            // title.
            if (sessionData.deliveryMethod.equals(other = "Ship", ignoreCase = true)) {
                title = getString(R.string.ks_cart_checkout_update_order_shipping_address)
            } else if (sessionData.deliveryMethod.equals(other = "Pickup", ignoreCase = true)) {
                title = getString(R.string.ks_cart_checkout_update_order_delivery_method)
            }

            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Builds HTML for a dialog message, with lines separated by <br/>. A null address2 is dropped
     * together with its break. Example: "1 Main St", null, "Springfield", "IL", "62701" gives "1
     * Main St<br/>" and "Springfield, IL 62701", with a blank line between them.
     */
    private fun formatAddress(address: DeliveryAddressEntry): String {
        return """${address.address1}<br/>
            ${if (address.address2 != null) "${address.address2}<br/>" else ""}
            ${address.city}, ${address.state} ${address.zipCode}
        """.trimIndent()
    }

    /**
     * Subdivisions are cached in LorlaDorEditedDeliveryAddress after the first fetch. The
     * callback runs only when the list is available. On error nothing is shown, and the error is
     * only tracked when no errorObject came back.
     */
    private fun withSubdivisions(onSubdivisionsReady: (List<Subdivision>) -> Unit) {
        val subdivisions = LorlaDorEditedDeliveryAddress.subdivisions
        if (subdivisions != null) {
            onSubdivisionsReady(subdivisions)
        } else {
            // Only the "US" subdivision list is requested, and the result is cached for the rest
            // of the process.
            enqueueCall(
                networkClient.getSubdivisions("US"),
                object : ApiCallback<List<Subdivision>>() {
                    override fun onSuccess(call: Call<*>?, data: List<Subdivision>?) {
                        val subdivisionsList = data
                        if (subdivisionsList != null) {
                            // Sorting by name makes the picker list alphabetical, and the sorted
                            // copy is what gets cached. A null body caches nothing, so the next
                            // tap fetches again.
                            val updatedList = subdivisionsList.sortedBy { it.name }
                            LorlaDorEditedDeliveryAddress.subdivisions = updatedList
                            onSubdivisionsReady(updatedList)
                        }
                    }

                    override fun onError(call: Call<*>?, statusCode: Int, errorObject: ErrorObject?, e: Throwable?) {
                        if (errorObject == null) {
                            AdobeAnalyticsTracker.getInstance().trackNetworkError(call, statusCode)
                        }
                    }
                }
            )
        }
    }

    /**
     * Links the views to the field, shows the initial value, then adds a watcher that stores the
     * trimmed text as value. The text is set before the watcher is added, so the initial value is
     * not trimmed. The watcher only clears errors: non-empty text marks the field valid and
     * refreshes it, but emptied text leaves isValid unchanged. An empty field is therefore flagged
     * only when the server reports it.
     */
    private fun bindField(editedField: EditedField?, view: EditText, label: TextView, errorContainer: ViewGroup) {
        editedField?.let {
            it.label = label
            it.view = view
            it.errorContainer = errorContainer

            view.setText(it.value)

            view.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    it.value = s.toString().trim()
                    if (!it.value.isNullOrEmpty()) {
                        it.isValid = true
                        updateFieldView(it)
                    }
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    // No-op
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // No-op
                }
            })
        }
    }

    /**
     * Turns the first address line into an autocomplete box. Each text change asks the view model
     * to search, and the predictions observer refills the list the adapter was built with.
     * Choosing a row requests place details, and that observer writes state, country, zip and
     * city. The address1 text itself is not rewritten here.
     */
    private fun setupAddressSearch() {

        // The observer clears and refills this same list instance and never assigns a new one.
        val predictions = mutableListOf<Prediction>()
        val adapter = GooglePlaceAutoCompleteAdapter(this, predictions)

        val filter = adapter.filter

        viewsBinding.activityLorladorShippingAddress1.setAdapter(adapter)
        viewsBinding.activityLorladorShippingAddress1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(query: CharSequence, start: Int, count: Int, after: Int) {
                // No-op
            }

            override fun onTextChanged(query: CharSequence, start: Int, before: Int, count: Int) {
                // Every text change triggers a search, including text set by code, such as the
                // text placed in the box when a row is chosen.
                viewModel.search(query.toString())
            }

            override fun afterTextChanged(s: Editable) {
                // No-op
            }
        })

        viewsBinding.activityLorladorShippingAddress1.setOnItemClickListener { _, _, position, _ ->
            val prediction = viewsBinding.activityLorladorShippingAddress1.adapter.getItem(position) as Prediction
            viewModel.requestPlaceDetails(prediction.place_id)
        }

        viewModel.predictions.observe(this) { result ->
            when (result.status) {
                ResourceStatus.SUCCESS -> {
                    // The list is cleared before the status check, so a non-OK status or null data
                    // leaves the dropdown empty instead of showing older predictions.
                    predictions.clear()
                    val details = result.data as GooglePlacePrediction?
                    if (details?.status == "OK") {
                        (result.data as GooglePlacePrediction?)?.predictions?.let { predictions.addAll(it) }
                    }
                    // Filters with the box's current text, not with the query that produced these
                    // results.
                    filter.filter(viewsBinding.activityLorladorShippingAddress1.text.toString())
                }
                else -> {
                }
            }
        }

        viewModel.placeDetails.observe(this) { result ->
            val googlePlaceDetails = result.data as GooglePlaceDetails?
            val country = googlePlaceDetails?.result?.address_components?.firstOrNull { component ->
                component.types?.contains("country") ?: false
            }

            var countryCode = country?.short_name
            // These territories are validated with US as the country code
            if (countryCode in listOf<String>("PR", "VI", "GU", "MP")) {
                countryCode = "US"
            }

            if (result.status == ResourceStatus.SUCCESS) {
                val details = result.data as GooglePlaceDetails?
                if (details?.status == "OK") {

                    val stateComponent = details.result?.address_components?.firstOrNull { component ->
                        component.types?.contains("administrative_area_level_1") ?: false
                    }

                    // The state is touched only when the first-level area has a non-blank short
                    // name. For the four territories, the territory code goes into the state box.
                    // Example: country short_name "PR" gives state "PR" and, from above, country
                    // "US". The state box has no watcher, so its entry is updated here.
                    if (!stateComponent?.short_name.isNullOrBlank()) {
                        if (country?.short_name in listOf("PR", "VI", "GU", "MP")) {
                            viewsBinding.activityLorladorShippingAddressState.setText(country?.short_name, TextView.BufferType.EDITABLE)
                        } else {
                            viewsBinding.activityLorladorShippingAddressState.setText(stateComponent?.short_name, TextView.BufferType.EDITABLE)
                        }
                        val editedField = editedFields[stateKey]
                        if (editedField != null) {
                            editedField.value = viewsBinding.activityLorladorShippingAddressState.text.toString()
                            editedField.isValid = true
                            updateFieldView(editedField)
                        }
                    }

                    // This local shadows the country component above. It is always set when the
                    // status is OK, and a place with no country component stores null.
                    val country = editedFields[countryKey]
                    if (country != null) {
                        country.value = countryCode
                        country.isValid = true
                    }
                    // Example: postal_code "94105" with postal_code_suffix "1234" gives
                    // "94105-1234". With no postal code the box is cleared. bindField's watcher
                    // then stores the empty value but does not mark the field invalid.
                    val zipCodeComponent = details.result?.address_components?.firstOrNull { component ->
                        component.types?.contains("postal_code") ?: false
                    }
                    if (!zipCodeComponent?.long_name.isNullOrBlank()) {
                        var stringBuilder = zipCodeComponent?.long_name
                        val postalCodeSuffixComponent = details.result?.address_components?.firstOrNull { component ->
                            component.types?.contains("postal_code_suffix") ?: false
                        }
                        if (!postalCodeSuffixComponent?.long_name.isNullOrBlank()) {
                            stringBuilder = "${stringBuilder}-${postalCodeSuffixComponent?.long_name}"
                        }
                        viewsBinding.activityLorladorShippingAddressZipcode.setText(stringBuilder, TextView.BufferType.EDITABLE)
                    } else {
                        viewsBinding.activityLorladorShippingAddressZipcode.setText("", TextView.BufferType.EDITABLE)
                    }

                    // City comes only from the locality component; without one, the city box is
                    // cleared in the same way as the zip.
                    val cityComponent = details.result?.address_components?.firstOrNull { component ->
                        component.types?.contains("locality") ?: false
                    }
                    if (!cityComponent?.long_name.isNullOrBlank()) {
                        viewsBinding.activityLorladorShippingAddressCity.setText(cityComponent?.long_name, TextView.BufferType.EDITABLE)
                    } else {
                        viewsBinding.activityLorladorShippingAddressCity.setText("", TextView.BufferType.EDITABLE)
                    }
                }
            }
        }
    }

    /**
     * The state box is not typed into. Both focus and click open the picker, so it appears whether
     * the tap moves focus to the box or the box already has focus. No text watcher is added, so
     * only the picker and place-details code change this value.
     */
    private fun bindStateField(editedField: EditedField?) {
        editedField?.let {
            it.label = viewsBinding.stateLabel
            it.errorContainer = viewsBinding.stateErrorContainer

            val stateText = viewsBinding.activityLorladorShippingAddressState

            stateText.setText(it.value)
            stateText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    AppUtils.hideKeyboard(this, stateText)
                    showSubdivisionPicker()
                }
            }
            stateText.setOnClickListener {
                showSubdivisionPicker()
            }
        }
    }

    /**
     * The dialog lists subdivision names, but a pick writes the ISO code into the box and the
     * state value, and it writes the subdivision's country ISO code into the country value. Index
     * i points back into the same sorted list the names came from. If the subdivision fetch fails,
     * no dialog appears.
     */
    private fun showSubdivisionPicker() {
        val stateText = viewsBinding.activityLorladorShippingAddressState
        withSubdivisions { subdivisions ->
            val stateNames = subdivisions.map { s -> s.name }.toTypedArray()

            AlertDialog.Builder(this).apply {
                setTitle(R.string.ks_select_a_state)
                setItems(stateNames) { _, i ->
                    stateText.setText(subdivisions[i].isocode)
                    val state = editedFields[stateKey]
                    if (state != null) {
                        state.value = subdivisions[i].isocode
                        state.isValid = true
                        updateFieldView(state)
                    }
                    val country = editedFields[countryKey]
                    if (country != null) {
                        country.value = subdivisions[i].country.isocode
                        country.isValid = true
                    }
                }
            }.create().show()
        }
    }

    /**
     * Shows only the first suggested and first entered entries; the caller has already checked
     * that both lists are non-empty. The negative button resends the user's own entry with
     * validated forced to true. The positive button sends the recommended entry with its own flag.
     * Either way, sendDeliveryAddress runs again, and its reply decides the next step.
     */
    private fun showAddressSuggestions(suggestions: DeliveryAddressSuggestions) {
        AppUtils.hideKeyboard(this, viewsBinding.programText)

        val dialogBuilder = MessageDialogFragment.newBuilderWithContext(this)
        dialogBuilder.setTitle(R.string.ks_error_shipping_address_validation)

        val suggestion = suggestions.suggested[0]
        val entered = suggestions.entered[0]

        dialogBuilder.setMessage(
                """
            ${getString(R.string.ks_cart_checkout_address_validation_message)}<br/><br/>
            <b>Recommended Address:</b><br/>
            ${formatAddress(suggestion)}<br/><br/>
            <b>You entered:</b><br/>
            ${formatAddress(entered)}
        """.trimIndent()
        )
        dialogBuilder.setNegativeButton(R.string.ks_cart_checkout_use_entered_address) { dialog, _ ->
            sendDeliveryAddress(toPayload(entered, sendIndicator = true))
            dialog.dismiss()
        }
        dialogBuilder.setPositiveButton(R.string.ks_cart_checkout_use_recommended_address) { dialog, _ ->
            sendDeliveryAddress(toPayload(suggestion))
            dialog.dismiss()
        }

        dialogBuilder.create().show(supportFragmentManager, this.hashCode().toString())
    }

    /**
     * Builds the payload from stored values, not from the views. The Done menu passes false for
     * validated. The "use address" button of the not-found dialog passes true, resending the same
     * values with the flag set.
     */
    private fun submitAddress(enforceInvalidAddress: Boolean) {
        val data = DeliveryAddressPayload(
                country = editedFields[countryKey]?.value,
                validated = enforceInvalidAddress,
                address1 = editedFields[address1Key]?.value,
                address2 = editedFields[address2Key]?.value,
                city = editedFields[cityKey]?.value,
                state = editedFields[stateKey]?.value,
                zipCode = editedFields[zipCodeKey]?.value
        )

        sendDeliveryAddress(data)
    }

    /**
     * A success with a null body does nothing. A result that isFailure flags shows its message.
     * Any other success clears the cached cart and leaves the screen. Error replies are classified
     * by classifyResponse and handled per type below.
     */
    private fun sendDeliveryAddress(deliveryAddressPayload: DeliveryAddressPayload) {
        val callback = object : LorlaDorCallback<DeliveryAddressResponse>(DeliveryAddressResponse::class.java) {
            override fun onSuccess(call: Call<DeliveryAddressResponse>?, data: DeliveryAddressResponse?) {
                if (data != null) {
                    val result = data.result
                    val isFailure = isFailure(result)
                    if (isFailure) {
                        // isFailure is true only for a non-null result, so result is non-null on
                        // this branch.
                        val message = data.result!!.message ?: getString(R.string.something_went_wrong)
                        showErrorDialog(R.string.error, message)
                    } else {
                        LorlaDorEditedDeliveryAddress.sessionCartData = null
                        this@LorlaDorShippingAddressActivity.onBackPressed()
                    }
                }
            }

            override fun onSessionExpired() {
                // no op
            }

            override fun onError(call: Call<DeliveryAddressResponse>?, statusCode: Int, data: ErrorData?, t: Throwable?) {
                val message: String
                // The server's raw body is used when present, then the throwable's message, then
                // an empty string. An empty string classifies as 0.
                val rawErrorResponse = if (data == null || data.rawResponse == null) {
                    t?.message ?: ""
                } else {
                    data.rawResponse
                }
                val responseType = classifyResponse(rawErrorResponse)
                when (responseType) {
                    1 -> {
                        // If the parse gives null, this branch ends without showing a dialog.
                        val suggestions = parseSuggestions(gson, rawErrorResponse)
                        if (suggestions != null) {
                            if (suggestions.entered.isNotEmpty() && suggestions.suggested.isNotEmpty()) {
                                showAddressSuggestions(suggestions)
                            } else {
                                message = getString(R.string.something_went_wrong)
                                showErrorDialog(R.string.error, message)
                            }
                        }
                    }

                    2 -> {
                        // As with type 1, a null parse ends the branch with no dialog. An empty
                        // error list falls back to the generic message.
                        val deliveryAddressNotFound = try {
                            gson.fromJson<DeliveryAddressNotFound>(rawErrorResponse, object : TypeToken<DeliveryAddressNotFound>() {}.type)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                            null
                        }
                        if (deliveryAddressNotFound != null) {
                            if (deliveryAddressNotFound.error.isNotEmpty()) {
                                showAddressNotFound(deliveryAddressNotFound)
                            } else {
                                message = getString(R.string.something_went_wrong)
                                showErrorDialog(R.string.error, message)
                            }
                        }
                    }

                    3 -> {
                        val deliveryAddressFieldsRequired = try {
                            gson.fromJson<DeliveryAddressFieldsRequired>(rawErrorResponse, object : TypeToken<DeliveryAddressFieldsRequired>() {}.type)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                            null
                        } ?: return
                        val error = deliveryAddressFieldsRequired.error
                        if (error != null) {
                            for (entry in error) {
                                AppUtils.hideKeyboard(this@LorlaDorShippingAddressActivity, viewsBinding.activityLorladorShippingAddressZipcode)
                                val editedField = editedFields[entry.id]
                                if (editedField != null) {
                                    editedField.isValid = false
                                    editedField.errorText = entry.message
                                    updateFieldView(editedField)
                                }
                            }
                        }
                    }

                    else -> {
                        // This branch covers types 0 and 4. A type-4 body is not parsed, so its
                        // message shows only if it reached here through the throwable; otherwise
                        // the generic string is shown.
                        message = t?.message ?: getString(R.string.something_went_wrong)
                        showErrorDialog(R.string.error, message)
                    }
                }
            }
        }

        enqueueCall(
            networkClient.updateCartAddress(
                sessionData.code,
                deliveryAddressPayload
            ),
            callback
        )
    }

    /**
     * A valid field gets a black label and a hidden error container. An invalid field gets a red
     * label. Its container is shown only if it has at least two children and the second is a
     * TextView, which receives errorText; otherwise the label turns red but no text appears.
     */
    private fun updateFieldView(editedField: EditedField?) {
        editedField?.let {
            it.label?.let {
                if (editedField.isValid) {
                    it.setTextColor(ContextCompat.getColor(this, R.color.black))
                } else {
                    it.setTextColor(ContextCompat.getColor(this, R.color.red))
                }
            }
            it.errorContainer?.let {
                if (editedField.isValid) {
                    it.visibility = View.GONE
                } else {
                    if (it.childCount >= 2 && it.getChildAt(1) is TextView) {
                        it.visibility = View.VISIBLE
                        (it.getChildAt(1) as TextView).text = editedField.errorText
                    }
                }
            }
        }
    }

    /**
     * Shows a one-button message dialog tagged with this activity's hash code, the same tag
     * showAddressSuggestions uses.
     */
    private fun showErrorDialog(titleId: Int, message: String) {
        val dialogBuilder = MessageDialogFragment.newBuilderWithContext(this)
        dialogBuilder.setTitle(titleId)
        dialogBuilder.setMessage(message)
        dialogBuilder.setPositiveButton(R.string.ok_button) { dialog, _ -> dialog.dismiss() }
        dialogBuilder.create().show(supportFragmentManager, this.hashCode().toString())
    }

    /**
     * Shows the response description and the first error message; the caller has already checked
     * that the error list is non-empty. "Use address" resubmits the current field values with
     * validated set to true. "Edit address" only closes the dialog so the user can change the
     * fields.
     */
    private fun showAddressNotFound(addressNotFound: DeliveryAddressNotFound) {
        AppUtils.hideKeyboard(this, viewsBinding.programText)

        val dialogBuilder = MessageDialogFragment.newBuilderWithContext(this)

        dialogBuilder.setTitle(R.string.ks_error_shipping_address_invalid_to_add)
        dialogBuilder.setMessage(
            """
            ${addressNotFound.description}<br/><br/>
            <b>${addressNotFound.error[0].message}</b><br/>
        """.trimIndent()
        )
        dialogBuilder.setNegativeButton(R.string.ks_cart_checkout_use_address) { dialog, _ ->
            submitAddress(true)
            dialog.dismiss()
        }
        dialogBuilder.setPositiveButton(R.string.ks_cart_checkout_edit_address) { dialog, _ ->
            dialog.dismiss()
        }
        dialogBuilder.create().show(supportFragmentManager, addressNotFound.hashCode().toString())
    }

    /**
     * A cached cart is required. Without one the activity calls onBackPressed, but
     * setupAddressSearch and the highlight colour still run because they sit outside the if. The
     * binding must be inflated first, because every setup step reads viewsBinding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewsBinding = LorlaDorShippingAddressBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)

        val sessionCartData = LorlaDorEditedDeliveryAddress.sessionCartData
        if (sessionCartData != null) {
            sessionData = sessionCartData

            setupActionBar()
            populateFields()
        } else {
            onBackPressed()
        }

        setupAddressSearch()

        viewModel.setHighlightColor(ContextCompat.getColor(this, R.color.highlight))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.done_menu, menu)
        return true
    }

    /**
     * Home returns true at once. Done submits without the validated flag and then falls through to
     * the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.action_menu_done -> submitAddress(false)
        }
        return super.onOptionsItemSelected(item)
    }
}
