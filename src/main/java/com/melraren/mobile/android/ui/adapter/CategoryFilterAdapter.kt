/*
 * Presents one category's values as single-choice checkbox rows and returns the picked value's
 * link to the calling activity. The adapter-wide selectedPosition is the only shared state: select
 * writes it, onBindViewHolder reads it to check one row, and the show button's listener reads it
 * when setting the activity result. The button stays hidden until the first selection, so its
 * label is set before it becomes visible.
 */
package com.melraren.mobile.android.ui.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melraren.api.data.search.Category
import com.melraren.api.data.search.CategoryData
import com.melraren.mobile.android.R

/**
 * Lists the values of one category filter. A tapped value is selected and the show button then
 * offers its results; the button hands the value's URL back to the filter dialog.
 */
class CategoryFilterAdapter(
    private val activity: Activity,
    category: Category,
    private val showProductsView: TextView
) : RecyclerView.Adapter<CategoryFilterAdapter.CategoryFilterHolder>() {

    private val categoryData: List<CategoryData> = category.categoryData.orEmpty()
    /**
     * NO_POSITION marks that no value has been chosen yet.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    init {
        showProductsView.visibility = View.GONE
        showProductsView.setOnClickListener {
            // The result carries a null URL when the chosen value has no linkUrl.
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("NEW_SELECTED_FILTER_OPTION_URL", categoryData.getOrNull(selectedPosition)?.linkUrl))
            activity.finish()
        }
    }

    override fun getItemCount() = categoryData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CategoryFilterHolder(
        LayoutInflater.from(activity).inflate(R.layout.product_search_results_attribute_filter_row, parent, false)
    )

    override fun onBindViewHolder(holder: CategoryFilterHolder, position: Int) {
        val data = categoryData[position]
        holder.checkBox.text = data.value
        holder.nameView.text = " (${data.stats})"
        holder.checkBox.isChecked = position == selectedPosition
        // The position is read when the row is clicked, not captured at bind time, so it reflects
        // the holder's current place in the list.
        val select = View.OnClickListener { select(holder.bindingAdapterPosition) }
        holder.itemView.setOnClickListener(select)
        holder.checkBox.setOnClickListener(select)
    }

    private fun select(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        // The old and new rows are both rebound so only one checkbox stays checked. On the first
        // pick there is no old row to refresh.
        if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
        notifyItemChanged(position)
        // A null stats value counts as 0 and takes the plural string. Only a count of exactly 1
        // uses show_product_result.
        val count = categoryData[position].stats ?: 0
        showProductsView.text = when (count) {
            1 -> activity.getString(R.string.show_product_result, count.toString())
            else -> activity.getString(R.string.show_product_results, count.toString())
        }
        showProductsView.visibility = View.VISIBLE
    }

    class CategoryFilterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox: CheckBox = itemView.findViewById(R.id.product_search_results_attribute_filter_checkbox)
        val nameView: TextView = itemView.findViewById(R.id.product_search_results_attribute_filter_name)
    }
}
