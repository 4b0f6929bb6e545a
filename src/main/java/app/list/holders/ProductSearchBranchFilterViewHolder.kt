/*
 * Binds the branch availability row of the product search filter list and reports its taps to a
 * SearchFilterAdapter.ClickListener. bindData acts only on
 * ProductSearchResultsFilterBranchRowData. It first hides the selection, no-product and
 * has-products layouts, then shows one of three states, checked in this order: no products at the
 * selected branch, a selected branch with an availability toggle, or no branch with a prompt to
 * pick one. The toggle sends the branch's link or removal URL through onBranchSelected. A tap
 * anywhere on the row sends the branch category through onCategorySelected.
 */
package app.list.holders

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.BaseListDataType
import com.melraren.mobile.android.data.searchResults.ProductSearchResultsFilterBranchRowData
import com.melraren.mobile.android.data.searchResults.ProductSearchResultsFilterSelectedBranchRowData
import com.melraren.mobile.android.util.SearchPageUtilsKt
import app.lorlador.adapter.SearchFilterAdapter
import app.binding.BranchAvailabilityRowBinding

/**
 * [BaseFilterViewHolder] that represents a branch filter data row
 */
class ProductSearchBranchFilterViewHolder(rowBinding: BranchAvailabilityRowBinding,
                                          private val listener: SearchFilterAdapter.ClickListener)
    : BaseFilterViewHolder(rowBinding.root) {

    private val context: Context = rowBinding.root.context
    private val branchAvailabilitySelection: RelativeLayout = rowBinding.productSearchResultsBranchAvailabilitySelection
    private val hasProductsLayout: LinearLayout = rowBinding.productSearchResultsBranchAvailabilityHasProducts
    private val hasNoProductLayout: LinearLayout = rowBinding.productSearchResultsBranchAvailabilityHasNoProduct
    private val noProductBranchName: TextView = rowBinding.hasNoProductSelectedBranchName

    /**
     * Same view as hasProductsLayout, since both read
     * productSearchResultsBranchAvailabilityHasProducts from the binding; showing or hiding one
     * affects the other.
     */
    private val hasProductsRow: LinearLayout = rowBinding.productSearchResultsBranchAvailabilityHasProducts
    private val hasProductBranchCount: TextView = rowBinding.hasProductSelectedBranchCount
    private val hasProductBranchName: TextView = rowBinding.hasProductSelectedBranchName
    private val availableAtBranchToggle: SwitchMaterial = rowBinding.productsAvailableAtSelectedBranchFilterToggle
    private val availableAtBranchText: TextView = rowBinding.productsAvailableAtSelectedBranchText
    private val selectOrChangeText: TextView = rowBinding.selectOrChangeText
    private val selectABranchDivider: View = rowBinding.selectABranchFilterToggleDivider

    private fun onBranchToggled(holder: ProductSearchBranchFilterViewHolder,
                                selectedBranch: ProductSearchResultsFilterSelectedBranchRowData,
                                @Suppress("UNUSED_PARAMETER") view: View) {
        // Runs from the click listener after the switch has already flipped, so isChecked holds
        // the new state. For example, tapping an unchecked switch makes it checked and reports
        // linkUrl; tapping it again reports removalUrl.
        if (holder.availableAtBranchToggle.isChecked) {
            holder.listener.onBranchSelected(selectedBranch.linkUrl)
        } else {
            holder.listener.onBranchSelected(selectedBranch.removalUrl)
        }
    }

    private fun onBranchSelected(holder: ProductSearchBranchFilterViewHolder,
                                 model: ProductSearchResultsFilterBranchRowData,
                                 @Suppress("UNUSED_PARAMETER") view: View) {
        // Reached from a tap anywhere on the row in every state, including when no branch has been
        // selected yet.
        holder.listener.onCategorySelected(model.branchCategory)
    }

    /**
     * Binds data to the row
     *
     * @param baseListDataType Data to bind to the row
     */
    override fun bindData(baseListDataType: BaseListDataType) {
        if (baseListDataType is ProductSearchResultsFilterBranchRowData) {

            // Resets first so a recycled row starts hidden; each state below then shows only what
            // it needs.
            SearchPageUtilsKt.hideView(branchAvailabilitySelection)
            SearchPageUtilsKt.hideView(hasNoProductLayout)
            SearchPageUtilsKt.hideView(hasProductsRow)

            // The no-product case is checked first, so when both noProductAtSelectedBranch and
            // selectedBranch are set, the toggle is not shown.
            if (baseListDataType.noProductAtSelectedBranch != null) {
                val branchName = baseListDataType.noProductAtSelectedBranch
                SearchPageUtilsKt.hideView(hasProductsRow)
                SearchPageUtilsKt.showView(hasNoProductLayout)
                noProductBranchName.text = branchName
            } else if (baseListDataType.selectedBranch != null) {
                val selectedBranch = baseListDataType.selectedBranch
                SearchPageUtilsKt.hideView(hasNoProductLayout)
                SearchPageUtilsKt.showView(hasProductsRow)

                availableAtBranchText.text = context.getString(R.string.products_available_at_selected_branch)
                selectOrChangeText.text = context.getString(R.string.change)

                SearchPageUtilsKt.showView(availableAtBranchToggle)
                SearchPageUtilsKt.showView(selectABranchDivider)
                // The switch is set from the data in code, which does not fire an OnClickListener,
                // so binding never sends a URL.
                availableAtBranchToggle.isChecked = selectedBranch.isChecked
                availableAtBranchToggle.setOnClickListener { onBranchToggled(this, selectedBranch, it) }
                hasProductBranchCount.text = context.getString(R.string.count_in_parentheses, selectedBranch.statistics)
                hasProductBranchName.text = selectedBranch.specificBranch
            }

            // Third state, with neither field set. The texts are re-shown and rewritten because an
            // earlier state on this recycled row may have changed them. The toggle and divider are
            // hidden so no branch URL can be sent.
            if (baseListDataType.noProductAtSelectedBranch == null
                && baseListDataType.selectedBranch == null) {

                SearchPageUtilsKt.showView(hasProductsLayout)
                SearchPageUtilsKt.showView(availableAtBranchText)
                availableAtBranchText.text = context.getString(R.string.curbside_select_branch)
                SearchPageUtilsKt.showView(hasProductBranchName)
                hasProductBranchName.text = context.getString(R.string.select_to_view_instock_products)
                SearchPageUtilsKt.showView(selectOrChangeText)
                selectOrChangeText.text = context.getString(R.string.select)

                SearchPageUtilsKt.hideView(selectABranchDivider)
                SearchPageUtilsKt.hideView(availableAtBranchToggle)
            }

            // Replaces any listener from an earlier bind, so the category sent always belongs to
            // the data bound last.
            itemView.setOnClickListener { onBranchSelected(this, baseListDataType, it) }
        }
    }
}
