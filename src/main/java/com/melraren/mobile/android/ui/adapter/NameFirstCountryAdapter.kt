/*
 * Supplies country rows to an adapter view, passing an empty list to ArrayAdapter when countries
 * is null; getItem and getCount read the nullable list directly.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.melraren.api.data.checkout.CountryData

// shows country names, with their dialing codes when showDialingCode is set
class NameFirstCountryAdapter(context: Context, private val resourceId: Int, private val countries: List<CountryData>?, private val showDialingCode: Boolean) :
        ArrayAdapter<CountryData>(context, resourceId, countries ?: emptyList()) {

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getItem(position: Int): CountryData? {
        return countries?.get(position)
    }

    override fun getCount(): Int {
        return countries?.size ?: 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new view is inflated on every call and convertView goes unused; the layout's root must
        // be a TextView or the cast fails.
        val view = inflater.inflate(resourceId, parent, false) as TextView
        // With dialing codes on, the text is the name, a space, then the code.
        val viewText = if (showDialingCode) countries?.get(position)?.name + ' ' + countries?.get(position)?.longDistanceDialingCode
                       else countries?.get(position)?.name
        view.text = viewText
        return view
    }
}
