/*
 * Constraint layout cell that binds KsNonVendAddToCartLocationCellBinding to itself once inflation
 * finishes, when its child views exist to be found.
 */
package com.melraren.mobile.android.mvvm.view.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.KsNonVendAddToCartLocationCellBinding

class ViewBindingKSNonVendAddToCartCell(context: Context, isAttrs: AttributeSet) :
    ConstraintLayout(context, isAttrs) {
    /**
     * Null until onFinishInflate has run, so callers check it.
     */
    var binding: KsNonVendAddToCartLocationCellBinding? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = KsNonVendAddToCartLocationCellBinding.bind(this)
    }

}
