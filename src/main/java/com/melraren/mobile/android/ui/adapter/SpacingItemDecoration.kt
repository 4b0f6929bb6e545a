package com.melraren.mobile.android.ui.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Item decoration that adds equal spacing to all sides of a grid item.
 *
 * @property spanCount Number of columns in the grid.
 * @property spacing   Spacing in pixels.
 * @property includeEdge If true, edges receive spacing; if false, only inter-item spacing.
 */
class SpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildAdapterPosition(view)
        // Column index within the row, e.g. item 7 with spanCount 3 is in column 1; this holds
        // only when every item takes a single span.
        val position = itemPosition % spanCount
        if (includeEdge) {
            // Spread the total horizontal spacing evenly across all columns
            outRect.left = spacing - position * spacing / spanCount
            outRect.right = (position + 1) * spacing / spanCount
            // Add top spacing only for first row
            if (itemPosition < spanCount) {
                outRect.top = spacing
            }
            // Always add bottom spacing
            outRect.bottom = spacing
        } else {
            // With spanCount 3 and spacing 12, lefts are 0, 4, 8 and rights 8, 4, 0; gaps are 12
            // and outer edges 0.
            outRect.left = position * spacing / spanCount
            outRect.right = spacing - (position + 1) * spacing / spanCount
            // Add top spacing for rows beyond the first
            if (itemPosition >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}
