package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.melraren.api.data.google.place.Prediction

/**
 * Shows place predictions under an address field. The caller refills [predictions] in place with
 * each search result and re-runs the filter; the filter keeps every prediction, because the places
 * search has already matched them against the typed text.
 */
class GooglePlaceAutoCompleteAdapter(
    context: Context,
    private val predictions: MutableList<Prediction>
) : ArrayAdapter<Prediction>(context, android.R.layout.simple_dropdown_item_1line), Filterable {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var shown: List<Prediction> = emptyList()

    override fun getCount(): Int = shown.size

    override fun getItem(position: Int): Prediction = shown[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = (convertView ?: inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false)) as TextView
        view.text = getItem(position).description
        return view
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val copy = ArrayList(predictions)
            return FilterResults().apply {
                values = copy
                count = copy.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            shown = (results?.values as? List<Prediction>) ?: emptyList()
            if (shown.isEmpty()) notifyDataSetInvalidated() else notifyDataSetChanged()
        }

        // A picked prediction fills the field with its full description.
        override fun convertResultToString(resultValue: Any?): CharSequence =
            (resultValue as? Prediction)?.description ?: ""
    }
}
