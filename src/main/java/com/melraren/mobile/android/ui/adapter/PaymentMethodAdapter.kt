/*
 * Binds stored payment methods into rows built from PaymentMethodRowBinding, one row for each
 * entry of the given list. Each bind reads a method and its optional card info, so a method with
 * no card info shows no expiry, no expiring-soon warning and an invisible logo.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.PaymentMethodRowBinding
import com.melraren.api.data.checkout.PaymentMethodDO
import com.melraren.mobile.android.R

/**
 * One row per stored payment method: card logo, nickname, masked number and expiry. A tap hands
 * the method's identifier to the listener.
 */
class PaymentMethodAdapter(
    private val context: Context,
    private val paymentMethods: List<PaymentMethodDO>,
    private val listener: OnPaymentMethodClickListener
) : RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodViewHolder>() {

    /**
     * Receives only the identifier, and methods whose identifier is null never call it.
     */
    interface OnPaymentMethodClickListener {
        fun onPaymentMethodSelected(paymentMethodID: String)
    }

    class PaymentMethodViewHolder(val binding: PaymentMethodRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = paymentMethods.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder =
        PaymentMethodViewHolder(PaymentMethodRowBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        val paymentMethod = paymentMethods[position]
        val card = paymentMethod.creditCardInfo
        with(holder.binding) {
            cardNickname.text = paymentMethod.paymentName
            cardNumber.text = paymentMethod.number
            // Rows are reused, so every optional view is set both ways.
            defaultCardText.visibility = if (paymentMethod.defaultPaymentMethod == true) View.VISIBLE else View.GONE
            creditCardIsAboutToExpire.visibility = if (card?.expiresSoon == true) View.VISIBLE else View.GONE
            // Expiry is shown only when both parts exist. Month 3 renders as 03, zero-padded to
            // two digits, and the year follows the slash unpadded.
            if (card?.expirationMonth != null && card.expirationYear != null) {
                cardExpirationView.visibility = View.VISIBLE
                cardExpirationDate.text = String.format("%02d/%d", card.expirationMonth, card.expirationYear)
            } else {
                cardExpirationView.visibility = View.GONE
            }
            val logo = when (card?.creditCardType) {
                "VISA" -> R.drawable.ic_cc_visa
                "MASTER" -> R.drawable.ic_cc_master_card
                "AMEX" -> R.drawable.ic_cc_amex
                "DISCOVER" -> R.drawable.ic_cc_discover
                else -> null
            }
            // An unknown or missing card type makes the logo INVISIBLE rather than GONE, so it
            // keeps its space in the layout. Any image from an earlier bind is left in place but
            // hidden.
            cardThumbnail.visibility = if (logo != null) View.VISIBLE else View.INVISIBLE
            logo?.let { cardThumbnail.setImageDrawable(ContextCompat.getDrawable(context, it)) }
            // A new handler replaces the old one on each bind, so a recycled row reports the
            // method it now shows.
            container.setOnClickListener {
                paymentMethod.identifier?.let { id -> listener.onPaymentMethodSelected(id) }
            }
        }
    }
}
