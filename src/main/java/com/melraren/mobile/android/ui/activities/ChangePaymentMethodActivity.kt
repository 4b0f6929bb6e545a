/*
 * Lists the payment methods the server reports as available, for either the checkout cart or an
 * existing order, and saves the one the user picks. onCreate reads the intent extras that choose
 * the mode, the order and the starting card, and onResume then fetches the options into
 * PaymentMethodAdapter. The adapter and the activity share cardIdentifier, selectedRadioButton and
 * selectedLayout, so a tap on a row moves both the highlight and the pending choice. The save menu
 * item compares cardIdentifier with the starting extra, sends an update only when they differ, and
 * finishes once the server accepts it.
 */
package com.melraren.mobile.android.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.ChangePaymentMethodBinding
import analytics.AdobeAnalyticsTracker
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.checkout.CreditCardInfo
import com.melraren.api.data.checkout.PaymentMethodOptionData
import com.melraren.api.data.checkout.StateMachineData
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.AppLogger
import retrofit2.Call

class ChangePaymentMethodActivity : BaseActivity() {

    companion object

    /**
     * CART routes both the fetch and the save to the checkout endpoints, and every other mode
     * routes them to the order endpoints keyed by orderCode.
     */
    private  var cartMode: CartActivity.CartMode = CartActivity.CartMode.CART
    /**
     * Stays empty unless the ORDER_CODE extra is present, so a non-CART mode without it calls the
     * order endpoints with an empty code.
     */
    private  var orderCode: String = ""
    private  var shippingAddress: AddressData ?= null

    /**
     * The row that is highlighted now, kept so that checking another row can uncheck it and
     * repaint its border; getView and the row listener both set it.
     */
    private var selectedRadioButton: RadioButton? = null
    private var selectedLayout: LinearLayout? = null

    /**
     * Starts as the CARD_IDENTIFIER extra and changes whenever the user checks a different row;
     * the save action compares it against that extra.
     */
    private var cardIdentifier: String? = null
    private var isOmsFlow: Boolean = false

