/*
 * Shows a product's technical specifications in a RecyclerView. While collapsed, only the first
 * PREVIEW_ROW_COUNT specs are shown, followed by a button that expands to the full list. The
 * constructor builds two fixed row lists, fullRowData and collapsedRowData. Each list can end in a
 * button row, and the collapsed list can end in a divider row instead. Toggling copies one of
 * these lists into visibleRowData and calls notifyDataSetChanged. getItemViewType maps each row to
 * one of three holder types. Each toggle is sent to analytics, and collapsing also reports the
 * button's layout to the OnShowMoreListener.
 */
package com.melraren.mobile.android.ui.adapter

import analytics.AdobeAnalyticsTracker
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melraren.api.data.product.SolrTechnicalSpecification
import com.melraren.api.data.product.TechSpecsRowData
import com.melraren.mobile.android.R

class TechSpecsAdapter(
    context: Context,
    productNumber: String?,
    specificationsList: MutableList<SolrTechnicalSpecification>?,
    listener: OnShowMoreListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    /**
     * Called only when the list collapses, with the layout of the button row that was tapped.
     */
    interface OnShowMoreListener {
        fun onShowMoreClicked(showMoreLayout: RelativeLayout?)
    }

    enum class ExpandState {
        COLLAPSED,
        EXPANDED
    }

    private val context: Context = context
    /**
     * All specs in order, plus a trailing button row when there are more than PREVIEW_ROW_COUNT
     * specs.
     */
    private var fullRowData: ArrayList<TechSpecsRowData> = ArrayList()
    /**
     * At most PREVIEW_ROW_COUNT specs, then either the button row or a bottom divider row.
     */
    private var collapsedRowData: ArrayList<TechSpecsRowData> = ArrayList()
    /**
     * The rows the RecyclerView actually shows, refilled from one of the two lists above on each
     * toggle.
     */
    private var visibleRowData: MutableList<TechSpecsRowData> = ArrayList()
    private var expandState: ExpandState

    private val productNumber: String? = productNumber

    private val listener: OnShowMoreListener = listener

    init {
        expandState = ExpandState.COLLAPSED

        if (specificationsList != null) {


            // With 15 specs, for example, indices 0 to 9 go into both lists and indices 10 to 14
            // only into fullRowData.
            specificationsList.forEachIndexed { index: Int, specs: SolrTechnicalSpecification ->
                if ((index < PREVIEW_ROW_COUNT)) {
                    //add to collapsed lists
                    collapsedRowData.add(TechSpecsRowData(specs, false, false))
                }

                fullRowData.add(TechSpecsRowData(specs, false, false))

            }


            //add the view all button when there are more rows than the preview shows
            if (fullRowData.size > collapsedRowData.size) {

                // Continuing the 15-spec example, the collapsed list ends up with 11 rows and the
                // full list with 16.
                collapsedRowData.add(TechSpecsRowData(null, true, false))

                fullRowData.add(TechSpecsRowData(null, true, false))
            }
        }

        //Adding divider row when there is no view all button
        if (fullRowData.size == collapsedRowData.size) collapsedRowData.add(
            TechSpecsRowData(null, false, true)
        )
        // With 8 specs, or exactly 10, there is no button, and the collapsed list is 8 or 10 specs
        // plus a divider. A null list gives a single divider row.
        expandState = ExpandState.COLLAPSED
        visibleRowData.addAll(collapsedRowData)
    }

    private fun onToggleClicked(
        btnText: TextView,
        btnImg: ImageView,
        holder: RecyclerView.ViewHolder,
        view: View
    ) {

        // Tracked on every toggle, in both directions, with productNumber passed even when it is
        // null.
        AdobeAnalyticsTracker.getInstance().trackTechSheet(productNumber)

        if (ExpandState.COLLAPSED == expandState) {

            visibleRowData.clear()
            // Labels are set on the tapped holder right away, and a later rebind redraws them from
            // expandState, so the state must be flipped here for the two to agree.
            visibleRowData.addAll(fullRowData)
            notifyDataSetChanged()
            btnText.setText(context.getString(R.string.idp_view_less))
            btnImg.setImageResource(R.drawable.collapse_icon)
            expandState = ExpandState.EXPANDED
        } else {
            visibleRowData.clear()
            visibleRowData.addAll(collapsedRowData)
            notifyDataSetChanged()
            btnText.setText(context.getString(R.string.idp_view_all))
            btnImg.setImageResource(R.drawable.expand_icon)
            // The cast holds because only the click listener of a ViewAllButtonViewHolder calls
            // this method.
            listener.onShowMoreClicked((holder as ViewAllButtonViewHolder).showMoreLayout)
            expandState = ExpandState.COLLAPSED
        }
    }

    override fun getItemCount(): Int {
        return visibleRowData.size
    }

    override fun getItemViewType(position: Int): Int {
        // Checks run in order: a row with content is a spec row, a row without content flagged as
        // the button is the button row, and everything else is the divider.
        return if (visibleRowData[position].contentRow != null) {
            ROW_TYPE_SPECS
        } else if (visibleRowData[position].isExpandCollapseBtn == true) {
            ROW_TYPE_VIEW_ALL_BTN
        } else {
            ROW_TYPE_BOTTOM_DIVIDER
        }
    }

    /**
     * EndDividerViewHolder has nothing to bind, so it matches neither branch.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SpecRowViewHolder) {
            val contentRow = visibleRowData[position].contentRow
            if (contentRow != null) {
                val name = contentRow.name
                val value = contentRow.value
                // Both the name and the value must be non-blank for either text to be shown;
                // otherwise both texts are cleared.
                if (name != null && !name.isBlank() && value != null && !value.isBlank()) {
                    holder.specNameView.setText(contentRow.name)
                    holder.specValueView.setText(contentRow.value)
                } else {
                    holder.specNameView.setText("")
                    holder.specValueView.setText("")
                }
            }
        } else if (holder is ViewAllButtonViewHolder) {
            val btnText = holder.showMoreTextView
            val btnImg = holder.showMoreImageView
            // The label and icon follow expandState, so a recycled button row shows the current
            // state.
            if (ExpandState.EXPANDED == expandState) {
                btnText.setText(context.getString(R.string.idp_view_less))
                btnImg.setImageResource(R.drawable.collapse_icon)
            } else {
                btnText.setText(context.getString(R.string.idp_view_all))
                btnImg.setImageResource(R.drawable.expand_icon)
            }
            // Replaced on every bind, so the listener always captures the holder it is currently
            // bound to.
            holder.showMoreLayout.setOnClickListener { view: View ->
                onToggleClicked(
                    btnText, btnImg,
                    holder, view
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {


        // Any view type other than the first two, including ROW_TYPE_BOTTOM_DIVIDER, gets the
        // divider layout.
        return when (viewType) {
            ROW_TYPE_SPECS -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.product_specs_row_v2, parent, false)
                SpecRowViewHolder(view, viewType)
            }

            ROW_TYPE_VIEW_ALL_BTN -> {
                val viewAllView = LayoutInflater.from(context)
                    .inflate(R.layout.tech_specs_view_all_btn, parent, false)
                ViewAllButtonViewHolder(viewAllView, viewType)
            }


            else -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.tech_specs_end_divider_row, parent, false)
                EndDividerViewHolder(view)
            }
        }

    }

    /**
     * Holds the name and value text views of one specification row.
     */
    class SpecRowViewHolder(
        private var rootView: View,
        private var viewType: Int
    ) : RecyclerView.ViewHolder(rootView) {

        val specNameView: TextView = rootView.findViewById<View>(R.id.spec_name) as TextView

        val specValueView: TextView = rootView.findViewById<View>(R.id.spec_value) as TextView
    }

    /**
     * Holds the tappable layout of the expand/collapse row, along with its label and icon.
     */
    class ViewAllButtonViewHolder(
        private var rootView: View,
        private var viewType: Int
    ) : RecyclerView.ViewHolder(rootView) {

        val showMoreLayout: RelativeLayout

        val showMoreTextView: TextView

        val showMoreImageView: ImageView

        init {
            showMoreLayout = rootView.findViewById<View>(R.id.tech_spec_show_more_view) as RelativeLayout
            showMoreTextView = rootView.findViewById<View>(R.id.show_more_text_view) as TextView
            showMoreImageView = rootView.findViewById<View>(R.id.tech_specs_show_more_image_view) as ImageView
        }
    }

    /**
     * Holds only the divider layout. The !! throws if a null view is passed in.
     */
    class EndDividerViewHolder(rootView: View?) :
        RecyclerView.ViewHolder(rootView!!)

    companion object {
        /**
         * Largest number of spec rows shown while collapsed.
         */
        private const val PREVIEW_ROW_COUNT = 10

        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder.
         */
        private const val ROW_TYPE_SPECS = 1

        private const val ROW_TYPE_VIEW_ALL_BTN = 2

        private const val ROW_TYPE_BOTTOM_DIVIDER = 3
    }
}
