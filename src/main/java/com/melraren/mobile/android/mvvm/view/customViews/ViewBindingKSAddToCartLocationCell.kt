/*
 * Constraint layout cell that binds AddToCartLocationCellBinding to itself after inflation, once
 * its child views exist.
 */
package com.melraren.mobile.android.mvvm.view.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.AddToCartLocationCellBinding

class ViewBindingKSAddToCartLocationCell(context: Context, isAttrs: AttributeSet) :
    ConstraintLayout(context, isAttrs) {
    /**
     * Null until onFinishInflate runs; callers must null-check it.
     */
    var binding: AddToCartLocationCellBinding? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = AddToCartLocationCellBinding.bind(this)
    }

}
