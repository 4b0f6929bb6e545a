/*
 * Shows filter options as checkbox rows, each labelled with the option's name and a count in
 * parentheses. Ticking a box flips that option's isSelected flag in place, inside the list passed
 * to the constructor, and then calls the listener. The listener learns only that something
 * changed, not which option, so the owner has to re-read the shared list to find the current
 * selections.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.KsProgramItemFilterRowBinding
import com.melraren.api.data.lorlador.refresh.KSProgramItemDetailsFilterOption

class FilterOptionAdapter(
        context: Context,
        private val filterOptions: ArrayList<KSProgramItemDetailsFilterOption?>,
        private val listener: OnAttributeClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    interface OnAttributeClickListener {
        fun onFilterChanged()
    }

    fun getOption(position: Int): KSProgramItemDetailsFilterOption? = filterOptions[position]
    override fun getItemCount() = filterOptions.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FilterOptionViewHolder

        val filterOption = getOption(position)
        val filterName = filterOption?.displayName
        val cnt = filterOption?.count ?: 0
        // Local var captured by the click lambda below, so repeated taps between binds keep
        // toggling from the latest state and not from the value seen at bind time.
        var checked = filterOption?.isSelected

        // The listener is replaced on every bind, so a recycled checkbox only ever toggles the
        // option at its current position. A null option still fires onFilterChanged but changes
        // nothing.
        viewHolder.checkBox.setOnClickListener {
            // toggle updated state
            filterOption?.isSelected = !(checked ?: false)
            checked = filterOption?.isSelected

            listener.onFilterChanged()
        }

        // Only the count goes in nameText, e.g. count 5 shows " (5)"; a null option or null count
        // shows " (0)". The name is the checkbox's own text.
        viewHolder.nameText.text = " ($cnt)"
        viewHolder.checkBox.text = filterName

        // A null isSelected shows as unchecked.
        viewHolder.checkBox.isChecked = checked ?: false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = KsProgramItemFilterRowBinding.inflate(inflater, parent, false)
        return FilterOptionViewHolder(binding)
    }

    inner class FilterOptionViewHolder(viewBinding: KsProgramItemFilterRowBinding) :
            RecyclerView.ViewHolder(viewBinding.root) {
        val checkBox: CheckBox = viewBinding.ksProgramItemFilterCheckbox
        val nameText: TextView = viewBinding.ksProgramItemFilterName
    }
}
