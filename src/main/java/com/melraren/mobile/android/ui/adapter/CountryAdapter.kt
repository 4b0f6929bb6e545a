/*
 * Adapts a nullable list of countries to a spinner or list, inflating resourceId as a TextView for
 * each row and optionally putting the dialing code before the country name.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.melraren.api.data.checkout.CountryData

class CountryAdapter(
        context: Context,
        private val resourceId: Int,
        private val countries: List<CountryData?>?,
        private val showDialingCode: Boolean?
) : ArrayAdapter<CountryData?>(context, resourceId, countries ?: emptyList()) {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getItem(position: Int): CountryData? = countries?.get(position)

    override fun getCount(): Int = countries?.size ?: 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row is inflated on every call and convertView is never reused.
        val tv = inflater.inflate(resourceId, parent, false) as TextView
        var countryValue = countries?.get(position)?.name
        // A null flag counts as false, so only names are shown. With code "1" and name "Canada"
        // the row reads "1 Canada", and a null part prints as "null".
        if (showDialingCode == true) {
            val cCode = countries?.get(position)?.longDistanceDialingCode
            countryValue = "$cCode $countryValue"
        }
        tv.text = countryValue

        return tv
    }
}
