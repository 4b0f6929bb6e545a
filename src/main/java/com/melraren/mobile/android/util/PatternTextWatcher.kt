/*
 * Formats an EditText's input against a pattern in which '#' accepts any character and every other
 * character is a literal that gets inserted automatically. The constructor caps the text at the
 * pattern's length. Once the watcher is added to the field, each insertion that breaks the pattern
 * is rewritten with the literals filled in.
 */
package com.melraren.mobile.android.util

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText

class PatternTextWatcher(mEditText: EditText, mPattern: String) : TextWatcher{
    private val tag: String = javaClass.simpleName

    private val editText: EditText
    private val pattern: String

    init {
        pattern = mPattern
        editText = mEditText
        editText.filters = arrayOf(InputFilter.LengthFilter(pattern.length))
    }
    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val inputStr = StringBuilder(s)
        Log.d(tag, "join")
        // Deletions are left alone, and text that already fits is skipped, which also stops the
        // setText call below from rewriting it again.
        if (count > 0 && !matchesPattern(inputStr.toString())) {
            // The range is fixed at the starting length, so inserted literals shift later
            // characters without extending the loop. With pattern "##/##", "123" becomes "12/3".
            for (i in 0 until  inputStr.length) {
                Log.d(tag, String.format("%s", inputStr))
                val nextChar = pattern[i]
                if (nextChar != '#' && nextChar != inputStr[i]) {
                    inputStr.insert(i, nextChar)
                }
            }

            editText.setText(inputStr)
            editText.setSelection(editText.text.length)
        }
    }

    /**
     * Relies on the length filter to keep the text no longer than the pattern.
     */
    private fun matchesPattern(inputStr: String): Boolean {
        for (i in 0 until  inputStr.length) {
            val patternChar = pattern[i]
            if (patternChar != '#' && patternChar != inputStr[i]) {
                return false
            }
        }
        return true
    }
}
