/*
 * Text view that binds its CompanyRowBinding to itself once inflation finishes; binding stays null
 * until then, so readers must check it.
 */
package com.melraren.mobile.android.mvvm.view.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.binding.CompanyRowBinding

class KsCompanyRowTextView(context: Context, isAttrs: AttributeSet) :
    AppCompatTextView(context, isAttrs) {

    var binding: CompanyRowBinding? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = CompanyRowBinding.bind(this)
    }
}
