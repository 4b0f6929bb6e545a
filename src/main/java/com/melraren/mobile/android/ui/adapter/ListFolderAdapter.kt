/*
 * Shows list folders by name in an ArrayAdapter-based widget, inflating the given layout as one
 * TextView per row. The nullable folder list is kept in its own field and drives getItem, getCount
 * and getView. The superclass receives an empty list when the list is null, so a null list gives
 * zero rows.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.melraren.api.data.lists.folders.ListFolder

/**
 * Adapter that shows list folders by name, for selecting a folder to add
 * items to.
 */
class ListFolderAdapter(context: Context, resourceId: Int, folders: List<ListFolder>?) :
        ArrayAdapter<ListFolder>(context, resourceId, folders ?: listOf()) {
    private val folders: List<ListFolder>?
    private val layoutResourceId: Int
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    init {
        layoutResourceId = resourceId
        this.folders = folders
    }

    override fun getItem(position: Int): ListFolder? {
        return folders?.get(position)
    }

    override fun getCount(): Int {
        return folders?.size ?: 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The layout's root must be a TextView, or this cast throws ClassCastException; a new view
        // is inflated on every call and convertView is not reused.
        val view = inflater.inflate(layoutResourceId, parent, false) as TextView
        val listFolder = folders?.get(position)
        view.text = listFolder?.name
        return view
    }
}
