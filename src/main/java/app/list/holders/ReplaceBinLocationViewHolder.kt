/*
 * Fills one selectable bin-location row of a replace-product list with its name, on-hand text,
 * checkbox state, and a border that reflects whether the row is checked and enabled. Checkbox
 * clicks go through notifyBinSelected to onBinChecked with the bound row's data. The data object
 * is never modified here, so the border and colours change only when the owner rebinds the row.
 */
package app.list.holders

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ReplaceBinLocationRowBinding
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.ReplaceProductBinData

class ReplaceBinLocationViewHolder(private val viewBinding: ReplaceBinLocationRowBinding, private val onBinChecked : (ReplaceProductBinData) -> Unit) : RecyclerView.ViewHolder(viewBinding.root) {

    // Text colors from the layout, restored when the row shows an enabled bin
    private val defaultLabelColors = viewBinding.binLocationLabel.textColors
    /**
     * These colour lists are captured at construction, before any bind has greyed the text, so
     * they keep the layout's own values.
     */
    private val defaultNameColors = viewBinding.binLocationName.textColors
    private val defaultOnHandColors = viewBinding.onHand.textColors

    // Bind the data with the row item UI
    fun bind(replaceProductBinData: ReplaceProductBinData) {
        // Get the context from the binding's root
        val context = viewBinding.root.context

        // Populate the basic data
        viewBinding.binLocationName.text = replaceProductBinData.binLocationName
        viewBinding.onHand.text = replaceProductBinData.onHandContent
        viewBinding.binCheckbox.isChecked = replaceProductBinData.isChecked
        // A checked row gets the blue border, and an unchecked row gets the alto border.
        viewBinding.root.background = if (replaceProductBinData.isChecked)
            ContextCompat.getDrawable(
                context,
                R.drawable.blue_border_bg
            ) else
            ContextCompat.getDrawable(context, R.drawable.alto_border_bg)

        // The click listener is set on every bind, so it always reports the data currently shown.
        viewBinding.binCheckbox.setOnClickListener { view -> this.notifyBinSelected(this, replaceProductBinData, view) }

        // A disabled bin gets grey text and a disabled checkbox. If it is also checked, the bold
        // alto border replaces the blue one; for example, checked and disabled gives
        // alto_border_bold_bg.
        if (!replaceProductBinData.isEnabled) { // Bin is not enabled
            viewBinding.binCheckbox.isEnabled = false
            viewBinding.binLocationLabel.setTextColor(ContextCompat.getColor(context, R.color.gray))
            viewBinding.binLocationName.setTextColor(ContextCompat.getColor(context, R.color.gray))
            viewBinding.onHand.setTextColor(ContextCompat.getColor(context, R.color.gray))

            if (viewBinding.binCheckbox.isChecked(
                )
            ) {
                viewBinding.root.background =
                    ContextCompat.getDrawable(context, R.drawable.alto_border_bold_bg)
            }
        } else {
            // Recycled holders may still carry grey text from a disabled bin, so the captured
            // defaults are restored explicitly.
            viewBinding.binCheckbox.isEnabled = true
            viewBinding.binLocationLabel.setTextColor(defaultLabelColors)
            viewBinding.binLocationName.setTextColor(defaultNameColors)
            viewBinding.onHand.setTextColor(defaultOnHandColors)
        }
    }

    /**
     * Only currentBin is forwarded to onBinChecked.
     */
    private fun notifyBinSelected(
        binViewHolder: ReplaceBinLocationViewHolder,
        currentBin: ReplaceProductBinData,
        view: View
    ) {
        onBinChecked(currentBin)
    }
}
