/*
 * Builds the rows of a search-results filter panel for a RecyclerView: a keyword search header at
 * position 0, then one row per visible navigation group from searchPageData. The constructor
 * filters the groups once with isFilterVisible. getItemViewType chooses a row kind from the
 * position and the category name, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it using the navigation paths that SearchPageUtils reports as selected.
 * Every user action (submitting a query, closing a keyword chip, flipping a toggle, tapping a row)
 * goes out through Listener as a query, a category or a filter URL. Nothing in the class replaces
 * items or searchPageData after construction.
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
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.switchmaterial.SwitchMaterial
import com.melraren.api.data.search.Category
import com.melraren.api.data.search.CategoryData
import com.melraren.api.data.search.SearchNavigationPath
import com.melraren.api.data.search.SearchPageData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.SearchPageUtils
import com.melraren.mobile.android.util.TextHelper
import com.melraren.mobile.android.util.UserSingleton
import session.SessionUtils

/**
 * userSingleton is read and written only for specialOrderFlag in prepareBranchAvailView. The
 * sign-in checks call UserSingleton.getInstance() directly.
 */
class SearchResultsAdapter(
    private val context: Context,
    private val searchPageData: SearchPageData?,
    private val listener: Listener,
    private val userSingleton: UserSingleton = UserSingleton.getInstance()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater
    /**
     * Holds the visible categories in server order; adapter position p shows items[p - 1].
     */
    private val items: MutableList<Category>

    /**
     * The getter builds a new predicate on each read. The "categories" group is never shown. "ppi"
     * is shown only when the user has a first name, which serves as the sign-in test, and the page
     * carries PPI widget data. Every other name is shown. For example, groups [categories, ppi,
     * brand] with a signed-out user leave items as [brand].
     */
    private val isFilterVisible: (Category) -> Boolean
        get() = { category ->
            when (category.name) {
                "categories" -> false
                "ppi" -> when {
                    !UserSingleton.getInstance().hasFirstName() -> false
                    searchPageData?.searchPpiWidgetData == null -> false
                    else -> true
                }
                else -> true
            }
        }

    /**
     * Runs once. A null searchPageData, searchResultData or orderedNavigationGroups leaves items
     * empty, so getItemCount returns 1 and only the header is shown.
     */
    init {
        this.inflater = LayoutInflater.from(context)

        items = ArrayList()
        items.clear()

        if (searchPageData != null) {
            // each category represents one navigation group
            val searchResultData = searchPageData.searchResultData
            if (searchResultData != null) {
                val navigationGroups = searchResultData.orderedNavigationGroups
                if (navigationGroups != null) {
                    // filter keeps the server order, and that order becomes the row order.
                    items.addAll(navigationGroups.filter(isFilterVisible))
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // always include the search header as the first item in the list
        return this.items.size + 1
    }

    /**
     * Position 0 is always the header; every other position is typed by its category name. For
     * example, items [ppi, branchAvailability, brand] give header, TYPE_PPI, TYPE_BRANCH_AVAIL,
     * TYPE_STANDARD for positions 0 to 3.
     */
    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> TYPE_SEARCH_WITHIN_HEADER
        getCategoryAt(position)?.name == "ppi" -> TYPE_PPI
        getCategoryAt(position)?.name == "branchAvailability" -> TYPE_BRANCH_AVAIL
        else -> TYPE_STANDARD
    }

    /**
     * Valid only for positions 1 to items.size. Position 0 would index -1 and throw
     * IndexOutOfBoundsException, so callers must handle the header first.
     */
    fun getCategoryAt(position: Int): Category? = this.items[position - 1] // search header occupies position 0

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_STANDARD -> {
                val category = getCategoryAt(position)
                val filterOptionViewHolder = viewHolder as FilterOptionViewHolder

                filterOptionViewHolder.nameView.text = category?.displayName

                // display a list of values for this filter option
                val selectedPaths = SearchPageUtils.navigationPaths(searchPageData)
                    .filter { category?.displayName?.equals(it.name) == true }
                val selectedOptions = SearchPageUtils.joinNames(selectedPaths, null, searchPageData)
                // With no selected values, the name row gets equal top and bottom margins and the
                // values line is hidden. A recycled row gets the layout's zero margins and its values
                // line back.
                val layoutParams = filterOptionViewHolder.nameView.layoutParams as LinearLayout.LayoutParams
                if (selectedOptions.isEmpty()) {
                    val margin = context.resources.getDimension(R.dimen.bodyMarginSm).toInt()
                    layoutParams.setMargins(0, margin, 0, margin)
                    filterOptionViewHolder.nameView.layoutParams = layoutParams

                    filterOptionViewHolder.valuesView.visibility = View.GONE
                } else {
                    layoutParams.setMargins(0, 0, 0, 0)
                    filterOptionViewHolder.nameView.layoutParams = layoutParams
                    filterOptionViewHolder.valuesView.visibility = View.VISIBLE
                    // drop the last two characters of the joined names
                    filterOptionViewHolder.valuesView.text = selectedOptions.substring(0, selectedOptions.length - 2)
                }

                // Passes along the paths computed during this bind, so the listener receives
                // exactly what the row displays.
                filterOptionViewHolder.itemView.setOnClickListener { onFilterRowClicked(category, selectedPaths, it) }
            }

            TYPE_PPI -> {
                preparePpiView(viewHolder, position)
            }

            TYPE_BRANCH_AVAIL -> {
                prepareBranchAvailView(viewHolder, position)
            }

            else -> { // search within header
                val searchWithinFilterViewHolder = viewHolder as SearchWithinFilterViewHolder

                searchWithinFilterViewHolder.searchEditText.hint = context.getString(R.string.filter_by_keyword_hint)
                // A recycled header still holds the chips from its last bind; without this, chips
                // would pile up on every rebind.
                searchWithinFilterViewHolder.keywordChipGroup.removeAllViews()

                for (navigationPath in SearchPageUtils.navigationPaths(searchPageData)) {
                    val chip = inflater.inflate(R.layout.chip_with_border,
                                                searchWithinFilterViewHolder.keywordChipGroup,
                                                false) as Chip
                    // Only REFINE_KEYWORD paths become chips. Closing a chip sends that path's
                    // removalUrl to the listener.
                    if ("REFINE_KEYWORD" == navigationPath.navigationType) {
                        chip.text = navigationPath.value
                        chip.setOnCloseIconClickListener { onKeywordChipClosed(navigationPath, it) }
                        searchWithinFilterViewHolder.keywordChipGroup.addView(chip)
                    }
                }

                // Hiding the empty group keeps it from taking space when no keyword refinement is
                // active.
                if (searchWithinFilterViewHolder.keywordChipGroup.childCount > 0) {
                    searchWithinFilterViewHolder.keywordChipGroup.visibility = View.VISIBLE
                } else {
                    searchWithinFilterViewHolder.keywordChipGroup.visibility = View.GONE
                }

                searchWithinFilterViewHolder.clearIcon.setOnClickListener { onClearSearchClicked(searchWithinFilterViewHolder, it) }

                searchWithinFilterViewHolder.searchEditText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        charSequence: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        charSequence: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // hide the clear icon while the text is blank
                        if (TextHelper.isBlank(charSequence.toString())) {
                            searchWithinFilterViewHolder.clearIcon.visibility = View.GONE
                        } else {
                            searchWithinFilterViewHolder.clearIcon.visibility = View.VISIBLE
                        }
                    }

                    override fun afterTextChanged(editable: Editable) {}
                })

                // The lambda returns whatever onSearchEditorAction returns, and that tells the
                // EditText whether the action was consumed.
                searchWithinFilterViewHolder.searchEditText.setOnEditorActionListener { textView, actionId, event ->
                    onSearchEditorAction(
                        searchWithinFilterViewHolder,
                        textView,
                        actionId,
                        event
                    )
                }
                searchWithinFilterViewHolder.searchIcon.setOnClickListener { onSearchIconClicked(searchWithinFilterViewHolder, it) }
            }
        }
    }

    /**
     * viewType comes from getItemViewType. Any value other than the three row types gets the
     * search header layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_STANDARD -> FilterOptionViewHolder(inflater.inflate(R.layout.product_search_results_filter_option_row,
                                                                 parent,
                                                                 false))
        TYPE_PPI -> PpiFilterViewHolder(inflater.inflate(R.layout.product_search_results_ppi_filter_row,
                                                         parent,
                                                         false))
        TYPE_BRANCH_AVAIL -> BranchAvailabilityViewHolder(inflater.inflate(R.layout.product_search_results_branch_availability_row,
                                                                           parent,
                                                                           false))
        else -> SearchWithinFilterViewHolder(inflater.inflate(R.layout.product_search_results_search_within_filter_row,
                                                              parent,
                                                              false))
    }

    /**
     * The switch is checked exactly when a selected path matches this category's displayName. The
     * sign-in state and that path are captured at bind time for the click handler.
     */
    private fun preparePpiView(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val category = getCategoryAt(position)
        val isSignedIn = UserSingleton.getInstance().hasFirstName()
        val ppiFilterViewHolder = viewHolder as PpiFilterViewHolder
        val navigationPath = SearchPageUtils.navigationPaths(searchPageData)
            .firstOrNull { category?.displayName?.equals(it.name) == true }
        ppiFilterViewHolder.ppiToggle.isChecked = navigationPath != null
        ppiFilterViewHolder.ppiToggle.setOnClickListener { v ->
            onPpiToggleClicked(isSignedIn, category, navigationPath, v)
        }
    }

    /**
     * All three containers are hidden first so a recycled row starts from a known state. The row
     * then shows one of three states: no branch chosen (a prompt to select one), a chosen branch
     * with stats (a count and a toggle), or a chosen branch without stats (a no-products message).
     */
    private fun prepareBranchAvailView(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val category = getCategoryAt(position)
        val selectedBranch = SessionUtils.getBranchLocation(context)
        val vh = viewHolder as BranchAvailabilityViewHolder

        vh.selectionView.visibility = View.GONE
        vh.noProductContainer.visibility = View.GONE
        vh.hasProductsContainer.visibility = View.GONE

        if (selectedBranch == null) {
            vh.productsLayout.visibility = View.VISIBLE
            vh.productsAvailableText.visibility = View.VISIBLE
            vh.productsAvailableText.text = context.getString(R.string.curbside_select_branch)
            vh.selectedBranchNameView.visibility = View.VISIBLE
            vh.selectedBranchNameView.text = context.getString(R.string.select_to_view_instock_products)
            vh.selectBranchText.visibility = View.VISIBLE
            vh.selectBranchText.text = context.getString(R.string.select)
            vh.dividerView.visibility = View.GONE
            vh.availabilityToggle.visibility = View.GONE
        } else {
            // Picks the category data entry whose name equals the branch code. With entries named
            // 101 and 204 and selected branch 204, the second entry is used.
            val categoryData = category?.categoryData?.find { c -> c.name == selectedBranch.branchCode }
            if (categoryData?.stats != null) {
                vh.hasProductsContainer.visibility = View.VISIBLE
                val navigationPath = SearchPageUtils.navigationPaths(searchPageData)
                    .firstOrNull { category?.displayName?.equals(it.name) == true }

                vh.availabilityToggle.isChecked = navigationPath != null
                vh.availabilityToggle.setOnClickListener { v ->
                    onBranchToggleClicked(categoryData, navigationPath, v)
                }
                // For city Springfield and branch code 42 this gives "Springfield Branch #42".
                val branchName = selectedBranch.branchAddress?.city + " Branch #" + selectedBranch.branchCode
                // The !! relies on the stats null check just above; formatThousands formats the
                // count before it is placed in the parenthesised string.
                vh.productCountView.text = context.getString(R.string.count_in_parentheses,
                                                             AppUtils.formatThousands(categoryData.stats!!))
                vh.selectedBranchNameView.text = branchName

                // A pending special-order flag applies this branch's filter automatically. The
                // flag is then reset to null so later binds of this row don't apply it again.
                if (userSingleton.specialOrderFlag == true) {
                    this.listener.onFilterAdded(categoryData.linkUrl)
                    userSingleton.specialOrderFlag = null
                }
            } else {
                vh.noProductContainer.visibility = View.VISIBLE
                val branchName = selectedBranch.branchAddress?.city + " Branch #" + selectedBranch.branchCode
                vh.noProductNameView.text = branchName
            }
        }
        // The whole row reports its category on click in all three states, including when no
        // branch is selected.
        vh.itemView.setOnClickListener { onBranchRowClicked(category, it) }
    }

    /**
     * The view argument is not used; only the category reaches the listener.
     */
    private fun onBranchRowClicked(category: Category?, view: View) {
        listener.onCategorySelected(category)
    }

    /**
     * Signed out: the switch is forced back off and a dialog explains why. This needs context to
     * be a BaseActivity, or the cast throws ClassCastException. Signed in and now checked: the
     * first categoryData link URL is sent along with the switch. Now unchecked: the removal URL of
     * the path found at bind time is sent with a null button.
     */
    private fun onPpiToggleClicked(isSignedIn: Boolean, category: Category?, navigationPath: SearchNavigationPath?, view: View) {
        val ppiToggle = view as CompoundButton
        if (!isSignedIn) {
            ppiToggle.isChecked = false
            (context as BaseActivity).showSimpleDialog(context.getString(R.string.ppi_signin_message))
        } else if (ppiToggle.isChecked) {
            listener.onToggleFilter(category?.categoryData?.firstOrNull()?.linkUrl, ppiToggle)
        } else {
            listener.onToggleFilter(navigationPath?.removalUrl, null)
        }
    }

    /**
     * Both directions go through onFilterAdded; the URL alone decides the effect. Checking sends
     * this branch's link URL, and unchecking sends the bound path's removal URL, which is null if
     * no path was selected at bind time.
     */
    private fun onBranchToggleClicked(category: CategoryData, navigationPath: SearchNavigationPath?, view: View) {
        val availToggle = view as CompoundButton
        if (availToggle.isChecked) {
            listener.onFilterAdded(category.linkUrl)
        } else {
            listener.onFilterAdded(navigationPath?.removalUrl)
        }
    }

    /**
     * Hands the listener the category, its selected paths and the page data, so it can open the
     * option list without recomputing them.
     */
    private fun onFilterRowClicked(category: Category?, filteredPathStream: List<SearchNavigationPath>, view: View) {
        listener.onCategoryFiltered(category, filteredPathStream, searchPageData)
    }

    private fun onKeywordChipClosed(navigationPath: SearchNavigationPath, view: View) {
        listener.onFilterRemoved(navigationPath.removalUrl)
    }

    /**
     * Hides the icon directly, and the TextWatcher also hides it once the text turns blank.
     */
    private fun onClearSearchClicked(searchWithinFilterViewHolder: SearchWithinFilterViewHolder, view: View) {
        searchWithinFilterViewHolder.searchEditText.setText("")
        view.visibility = View.GONE
    }

    /**
     * Only IME_ACTION_SEARCH is handled. The text is trimmed of characters at or below a space,
     * the keyboard is hidden, and the query is sent; returning true consumes the action. Any other
     * action returns false, so the EditText's default handling runs.
     */
    private fun onSearchEditorAction(
        searchWithinFilterViewHolder: SearchWithinFilterViewHolder,
        textView: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val query = textView.editableText.toString().trim { it <= ' ' }
            AppUtils.hideKeyboard(context, searchWithinFilterViewHolder.searchEditText)

            listener.onSearchQuery(query)
            return true
        }

        return false
    }

    private fun onSearchIconClicked(searchWithinFilterViewHolder: SearchWithinFilterViewHolder, view: View) {
        // Uses the same trimming as the editor action. An all-blank field yields an empty query,
        // which is still passed to the listener.
        val query = searchWithinFilterViewHolder.searchEditText.editableText.toString().trim { it <= ' ' }
        listener.onSearchQuery(query)
    }

    /**
     * Looks up each child view once when the holder is created; binds reuse these references.
     */
    inner class SearchWithinFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val keywordChipGroup: ChipGroup =
            itemView.findViewById(R.id.activity_product_search_results_keyword_filter_chip_view)
        val clearIcon: ImageView =
            itemView.findViewById(R.id.search_filter_within_search_clear_icon)
        val searchIcon: ImageView =
            itemView.findViewById(R.id.search_filter_within_search_icon)
        val searchEditText: EditText =
            itemView.findViewById(R.id.search_filter_within_search_edit_text)
    }

    /**
     * valuesView shows the joined selected values and is hidden when the category has none.
     */
    inner class FilterOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.product_search_results_filter_name)
        val valuesView: TextView = itemView.findViewById(R.id.product_search_results_filter_values)
    }

    inner class PpiFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ppiToggle: SwitchMaterial = itemView.findViewById(R.id.product_search_results_ppi_filter_toggle)
    }

    /**
     * Holds every view for the three branch-row states; prepareBranchAvailView switches among them
     * by visibility.
     */
    inner class BranchAvailabilityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val selectionView: RelativeLayout = itemView.findViewById(R.id.product_search_results_branch_availability_selection)
        val productsLayout: LinearLayout = itemView.findViewById(R.id.product_search_results_branch_availability_has_products)
        val branchNameView: TextView = itemView.findViewById(R.id.product_search_results_branch_availability_name)
        val noProductContainer: LinearLayout = itemView.findViewById(R.id.product_search_results_branch_availability_has_no_product)
        val noProductNameView: TextView = itemView.findViewById(R.id.has_no_product_selected_branch_name)
        val hasProductsContainer: LinearLayout = itemView.findViewById(R.id.product_search_results_branch_availability_has_products)
        val selectedBranchNameView: TextView = itemView.findViewById(R.id.has_product_selected_branch_name)
        val productCountView: TextView = itemView.findViewById(R.id.has_product_selected_branch_count)
        val availabilityToggle: SwitchMaterial = itemView.findViewById(R.id.products_available_at_selected_branch_filter_toggle)
        val productsAvailableText: TextView = itemView.findViewById(R.id.products_available_at_selected_branch_text)
        val selectBranchText: TextView = itemView.findViewById(R.id.select_or_change_text)
        val dividerView: View = itemView.findViewById(R.id.select_a_branch_filter_toggle_divider)
    }

    /**
     * The adapter's only link to its host. It sends search text, categories and filter URLs, and
     * leaves reloading or navigating to the implementer.
     */
    interface Listener {
        fun onSearchQuery(query: String)

        fun onCategorySelected(category: Category?)

        fun onFilterAdded(filterUrl: String?)

        fun onFilterRemoved(filterUrl: String?)

        fun onCategoryFiltered(
            category: Category?,
            filteredPathStream: List<SearchNavigationPath>,
            searchPageData: SearchPageData?
        )

        /**
         * button is the switch when a filter is being added and null when one is removed.
         */
        fun onToggleFilter(url: String?, button: CompoundButton?)
    }

    /**
     * These values only need to be distinct; they pair getItemViewType with onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object {
        private const val TYPE_SEARCH_WITHIN_HEADER = 0
        private const val TYPE_STANDARD = 3
        private const val TYPE_PPI = 1
        private const val TYPE_BRANCH_AVAIL = 2
    }
}
