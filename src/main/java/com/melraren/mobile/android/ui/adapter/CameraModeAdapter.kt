/*
 * Supplies a fixed three-row list for an AdapterView by pairing each string resource in labels
 * with the drawable at the same index in icons. getView inflates a new row on each call, fills in
 * its text and image, and reuses the label text as the row's content description.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.melraren.mobile.android.R

class CameraModeAdapter (private val context: Context): BaseAdapter() {

    /**
     * labels and icons are parallel arrays in which entry n of each describes row n, so a new mode
     * needs an entry in both at the same index.
     */
    private var labels  = arrayOf(R.string.item_no,R.string.photo,R.string.barcode)

    private var icons = arrayOf(R.drawable.ic_vs_ocr_off,R.drawable.ic_vs_cam_unavailable,
        R.drawable.ic_vs_barcode_off)

    val inflater by lazy {
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * The row count comes from icons, so labels must be at least as long or getView fails for the
     * extra rows.
     */
    override fun getCount() = icons.size

    /**
     * Each item is its own position rather than a model object, and the item id is that same
     * position.
     */
    override fun getItem(position: Int): Any = position

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, view: View?, viewGroup: ViewGroup?): View {
        val view = inflater.inflate(R.layout.visual_search_camera_mode_view,viewGroup,false)
        val text = view.findViewById<TextView>(R.id.visual_search_camera_mode_text_view)
        text.setText(labels[position])
        val image = view.findViewById<ImageView>(R.id.visual_search_camera_mode_image_view)
        image.setImageResource(icons[position])
        view.contentDescription = context.resources.getText(labels[position])
        return view
    }
}
