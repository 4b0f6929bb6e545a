/*
 * Binds each bin's name, on-hand text and checkbox state into a ReplaceBinLocationRowBinding row;
 * ListAdapter diffs successive lists by binId.
 */
package app.lorlador.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ReplaceBinLocationRowBinding
import com.melraren.mobile.android.data.ReplaceProductBinData

/**
 * Rows of the bins that a replaced product occupies. Ticking a row hands the bin to onBinChecked;
 * the checked state shown comes back through the next submitted list.
 */
class ReplaceProductBinAdapter(
    private val onBinChecked: (ReplaceProductBinData) -> Unit
) : ListAdapter<ReplaceProductBinData, ReplaceProductBinAdapter.BinViewHolder>(BinDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BinViewHolder =
        BinViewHolder(ReplaceBinLocationRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BinViewHolder, position: Int) {
        val bin = getItem(position)
        with(holder.binding) {
            binLocationName.text = bin.binLocationName
            onHand.text = bin.onHandContent
            // The old listener is removed before isChecked is set, so restoring a recycled row's
            // state does not report a change for the bin it now shows.
            binCheckbox.setOnCheckedChangeListener(null)
            binCheckbox.isChecked = bin.isChecked
            binCheckbox.isEnabled = bin.isEnabled
            // The listener ignores the new checked value and passes the bound bin as it was, so
            // the receiver sees the state from before the tap and must work out the new one.
            binCheckbox.setOnCheckedChangeListener { _, _ -> onBinChecked(bin) }
        }
    }

    class BinViewHolder(val binding: ReplaceBinLocationRowBinding) : RecyclerView.ViewHolder(binding.root)

    private object BinDiff : DiffUtil.ItemCallback<ReplaceProductBinData>() {
        /**
         * The same binId means the same row; a change in any other field rebinds it in place.
         */
        override fun areItemsTheSame(oldItem: ReplaceProductBinData, newItem: ReplaceProductBinData) = oldItem.binId == newItem.binId
        override fun areContentsTheSame(oldItem: ReplaceProductBinData, newItem: ReplaceProductBinData) = oldItem == newItem
    }
}
