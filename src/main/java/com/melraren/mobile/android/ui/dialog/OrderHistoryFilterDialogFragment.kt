/*
 * Shows a full-screen dialog that narrows an order history list by date range and by channel,
 * applying each change as soon as it is made rather than on close. The caller passes the option
 * lists and the current order count through fragment arguments, and passes the listener directly.
 * The dialog changes the options' isSelected, dateRange and formattedDateRange in place, shows the
 * progress bar, then calls onFilterOptionsUpdated with showFilterUpdateProgress, which the caller
 * runs to hide or show the bar and report the new count. Picking a preset range reloads at once,
 * while a custom range is typed or picked as MM/dd/yyyy, checked field by field, checked for start
 * not after end, and only then stored as ISO strings. Channel changes go through the channel
 * adapter, which gets the same listener and callback.
 */
package com.melraren.mobile.android.ui.dialog

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.orderHistory.OrderHistoryDateRangeFilterOption
import com.melraren.api.data.orderHistory.OrderHistoryFilterOption
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.adapter.OrderHistoryChannelFilterAdapter
import com.melraren.mobile.android.ui.adapter.OrderHistoryDateFilterAdapter
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.ViewUtils
import databinding.OrderHistoryFilterDialogBinding
import databinding.SelectRowBinding
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

/**
 * Must be built through newInstance, because the listener exists only on the instance that
 * newInstance creates.
 */
class OrderHistoryFilterDialogFragment : BaseDialogFragment() {
    companion object {
        private val TAG = OrderHistoryFilterDialogFragment::class.java.simpleName

        /**
         * Puts both option lists and the count into the arguments bundle, but sets the listener as
         * a plain field, so it does not survive the system recreating the fragment.
         */
        fun newInstance(
            dateRangeFilterOptions: List<OrderHistoryDateRangeFilterOption>,
            channelFilterOptions: List<OrderHistoryFilterOption>,
            totalOrdersCount: Int,
            listener: FilterOptionsUpdateListener
        ): OrderHistoryFilterDialogFragment {
            val instance = OrderHistoryFilterDialogFragment()
            instance.arguments = Bundle().apply {
                // The cast throws ClassCastException if the caller passes a List implementation
                // that is not Serializable; onCreateView later reads the value back as an
                // ArrayList.
                putSerializable("BUNDLE_DATE_RANGE_FILTER_OPTIONS_KEY", dateRangeFilterOptions as Serializable)
                putSerializable("BUNDLE_CHANNEL_FILTER_OPTIONS_KEY", channelFilterOptions as Serializable)
                putInt("BUNDLE_TOTAL_ORDERS_COUNT_KEY", totalOrdersCount)
            }
            instance.filterOptionsUpdateListener = listener
            return instance
        }
    }

    /**
     * The caller reloads orders with the current option state and then calls onFilterApplied, with
     * false and the new count when it is done; onFilterApplied hides the progress bar and relabels
     * the button.
     */
    fun interface FilterOptionsUpdateListener {
        fun onFilterOptionsUpdated(onFilterApplied: (showFilterUpdateProgress: Boolean, totalOrdersCount: Int) -> Unit)
    }

    private lateinit var viewBinding: OrderHistoryFilterDialogBinding
    private lateinit var dateRangeRowBinding: SelectRowBinding
    private lateinit var dateRangeFilterOptions: List<OrderHistoryDateRangeFilterOption>
    private lateinit var channelFilterOptions: List<OrderHistoryFilterOption>
    private lateinit var dateRangeAdapter: OrderHistoryDateFilterAdapter
    private lateinit var channelAdapter: OrderHistoryChannelFilterAdapter
    /**
     * Built in onCreateView and handed both to the channel adapter and to every
     * onFilterOptionsUpdated call, so every reload reports back through this one lambda.
     */
    private lateinit var showFilterUpdateProgress: (showProgress: Boolean, totalOrdersCount: Int) -> Unit
    /**
     * Starts from the argument value and is then replaced by each count passed to
     * showFilterUpdateProgress; updateShowResultsButton reads it for the button label.
     */
    private var totalOrdersCount: Int = 0

    private lateinit var filterOptionsUpdateListener: FilterOptionsUpdateListener

