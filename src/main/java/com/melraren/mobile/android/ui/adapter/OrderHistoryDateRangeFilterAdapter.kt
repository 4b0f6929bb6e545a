/*
 * Drives a RecyclerView of order-history date filter options, adding one extra date-entry row
 * after them while the option whose display name is "Custom Range" is chosen. Tapping an option
 * row rewrites the isSelected flags in the options list and inserts or removes the trailing row.
 * For any option other than Custom Range it also calls the listener at once. The trailing row
 * keeps start and end text in MM/dd/yyyy form and opens a MaterialDatePicker for either field.
 * When the pair is valid, it writes ISO stamps and a display string into the Custom Range option,
 * then calls the listener.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.CustomDateRangeRowBinding
import app.binding.OrderHistorySelectFilterValueRowBinding
import app.ui.viewholder.DateRangeViewHolder
import app.ui.viewholder.OrderHistoryFilterViewHolder
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.orderHistory.OrderHistoryDateRangeFilterOption
import com.melraren.mobile.android.R
import com.melraren.mobile.android.util.DateRangeValidator
import com.melraren.mobile.android.util.getCutoffMillis
import com.melraren.mobile.android.util.ViewUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The options list is changed in place. Binding the date row or applying a valid range calls first
 * { } for "Custom Range", which throws NoSuchElementException if no option has that display name.
 */
