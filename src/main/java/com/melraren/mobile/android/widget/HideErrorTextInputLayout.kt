/*
 * Wraps TextInputLayout so each setError call first goes through the superclass and then passes
 * the error TextView, found by R.id.textinput_error, to SearchPageUtilsKt.hideView.
 */
package com.melraren.mobile.android.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.melraren.mobile.android.R
import com.melraren.mobile.android.util.SearchPageUtilsKt

class HideErrorTextInputLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TextInputLayout(context, attrs, defStyleAttr) {
    override fun setError(errorText: CharSequence?) {
        super.setError(errorText)
        // If no child has that id, this step is skipped.
        findViewById<TextView>(R.id.textinput_error)?.let { SearchPageUtilsKt.hideView(it) }
    }
}
