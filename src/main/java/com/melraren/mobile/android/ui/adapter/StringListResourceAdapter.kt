/*
 * Shows a list of strings, each in a new view inflated from layoutResId on every call, with
 * convertView ignored. The root of that layout must be a TextView, or the cast throws. A null list
 * gives the base adapter an empty list, and getItem then returns null.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class StringListResourceAdapter(context: Context, private val layoutResId: Int, private val items: List<String>?) : ArrayAdapter<String>(context, layoutResId, items ?: emptyList()) {

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

     override fun getItem(position: Int): String? {
        return items?.get(position)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val mView = inflater.inflate(layoutResId, parent, false)
        val tv = mView as TextView
        tv.text = items?.get(position)
        return tv
    }
}
