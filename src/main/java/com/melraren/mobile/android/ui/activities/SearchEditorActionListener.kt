/*
 * Starts a search when the keyboard's search action is pressed, passing the trimmed field text to
 * the search listener.
 */
package com.melraren.mobile.android.ui.activities

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

class SearchEditorActionListener(
        private val editText: EditText, private val searchListener: SearchTextListener) : TextView.OnEditorActionListener {

    /**
     * Returning true marks the search action as handled; any other action returns false so the
     * default handling still runs.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?) : Boolean {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            // Strips leading and trailing characters up to and including the space
            var first = 0
            val str = editText.text.toString()
            var last = str.length - 1
            var started = false
            while (first <= last) {
                val index = if (!started) first else last
                val isWhitespace = str[index] <= ' '
                if (!started) {
                    if (!isWhitespace) {
                        started = true
                    } else {
                        first++
                    }
                } else if (!isWhitespace) {
                     break
                } else {
                    last--
                }
            }
            searchListener.onSearchChanged(str.subSequence(first, last + 1).toString())
            return true
        }
        return false
    }
}
