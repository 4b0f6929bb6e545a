/*
 * Classifies the typed card number by testing it against a list of regex patterns and passes each
 * matching index to AddNewPaymentMethodActivity.setCardType. Every edit runs two passes:
 * onTextChanged tests only the first two characters, and afterTextChanged tests the whole text.
 * Empty text sends -1.
 */
package com.melraren.mobile.android.ui.activities

import android.text.Editable
import android.text.TextWatcher
import java.util.ArrayList

/**
 * Reports to the activity the index of every card number pattern the input matches,
 * or -1 when the input is empty.
 */
class CardPrefixTextWatcher(
    private val prefixes: ArrayList<String>,
    private val activity: AddNewPaymentMethodActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        //unused
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.toString().isNotEmpty()) {
            val value: String = s.toString()
            // A single character is skipped here, so typing "4" reports nothing from this pass.
            // afterTextChanged still tests it.
            if (value.length >= 2) {
                prefixes.let {
                    for (i in it.indices) {
                        // Every matching pattern triggers a call, in list order, so overlapping
                        // patterns give several calls for one edit.
                        if (value.substring(0, 2).matches(it[i].toRegex())) {
                            activity.setCardType(i)
                        }
                    }
                }
            }
        } else {
            activity.setCardType(-1)
        }
    }

    override fun afterTextChanged(s: Editable) {
        if (s.toString().isNotEmpty()) {
            prefixes.let {
                for (i in it.indices) {
                    val value: String = s.toString()

                    // matches needs the entire text to fit the pattern, unlike the two-character
                    // check above.
                    if (value.matches(it[i].toRegex())) {
                        activity.setCardType(i)
                    }
                }
            }
        } else {
            activity.setCardType(-1)
        }
    }
}
