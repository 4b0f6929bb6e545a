/*
 * Declares the views of a no-results search screen so callers can fill them in without knowing
 * which layout binding supplies them.
 */
package com.melraren.mobile.android.data.search

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

interface SearchNoResultAdapter {

    fun getSuggestionLayout(): LinearLayout

    fun getTvTitle(): TextView

    fun getTvText2(): TextView

    fun getTvText3(): TextView

    fun getTvText4(): TextView

    fun getTvText5(): TextView

    fun getBlankImage(): ImageView

    /**
     * Shows or hides the whole no-results view at once, not a single child.
     */
    fun visibleOrGone(isShown: Boolean)

    fun setOnLongClickListener(handler: View.OnLongClickListener)
}
