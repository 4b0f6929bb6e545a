/*
 * Exposes the views of a custom date-range row as fields that are read from the binding once, when
 * the holder is built. These are the start and end date inputs with their layouts and help texts,
 * plus an error layout.
 */
package app.ui.viewholder

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.CustomDateRangeRowBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class DateRangeViewHolder(
    private val binding: CustomDateRangeRowBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Each field keeps the same view object for the life of the holder, because the binding never
     * changes.
     */
    val startDateLayout: TextInputLayout = binding.startDateLayout
    val startDate: TextInputEditText = binding.startDate
    val startDateHelpText: TextView = binding.startDateHelpText
    val endDateLayout: TextInputLayout = binding.endDateLayout
    val endDate: TextInputEditText = binding.endDate
    val endDateHelpText: TextView = binding.endDateHelpText
    val dateRangeErrorLayout: RelativeLayout = binding.dateRangeErrorLayout
}
