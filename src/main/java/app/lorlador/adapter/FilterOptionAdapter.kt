/*
 * Renders the filter screen as one list of mixed rows. getItemViewType maps each item's class to a
 * view type from 0 to 3, onCreateViewHolder builds the matching holder, and onBindViewHolder hands
 * the item to that holder's bindData. Taps on attribute values, in the visual grid or in the plain
 * rows, go to onItemClick, and every edit of the search text goes to onQueryChanged. The adapter
 * keeps no filter state of its own, so what it shows changes only through the next submitted list.
 */
package app.lorlador.adapter

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.AttributeFilterRowBinding
import app.binding.SearchFilterRowBinding
import app.list.holders.BaseFilterViewHolder
import app.list.holders.ProductSearchResultsAaiFilterData
import app.list.holders.ProductSearchResultsAttributeFilterData
import app.list.holders.ProductSearchResultsVisualFilterData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.BaseListDataType
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.ImageLoader

/**
 * Rows of the attribute filter screen, in the order the category filter view model builds them:
 * the AAI image, the smart search field, the visual grid and the attribute check boxes.
 */
class FilterOptionAdapter(
    private val onItemClick: (ProductSearchResultsAttributeFilterData) -> Unit,
    private val onQueryChanged: (String) -> Unit
) : ListAdapter<Any, BaseFilterViewHolder>(FilterOptionDiffCallback()) {

    /**
     * Any item that is none of the three special classes falls to type 3, whose holder casts it to
     * ProductSearchResultsAttributeFilterData; an item of another class would fail that cast when
     * bound.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ProductSearchResultsImageData -> 0
        is ProductSearchResultsAaiFilterData -> 1
        is ProductSearchResultsVisualFilterData -> 2
        else -> 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseFilterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Type 0 has no layout file: a bare ImageView as wide as the list, with
            // adjustViewBounds so that under WRAP_CONTENT its height follows the loaded image's
            // aspect ratio.
            0 -> ImageHolder(ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                adjustViewBounds = true
            })
            1 -> SmartSearchHolder(SearchFilterRowBinding.inflate(inflater, parent, false))
            // The visual row's layout contains its own RecyclerView, which VisualHolder wires up
            // once in its init block.
            2 -> VisualHolder(inflater.inflate(R.layout.product_search_results_visual_attribute_row, parent, false))
            else -> AttributeHolder(AttributeFilterRowBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: BaseFilterViewHolder, position: Int) {
        // The list is typed Any, so this cast is needed; each holder then casts again to the
        // single class its view type was chosen for.
        holder.bindData(getItem(position) as BaseListDataType)
    }

    private class ImageHolder(private val imageView: ImageView) : BaseFilterViewHolder(imageView) {
        override fun bindData(baseListDataType: BaseListDataType) {
            val imageUrl = (baseListDataType as ProductSearchResultsImageData).imageUrl
            // Without an image name the row stays, empty and hidden.
            imageView.visibility = if (imageUrl.isBlank()) View.GONE else View.VISIBLE
            // A blank url makes no load request; an image left in the view by an earlier bind is
            // not cleared, only hidden with the view.
            if (imageUrl.isNotBlank()) ImageLoader.loadImage(imageView.context, imageView, imageUrl)
        }
    }

    /**
     * Listeners are attached once per holder in init rather than in bindData, so rebinding the row
     * never stacks a second TextWatcher on the same field.
     */
    private inner class SmartSearchHolder(private val binding: SearchFilterRowBinding) : BaseFilterViewHolder(binding.root) {
        private val editText = binding.searchWithinAttributes.searchFilterWithinSearchEditText

        init {
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // This fires on every change, including the setText calls made by bindData and
                    // by the clear icon; a null Editable is reported as an empty query. The
                    // trimmed comparison in bindData is what stops a rebind from echoing the same
                    // query back in a loop.
                    onQueryChanged(s?.toString().orEmpty())
                }
            })
            // Clearing goes through setText, so the watcher reports the empty query like any other
            // edit.
            binding.searchWithinAttributes.searchFilterWithinSearchClearIcon.setOnClickListener { editText.setText("") }
            editText.setOnEditorActionListener { view, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) AppUtils.hideKeyboard(view.context, view)
                // Returning true consumes only the search key; any other editor action falls
                // through to the default handling.
                actionId == EditorInfo.IME_ACTION_SEARCH
            }
        }

        override fun bindData(baseListDataType: BaseListDataType) {
            val data = baseListDataType as ProductSearchResultsAaiFilterData
            editText.hint = data.hint
            // The view model trims the query; the typed text is kept unless it differs beyond that.
            if (editText.text.toString().trim() != data.smartSearchKeyword) editText.setText(data.smartSearchKeyword)
            // The clear icon and the no-matches note follow flags in the data, not the field's
            // current text.
            binding.searchWithinAttributes.searchFilterWithinSearchClearIcon.visibility =
                if (data.showClearAttributeSearch) View.VISIBLE else View.GONE
            binding.smartSearchNoMatches.visibility = if (data.showSmartSearchNoMatches) View.VISIBLE else View.GONE
        }
    }

    private inner class VisualHolder(view: View) : BaseFilterViewHolder(view) {
        /**
         * Each visual row owns an inner adapter built with the same onItemClick, so taps in the
         * grid reach the same handler as the plain attribute rows.
         */
        private val attributeAdapter = AttributeFilterAdapter(onItemClick)

        init {
            view.findViewById<RecyclerView>(R.id.product_search_results_visual_recycler_view).apply {
                // Three tiles per grid row: six attribute values fill two rows, seven fill three.
                layoutManager = GridLayoutManager(view.context, 3)
                adapter = attributeAdapter
            }
        }

        override fun bindData(baseListDataType: BaseListDataType) {
            val data = baseListDataType as ProductSearchResultsVisualFilterData
            // filterIsInstance keeps only elements that are BaseListDataType and drops the rest;
            // submitList then diffs them against the grid's current values.
            attributeAdapter.submitList(data.attributeFilterDataList.filterIsInstance<BaseListDataType>())
        }
    }

    private inner class AttributeHolder(private val binding: AttributeFilterRowBinding) : BaseFilterViewHolder(binding.root) {
        override fun bindData(baseListDataType: BaseListDataType) {
            val data = baseListDataType as ProductSearchResultsAttributeFilterData
            binding.checkBox.text = data.label
            binding.name.text = data.stats
            binding.checkBox.isChecked = data.isChecked
            // The row and its check box both apply or remove the filter; the list is rebuilt from
            // the answer, which sets the check mark.
            binding.root.setOnClickListener { onItemClick(data) }
            // Both listeners are replaced on each bind, so they capture the value this holder now
            // shows, not one it showed before being recycled.
            binding.checkBox.setOnClickListener { onItemClick(data) }
        }
    }

    /**
     * The image, smart search and visual rows occur once each, so a changed one is the same row:
     * it is rebound in place and the search field keeps its focus while the user types.
     */
    private class FilterOptionDiffCallback : DiffUtil.ItemCallback<Any>() {
        /**
         * Attribute values match on label, so a change in stats or check state keeps the same row,
         * while a changed label becomes a removal plus an insertion. Example: label Red with stats
         * 12, then 9, is one row rebound with the new text.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when (oldItem) {
            is ProductSearchResultsAttributeFilterData ->
                newItem is ProductSearchResultsAttributeFilterData && oldItem.label == newItem.label
            is ProductSearchResultsImageData, is ProductSearchResultsAaiFilterData, is ProductSearchResultsVisualFilterData ->
                oldItem.javaClass == newItem.javaClass
            else -> oldItem == newItem
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

        /**
         * Returning a non-null payload marks the change as partial, which lets RecyclerView's
         * default animator rebind the existing holder instead of swapping in a new one;
         * onBindViewHolder ignores payloads and rebinds from the item.
         */
        override fun getChangePayload(oldItem: Any, newItem: Any): Any = newItem
    }
}
