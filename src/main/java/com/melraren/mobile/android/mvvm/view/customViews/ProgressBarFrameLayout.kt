/*
 * Frame layout that, once measured, pushes its progress_bar child down by the toolbar child's
 * height so the bar sits below the toolbar.
 */
package com.melraren.mobile.android.mvvm.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.melraren.mobile.android.R

class ProgressBarFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var toolbarHeight = 0

    /**
     * Once measured, moves the progress bar below the toolbar by setting
     * its top margin to the toolbar height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A zero height means the work is not yet done, so the lookup repeats on each measure
        // until the toolbar gives a non-zero declared layout height, which is not its measured
        // height.
        if (toolbarHeight == 0) {
            findViewById<View>(R.id.toolbar)?.also { view ->
                toolbarHeight = view.layoutParams.height
            }
            findViewById<View>(R.id.progress_bar)?.also { view ->
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.also { layoutParams ->
                    layoutParams.topMargin = toolbarHeight
                    // Reassigning the params makes the bar pick up the new margin on the next
                    // layout.
                    view.layoutParams = layoutParams
                    view.invalidate()
                }
            }
        }
    }
}
