/*
 * Constraint layout cell that binds KsVendLocationCellBinding to itself once inflation finishes
 * and its children exist.
 */
package com.melraren.mobile.android.mvvm.view.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.KsVendLocationCellBinding

class ViewBindingKSLocationCell(context: Context, isAttrs: AttributeSet) :
    ConstraintLayout(context, isAttrs) {
    /**
     * Stays null before onFinishInflate, so callers check it.
     */
    var binding: KsVendLocationCellBinding? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = KsVendLocationCellBinding.bind(this)
    }

}
