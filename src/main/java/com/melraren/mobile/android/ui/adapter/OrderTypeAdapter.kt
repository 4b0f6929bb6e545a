/*
 * Lists order type keys as clickable rows. Three known keys get a localized label, and clicking a
 * row passes the raw key string, not the label, to the listener.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melraren.mobile.android.R

class OrderTypeAdapter(
        private val context: Context,
        private val orderTypes: List<String>,
        private val listener: OnOrderTypeClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    interface OnOrderTypeClickListener {
        fun onOrderTypeClick(orderType: String)
    }

    override fun getItemCount() = orderTypes.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as OrderTypeViewHolder

        val rowName = orderTypes[position]

        // Keys other than these three set no text, so a recycled row keeps the label from whatever
        // key it showed before.
        when (rowName) {
            "PURCHASED_PRODUCTS" -> vh.textView.text = context.getString(R.string.purchased_products)
            "HISTORY" -> vh.textView.text = context.getString(R.string.order_history)
            "DENIED" -> vh.textView.text = context.getString(R.string.denied_orders)
        }

        vh.bind(rowName, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with no parent, so the layout's own root layout params are not applied; the
        // explicit params make each row fill the width and wrap its height.
        val view = inflater.inflate(R.layout.order_history_order_types_row, null, false)
        view.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )

        return OrderTypeViewHolder(view)
    }

    class OrderTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.order_history_order_type)

        /**
         * Called on every bind, replacing the previous click listener, so a recycled row reports
         * its current key.
         */
        fun bind(orderType: String, listener: OnOrderTypeClickListener) {
            itemView.setOnClickListener {
                listener.onOrderTypeClick(orderType)
            }
        }
    }
}
