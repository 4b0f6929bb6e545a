/*
 * Holds keyword text, returned by getText, plus two mutable URL fields.
 */
package com.melraren.mobile.android.data

import app.widget.LabeledItem

data class Keyword (private val keywordText: String, var linkUrl: String, var removalUrl: String) :
    LabeledItem {
    override fun getText(): String = keywordText
}