    // date input validation
    private val datePattern: Pattern =
        Pattern.compile("^(0?[1-9]|1[012])/(0?[1-9]|[12][0-9]|3[01])/((?:19|20)[0-9][0-9])$")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // STYLE_NORMAL with the app theme gives a regular, non-floating window instead of the
        // default dialog frame.
        setStyle(STYLE_NORMAL, R.style.Theme_MelrarenMobile)
        // A dialog recreated by the system has no listener (see newInstance), so it is closed
        // before onCreateView reads it.
        if (!::filterOptionsUpdateListener.isInitialized) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = OrderHistoryFilterDialogBinding.inflate(inflater, container, false)
        // The date range row is bound from the same root view, so dateRangeRowBinding and
        // viewBinding refer to views in one hierarchy.
        dateRangeRowBinding = SelectRowBinding.bind(viewBinding.root)

        // Android 13 and later use the typed getSerializable; older versions cast with as?, so a
        // value that is not an ArrayList becomes an empty list, as does a missing bundle.
        dateRangeFilterOptions = (arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("BUNDLE_DATE_RANGE_FILTER_OPTIONS_KEY", ArrayList::class.java)
            } else {
                it.getSerializable("BUNDLE_DATE_RANGE_FILTER_OPTIONS_KEY") as? ArrayList<*>
            }
        } ?: ArrayList<OrderHistoryDateRangeFilterOption>()) as List<OrderHistoryDateRangeFilterOption>

        channelFilterOptions = (arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("BUNDLE_CHANNEL_FILTER_OPTIONS_KEY", ArrayList::class.java)
            } else {
                it.getSerializable("BUNDLE_CHANNEL_FILTER_OPTIONS_KEY") as? ArrayList<*>
            }
        } ?: ArrayList<OrderHistoryFilterOption>()) as List<OrderHistoryFilterOption>

        // Falls back to 0 only when there are no arguments; getInt itself also returns 0 for a
        // missing key.
        totalOrdersCount = arguments?.getInt("BUNDLE_TOTAL_ORDERS_COUNT_KEY") ?: 0

        // Runs whenever a reload finishes or starts: it toggles the progress bar, stores the count
        // and rewrites the button text.
        showFilterUpdateProgress = { showProgress, ordersCount ->
            ViewUtils.setViewShown(viewBinding.orderHistoryFilterProgressBar, showProgress)
            totalOrdersCount = ordersCount
            updateShowResultsButton()
        }

        // setup show results button text
        updateShowResultsButton()

        viewBinding.cancelButton.setOnClickListener { onCancelClicked(it) }
        viewBinding.clearFiltersButton.setOnClickListener { resetFilters(it) }

        // setup adapter for channel filter options
        channelAdapter = OrderHistoryChannelFilterAdapter(
            context = activity as Context,
            filterOptions = channelFilterOptions,
            filterOptionsUpdateListener = filterOptionsUpdateListener,
            showFilterUpdateProgress = showFilterUpdateProgress
        )
        // The dropdown click listener looks up dateRangeFilterOptions by adapter position, which
        // relies on this adapter listing the same options in the same order.
        dateRangeAdapter = OrderHistoryDateFilterAdapter(
            activity as Context,
            R.layout.select_dropdown_row,
            dateRangeFilterOptions
        )
        // setup views for date range and channel filter options
        setupDateRangeDropdown()
        setupChannelList()

        return viewBinding.root
    }

    /**
     * Clears every selection, returns the dropdown to the first option and hides the custom range
     * fields, then reloads once with the cleared state.
     */
    private fun resetFilters(view: View){
        AppUtils.hideKeyboard(activity, viewBinding.startDateInput)
        AppUtils.hideKeyboard(activity, viewBinding.endDateInput)

        // reset all filter selections to the default
        dateRangeFilterOptions.forEach { it.isSelected = false }
        channelFilterOptions.forEach { it.isSelected = false }
        channelAdapter.notifyDataSetChanged()

        with(dateRangeRowBinding.selectRowDropdown) {
            // Reset the selection
            dismissDropDown()
            // The first option is used as the default, so the list must not be empty here or
            // indexing throws IndexOutOfBoundsException.
            dateRangeFilterOptions[0].isSelected = true
            setText(dateRangeFilterOptions[0].displayName, false)

            // Clear previous listeners
            viewBinding.startDateInput.onFocusChangeListener = null
            // With these removed, leaving the now hidden date fields no longer runs
            // validateDateInput until Custom Range is picked from the dropdown again.
            viewBinding.endDateInput.onFocusChangeListener = null
            // Hide error
            viewBinding.orderHistoryFilterStartDateLayout.isErrorEnabled = false
            viewBinding.orderHistoryFilterEndDateLayout.isErrorEnabled = false
            // Clear text inputs
            viewBinding.startDateInput.setText("")
            viewBinding.endDateInput.setText("")
            // hide layouts
            ViewUtils.hideView(viewBinding.orderHistoryFilterDateRangeLayout)
            ViewUtils.hideView(viewBinding.orderHistoryFilterDateRangeApply)
            ViewUtils.hideView(viewBinding.orderHistoryFilterDateRangeErrorLayout)
            // show progress and reload with the cleared filters
            ViewUtils.showView(viewBinding.orderHistoryFilterProgressBar)
            // A single reload covers both the channel and the date range reset, since both lists
            // were changed before this call.
            filterOptionsUpdateListener.onFilterOptionsUpdated(showFilterUpdateProgress)
        }
    }

    /**
     * Uses the singular string only when the count is exactly 1; a count of 0 or 2 or more gets
     * the plural string.
     */
    private fun updateShowResultsButton() {
        with(viewBinding.showOrdersButton) {
            text = if (totalOrdersCount == 1) getString(
                R.string.order_history_filter_show_single_order_results,
                totalOrdersCount
            ) else getString(
                R.string.order_history_filter_show_many_orders_results,
                totalOrdersCount
            )
            // Showing results only dismisses the dialog, because filters have already been applied
            // by the time the button can be pressed.
            setOnClickListener { onShowResultsClicked(it) }
        }
    }

    private fun onShowResultsClicked(view: View) {
        closeFilterDialog()
    }

    private fun setupChannelList() {
        val layoutManager = LinearLayoutManager(activity)
        viewBinding.channelRecyclerView.apply {
            this.layoutManager = layoutManager
            adapter = channelAdapter
        }
    }

    /**
     * Fills the dropdown, restores the selected option and any stored custom dates, and wires item
     * clicks, the date picker icons and the Apply button.
     */
    private fun setupDateRangeDropdown() {
        with(dateRangeRowBinding) {
            // Set hint for the AutoCompleteTextView
            selectRowLabel.hint = getString(R.string.order_history_filter_dialog_header_date_range)

            // Setup AutoCompleteTextView with dropdown adapter
            val autoCompleteTextView = selectRowDropdown.apply {
                setAdapter(dateRangeAdapter)
            }

            // Set the selected option
            val selectedDateRangeOption =
                dateRangeFilterOptions.first { it.isSelected == true } // Get selected option
            // The first call above throws NoSuchElementException when no option has isSelected
            // true, so the caller must pass one selected option.
            autoCompleteTextView.setText(
                selectedDateRangeOption.displayName,
                false
            ) // Display name in input

            // Set visibility for date range input layout
            ViewUtils.setViewShown(viewBinding.orderHistoryFilterDateRangeLayout, selectedDateRangeOption.displayName == "Custom Range")
            // The custom range fields and the Apply button are shown only when the selected
            // option's display name is exactly "Custom Range".
            ViewUtils.setViewShown(viewBinding.orderHistoryFilterDateRangeApply, selectedDateRangeOption.displayName == "Custom Range")
            // apply custom range
            viewBinding.orderHistoryFilterDateRangeApply.setOnClickListener { onApplyClicked(it) }

            // Handle previously selected "Custom Range" option
            if (selectedDateRangeOption.displayName == "Custom Range") {
                // Get the custom date range from the selected option (if it's a custom date range type)
                val customDateRange = selectedDateRangeOption.dateRange
                // set custom date range UI inputs
                customDateRange?.let {
                    // Stored ISO start and end values are turned back into MM/dd/yyyy text so a
                    // custom range chosen earlier reappears; a null half leaves that field empty.
                    it.first?.let { startDate ->
                        viewBinding.startDateInput.setText(
                            convertIsoToDisplayDate(
                                startDate
                            )
                        )
                    }
                    it.second?.let { endDate ->
                        viewBinding.endDateInput.setText(
                            convertIsoToDisplayDate(
                                endDate
                            )
                        )
                    }
                }
            }

            // Handle date range selection logic
            autoCompleteTextView.post {
                // Registered on a later pass of the main thread's message queue. Focus listeners
                // are attached only here, so a dialog that opens with Custom Range already
                // selected validates on focus loss only after that option is picked again.
                autoCompleteTextView.setOnItemClickListener { _, _, position, _ ->
                    val selectedOption = dateRangeFilterOptions[position] // Get selected option
                    // Set visibility for date range input layout
                    ViewUtils.setViewShown(viewBinding.orderHistoryFilterDateRangeLayout, selectedOption.displayName == "Custom Range")
                    ViewUtils.setViewShown(viewBinding.orderHistoryFilterDateRangeApply, selectedOption.displayName == "Custom Range")
                    autoCompleteTextView.setText(selectedOption.displayName, false) // Update the text

                    // Handle onFocusChange only if the selected option is a Custom Range
                    if (selectedOption.displayName == "Custom Range") {
                        // Choosing Custom Range does not change isSelected; the range is applied
                        // later by Apply, or by validateDateInput once both fields hold valid
                        // dates.
                        viewBinding.startDateInput.onFocusChangeListener =
                            View.OnFocusChangeListener { v, hasFocus ->
                                onStartDateFocusChanged(
                                    v,
                                    hasFocus
                                )
                            }
                        viewBinding.endDateInput.onFocusChangeListener =
                            View.OnFocusChangeListener { v, hasFocus ->
                                onEndDateFocusChanged(
                                    v,
                                    hasFocus
                                )
                            }
                    } else {
                        // apply selection
                        dateRangeFilterOptions.first { it.isSelected == true }.isSelected = false
                        // The previously selected option is cleared first, so exactly one option
                        // stays selected; if none is selected, first throws before anything
                        // changes.
                        selectedOption.isSelected = true
                        ViewUtils.showView(viewBinding.orderHistoryFilterProgressBar)
                        // A preset range reloads right away, with no Apply step.
                        filterOptionsUpdateListener.onFilterOptionsUpdated(showFilterUpdateProgress)
                    }
                }
            }


            // setup date picker inputs for start and end date (with listeners)
            viewBinding.startDateIcon.setOnClickListener { openStartDatePicker(it) }
            // The icons open the Material date pickers, whose choices fill the text fields
            // directly.
            viewBinding.endDateIcon.setOnClickListener { openEndDatePicker(it) }
        }
    }


    /**
     * Validates only when focus leaves the field; the text is trimmed, so spaces alone count as
     * empty and show the required error.
     */
    private fun onStartDateFocusChanged(view: View, hasFocus: Boolean) {
        val input = view as TextInputEditText

        if (!hasFocus) validateDateInput(
            viewBinding.orderHistoryFilterStartDateLayout,
            input.text.toString().trim(),
            true
        )
    }

    private fun onEndDateFocusChanged(view: View, hasFocus: Boolean) {
        val input = view as TextInputEditText

        if (!hasFocus) validateDateInput(
            viewBinding.orderHistoryFilterEndDateLayout,
            input.text.toString().trim(),
            false
        )
    }

    /**
     * Validates both fields, then tries to apply the range; either validation may already run the
     * ordering check on its own, and this last call applies only if neither field has an error.
     */
    private fun onApplyClicked(view: View) {
        // close keyboard
        AppUtils.hideKeyboard(activity, viewBinding.startDateInput)
        AppUtils.hideKeyboard(activity, viewBinding.endDateInput)

        // run validation and apply dates
        validateDateInput(
            viewBinding.orderHistoryFilterStartDateLayout,
            viewBinding.startDateInput.text.toString().trim(),
            true
        )
        validateDateInput(
            viewBinding.orderHistoryFilterEndDateLayout,
            viewBinding.endDateInput.text.toString().trim(),
            false
        )
        // Passing true makes validateAndApplyDates store the range and reload when both fields are
        // free of errors and start is not after end.
        validateAndApplyDates(true)
    }

    /**
     * Offers only days up to today: setEnd limits the calendar and DateValidatorPointBackward.now
     * disables later days.
     */
    private fun openStartDatePicker(view: View) {
        val constraintsBuilder =
            CalendarConstraints.Builder()
                .setEnd(MaterialDatePicker.todayInUtcMilliseconds())
                .setValidator(DateValidatorPointBackward.now())
        val builder = MaterialDatePicker.Builder.datePicker()
        builder.setTitleText(getString(R.string.order_history_filter_select_start_date))
        // Empty or unparseable field text opens the picker on today, because parseDisplayDate
        // falls back to today's UTC midnight.
        builder.setSelection(parseDisplayDate(viewBinding.startDateInput.text.toString()))
        builder.setCalendarConstraints(constraintsBuilder.build())
        builder.setTheme(R.style.Widget_AppTheme_MaterialDatePicker)

        val startDatePicker = builder.build()
        activity?.supportFragmentManager?.let { fragmentManager ->
            startDatePicker.show(
                fragmentManager,
                TAG
            )
        }

        // The listener is added after show is called; the picker cannot be confirmed before then,
        // so no click is missed.
        startDatePicker.addOnPositiveButtonClickListener {
            val formatter = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            // The selection is a UTC midnight, so it is written as MM/dd/yyyy in UTC.
            // Any field error is cleared without running validation again.
            val convertedDate = formatter.format(Date(it))
            viewBinding.startDateInput.setText(convertedDate)
            viewBinding.orderHistoryFilterStartDateLayout.isErrorEnabled = false
        }
    }

    /**
     * Mirrors openStartDatePicker for the end field, with its own title and the same limit to days
     * up to today.
     */
    private fun openEndDatePicker(view: View) {
        val constraintsBuilder =
            CalendarConstraints.Builder()
                .setEnd(MaterialDatePicker.todayInUtcMilliseconds())
                .setValidator(DateValidatorPointBackward.now())
        val builder = MaterialDatePicker.Builder.datePicker()
        builder.setTitleText(getString(R.string.order_history_filter_select_end_date))
        builder.setSelection(parseDisplayDate(viewBinding.endDateInput.text.toString()))
        builder.setCalendarConstraints(constraintsBuilder.build())
        builder.setTheme(R.style.Widget_AppTheme_MaterialDatePicker)

        val endDatePicker = builder.build()
        activity?.supportFragmentManager?.let { fragmentManager ->
            endDatePicker.show(
                fragmentManager,
                TAG
            )
        }
        // Formats the chosen UTC midnight in UTC, writes it to the end field and clears its error
        // without validating again.
        endDatePicker.addOnPositiveButtonClickListener {
            val formatter = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            val convertedDate = formatter.format(Date(it))
            viewBinding.endDateInput.setText(convertedDate)
            viewBinding.orderHistoryFilterEndDateLayout.isErrorEnabled = false
        }
    }

    /**
     * Checks one field and shows its error; when it passes, it may apply the range without Apply
     * if the other field also holds a valid past date, then rewrites the field's text in
     * normalized form.
     */
    private fun validateDateInput(
        textInputLayout: TextInputLayout,
        dateInput: String,
        isStartDate: Boolean
    ) {
        // Checks run in order and stop at the first failure: empty, then the pattern or a
        // nonexistent day, then a date after now. For example, 13/01 fails the month group of the
        // pattern, and 1/5 passes it.
        when {
            // validate date is not empty
            dateInput.isEmpty() -> {
                textInputLayout.isErrorEnabled = true
                textInputLayout.error = getString(R.string.required)
            }
            // validate date matches expected input format
            !datePattern.matcher(dateInput)
                .matches() || !isValidDate(dateInput) -> {
                textInputLayout.isErrorEnabled = true
                textInputLayout.error = getString(R.string.order_history_filter_invalid_date_entry)
            }
            // validate future dates
            parseDisplayDate(dateInput) > Date().time -> {
                textInputLayout.isErrorEnabled = true
                textInputLayout.error = if (isStartDate) {
                    getString(R.string.order_history_filter_invalid_future_start_date_entry)
                } else {
                    getString(R.string.order_history_filter_invalid_future_end_date_entry)
                }
            }
            // validation passed
            else -> {
                // remove any previous error
                textInputLayout.isErrorEnabled = false
            }
        }

        if (textInputLayout.isErrorEnabled) {
            // When the layout has two children, the second is shown again, undoing the hideView
            // that validateAndApplyDates applies to it when the range is reversed.
            if (textInputLayout.childCount == 2) {
                ViewUtils.showView(textInputLayout.getChildAt(1))
            }

            // show help text and hide date range error
            ViewUtils.showView(viewBinding.orderHistoryFilterStartDateHelpText)
            ViewUtils.showView(viewBinding.orderHistoryFilterEndDateHelpText)
            // A field error takes over from the range message, so the help texts come back and the
            // range error is hidden.
            ViewUtils.hideView(viewBinding.orderHistoryFilterDateRangeErrorLayout)
        } else {
            // Format the date if valid
            // apply the date range filter on input valid value
            val otherDateInput =
                if (isStartDate) viewBinding.endDateInput else viewBinding.startDateInput
            val otherDateLayout =
                if (isStartDate) viewBinding.orderHistoryFilterEndDateLayout else viewBinding.orderHistoryFilterStartDateLayout
            // The other field's text is checked for being non-empty, valid and earlier than
            // today's UTC midnight; only then is its error cleared and the ordering checked, with
            // false so nothing is applied.
            val otherDate: String = otherDateInput.text.toString().trim()

            // just auto update date range filter if the other date input is a valid complete date
            if (otherDate.isNotEmpty() && isValidDate(otherDate) && parseDisplayDate(otherDate) < MaterialDatePicker.todayInUtcMilliseconds()) {
                otherDateLayout.isErrorEnabled = false

                // update custom date range filter
                validateAndApplyDates(false)
            }

            // format the typed date
            val convertedDate = formatDisplayDate(parseDisplayDate(dateInput))
            // The typed text is rewritten through a parse and format cycle, so a month or day
            // typed without its leading zero, such as 1/2, becomes 01/02.
            val currentDateInput = if (isStartDate) {
                viewBinding.startDateInput
            } else {
                viewBinding.endDateInput
            }
            currentDateInput.setText(convertedDate)
        }
    }

    /**
     * Turns MM/dd/yyyy text into yyyy-MM-dd'T'HH:mm:ss'Z' text; unparseable input gives today's
     * UTC midnight through parseDisplayDate. No time zone is set, so the default zone supplies the
     * fields.
     */
    private fun formatIsoDate(date: String): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        return formatter.format(parseDisplayDate(date))
    }

    /**
     * Formats milliseconds as MM/dd/yyyy in the default time zone, the same zone parseDisplayDate
     * parses in.
     */
    private fun formatDisplayDate(timeStamp: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeStamp

        val formatter = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
        return formatter.format(calendar.time)
    }

    /**
     * Lenient parsing in the default time zone; an empty or malformed string such as "" is caught
     * and becomes today's UTC midnight, so callers always get a number.
     */
    private fun parseDisplayDate(date: String): Long {
        val displayFormatter = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
        return try {
            val parsedDate: Date? =
                displayFormatter.parse(date)
            // a date that parses to null falls back to today (start of day in UTC)
            parsedDate?.time ?: MaterialDatePicker.todayInUtcMilliseconds()
        } catch (e: ParseException) {
            // If the parsing fails, return the default to avoid crash
            MaterialDatePicker.todayInUtcMilliseconds()
        }
    }

    /**
     * Runs only when neither layout shows an error. A reversed range marks both fields and shows
     * the range message; otherwise, when applyDateRangeFilter is true, it selects Custom Range,
     * stores the dates and reloads.
     */
    private fun validateAndApplyDates(applyDateRangeFilter: Boolean) {
        if (!viewBinding.orderHistoryFilterStartDateLayout.isErrorEnabled && !viewBinding.orderHistoryFilterEndDateLayout.isErrorEnabled) {
            val startDate: String = viewBinding.startDateInput.text.toString()
            val endDate: String = viewBinding.endDateInput.text.toString()
            // Equal dates pass, so a one-day range is allowed; only a start later than the end is
            // refused.
            if (parseDisplayDate(startDate) > parseDisplayDate(endDate)) {
                // Setting a non-empty error turns the layout's error state on, so both fields
                // block later applies until validation clears them; the blank text keeps only the
                // error styling.
                viewBinding.orderHistoryFilterStartDateLayout.error = " "
                if (viewBinding.orderHistoryFilterStartDateLayout.childCount == 2) {
                    // The layout's second child is hidden here so that only the shared range
                    // message below is shown.
                    ViewUtils.hideView(viewBinding.orderHistoryFilterStartDateLayout.getChildAt(1))
                }
                viewBinding.orderHistoryFilterEndDateLayout.error = " "
                if (viewBinding.orderHistoryFilterEndDateLayout.childCount == 2) {
                    ViewUtils.hideView(viewBinding.orderHistoryFilterEndDateLayout.getChildAt(1))
                }

                // hide the corresponding help text and show the date range error message
                ViewUtils.hideView(viewBinding.orderHistoryFilterStartDateHelpText)
                ViewUtils.hideView(viewBinding.orderHistoryFilterEndDateHelpText)
                ViewUtils.showView(viewBinding.orderHistoryFilterDateRangeErrorLayout)
            } else {
                // hide date range error message and show help text for date input fields
                ViewUtils.hideView(viewBinding.orderHistoryFilterDateRangeErrorLayout)
                ViewUtils.showView(viewBinding.orderHistoryFilterStartDateHelpText)
                ViewUtils.showView(viewBinding.orderHistoryFilterEndDateHelpText)
                if (applyDateRangeFilter) {
                    // apply custom date range filter
                    dateRangeFilterOptions.forEach { it.isSelected = false }
                    // The list must contain an option named exactly "Custom Range", or first
                    // throws NoSuchElementException.
                    val customRangeOption =
                        dateRangeFilterOptions.first { it.displayName == "Custom Range" }
                    customRangeOption.isSelected = true
                    // The end string has ":00Z" replaced by ":10Z", so an end formatted as
                    // ...T00:00:00Z is stored as ...T00:00:10Z; the start is stored unchanged.
                    customRangeOption.dateRange =
                        Pair(
                            formatIsoDate(startDate),
                            formatIsoDate(endDate).replace(":00Z", ":10Z")
                        )
                    // Keeps the typed text, such as MM/dd/yyyy - MM/dd/yyyy, for display
                    // elsewhere.
                    customRangeOption.formattedDateRange = "$startDate - $endDate"
                    ViewUtils.showView(viewBinding.orderHistoryFilterProgressBar)
                    filterOptionsUpdateListener.onFilterOptionsUpdated(showFilterUpdateProgress)
                }
            }
        }
    }

    /**
     * Works alongside datePattern: the pattern checks the shape and year range, and this parse
     * rejects a shape-valid day that the month lacks.
     */
    private fun isValidDate(date: String): Boolean {
        val formatter = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
        formatter.isLenient = false

        try {
            // Non-lenient parsing rejects days that do not exist in the month
            formatter.parse(date)?.time
            return true // Return true if it's a valid date
        } catch (e: ParseException) {
            return false // Return false if ParseException occurs (invalid date)
        }
    }

    /**
     * Turns a stored ISO value back into MM/dd/yyyy text for the input fields.
     */
    private fun convertIsoToDisplayDate(isoDateTime: String): String? {
        // Input ISO 8601 formatter
        val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())

        // Text that does not match the ISO pattern makes parse throw ParseException, which is not
        // caught here; null is returned only when parse itself returns null.
        val date: Date = isoFormat.parse(isoDateTime) ?: return null
        return formatDisplayDate(date.time)
    }

    private fun onCancelClicked(view: View) {
        closeFilterDialog()
    }

    // Filters are applied as they change, so closing needs no further work.
    private fun closeFilterDialog() = dismiss()

    /**
     * Tapping outside the window cancels the dialog, which leaves the filters in whatever state
     * was last applied.
     */
    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCanceledOnTouchOutside(true)
        }
    }

}
