/*
 * Shows a screen where the user chooses between the address they typed and server-suggested
 * corrections, then either reports the choice or saves the typed address. onCreate reads the
 * suggestions, the typed address and flags from the launching Intent, sets the title from the
 * suggestion count, and uses addSuggestionRow to build one radio row per suggestion plus a row for
 * the typed text. Row clicks keep selectedIndex in step with the checked row, with -1 meaning the
 * typed address. Save either returns that index to the caller or, after confirmation, saves the
 * typed address over the network and moves on through continueWithAddress. That step may launch a
 * tax jurisdiction picker, whose result onActivityResult forwards.
 */
package com.melraren.mobile.android.ui.activities

import com.melraren.api.data.checkout.TaxJurisdictionOptionData
import analytics.AnalyticsTracker
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding.AddressVerificationBinding
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.checkout.AddressOptionData
import com.melraren.api.data.checkout.AddressResponseData
import com.melraren.api.data.checkout.AddressSuggestionsData
import com.melraren.api.data.checkout.StateMachineData
import com.melraren.api.data.checkout.UserEnteredAddressData
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.util.AddressCallback
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.util.CartFieldRows
import retrofit2.Call

class AddressVerificationActivity : BaseActivity() {

    private lateinit var binding: AddressVerificationBinding

    /**
     * Index into suggestions of the checked row. It starts at 0 because addSuggestionRow
     * pre-checks the row with index 0, and it becomes -1 when the entered-address row is picked,
     * which sends Save through the confirmation dialog.
     */
    private var selectedIndex = 0
    /**
     * Suggested addresses from the launching Intent. Null or empty puts the screen in its
     * not-recognized state and forces Save through the confirmation dialog.
     */
    private var suggestions: List<AddressData>? = null
    /**
     * The address as typed, rebuilt into an AddressData when the user confirms it. If it is null,
     * confirming just returns RESULT_OK to the caller.
     */
    private var enteredAddress: UserEnteredAddressData? = null
    /**
     * Chooses which save call the confirm path makes: the contact address when true, the shipping
     * address by its key otherwise. Defaults to false when the extra is absent.
     */
    private var fromContactAddress = false

    private val inflater: LayoutInflater by lazy {
        LayoutInflater.from(this)
    }

