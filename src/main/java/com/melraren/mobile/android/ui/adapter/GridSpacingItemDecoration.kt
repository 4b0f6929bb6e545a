/*
 * Spaces items in a two-column grid so that each gap is `spacing` wide once, not doubled.
 */
package com.melraren.mobile.android.ui.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(space: Int) : RecyclerView.ItemDecoration() {
    private val spacing = space

    // Number of columns in the grid
    private val spanCount = 2

    override fun getItemOffsets(rect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        rect.right = spacing
        rect.bottom = spacing
        // Only the first row pads its top and only the left column pads its left; for example,
        // position 3 gets right and bottom padding only.
        if (recyclerView.getChildLayoutPosition(view) < spanCount)
            rect.top = spacing
        else
            rect.top = 0
        if (recyclerView.getChildLayoutPosition(view) % spanCount == 0)
            rect.left = spacing
        else
            rect.left = 0
    }
}