    private lateinit var viewsBinding: ChangePaymentMethodBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewsBinding = ChangePaymentMethodBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)

        if (intent.hasExtra("CART_TYPE")) {
            // The typed Parcelable lookup is only available from API 33 on
            val cartType = (if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("CART_TYPE", CartActivity.CartMode::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("CART_TYPE")
            }) as CartActivity.CartMode?
            if (cartType != null) {
                cartMode = cartType
            }
        }
        if (intent.hasExtra("ORDER_CODE")) {
            intent.getStringExtra("ORDER_CODE")?.let { orderCode = it }
        }

        if (intent.hasExtra("IS_OMS_FLOW")) {
            isOmsFlow = intent.getBooleanExtra("IS_OMS_FLOW", false)
        }

        val toolbar = viewsBinding.toolbar.toolbar
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.title = getString(R.string.action_bar_change_payment_method)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            toolbar.navigationIcon = ContextCompat.getDrawable(
                this,
                R.drawable.toolbar_close
            )
        }
        cardIdentifier = intent.getStringExtra("CARD_IDENTIFIER")
        shippingAddress = (if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("CART_SHIPPING_ADDRESS", AddressData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("CART_SHIPPING_ADDRESS")
        }) as AddressData?
    }

    override fun onResume() {
        super.onResume()
        AdobeAnalyticsTracker.getInstance().trackBranchPage(
            "change payment method",
            "shop/checkout/change payment method"
        )
        // The options are fetched on every resume, so the list is rebuilt each time the screen
        // returns to the foreground.
        loadPaymentMethods()
    }

    /**
     * Picks the endpoint by cartMode; on error it only logs, so the list keeps whatever rows it
     * already had.
     */
    private fun loadPaymentMethods() {
        showProgress(true)
        val callback: Call<List<PaymentMethodOptionData>> = when (cartMode) {
            CartActivity.CartMode.CART -> {
                networkClient.getPaymentMethodOptions()
            }
            else -> {
                networkClient.getOrderPaymentMethodOptions(orderCode)
            }
        }
        enqueueCall(callback,
            object : ApiCallback<List<PaymentMethodOptionData>>() {
                override fun onError(call: Call<*>?, statusCode: Int, error: ErrorObject?, t: Throwable?) {
                    showProgress(false)
                    AppLogger.logDebug("ChangePaymentMethodActivity", t?.message.toString())
                }

                override fun onSuccess(call: Call<*>?, response: List<PaymentMethodOptionData>?) {
                    showProgress(false)
                    // A null body is ignored and leaves the current list unchanged.
                    if (response != null) {
                        showPaymentMethods(response)
                    }
                }
            }
        )
    }

    /**
     * Sends only the identifier, wrapped in a bare PaymentMethodOptionData; on success the screen
     * closes without setting a result, and on failure a dialog is shown and the user can retry.
     */
    private fun saveSelectedPaymentMethod(identifier: String?) {
        val paymentMethod = PaymentMethodOptionData(identifier = identifier)
        val callback: Call<StateMachineData> = when (cartMode) {
            CartActivity.CartMode.CART -> networkClient.updateCheckoutPaymentMethod(paymentMethod)
            else -> networkClient.updateOrderPaymentMethod(orderCode, paymentMethod)
        }
        showProgress(true)
        enqueueCall(callback, object : ApiCallback<StateMachineData>() {
            override fun onError(call: Call<*>?, statusCode: Int, error: ErrorObject?, t: Throwable?) {
                showProgress(false)
                showSimpleDialog(getString(R.string.something_went_wrong))
            }
            override fun onSuccess(call: Call<*>?, response: StateMachineData?) {
                showProgress(false)
                finish()
            }
        })
    }

    /**
     * Keeps only options whose available flag is exactly true, so null counts as unavailable. For
     * example, options flagged true, null and false produce one row.
     */
    private fun showPaymentMethods(paymentMethods: List<PaymentMethodOptionData>?) {
        if (paymentMethods != null) {
            val availablePaymentMethods = ArrayList<PaymentMethodOptionData>()
            for (paymentMethod in paymentMethods) {
                if (paymentMethod.available == true) {
                    availablePaymentMethods.add(paymentMethod)
                }
            }
            // When nothing is available, the adapter is not replaced, so any earlier list stays on
            // screen.
            if (availablePaymentMethods.isNotEmpty()) {
                viewsBinding.paymentMethods.adapter = PaymentMethodAdapter(this, availablePaymentMethods,
                    cardIdentifier)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_change_payment_method_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.activity_change_payment_method_menu_item_save -> {

                // The offline snackbar needs the network manager to be subscribed; when it is not
                // subscribed, the save goes ahead whatever the status.
                if (networkManager.isSubscribed() && networkManager.currentStatus == NetworkStatus.OFFLINE) {
                    showOfflineSnackbarDefault()
                } else if (!isVisibleFlag) {
                    val startCardIdentifier =
                        intent.getStringExtra("CARD_IDENTIFIER")
                    // For example, a screen opened with "A" where the user checks "B" sends "B" to
                    // the server. If the user never changes the row, or both values are null, the
                    // screen just closes.
                    if (startCardIdentifier != cardIdentifier) {
                        saveSelectedPaymentMethod(cardIdentifier)
                    } else {
                        finish()
                    }
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Request code 1 returning RESULT_OK closes this screen as well; any other result leaves it
     * open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    /**
     * Keeps its own selectedIdentifier, which starts from cardIdentifier, so rows redrawn after
     * scrolling still show the current choice; the row listener keeps the two values in step.
     */
    inner class PaymentMethodAdapter(
        private val context: Context,
        private var items: ArrayList<PaymentMethodOptionData>?,
        private var selectedIdentifier: String?
    ) : BaseAdapter() {

        override fun getItem(position: Int): PaymentMethodOptionData? {
            return items?.get(position)
        }

        override fun getCount(): Int {
          return items?.size ?: 0
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

            var view = convertView
            // A null convertView becomes a plain View with no tag, which always leads into the
            // inflate branch below, so that placeholder is never returned.
            if (view == null) {
                view = View(context)
            }

            val holder: ViewHolder

            if (view!!.tag == null) {
                view = layoutInflater.inflate(R.layout.payment_method_row, parent, false)

                holder = ViewHolder(view)
                view.tag = holder
            } else {
                holder = view.tag as ViewHolder
            }
            val tmpRadioButton = holder.radioButton
            // The listener is removed before isChecked is reset, so clearing a recycled row does
            // not fire the selection logic for its previous position.
            tmpRadioButton.setOnCheckedChangeListener(null)

            val item: PaymentMethodOptionData? = items?.get(position)

            holder.logo.visibility = View.GONE
            holder.expiringText.visibility = View.GONE

            var title = ""
            // Every row is reset to unchecked, with the neutral border, no logo and no expiry
            // note, because a recycled view may still carry another position's state.
            holder.radioButton.isChecked = false
            holder.layout
                .background = ContextCompat.getDrawable(context, R.drawable.payment_method_bg_alto)

            // The CASH identifier always shows the pickup label, even if it carries card data.
            if ("CASH" == item?.identifier) {
                title = getString(R.string.pay_upon_pickup)
            } else if (item?.data != null && item.data!!.creditCardInfo != null) {

                val creditCardInfo: CreditCardInfo = item.data?.creditCardInfo!!
                if (true == creditCardInfo.expiresSoon) {
                    holder.expiringText.visibility = View.VISIBLE
                }

                // Card types other than these four leave the logo hidden.
                when (creditCardInfo.creditCardType) {
                    "VISA" -> {
                        holder.logo.visibility = View.VISIBLE
                        holder.logo.setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.ic_cc_visa)
                        )
                    }
                    "MASTER" -> {
                        holder.logo.visibility = View.VISIBLE
                        holder.logo.setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.ic_cc_master_card)
                        )
                    }
                    "AMEX" ->{
                        holder.logo.visibility = View.VISIBLE
                        holder.logo.setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.ic_cc_amex)
                        )
                    }
                    "DISCOVER" -> {
                        holder.logo.visibility = View.VISIBLE
                        holder.logo.setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.ic_cc_discover)
                        )
                    }
                }
                // Fills the credit_card_format string with the payment name, then the expiry
                // month, then the expiry year.
                title = String.format(
                    getString(R.string.credit_card_format),
                    item.data?.paymentName,
                    creditCardInfo.expirationMonth,
                    creditCardInfo.expirationYear
                )
            } else {
                title = if (item?.data != null) {
                    item.data?.paymentName ?: ""
                } else {
                    ""
                }
            }

            // This check runs after the branches above, so the Z001 logo replaces any card-brand
            // logo already set.
            if ("Z001" == item?.identifier) {
                holder.logo.visibility = View.VISIBLE
                holder.logo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cc_melraren))
            }

            // A non-blank nickname goes on its own line above the title; a nickname of "Work" with
            // title T gives "Work\nT".
            if (item?.data?.creditCardInfo?.nickName != null && item.data?.creditCardInfo?.nickName!!.isNotBlank()) {
                title = "${item.data?.creditCardInfo?.nickName}\n$title"
            }

            holder.radioButton.text = title

            // Only the row whose identifier matches the current choice is checked and painted
            // blue, and it becomes the row the next selection will clear.
            if (selectedIdentifier != null && item?.identifier == selectedIdentifier) {
                holder.radioButton.isChecked = true
                holder.layout.background = ContextCompat.getDrawable(context, R.drawable.payment_method_bg_blue)
                selectedLayout = holder.layout
                selectedRadioButton = holder.radioButton
            }

            // Only one payment method row stays checked at a time
            holder.radioButton
                .setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        // Checking the row that is already chosen does nothing. Otherwise the old
                        // row is unchecked (its listener ignores unchecked events), and this row
                        // takes over the highlight and the identifier.
                        if (cardIdentifier != items?.get(position)?.identifier) {
                            selectedRadioButton?.isChecked = false
                            selectedLayout?.background = ContextCompat.getDrawable(context, R.drawable.payment_method_bg_alto)
                            holder.radioButton.isChecked = true
                            holder.layout.background = ContextCompat.getDrawable(context, R.drawable.payment_method_bg_blue)
                            selectedRadioButton = holder.radioButton
                            selectedLayout = holder.layout
                            cardIdentifier = items?.get(position)?.identifier
                            selectedIdentifier = cardIdentifier
                        }
                    }
                }

            return view
        }
    }

    /**
     * Each cast throws if the row layout lacks the view it expects, so payment_method_row must
     * contain all four ids.
     */
    private class ViewHolder(row: View?) {
        val layout: LinearLayout = row?.findViewById<View>(R.id.payment_border) as LinearLayout
        val logo: ImageView = row?.findViewById<View>(R.id.payment_logo) as ImageView
        val radioButton: RadioButton = row?.findViewById<View>(R.id.payment_radio_button) as RadioButton
        val expiringText: TextView =
            row?.findViewById<View>(R.id.credit_card_is_about_to_expire) as TextView
    }
}
