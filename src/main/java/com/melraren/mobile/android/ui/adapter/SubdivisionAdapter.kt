/*
 * Adapts a nullable list of subdivisions for an AdapterView and shows each subdivision's name in a
 * row inflated from resourceId.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.melraren.api.data.lorlador.cart.Subdivision

/**
 * Shows the names of the given subdivisions, one text view per row
 */
class SubdivisionAdapter(context: Context, private val resourceId: Int, private val subdivisions: List<Subdivision>?)
    : ArrayAdapter<Subdivision>(context,resourceId,subdivisions ?: emptyList())
{
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * getItem and getCount read the constructor list directly, and a null list counts as zero
     * rows, so get is never reached on null.
     */
    override fun getItem(position: Int): Subdivision? {
        return subdivisions?.get(position)
    }

    override fun getCount(): Int {
        return subdivisions?.size ?: 0
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        // The layout named by resourceId must have a TextView as its root, or the cast below
        // fails.
        val v = inflater.inflate(resourceId,parent,false)
        val text = v as TextView
        val subdivision = subdivisions?.get(position)
        text.text = subdivision?.name
        return text
    }

}
