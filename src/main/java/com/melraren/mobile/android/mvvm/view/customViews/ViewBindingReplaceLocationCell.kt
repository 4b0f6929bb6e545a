/*
 * Lays out its inflated children vertically and, once inflation finishes, binds them through
 * ReplaceBinLocationRowBinding so callers reach them via binding.
 */
package com.melraren.mobile.android.mvvm.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.binding.ReplaceBinLocationRowBinding

class ViewBindingReplaceLocationCell(context: Context, isAttrs: AttributeSet) :
    LinearLayout(context, isAttrs) {
    /**
     * Null until onFinishInflate runs, so reading it earlier, such as during init, gives null.
     */
    var binding: ReplaceBinLocationRowBinding? = null

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ReplaceBinLocationRowBinding.bind(this)
    }

}
