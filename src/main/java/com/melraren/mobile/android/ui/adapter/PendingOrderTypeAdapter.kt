/*
 * Lists pending-order type codes, showing a localized label for each of three known codes and
 * passing the raw code to a listener on tap. The view holder keeps no order data. bind sets the
 * click listener on every bind, so a recycled row always reports its current code.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melraren.mobile.android.R

/**
 * Adapter to display list of order pending types STANDARD, LORLADOR, STANDARD_REJECTED
 */
class PendingOrderTypeAdapter(private val context: Context,
                              private val orderTypes: List<String>,
                              private val onItemClickListener: OnOrderTypeClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return orderTypes.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as OrderTypeViewHolder
        val orderType = orderTypes[position]
        // Only these three codes set a label; any other code leaves the text view as it was.
        when(orderType) {
            "STANDARD_REJECTED" ->
                h.orderTypeText.text = context.getString(R.string.returned_pending_order_type)
            "LORLADOR" ->
                h.orderTypeText.text = context.getString(R.string.lorlador_pending_order_type)
            "STANDARD" ->
                h.orderTypeText.text = context.getString(R.string.standard_pending_order_type)
        }
        h.bind(orderType, onItemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating without a parent leaves the view without layout params, so they are set here
        // to fill the width and wrap the height.
        val view = inflater.inflate(R.layout.pending_order_types_row, null, false)
        view.layoutParams =  RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        return OrderTypeViewHolder(view)
    }

    class OrderTypeViewHolder(itemView: View) :  RecyclerView.ViewHolder(itemView) {
        /**
         * The text view is looked up once when the holder is created and reused on every bind.
         */
        val orderTypeText: TextView = itemView.findViewById<View>(R.id.pending_order_type) as TextView

        fun bind(orderType: String, listener: OnOrderTypeClickListener) {
            itemView.setOnClickListener {
                listener.onOrderTypeClick(orderType)
            }
        }
    }

    /**
     * The listener receives the raw code, such as "STANDARD", rather than the displayed label.
     */
    interface OnOrderTypeClickListener {
        fun onOrderTypeClick(orderType: String)
    }

}
