/*
 * Backs the no-results accessors with a SearchNoResultsBinding, so each getter hands back a child
 * view from the inflated layout for callers to edit directly. Visibility and long-click handling
 * act on the binding root, so they cover the whole no-results layout rather than any single child.
 */
package com.melraren.mobile.android.data.search

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.SearchNoResultsBinding
import com.melraren.mobile.android.util.SearchPageUtilsKt.SearchPageHelper

class SearchNoResultAdapterImpl(private val viewBinding: SearchNoResultsBinding) : SearchNoResultAdapter {


    override fun getSuggestionLayout(): LinearLayout {
        return viewBinding.suggestionsLayout
    }

    override fun getTvTitle(): TextView {
        return viewBinding.searchNoResultsTvTitle
    }

    override fun getTvText2(): TextView {
        return viewBinding.searchNoResultsTvText2
    }

    override fun getTvText3(): TextView {
        return viewBinding.text3
    }

    override fun getTvText4(): TextView {
        return viewBinding.searchNoResultsTvText4
    }

    override fun getTvText5(): TextView {
        return viewBinding.searchNoResultsTvText5
    }

    override fun getBlankImage(): ImageView {
        return viewBinding.searchNoResultsImg
    }

    /**
     * Passes the root to SearchPageHelper.setViewShown, so the title, texts, image and suggestions
     * change visibility together.
     */
    override fun visibleOrGone(isShown: Boolean) {
        SearchPageHelper.setViewShown(viewBinding.root, isShown)
    }

    override fun setOnLongClickListener(handler: View.OnLongClickListener) {
        viewBinding.root.setOnLongClickListener(handler)
    }
}
