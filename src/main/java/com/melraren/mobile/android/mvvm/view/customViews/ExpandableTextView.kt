/*
 * Shows text collapsed to its line limit or expanded to all its lines, animating maxLines between
 * the two counts. The first layout that has text records both counts; until then, and whenever the
 * text fits, collapse, expand and toggle return without effect. onExpansionAvailable tells the
 * owner that the text can be expanded.
 */
package com.melraren.mobile.android.mvvm.view.customViews

import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    companion object {
        const val DEFAULT_MAX_LINES = 8
    }

    /**
     * Runs once, from that first layout, and only when the text overflows.
     */
    var onExpansionAvailable:  () -> Unit = {}

    fun collapse(animatedDuration: Long) {
        if (!isExpandable()) {
            return
        }
        expanded = false
        ObjectAnimator.ofInt(this, "maxLines", collapsedLines)
            .setDuration(animatedDuration).start()
    }

    fun expand(animatedDuration: Long = 100) {
        if (!isExpandable()) {
            return
        }
        expanded = true
        ObjectAnimator.ofInt(this, "maxLines", fullLines)
            .setDuration(animatedDuration).start()
    }

    fun isExpandable() = expandable
    fun isExpanded() = expanded

    fun toggle(animatedDuration: Long = 100) {
        if (!isExpandable()) {
            return
        }

        when(isExpanded()) {
            true -> collapse(animatedDuration)
            false -> expand(animatedDuration)
        }
    }

    private var measured = false
    private var expandable = false
    private var expanded = false
    private var collapsedLines = 0
    private var fullLines = 0

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // lineCount is 0 before the text is laid out, so measuring waits for it. Example: 12
        // laid-out lines under maxLines 8 give fullLines 12, collapsedLines 8 and expandable true.
        if(!measured && lineCount > 0) {
            measured = true
            fullLines = lineCount
            collapsedLines = maxLines
            expandable = fullLines > collapsedLines
            if(isExpandable()) {
                ellipsize = TextUtils.TruncateAt.END
                collapse(0)
                onExpansionAvailable()
            }
        }
    }
}