class OrderHistoryDateRangeFilterAdapter(
    private val context: Context,
    private val options: MutableList<OrderHistoryDateRangeFilterOption>,
    private val listener: OnFilterChangedListener
) : RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Holds the option that was selected just before Custom Range was tapped.
     */
    private var customRangeOption: OrderHistoryDateRangeFilterOption? = null
    /**
     * True while the date row is shown; itemCount and the view type of the last position both
     * depend on it.
     */
    private var customRangeSelected = false

    init {
        val selectedOption = options.firstOrNull { it.isSelected == true }
        // With no option selected, or a different one, the date row starts hidden.
        customRangeSelected = selectedOption?.displayName == "Custom Range"
    }

    override fun getItemCount(): Int {
        // For example, 4 options with Custom Range chosen give 5 rows, and position 4 is the date
        // row.
        return if (customRangeSelected) options.size + 1 else options.size
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 is the date row, and only the last position can have it.
        return if (position == itemCount - 1 && customRangeSelected) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val binding = OrderHistorySelectFilterValueRowBinding.inflate(inflater, parent, false)
            OrderHistoryFilterViewHolder(binding)
        } else {
            val binding = CustomDateRangeRowBinding.inflate(inflater, parent, false)
            DateRangeViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (getItemViewType(position) == 0) {
            val orderHistoryDateRangeFilterOptions = options[position]
            val viewHolder = holder as OrderHistoryFilterViewHolder
            viewHolder.orderHistoryFilterValue.text = orderHistoryDateRangeFilterOptions.displayName
            ViewUtils.showOrHideView(viewHolder.checkImageView, orderHistoryDateRangeFilterOptions.isSelected == true)

            // The clicked option is captured when the row is bound, and the handler compares it
            // with the current selection when tapped.
            viewHolder.itemView.setOnClickListener {
                var itemSelected = options.find { it.isSelected == true }
                var selectedPosition = options.indexOf(itemSelected)
                // While the date row is shown, Custom Range counts as the selection even if its
                // isSelected flag has not been set yet.
                if(customRangeSelected){
                    val customRangeItem  = options.find { it.displayName == "Custom Range" }
                    itemSelected = customRangeItem
                    selectedPosition = options.indexOf(customRangeItem)
                }
                // Tapping the option that is already selected changes nothing.
                if (orderHistoryDateRangeFilterOptions != itemSelected) {
                    itemSelected?.isSelected = false
                    notifyItemChanged(selectedPosition)
                    val wasCustomRangeSelected = customRangeSelected
                    customRangeSelected = orderHistoryDateRangeFilterOptions.displayName == "Custom Range"

                    if(!customRangeSelected){
                        (options.firstOrNull { it.displayName == "Custom Range" })?.apply {
                            // Clearing the stored range makes a later return to Custom Range start
                            // from the default dates.
                            dateRange = null
                        }
                        options.forEach { it.isSelected = false }
                        // After the increment, this points one past the previous selection. The
                        // date row, at index options.size, is removed only when it was shown.
                        selectedPosition++
                        if(wasCustomRangeSelected){
                            // The date row sits at index options.size, just past the last option.
                            notifyItemRemoved(options.size)
                        }
                        orderHistoryDateRangeFilterOptions.isSelected = true
                        listener.onFilterChanged()
                    }
                    else{
                        // Custom Range is not flagged here; binding the inserted row runs
                        // applyCustomRange, which flags it and notifies the listener.
                        customRangeOption = itemSelected
                        // Inserting at options.size makes RecyclerView bind the new date row.
                        notifyItemInserted(options.size)
                    }
                    ViewUtils.showView(viewHolder.checkImageView)
                }
            }
        } else {
            val viewHolder = holder as DateRangeViewHolder
            val customRangeOption = options.find { it.displayName == "Custom Range" }
            // Previous dates come from formattedDateRange, split on " - " into start and end, and
            // only when a dateRange is stored.
            val dates = customRangeOption?.takeIf { it.dateRange != null }?.formattedDateRange?.split(" - ")

            // Set initial values
            viewHolder.startDate.setText(dates?.getOrNull(0) ?: formatDate(System.currentTimeMillis() - 24 * 60 * 60 * 1000))
            // With no stored range, the start field shows now minus 86,400,000 ms (the previous
            // day) and the end field shows today.
            viewHolder.endDate.setText(dates?.getOrNull(1) ?: formatDate(System.currentTimeMillis()))

            // Get current dates from the view
            val startText = viewHolder.startDate.text.toString().trim()
            val endText = viewHolder.endDate.text.toString().trim()
            // This runs on every bind, so each ordered pair is re-applied and the listener fires
            // again. A start after the end is not applied.
            if (parseDate(startText) <= parseDate(endText)) {
                applyCustomRange(startText, endText)
            }
            val customRangeOptionInList: OrderHistoryDateRangeFilterOption? = options.find {
                it.displayName == "Custom Range"
            }

            // Open DatePickerDialog when the start date field is clicked
            viewHolder.startDate.setOnClickListener { showDatePicker(viewHolder, true) }
            // Open DatePickerDialog when the start date field is focused
            viewHolder.startDate.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    showDatePicker(viewHolder, true)
                }
            }
            // Open DatePickerDialog when the end date field is clicked
            viewHolder.endDate.setOnClickListener { showDatePicker(viewHolder, false) }
            // Open DatePickerDialog when the end date field is focused
            viewHolder.endDate.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    showDatePicker(viewHolder, false)
                }
            }

            // Restore a previously applied custom range
            customRangeOptionInList?.dateRange?.let {
                // The call to applyCustomRange above has already stored these fields' dates, so
                // this rewrites the fields from the stored ISO stamps.
                it.first?.let { startDate -> viewHolder.startDate.setText(formatIsoDate(startDate)) }
                it.second?.let { endDate -> viewHolder.endDate.setText(formatIsoDate(endDate)) }
            }
        }
    }

    /**
     * Builds and shows a picker for one field; on confirm it writes the chosen date, validates
     * both fields and applies the range if valid.
     */
    private fun showDatePicker(viewHolder: DateRangeViewHolder, isStartDate: Boolean) {
        val titleText = if (isStartDate) {
            R.string.select_start_date
        } else {
            R.string.select_end_date
        }
        // The start picker is capped at the current end date, and the end picker at today in UTC.
        val defaultSelection = if (isStartDate) {
            parseDate(viewHolder.endDate.text.toString())
        } else {
            MaterialDatePicker.todayInUtcMilliseconds()
        }
        val constraintsBuilder = CalendarConstraints.Builder().setStart(getCutoffMillis())
            .setEnd(defaultSelection).setValidator(DateRangeValidator(defaultSelection))

        // Both pickers open on the start field's date.
        val datePicker =
            MaterialDatePicker.Builder.datePicker().setTitleText(context.resources.getString(titleText))
                .setSelection(parseDate(viewHolder.startDate.text.toString()))
                .setCalendarConstraints(constraintsBuilder.build())
                .setTheme(R.style.Widget_AppTheme_MaterialDatePicker).build()

        (context as? FragmentActivity)?.supportFragmentManager?.let {
            // The picker is shown only when context is a FragmentActivity; otherwise nothing
            // appears.
            datePicker.show(it, "OrderHistoryDateRangeFilterOptionsDialogAdapter")
        }

        // The selection is UTC midnight. Subtracting the local offset gives local midnight of the
        // same day: at +2 h, 00:00Z minus 2 h is 22:00Z the day before, which is 00:00 local.
        datePicker.addOnPositiveButtonClickListener { selection ->
            Date(selection - TimeZone.getDefault().getOffset(selection))
                .let {
                    if (isStartDate) {
                        viewHolder.startDate.setText(formatDate(it.time))
                    } else {
                        viewHolder.endDate.setText(formatDate(it.time))
                    }
                }

            // Both fields are checked before validateDateRange, which acts only when neither
            // layout still has its error enabled.
            validateInputField(
                viewHolder.startDateLayout,
                viewHolder.startDate.text.toString().trim(),
                viewHolder.endDate.text.toString().trim(),
                isStartDate = true,
                viewHolder
            )
            validateInputField(
                viewHolder.endDateLayout,
                viewHolder.endDate.text.toString().trim(),
                viewHolder.startDate.text.toString().trim(),
                isStartDate = false,
                viewHolder
            )
            validateDateRange(
                isStartDate = true,
                viewHolder
            )
        }
    }

    /**
     * text is this field's date and dateText is the other field's date. Unparseable text falls
     * back to today through parseDate.
     */
    private fun validateInputField(
        inputLayout: TextInputLayout,
        text: String,
        dateText: String,
        isStartDate: Boolean,
        viewHolder: DateRangeViewHolder
    ) {
        // If the start text is after dateText, the start field gets the invalid-range message. If
        // the end text is on or after dateText, the end field has its error cleared.
        if (if (isStartDate) parseDate(text) > parseDate(dateText) else parseDate(text) >= parseDate(dateText)) {
            if (isStartDate) {
                inputLayout.error = inputLayout.resources.getString(R.string.invalid_date_range_entry)
            } else {
                inputLayout.isErrorEnabled = false
            }
        }
        // A field with error enabled keeps help texts visible and hides the shared range error.
        if (inputLayout.isErrorEnabled) {
            if (inputLayout.childCount == 2) {
                ViewUtils.showView(inputLayout.getChildAt(1))
            }
            ViewUtils.showView(viewHolder.startDateHelpText)
            ViewUtils.showView(viewHolder.endDateHelpText)
            ViewUtils.hideView(viewHolder.dateRangeErrorLayout)
        } else {
            // Clear the opposite field's error if its date is before today, then normalize this field's text
            val otherDate = if (isStartDate) viewHolder.endDate else viewHolder.startDate
            val otherLayout = if (isStartDate) viewHolder.endDateLayout else viewHolder.startDateLayout
            val otherText = otherDate.text.toString().trim()
            // Worked case: start later than end leaves both layouts in the blank error state.
            // Picking a later end clears the end error here, then this branch clears the start
            // error when the start date is before today. After that, validateDateRange at the end
            // of the picker callback can apply the range.
            if (otherText.isNotEmpty() && parseDate(otherText) < MaterialDatePicker.todayInUtcMilliseconds()) {
                otherLayout.isErrorEnabled = false
                validateDateRange(isStartDate = false, viewHolder)
            }
            (if (isStartDate) viewHolder.startDate else viewHolder.endDate).setText(formatDate(parseDate(text)))
        }
    }

    /**
     * Validate the date range to ensure the start date is not after the end date.
     *
     * @param isStartDate Whether a valid range is applied as the selected custom range
     * @param viewHolder The date range row holding the input fields
     */
    private fun validateDateRange(isStartDate: Boolean, viewHolder: DateRangeViewHolder) {
        // Nothing happens while either layout has error enabled.
        if (!viewHolder.startDateLayout.isErrorEnabled && !viewHolder.endDateLayout.isErrorEnabled) {
            val startDate = parseDate(viewHolder.startDate.text.toString())
            val endDate = parseDate(viewHolder.endDate.text.toString())
            // Equal dates count as valid.
            if (startDate > endDate) {
                viewHolder.startDateLayout.apply {
                    // A single space turns on the error state with blank text; the shared
                    // dateRangeErrorLayout shows the message instead.
                    error = " " // Show error state
                    if (childCount == 2) {
                        ViewUtils.hideView(getChildAt(1))
                    }
                }
                viewHolder.endDateLayout.apply {
                    error = " " // Show error state
                    if (childCount == 2) {
                        ViewUtils.hideView(getChildAt(1))
                    }
                }
                ViewUtils.hideView(viewHolder.startDateHelpText)
                ViewUtils.hideView(viewHolder.endDateHelpText)
                ViewUtils.showView(viewHolder.dateRangeErrorLayout)
            } else {
                ViewUtils.hideView(viewHolder.dateRangeErrorLayout)
                ViewUtils.showView(viewHolder.startDateHelpText)
                ViewUtils.showView(viewHolder.endDateHelpText)

                // Applies the range with the same steps as applyCustomRange.
                if (isStartDate) {
                    options.forEach { it.isSelected = false }
                    val customRangeOption: OrderHistoryDateRangeFilterOption =
                        options.first { it.displayName == "Custom Range" }
                    customRangeOption.isSelected = true
                    // The end stamp's seconds become 10, so it ends in T00:00:10Z, while the start
                    // stays at T00:00:00Z.
                    customRangeOption.dateRange =
                        Pair(
                            toIsoDate(viewHolder.startDate.text.toString()),
                            toIsoDate(viewHolder.endDate.text.toString()).replace(":00Z", ":10Z")
                        )
                    customRangeOption.formattedDateRange =
                        "${viewHolder.startDate.text.toString()} - ${viewHolder.endDate.text.toString()}"
                    listener.onFilterChanged()
                }
            }
        }
    }

    /**
     * Formats a date string in ISO format to "MM/dd/yyyy" format.
     */
    private fun formatIsoDate(isoDateString: String): String {
        // The 'Z' is a literal and the parse uses the default time zone. This round-trips the
        // output of toIsoDate, and a string that does not match throws ParseException to the
        // caller.
        val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        val date = isoFormat.parse(isoDateString)
        return formatDate(date?.time ?: System.currentTimeMillis())
    }

    /**
     * Formats a date string in "MM/dd/yyyy" format to "yyyy-MM-dd'T'HH:mm:ss'Z'" format.
     */
    private fun toIsoDate(dateString: String): String {
        val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        // parseDate yields local midnight, so the result is that day followed by T00:00:00Z,
        // written in local wall-clock time.
        return isoFormat.format(parseDate(dateString))
    }

    /**
     * Formats a date from epoch milliseconds to "MM/dd/yyyy" format.
     */
    private fun formatDate(nanos: Long): String {
        val calendar = Calendar.getInstance().apply {
            // The time is read in the device's default time zone.
            timeInMillis = nanos
        }
        return SimpleDateFormat("MM/dd/yyyy", Locale.US).format(calendar.time)
    }

    /**
     * Parse a date string in "MM/dd/yyyy" format.
     *
     * @param dateString The date string to parse
     * @return The parsed date in epoch milliseconds
     */
    private fun parseDate(dateString: String): Long {
        val format = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        return try {
            // The format is created on each call, so no SimpleDateFormat instance is shared across
            // calls.
            format.parse(dateString)?.time ?: System.currentTimeMillis()
        } catch (e: ParseException) {
            // Empty or malformed text becomes today's UTC midnight, which can differ by hours from
            // local midnight.
            MaterialDatePicker.todayInUtcMilliseconds()
        }
    }

    /**
     * Flags only Custom Range and stores ISO stamps plus "start - end" display text, with the end
     * stamp at T00:00:10Z. It then notifies the listener, so each call triggers a filter refresh.
     */
    private fun applyCustomRange(startDate: String, endDate: String) {
        options.forEach { it.isSelected = false }
        val customRangeOption: OrderHistoryDateRangeFilterOption =
            options.first { it.displayName == "Custom Range" }
        customRangeOption.isSelected = true
        customRangeOption.dateRange =
            Pair(toIsoDate(startDate), toIsoDate(endDate).replace(":00Z", ":10Z"))
        customRangeOption.formattedDateRange = "$startDate - $endDate"
        listener.onFilterChanged()
    }

    /**
     * Interface for notifying about filter changes.
     */
    interface OnFilterChangedListener {
        fun onFilterChanged()
    }

}
