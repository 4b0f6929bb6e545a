/*
 * Lets the user pick one list sort option and tells a listener when the choice changes.
 * newInstance puts the options in the arguments bundle but keeps the listener only in a field.
 * onCreate closes the dialog when that listener is missing. onCreateView reads the options back
 * from the arguments, shows the name of the currently selected option and handles taps. Picking
 * "Near Me" while location is off shows a prompt instead. Choosing settings there applies the
 * choice, notifies the listener and opens the system location settings.
 */
package com.melraren.mobile.android.ui.dialog

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.melraren.api.data.lists.ListsSortOption
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.ListsSortOptionsAdapter
import com.melraren.mobile.android.util.AppUtils
import java.io.Serializable

/**
 * Shows a sort by dialog.
 */
class ListsSortDialog : BaseDialogFragment() {

    /**
     * Set in onCreateView by casting the context, so the host must be a BaseActivity. It is used
     * for the location check and to host the location prompt.
     */
    private lateinit var mBaseActivity: BaseActivity
    private lateinit var mSortSelectListener: SortSelectListener

    companion object Factory {
        fun newInstance(
            sortOptions: List<ListsSortOption>,
            sortSelectListener: SortSelectListener
        ): ListsSortDialog {
            return ListsSortDialog().apply {
                arguments = Bundle().apply {
                    // The cast needs the passed list to be Serializable at runtime. onCreateView
                    // reads it back as an ArrayList, so another list type would be read as no
                    // options.
                    putSerializable("sortOptions", sortOptions as Serializable)
                }
                // The listener is not part of the arguments, so it does not survive recreation.
                mSortSelectListener = sortSelectListener
            }
        }
    }

    interface SortSelectListener {
        fun onSortOptionsChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog recreated by the system has no listener (see newInstance), so it is closed.
        if (!::mSortSelectListener.isInitialized) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBaseActivity = context as BaseActivity
        val view = inflater.inflate(R.layout.lists_sort_dialog, container)
        // The typed getSerializable overload is only available from API 33 on
        @Suppress("DEPRECATION")
        val serializedOptions: Serializable? = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable("sortOptions", ArrayList::class.java)
            } else {
                // `as?` gives null for any other type, which falls through to the empty list
                // below.
                it.getSerializable("sortOptions") as? ArrayList<*>
            }
        }
        @Suppress("UNCHECKED_CAST")
        val sortOptions = (serializedOptions ?: arrayListOf<ListsSortOption>()) as ArrayList<ListsSortOption>

        val sortListView = view.findViewById<ListView>(R.id.lists_sort_list_view)
        val sortOptionsListAdapter = ListsSortOptionsAdapter(activity as Context, sortOptions)
        sortListView.adapter = sortOptionsListAdapter

        val selectedTextView = view.findViewById<TextView>(R.id.selected_text_view)
        // When no option is flagged, the header is left blank.
        selectedTextView.text = sortOptions.lastOrNull { it.isSelected == true }?.displayName ?: ""

        sortListView.setOnItemClickListener { _, _, position, _ ->
            val selectOption = sortOptions[position]
            val isShopNearBySortOption =
                selectOption.displayName.equals("Near Me", ignoreCase = true)
            // The near-me option is recognised only by its display name, compared without regard
            // to case.
            if (isShopNearBySortOption && !AppUtils.isLocationEnabled(mBaseActivity)) {
                MessageDialogFragment.newBuilderWithContext(mBaseActivity)
                    .setMessage(R.string.turn_location_on)
                    .setPositiveButton(R.string.settings_first_letter_capital) { _, _ ->
                        selectedTextView.text = selectOption.displayName
                        val currentOption = sortOptions.firstOrNull { it.isSelected == true }
                        // Identity check: tapping the option that is already selected skips the
                        // flag swap and the adapter refresh, but the listener is still called.
                        if (selectOption !== currentOption) {
                            currentOption?.isSelected = false
                            selectOption.isSelected = true
                            sortOptionsListAdapter.notifyDataSetChanged()
                        }
                        mSortSelectListener.onSortOptionsChanged()
                        // Opens the system location settings screen so the user can turn location
                        // on.
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        mBaseActivity.startActivity(intent)
                    }
                    .setNegativeButton(R.string.cancel_button, null)
                    .build()
                    .show(mBaseActivity.supportFragmentManager, "turn location on dialog")
            } else {
                selectedTextView.text = selectOption.displayName
                val currentOption = sortOptions.firstOrNull { it.isSelected == true }
                if (selectOption !== currentOption) {
                    currentOption?.isSelected = false
                    selectOption.isSelected = true
                    sortOptionsListAdapter.notifyDataSetChanged()
                }
                if (::mSortSelectListener.isInitialized) mSortSelectListener.onSortOptionsChanged()
            }
            // This runs on every tap. When the location prompt is shown, the dialog is dismissed
            // before the user answers it, and the listener is called only if settings is chosen.
            dismiss()
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // A tap outside closes the dialog without changing the selection or calling the listener.
        dialog?.setCanceledOnTouchOutside(true)
    }
}
