/*
 * Shows a RecyclerView list of settings, each a Pair whose first element is the row label, and
 * reports taps through the onItemClicked callback with the whole pair. onCreateViewHolder inflates
 * one binding per row, and onBindViewHolder sets the label and the click listener. The pair's
 * second element is never read here and reaches the caller unchanged.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.CheckoutSettingRowBinding

class SettingsAdapter(
    context: Context,
    private val settings: List<Pair<CharSequence, *>>,
    private val onItemClicked: (Pair<CharSequence, *>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    class SettingViewHolder(private val binding: CheckoutSettingRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val settingNameView: TextView
            get() = binding.checkoutSettingName

        val settingRowView: LinearLayout
            get() = binding.checkoutSettingRow

    }

    /**
     * Looks up the setting by the position captured at bind time, so the list must not change
     * unless the rows are bound again.
     */
    private fun onSettingClicked(settingIndex: Int, view: View) {

        val setting = settings[settingIndex]
        onItemClicked(setting)

    }

    override fun getItemCount(): Int = settings.size;

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder as SettingViewHolder).apply {
            settingNameView.text = settings[position].first
            settingRowView.setOnClickListener { onSettingClicked(position, it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {


        // The row is inflated with no parent, so it gets no layout params from XML; full width and
        // content height are set explicitly below.
        val binding = CheckoutSettingRowBinding.inflate(inflater, null, false)
        val view = binding.root

        val lp = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        view.layoutParams = lp


        return SettingViewHolder(binding)
    }
}
