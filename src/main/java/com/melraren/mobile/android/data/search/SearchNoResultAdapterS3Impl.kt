/*
 * Supplies the same no-results accessors from a SearchNoResultsS3Binding. A caller holding a
 * SearchNoResultAdapter can therefore drive either layout without knowing which one was inflated.
 * Each getter returns a view from the binding, and visibility and long-click handling both target
 * the binding root.
 */
package com.melraren.mobile.android.data.search

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.SearchNoResultsS3Binding
import com.melraren.mobile.android.util.SearchPageUtilsKt.SearchPageHelper

class SearchNoResultAdapterS3Impl(private val viewBinding: SearchNoResultsS3Binding) : SearchNoResultAdapter {


    override fun getSuggestionLayout(): LinearLayout {
        return viewBinding.searchNoResultsS3SuggestionsView
    }

    override fun getTvTitle(): TextView {
        return viewBinding.searchNoResultsS3TvTitle
    }

    override fun getTvText2(): TextView {
        return viewBinding.searchNoResultsS3TvText2
    }

    override fun getTvText3(): TextView {
        return viewBinding.searchNoResultsS3TvText3

    }

    override fun getTvText4(): TextView {
        return viewBinding.searchNoResultsS3TvText4

    }

    override fun getTvText5(): TextView {
        return viewBinding.searchNoResultsS3TvText5

    }

    override fun getBlankImage(): ImageView {
        return viewBinding.searchNoResultsS3Img

    }

    override fun visibleOrGone(isShown: Boolean) {
        SearchPageHelper.setViewShown(viewBinding.root, isShown)
    }

    /**
     * Sets the listener on the root view, which keeps only one long-click listener, so a second
     * call replaces the first.
     */
    override fun setOnLongClickListener(handler: View.OnLongClickListener) {
        viewBinding.root.setOnLongClickListener(handler)
    }
}
