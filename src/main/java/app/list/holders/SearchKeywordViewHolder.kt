/*
 * Binds the keyword filter row. It rebuilds chips for the refined keywords of the search path, and
 * each chip's close icon removes that filter by its URL. It also wires a search field whose clear
 * icon tracks whether text is present. Submitting through the keyboard search action or the search
 * icon passes the field's text to the listener's onSearchPathSelected.
 */
package app.list.holders

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.BaseListDataType
import com.melraren.mobile.android.data.searchResults.ProductSearchResultsFilterSearchPathRowData
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.SearchPageUtilsKt
import app.binding.ChipWithBorderBinding
import app.binding.SearchResultsFilterRowBinding
import app.lorlador.adapter.SearchFilterAdapter

class SearchKeywordViewHolder(
    rowBinding: SearchResultsFilterRowBinding,
    private val listener: SearchFilterAdapter.ClickListener
) : BaseFilterViewHolder(rowBinding.root) {

    /**
     * Views and context are looked up once per holder and reused by every bind.
     */
    private val chipGroup = rowBinding.activityProductSearchResultsKeywordFilterChipView
    private val context = rowBinding.root.context
    private val searchBinding = rowBinding.searchFilterWithinLayout
    private val clearIcon = searchBinding.searchFilterWithinSearchClearIcon
    private val searchIcon = searchBinding.searchFilterWithinSearchIcon
    private val searchEditText = searchBinding.searchFilterWithinSearchEditText
    /**
     * Holds the watcher added by the latest bind so that the next bind can remove it.
     */
    private var keywordWatcher: TextWatcher? = null

    override fun bindData(baseListDataType: BaseListDataType) {

        if (baseListDataType !is ProductSearchResultsFilterSearchPathRowData) return

        searchEditText.hint = context.getString(R.string.filter_by_keyword_hint)

        // Loading chip group
        chipGroup.removeAllViews()
        // Every path item inflates a chip, but only refined keywords are added to the group. With
        // none, the group ends empty and is hidden below.
        baseListDataType.pathItems.forEach { item ->
            val chipBinding = ChipWithBorderBinding.inflate(
                LayoutInflater.from(context), chipGroup, false
            )
            chipBinding.chipWithBorderView.apply {
                if (item.isRefinedKeyWord) {
                    text = item.label
                    setOnCloseIconClickListener {
                        listener.onFilterRemoved(item.url)
                    }
                    chipGroup.addView(this)
                }
            }
        }
        SearchPageUtilsKt.showOrHideView(chipGroup, chipGroup.childCount > 0)

        // Setting click listeners
        clearIcon.setOnClickListener {
            // Setting empty text also fires the watcher, which hides the icon too.
            searchEditText.setText("")
            SearchPageUtilsKt.hideView(it)
        }

        // Without this removal, each rebind would stack another watcher on the same field.
        keywordWatcher?.let { searchEditText.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                with(s.toString()) {
                    SearchPageUtilsKt.showOrHideView(clearIcon, !isBlank())
                }
            }
            override fun afterTextChanged(s: Editable) {}
        }
        searchEditText.addTextChangedListener(watcher)
        keywordWatcher = watcher

        // Returns true only for the search action, consuming it; other actions fall through to
        // default handling.
        searchEditText.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtils.hideKeyboard(context, searchEditText)
                listener.onSearchPathSelected(view.editableText.toString())
                true
            } else {
                false
            }
        }

        // Unlike the keyboard path, this submits without hiding the keyboard.
        searchIcon.setOnClickListener {
            listener.onSearchPathSelected(searchEditText.editableText.toString())
        }
    }
}
