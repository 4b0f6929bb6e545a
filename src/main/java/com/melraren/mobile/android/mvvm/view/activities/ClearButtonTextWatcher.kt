/*
 * Keeps a clear button in step with a text field. On each text change, the given view is hidden
 * when HtmlTextFormatter.isBlank reports the text as blank and shown otherwise. The before and
 * after callbacks do nothing.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.melraren.mobile.android.util.ActivityLauncher
import com.melraren.mobile.android.util.HtmlTextFormatter

private class ClearButtonTextWatcher(
    private val clearView: View
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (HtmlTextFormatter.isBlank(s.toString())) {
            ActivityLauncher.hideView(clearView)
        } else {
            ActivityLauncher.showView(clearView)
        }
    }

    override fun afterTextChanged(s: Editable) {}
}