    private val analytics by lazy {
        AnalyticsTracker.getInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddressVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = binding.toolbar.toolbar
        setSupportActionBar(toolbar)

        // Read without a type argument on every API level, unlike the typed-address extra below.
        suggestions = intent.getParcelableArrayListExtra("SUGGESTIONS_EXTRA")
        // API 33 added the class-typed getParcelableExtra; older levels must use the deprecated
        // untyped form.
        enteredAddress = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("INPUT_ADDRESS_DATA_EXTRA", UserEnteredAddressData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<UserEnteredAddressData>("INPUT_ADDRESS_DATA_EXTRA")
        }
        fromContactAddress = intent.getBooleanExtra("CONTACT_ADDRESS_EXTRA", false)

        // Entered address string is used for this entered address preamble
        val addressString = intent.getStringExtra("INPUT_ADDRESS_STRING_EXTRA") ?: ""

        // True only for exactly one suggestion. It changes only the action bar title, because the
        // row building below is the same for one suggestion or many.
        val singleAddress = suggestions?.size == 1

        binding.verificationWarningText.visibility = View.GONE

        binding.verificationText.text = getString(R.string.address_verification_text_updated)
        binding.suggestionText.text = getString(R.string.corrected_address)

        // No suggestions: the toolbar says the address was not recognized, the delays banner
        // starts visible, and the raw entered text is shown as plain text, since the
        // entered-address row is only added when suggestions exist.
        if (suggestions.isNullOrEmpty()) {
            getSupportActionBar()?.let {
                it.title = getString(R.string.action_bar_address_not_recognized)
                it.setDisplayHomeAsUpEnabled(true)
                toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.toolbar_close)
            }
            // This banner is not visible for a known address, just no suggestions
            binding.delaysBanner.visibility = View.VISIBLE

            // Entered string
            binding.notRecognizedText.run {
                visibility = View.VISIBLE
                text = addressString
            }

            binding.noSuggestionsText.run {
                // We only get here if there are no suggestions
                visibility = View.VISIBLE
                text = getString(R.string.address_verification_with_no_suggestions_updated_text)
            }

        } else if (singleAddress) {
            getSupportActionBar()?.let {
                it.title = getString(R.string.corrected_address)
                it.setDisplayHomeAsUpEnabled(true)
                toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.toolbar_close)
            }
        } else {
            // More than one
            getSupportActionBar()?.let {
                it.title = getString(R.string.action_bar_select_address)
                it.setDisplayHomeAsUpEnabled(true)
                toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.toolbar_close)
            }
        }
        // Clearing first keeps rows from piling up if this container already holds children. The
        // verification text stays hidden unless a suggestion list arrived.
        binding.suggestedAddresses.removeAllViews()
        binding.verificationText.visibility = View.GONE
        // One LayoutParams instance is shared by every row added below, giving each row full width
        // and the same top margin.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.topMargin = resources.getDimension(R.dimen.bodyMarginSm).toInt()

        suggestions?.let {
            binding.suggestionText.visibility = View.VISIBLE
            binding.verificationText.visibility = View.VISIBLE
            binding.noSuggestionsText.visibility = View.GONE
            // Each row's index is its position in suggestions, so selectedIndex can be handed back
            // to the caller as a list index.
            for ((index, addr) in it.withIndex()) {
                val addressString = CartFieldRows.formatAddress(addr)
                // Create the View
                addSuggestionRow(inflater, binding.suggestedAddresses, params, addressString, index)
            }
        }

        // This is the row that shows the entered address, index is -1 because that's not
        //  one of the data source indices
        if (suggestions?.isNotEmpty() == true) {
            // Added after all suggestion rows, so addSuggestionRow sees a non-empty
            // suggestedAddresses and leaves this row unchecked.
            addSuggestionRow(inflater, binding.inputAddress, params, addressString, -1)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_address_verification_menu, menu)
        return true
    }

    /**
     * Save either returns the chosen suggestion index or, when the entered address is chosen or
     * nothing was suggested, asks for confirmation first; Up cancels. Every handled item returns
     * true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.activity_address_verification_menu_item_save -> {
                // Is there one of the standard suggestion rows checked? They
                // start at index 0, so as long as that's not -1 we'll finish down
                // the line with the selected one.
                val noSuggestions = (suggestions.isNullOrEmpty())
                // Example: with two suggestions and the entered row tapped, selectedIndex is -1,
                // so the dialog appears. With row 1 tapped, the else branch returns index 1 right
                // away.
                if (selectedIndex == -1 || noSuggestions) {
                    MessageDialogFragment.newBuilderWithContext(this)
                            .setTitle(R.string.confirm_address_selection)
                            .setMessage(R.string.confirm_address_selection_descr)
                            .setPositiveButton(getString(R.string.confirm)){ dialog: DialogInterface, _: Int ->
                                enteredAddress?.let { enteredAddress ->
                                    // If we have a valid suggestion, copy the nickname from it
                                    val firstSuggestion = suggestions?.firstOrNull()
                                    // That literal nickname is blanked rather than carried onto
                                    // the typed address. Any other nickname of the first
                                    // suggestion, or an empty one when there is none, is copied.
                                    val nick = if (firstSuggestion?.nickName == "My Contact Address") {
                                        ""
                                    } else {
                                        firstSuggestion?.nickName ?: ""
                                    }

                                    // The typed fields form the address, while the
                                    // freight-forwarder, default-ship and liftgate flags come from
                                    // the first suggestion, defaulting to false when there is
                                    // none.
                                    val address = enteredAddress.run {
                                        AddressData(
                                                address1 = address1,
                                                address2 = address2,
                                                city = city,
                                                companyName1 = company,
                                                companyName2 = company2,
                                                country = country,
                                                state = state,
                                                postalcode = zipCode,
                                                isFreightForwarder = firstSuggestion?.isFreightForwarder ?: false,
                                                defaultShipAddress = firstSuggestion?.defaultShipAddress ?: false,
                                                liftgate = firstSuggestion?.liftgate ?: false,
                                                nickName = nick
                                        )
                                    }
                                    val addressPk = enteredAddress.addressPk
                                    // if we have no address ref, this is an ad-hoc address
                                    if (addressPk.isNullOrBlank() || noSuggestions) {
                                        val addressIntent = Intent()
                                        if (binding.suggestedAddresses.childCount > 0) {
                                            addressIntent.putExtra("SELECTED_ADDRESS_INDEX_EXTRA", selectedIndex)
                                        }
                                        setResult(RESULT_OK, addressIntent)
                                        finish()
                                    } else {
                                        // Otherwise, save this address
                                        if (fromContactAddress) {
                                            // On success the screen just finishes. An error, or
                                            // further suggestions from the server, shows a generic
                                            // failure message and leaves the screen open.
                                            enqueueCall(networkClient.updateContactAddress(address, true), object : AddressCallback<Void>() {
                                                override fun onSuccess(call: Call<*>?, data: Void?) {
                                                    finish()
                                                }

                                                override fun onError(call: Call<*>?, statusCode: Int, error: ErrorObject?, t: Throwable?) {
                                                    showSimpleDialog(getString(R.string.something_went_wrong))
                                                }

                                                override fun onSuggestions(call: Call<*>?, statusCode: Int, data: AddressSuggestionsData?, t: Throwable?) {
                                                    showSimpleDialog(getString(R.string.something_went_wrong))
                                                }
                                            })
                                        } else {
                                            // Update the address by its AddressPk
                                            enqueueCall(networkClient.updateShippingAddress(addressPk, address, true, true), object : AddressCallback<AddressResponseData>() {
                                                // The saved address's tax jurisdictions and
                                                // identifier from the response drive the next step;
                                                // both are null if the response body is absent.
                                                override fun onSuccess(call: Call<*>?, response: AddressResponseData?) {

                                                    continueWithAddress(
                                                            response?.taxJurisdictions,
                                                            response?.address?.identifier
                                                    )
                                                }

                                                override fun onError(call: Call<*>?, statusCode: Int, error: ErrorObject?, t: Throwable?) {
                                                    showSimpleDialog(getString(R.string.something_went_wrong))
                                                }

                                                override fun onSuggestions(call: Call<*>?, statusCode: Int, data: AddressSuggestionsData?, t: Throwable?) {
                                                    showSimpleDialog(getString(R.string.something_went_wrong))
                                                }
                                            })

                                        }
                                    }

                                } ?: run {
                                    // Same result as the ad-hoc path above, used when no typed
                                    // address was passed in.
                                    val addressIntent = Intent()
                                    if (binding.suggestedAddresses.childCount > 0) {
                                        addressIntent.putExtra("SELECTED_ADDRESS_INDEX_EXTRA", selectedIndex)
                                    }
                                    setResult(RESULT_OK, addressIntent)
                                    finish()
                                }
                            }
                            .setNegativeButton(getString(R.string.cancel), null)
                            .create()
                            .show(supportFragmentManager, "svs confirm dialog")
                } else {
                    // The selection is valid
                    val returnIntent = Intent()
                    // We shouldn't have selected anything if there were none, but who knows ..
                    if (binding.suggestedAddresses.childCount > 0) {
                        // selectedIndex is 0 or higher here, matching a position in suggestions.
                        returnIntent.putExtra("SELECTED_ADDRESS_INDEX_EXTRA", selectedIndex)
                    }
                    setResult(RESULT_OK, returnIntent)
                    finish()
                }
            }

            // Up, shown as a close icon, cancels without returning any index.
            android.R.id.home -> {
                setResult(RESULT_CANCELED)
                finish()
            }

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Request code 5 is the one this screen uses to start the tax jurisdiction picker. When it, or
     * request 4, comes back with result 6, that code is passed on and this screen closes as well.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if ((requestCode == 4 ||
                        requestCode == 5) &&
                resultCode == 6) {

            setResult(6)
            this.finish()
        }
    }

    /**
     * Which page is reported depends only on whether the MY_ACCOUNT_FLOW extra is present, not on
     * its value.
     */
    override fun onResume() {
        super.onResume()
        if(intent.hasExtra("MY_ACCOUNT_FLOW")) {
            analytics.trackSimplePage("my account", "address verification")
        } else {
            analytics.trackBranchPage("address verification", "examplecorp/checkout/address verification")
        }
    }

    /**
     * Runs after the typed address is saved. It either finishes with result 7 or opens the tax
     * jurisdiction picker, first pushing the address to the cart or order when a cart mode was
     * passed in.
     */
    private fun continueWithAddress(jurisdictions: List<TaxJurisdictionOptionData>?, addressIdentifier: String?) {

        // Left null rather than false when the extra is missing, so the options can tell an absent
        // flag from an explicit false.
        val finalDestination = if (intent.hasExtra("FINAL_DESTINATION")) {
            intent.getBooleanExtra("FINAL_DESTINATION", false)
        } else {
            null
        }

        // Cart mode data
        val options = AddressOptionData(
                identifier = addressIdentifier,
                finalDestination = finalDestination
        )

        // The cart mode selects which endpoint receives the address; null means no cart mode was
        // passed in.
        val cartMode = if (intent.hasExtra("CART_TYPE")) {
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("CART_TYPE", CartActivity.CartMode::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<CartActivity.CartMode>("CART_TYPE")
            }
        } else {
            null
        }

        // The order number is only used by the non-CART modes below.
        val orderCode = if (intent.hasExtra("OMS_ORDER_NUM")) {
            intent.getStringExtra("OMS_ORDER_NUM")
        } else {
            null
        }

        // CART MODE
        when (cartMode) {
            // Without a cart mode nothing else is sent. One jurisdiction or none needs no choice:
            // for example, a single returned jurisdiction finishes with result 7, while two or
            // more open the picker flagged as the account flow.
            null -> {
                // No cart mode, check for tax jurisdictions
                if (jurisdictions.isNullOrEmpty() || jurisdictions.size <= 1) {
                    // Can finish now
                    setResult(7)
                    finish()

                } else {
                    // This local intent shadows the activity's own intent for the rest of the
                    // branch.
                    val intent = Intent(this@AddressVerificationActivity, SelectTaxJurisdictionActivity::class.java)
                    intent.putParcelableArrayListExtra("SHIPPING_ADDRESS_TAX_JURISDICTIONS", jurisdictions as ArrayList<out Parcelable>)
                    intent.putExtra("MY_ACCOUNT_FLOW", true)
                    intent.putExtra("ADDRESS_IDENTIFIER", addressIdentifier)
                    startActivityForResult(intent, 5)

                }
            }
            else -> {
                // Find the right call based on cart mode
                val taxJurisdictionCall = when (cartMode) {
                    // CART updates the checkout's shipping address. Every other mode updates the
                    // order named by orderCode, which is null if that extra was not passed.
                    CartActivity.CartMode.CART -> {
                        networkClient.updateCheckoutShippingAddress(options)
                    }
                    // Any other mode sets the shipping address of the order
                    else -> {
                        networkClient.updateOrderShippingAddress(orderCode, options)
                    }
                }

                // Progress stays visible until one of the callbacks runs.
                showProgress(true)
                enqueueCall(taxJurisdictionCall, object : ApiCallback<StateMachineData>() {
                    override fun onError(call: Call<*>?, statusCode: Int, error: ErrorObject?, t: Throwable?) {
                        showProgress(false)
                        val message = getString(R.string.new_shipping_address_could_not_applied_to_cart)
                        val dialog = MessageDialogFragment.newBuilderWithContext(this@AddressVerificationActivity)
                                .setMessage(message)
                                .setPositiveButton(R.string.dialog_ok) { dialog, which ->
                                    finish()
                                }
                                .create()

                        // commitAllowingStateLoss lets the dialog be added even if the response
                        // lands after the activity saved its state. The message text doubles as
                        // the fragment tag.
                        val ft = supportFragmentManager.beginTransaction()
                        ft.add(dialog, message).commitAllowingStateLoss()
                    }

                    override fun onSuccess(call: Call<*>?, response: StateMachineData?) {
                        handleSuccess(call, response)
                    }

                    // Same jurisdiction rule as the no-cart branch, but the picker gets the order
                    // code instead of the account-flow flag, and only for non-CART modes.
                    fun handleSuccess(call: Call<*>?, response: StateMachineData?) {
                        showProgress(false)
                        // Determine what to do next based on the tax jurisdictions
                        if (jurisdictions.isNullOrEmpty() || jurisdictions.size <= 1) {
                            // Doesn't matter which cart mode, can finish now
                            setResult(7)
                            finish()
                        } else {
                            val intent = Intent(this@AddressVerificationActivity, SelectTaxJurisdictionActivity::class.java)
                            intent.putParcelableArrayListExtra("SHIPPING_ADDRESS_TAX_JURISDICTIONS", jurisdictions as ArrayList<out Parcelable>)
                            if (cartMode != CartActivity.CartMode.CART) {
                                intent.putExtra("OMS_ORDER_CODE", orderCode)
                            }
                            intent.putExtra("ADDRESS_IDENTIFIER", addressIdentifier)
                            startActivityForResult(intent, 5)

                        }
                    }
                })
            }
        }

    }

    /**
     * Inflates one radio row showing addressText and adds it to parent. index is the suggestion
     * position, or -1 for the entered-address row. Selection is kept by hand across both
     * containers, since the rows sit in two separate parents.
     */
    private fun addSuggestionRow(inflater: LayoutInflater, parent: ViewGroup, layoutParams: LinearLayout.LayoutParams, addressText: String?, index: Int) {
        // attachToRoot is false so the row can be added below with the shared layout params.
        val rowBinding: ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.data_binding_suggested_address_row, parent, false)
        val root: View = rowBinding.root
        val border = root.findViewById<LinearLayout>(R.id.address_border)

        val button = root.findViewById<RadioButton>(R.id.address_radio_button)
        val selectedBorder = ContextCompat.getDrawable(this, R.drawable.address_verification_bg_blue)
        val addressBorder = ContextCompat.getDrawable(this, R.drawable.address_verification_bg_alto)

        button.text = addressText

        // The first suggestion is selected by default; any other row is selected
        // only when there are no suggestion rows yet
        if (index == 0) {
            // Row 0 starts checked to match the initial selectedIndex of 0. Any other row is
            // checked only if suggestedAddresses is still empty when it is built; the
            // entered-address row is added after the suggestions, so it starts unchecked.
            button.isChecked = true
            border.background = selectedBorder
        } else {
            if (binding.suggestedAddresses.childCount == 0) {
                button.isChecked = true
                border.background = selectedBorder
            } else {
                button.isChecked = false
                border.background = addressBorder
            }
        }

        // The whole row selects the address
        root.setOnClickListener {
            // Tapping an already checked row does nothing. Otherwise every row in both containers
            // is reset before this one is checked, so exactly one row stays selected.
            if (!button.isChecked) {
                for (i in 0 until binding.inputAddress.childCount) {
                    var child = binding.inputAddress.getChildAt(i)
                    val childButton = child.findViewById<RadioButton>(R.id.address_radio_button)
                    val childBorder = child.findViewById<LinearLayout>(R.id.address_border)

                    childButton.isChecked = false
                    childBorder.background = addressBorder
                }

                for (i in 0 until binding.suggestedAddresses.childCount) {
                    var child = binding.suggestedAddresses.getChildAt(i)

                    val childButton = child.findViewById<RadioButton>(R.id.address_radio_button)
                    val childBorder = child.findViewById<LinearLayout>(R.id.address_border)

                    childButton.isChecked = false
                    childBorder.background = addressBorder
                }

                button.isChecked = true
                border.background = selectedBorder

                // Keeps the Save action in step with the visible selection.
                selectedIndex = index
                // The first child of inputAddress is the entered-address row. The delays banner
                // shows only while that row is the selected one.
                val firstBorder = binding.inputAddress.getChildAt(0) as LinearLayout
                val firstButton = firstBorder.findViewById<RadioButton>(R.id.address_radio_button)

                if (firstButton.isChecked) {
                    binding.delaysBanner.visibility = View.VISIBLE
                } else {
                    binding.delaysBanner.visibility = View.GONE
                }
            }
        }

        parent.addView(root, layoutParams)
    }

    companion object
}
