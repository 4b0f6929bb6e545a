/*
 * Builds the rows of a facet-filter list for one search category. Rows are an optional header,
 * holding an educational image and a keyword box, followed by either one grid row of visual
 * attributes or one checkbox row per attribute value. The constructor derives two flags from the
 * category and seeds displayedCategoryData, filtered by smartSearchKeyword. getItemCount,
 * getItemViewType and getCategoryDataAt all read those flags to map positions onto that list.
 * Typing in the header box filters the list in place, toggles showProductsView and rebinds every
 * row. Keyword changes and attribute picks are reported through AttributeClickListener.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melraren.api.data.search.Category
import com.melraren.api.data.search.CategoryData
import com.melraren.api.data.search.SearchNavigationPath
import com.melraren.mobile.android.R
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.ImageLoader
import com.melraren.mobile.android.util.TextHelper
import java.util.Locale

/**
 * Adapter to populate the attributes filter check boxes using categoryData.
 */
class SearchFilterAdapter(
    private val context: Context,
    /**
     * Category contains data used to configure attributes filters.
     */
    private val category: Category?,
    private var smartSearchKeyword: String,
    /**
     * Currently selected facet filters, which also contain the URLs
     * used to remove those selections.
     */
    private val selectedPaths: List<SearchNavigationPath>?,
    /**
     * Shown when there are matching attributes, hidden otherwise.
     */
    private val showProductsView: TextView,
    private val onAttributeClickListener: AttributeClickListener

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {}

    private val inflater: LayoutInflater
    /**
     * Attribute values currently shown, which may include nulls. The constructor seeds it and the
     * header's clear icon and text watcher rebuild it in place, so rows always read the latest
     * filter.
     */
    private var displayedCategoryData: MutableList<CategoryData?> = ArrayList()
    /**
     * Set when the category has an aaiConfiguration; this adds the header row at position 0 and
     * shifts every attribute index by one.
     */
    private val hasAaiConfiguration: Boolean // true if configured
    /**
     * True when at least one value has a non-blank imageUrl; then all values share a single grid
     * row instead of one row each.
     */
    private val hasVisualAttributes: Boolean // true if configured

    init {
        inflater = LayoutInflater.from(context)
        hasAaiConfiguration = category?.aaiConfiguration != null
        hasVisualAttributes = category?.categoryData?.any { it?.imageUrl?.isNotBlank() ?: false } ?: false
        // initialize attributes match list
        displayedCategoryData.clear()
        // Matching lowercases both sides with the default locale and keeps values that contain the
        // keyword, so "red" keeps "Dark Red" and drops "Blue"; a null value is treated as empty
        // and never matches a non-blank keyword.
        if (smartSearchKeyword.isNotBlank()) {
            displayedCategoryData.clear()
            category?.categoryData?.forEach { categoryData ->
                val categoryValue = categoryData?.value ?: ""
                val categoryValueMatch = categoryValue.lowercase(Locale.getDefault())
                val currentSearchKeyword = smartSearchKeyword.lowercase(Locale.getDefault())
                if (categoryValueMatch.contains(currentSearchKeyword)) {
                    displayedCategoryData.add(categoryData)
                }
            }
        } else {
            // if there is no keyword predicate, assign the full list
            category?.categoryData?.forEach { cd ->
                displayedCategoryData.add(cd)
            }
        }
    }

    //-------------------------------------------------
    // Adapter interface methods
    //-------------------------------------------------

    override fun getItemCount(): Int {
        // For example, a header plus three text values gives 1 + 3 = 4 rows, while visual
        // attributes give at most 2 rows however many values exist.
        val aaiRowCount = if (hasAaiConfiguration) 1 else 0
        return if (hasVisualAttributes) {
            aaiRowCount + 1
        } else {
            aaiRowCount + displayedCategoryData.size
        }
    }

    /**
     * View types are 0 for the header, 2 for the visual grid and 1 for a checkbox row; only
     * position 0 can be the header, and other positions depend only on hasVisualAttributes.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0 && hasAaiConfiguration) {
            return 0
        }
        return if (hasVisualAttributes) {
            2
        } else 1
    }

    /**
     * Maps an adapter position to displayedCategoryData, so with a header position 1 reads index
     * 0; passing the header position itself would index -1 and throw.
     */
    fun getCategoryDataAt(position: Int): CategoryData? {
        return if (hasAaiConfiguration) {
            displayedCategoryData[position - 1] // Offset index by the AAI row
        } else {
            displayedCategoryData[position]
        }
    }

    /**
     * The layout is chosen by viewType to match the holder class that onBindViewHolder casts to;
     * any type other than 0 and 2 gets a checkbox row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view = inflater.inflate(R.layout.product_search_results_aai_filter_row, parent, false)
            return AaiFilterHolder(view)
        }
        if (viewType == 2) {
            val view = inflater.inflate(R.layout.product_search_results_visual_attribute_row, parent, false)
            return VisualAttributeHolder(view)
        }
        val view = inflater.inflate(R.layout.product_search_results_attribute_filter_row, parent, false)
        return AttributeFilterHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                // AAI edu image and smart search edit text
                val aaiFilterHolder = holder as AaiFilterHolder
                val eduWidget = category?.aaiConfiguration?.educationalWidget

                val aaiImageFileName = eduWidget?.configMap?.aaImage?.value
                // equals on a nullable String returns false for null, so a missing functional
                // widget means the keyword box is not set up.
                val isSmartSearch = category?.aaiConfiguration?.functionalWidget?.widgetName.equals("SMARTSEARCH", ignoreCase = true)

                // The image URL is the fixed base path followed by the configured file name;
                // without a file name the image is removed from the layout.
                if (!aaiImageFileName.isNullOrBlank()) {
                    aaiFilterHolder.aaiImage.visibility = View.VISIBLE
                    // build url
                    val baseAaiImageUrl = "https://images.example/rp/s/is/image/catalog/"
                    val imageUrl = "$baseAaiImageUrl$aaiImageFileName"
                    ImageLoader.loadImage(context, aaiFilterHolder.aaiImage, imageUrl)
                } else {
                    aaiFilterHolder.aaiImage.visibility = View.GONE
                }
                if (isSmartSearch) {
                    // manage message for no matches
                    if ((displayedCategoryData.isEmpty())) {
                        // An empty filtered list shows the no-matches message and hides the
                        // external showProductsView; any match reverses both.
                        aaiFilterHolder.noMatchesView.visibility = View.VISIBLE
                        showProductsView.visibility = View.GONE
                    } else {
                        aaiFilterHolder.noMatchesView.visibility = View.GONE
                        showProductsView.visibility = View.VISIBLE
                    }

                    val smartSearchPrefix = context.getString(R.string.search)
                    val hint = smartSearchPrefix + " " + category?.displayName
                    aaiFilterHolder.searchEditText.hint = hint
                    // The keyboard is hidden only when the box is not being edited, so a rebind
                    // during typing leaves it open.
                    if (!aaiFilterHolder.searchEditText.hasFocus()) {
                        AppUtils.hideKeyboard(context, aaiFilterHolder.searchEditText)
                    }
                    // The watcher from this holder's earlier bind is removed first, so the holder
                    // carries at most one watcher and the setText below fires no filtering.
                    aaiFilterHolder.textWatcher?.let { aaiFilterHolder.searchEditText.removeTextChangedListener(it) }
                    // This trim drops leading and trailing characters up to and including the
                    // space character.
                    val currentKeyword = aaiFilterHolder.searchEditText.editableText.toString().trim { it <= ' ' }
                    // Restores the last keyword into an empty box, such as after the holder is
                    // recreated; no watcher is attached at this point, so no callback runs.
                    if (currentKeyword.isBlank() && smartSearchKeyword.isNotBlank()) {
                        // maintain the last keyword if not blank
                        aaiFilterHolder.searchEditText.setText(smartSearchKeyword)
                        aaiFilterHolder.clearIcon.visibility = View.VISIBLE
                        aaiFilterHolder.searchIcon.requestFocus()
                        AppUtils.showKeyboard(context, aaiFilterHolder.searchIcon)
                    }

                    aaiFilterHolder.attributesFrame.visibility = View.VISIBLE
                    // Clearing empties the box, reports an empty keyword, restores the full list
                    // and hides the icon itself. Because the watcher is attached by the time of a
                    // click, setText("") also runs its blank branch, which reports "" and rebinds
                    // again.
                    aaiFilterHolder.clearIcon.setOnClickListener { view ->
                        aaiFilterHolder.searchEditText.setText("")
                        onAttributeClickListener.onKeywordChanged("")
                        // update the local list to reflect the full category data list
                        displayedCategoryData.clear()
                        category?.categoryData?.forEach { cd ->
                            displayedCategoryData.add(cd)
                        }
                        view.visibility = View.GONE
                        // Rebinding all rows, including the header, refreshes the count, the row
                        // contents and the no-matches state.
                        this@SearchFilterAdapter.notifyDataSetChanged()
                    }
                    val textWatcher = object : TextWatcher {
                        override fun afterTextChanged(s: Editable) {}
                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                        // Runs on each edit: the trimmed text becomes smartSearchKeyword, then the
                        // list is rebuilt and all rows are rebound.
                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                            smartSearchKeyword = s.toString().trim()
                            // Blank input restores every value and hides both the clear icon and
                            // the no-matches message.
                            if (TextHelper.isBlank(smartSearchKeyword)) {
                                aaiFilterHolder.clearIcon.visibility = View.GONE
                                aaiFilterHolder.noMatchesView.visibility = View.GONE
                                // update the local list to reflect the full category data list
                                displayedCategoryData.clear()
                                category?.categoryData?.forEach { cd ->
                                    displayedCategoryData.add(cd)
                                }
                                onAttributeClickListener.onKeywordChanged("")
                                this@SearchFilterAdapter.notifyDataSetChanged()
                            } else {
                                aaiFilterHolder.clearIcon.visibility = View.VISIBLE
                                // update the local list to reflect a subset of the category data list by keyword predicate
                                displayedCategoryData.clear()
                                category?.categoryData?.forEach { categoryData ->
                                    val categoryValue = categoryData?.value ?: ""
                                    val categoryValueMatch = categoryValue.lowercase(Locale.getDefault())
                                    val currentSearchKeyword = smartSearchKeyword.lowercase(Locale.getDefault())
                                    if (categoryValueMatch.contains(currentSearchKeyword)) {
                                        displayedCategoryData.add(categoryData)
                                    }
                                }
                                // trigger attribute match with a successful subset
                                if (displayedCategoryData.isNotEmpty()){
                                    onAttributeClickListener.onKeywordChanged(smartSearchKeyword)
                                }
                                this@SearchFilterAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                    // Kept on the holder so the next bind can detach it before adding a new one.
                    aaiFilterHolder.textWatcher = textWatcher
                    aaiFilterHolder.searchEditText.addTextChangedListener(textWatcher)
                    // The keyboard search action reports the current trimmed text even if it
                    // matched nothing. Any other action returns false, leaving it to the default
                    // handling.
                    aaiFilterHolder.searchEditText.setOnEditorActionListener { textView: TextView, actionId: Int, _: KeyEvent? ->
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            smartSearchKeyword = textView.editableText.toString().trim { it <= ' ' }
                            AppUtils.hideKeyboard(context, aaiFilterHolder.searchIcon)
                            onAttributeClickListener.onKeywordChanged(smartSearchKeyword)
                            return@setOnEditorActionListener true
                        }
                        false
                    }

                } else {
                    // Without smart search the keyword frame is hidden and no edit listeners are
                    // attached.
                    aaiFilterHolder.attributesFrame.visibility = View.GONE
                }
            }
            2 -> {
                // Visual Attributes
                val visualAttributeHolder = holder as VisualAttributeHolder
                // The visual values are laid out in three columns.
                val layoutManager = GridLayoutManager(context, 3)
                val visualAttributeClickListener = object : VisualAttributeAdapter.OnVisualAttributeClickListener {
                    override fun onClick(value: String?) {
                        onAttributeClickListener.onAttributeSelected(value)
                    }
                }
                // A new grid adapter is built on every bind from the non-null shown values; a tap
                // passes the tapped value straight to onAttributeSelected.
                val visualAttributeAdapter = VisualAttributeAdapter(context, displayedCategoryData.filterNotNull(), selectedPaths, visualAttributeClickListener, layoutManager)
                visualAttributeHolder.recyclerView.layoutManager = layoutManager
                visualAttributeHolder.recyclerView.adapter = visualAttributeAdapter
            }
            1 -> {
                // Regular Attributes
                val attributeFilterHolder = holder as AttributeFilterHolder
                val cd = getCategoryDataAt(position)
                attributeFilterHolder.checkBox.text = cd?.value
                // Shows the value's stats in parentheses after the checkbox label.
                attributeFilterHolder.nameView.text = " (${cd?.stats})"
                // A value counts as selected when some selected path has an equal value string;
                // the comparison is case-sensitive.
                val selectedPath: SearchNavigationPath? = selectedPaths?.firstOrNull { path ->
                    path.value.equals(cd?.value)
                }
                // Check if selected previously by comparing the accumulated
                // navigation paths.
                val isSelected = (selectedPath != null)
                attributeFilterHolder.checkBox.isChecked = isSelected

                // Set a click listener on the whole row so that clicking
                // anywhere on the row selects the checkbox.
                attributeFilterHolder.itemView.setOnClickListener { v ->
                    if (isSelected) {
                        onAttributeClickListener.onAttributeSelected(selectedPath?.removalUrl)
                    } else {
                        onAttributeClickListener.onAttributeSelected(cd?.linkUrl)
                    }
                    attributeFilterHolder.checkBox.isChecked = !attributeFilterHolder.checkBox.isChecked
                }

                // Set click listener on the checkbox directly.
                attributeFilterHolder.checkBox.setOnClickListener { v ->
                    if (isSelected) {
                        onAttributeClickListener.onAttributeSelected(selectedPath?.removalUrl)
                    } else {
                        onAttributeClickListener.onAttributeSelected(cd?.linkUrl)
                    }
                    attributeFilterHolder.checkBox.isChecked = !isSelected
                }
            }
        }
    }

    //-------------------------------------------------
    // Interface for handling attribute clicks and keyword changes
    //-------------------------------------------------
    interface AttributeClickListener {
        /**
         * Receives a removal or link URL from checkbox rows, or the raw tapped value from the
         * visual grid.
         */
        fun onAttributeSelected(value: String?)
        /**
         * Receives the filter keyword; an empty string means the filter was cleared.
         */
        fun onKeywordChanged(value: String?)
    }

    //-------------------------------------------------
    // Holder for AAI configuration
    //-------------------------------------------------
    inner class AaiFilterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val aaiImage: ImageView = itemView.findViewById(R.id.aai_edu_image)
        val attributesFrame: FrameLayout = itemView.findViewById(R.id.search_within_attributes_frame_Layout)
        val clearIcon: ImageView = itemView.findViewById(R.id.search_filter_within_search_clear_icon)
        val searchIcon: ImageView = itemView.findViewById(R.id.search_filter_within_search_icon)
        val searchEditText: EditText = itemView.findViewById(R.id.search_filter_within_search_edit_text)
        val noMatchesView: LinearLayout = itemView.findViewById(R.id.smart_search_no_matches)
        /**
         * The watcher attached during this holder's last bind, or null before the first header
         * bind.
         */
        var textWatcher: TextWatcher? = null
    }

    //-------------------------------------------------
    // Holder for regular text attributes configuration
    //-------------------------------------------------
    inner class AttributeFilterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox: CheckBox = itemView.findViewById(R.id.product_search_results_attribute_filter_checkbox)
        val nameView: TextView = itemView.findViewById(R.id.product_search_results_attribute_filter_name)
    }

    //-------------------------------------------------
    // Holder for visual attributes configuration
    //-------------------------------------------------
    inner class VisualAttributeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Hosts the nested grid; its adapter and layout manager are replaced on each bind.
         */
        var recyclerView: RecyclerView = itemView.findViewById(R.id.product_search_results_visual_recycler_view)
    }
}
