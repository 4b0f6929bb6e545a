/*
 * Feeds shipping carriers to a spinner: the count and the items come straight from the nullable
 * carriers list, which counts as empty when null. Each row is a TextView from layoutResId showing
 * the carrier's displayName.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.melraren.api.data.checkout.ShippingCarrierData

class CarrierSpinnerAdapter(context:Context,  @param:LayoutRes private val layoutResId:Int, private val carriers:MutableList<ShippingCarrierData>?):
        ArrayAdapter<ShippingCarrierData>(context, layoutResId, carriers ?: emptyList()) {
    private val inflater:LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getItem(position:Int):ShippingCarrierData? = carriers?.get(position)

    override fun getCount():Int = carriers?.size ?: 0

    override fun getView(position:Int, convertView:View?, parent:ViewGroup):View {
        // A new view is inflated on every call and convertView is ignored. The layout's root must
        // be a TextView or the cast throws.
        val view:TextView = inflater.inflate(layoutResId, parent, false) as TextView
        view.text = carriers?.get(position)?.displayName
        return view
    }
}
