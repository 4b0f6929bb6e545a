/*
 * Shows a screen for a search that came back empty, choosing between two layouts by whether a
 * SearchPageData parcelable arrived under "SEARCH_DATA". With data, onCreate inflates the updated
 * layout, fills its header through SearchPageHelper and shows the data's categories in a
 * two-column grid, and the options menu adds a search item. Without data, it inflates the plain
 * layout, and bindMessage sets the title and a tappable feedback link. Only the binding for the
 * chosen layout is initialized, so every later method checks searchPageData before touching either
 * binding.
 */
package com.melraren.mobile.android.ui.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.NoResultsBinding
import app.binding.UpdatedNoResultsBinding
import com.melraren.api.data.search.SearchPageData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.AppFeedbackActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.CategoryCardAdapter
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.SearchPageHelper

/**
 * This activity gets called after the user searched something
 * which produced no results. It displays info about how to get
 * support and allows the user to start a new search.
 */
class NoResultsActivity : BaseActivity() {

    /**
     * Initialized only when no SearchPageData was passed; reading this lateinit field in the other
     * case throws.
     */
    private lateinit var activityNoResultsBinding: NoResultsBinding
    /**
     * Initialized only when SearchPageData was passed, so only the searchPageData branches may
     * read it.
     */
    private lateinit var updatedNoResultsBinding: UpdatedNoResultsBinding
    /**
     * Set once in onCreate; null selects the plain layout and the default menu handling.
     */
    private var searchPageData: SearchPageData? = null

    /**
     * Get caller message string and set it to the activity. If string is not present,
     * the layout's default stays.
     */
    private fun bindMessage() {
        val message = intent.getStringExtra("com.melraren.mobile.android.ui.activities.NoResultsActivity.MESSAGE_KEY")
        if (!TextUtils.isEmpty(message)) {
            activityNoResultsBinding.title.text = message
        }

        val menuText = resources.getString(R.string.no_products_text3)
        val spannableSendFeedback = SpannableString(menuText)

        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(this@NoResultsActivity, AppFeedbackActivity::class.java))
            }
        }
        // Characters from index 42 up to, but not including, 55 of the no_products_text3 string
        // become the feedback link. These offsets are fixed, so they must match that string's
        // wording in every translation, and setSpan throws if the string is shorter than 55
        // characters.
        spannableSendFeedback.setSpan(clickableSpan, 42, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        activityNoResultsBinding.sendFeedback.text = spannableSendFeedback
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        activityNoResultsBinding.sendFeedback.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The class-typed getParcelableExtra exists only from API 33, so older releases use the
        // untyped call.
        searchPageData = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("SEARCH_DATA", SearchPageData::class.java)
        } else {
            intent.getParcelableExtra<SearchPageData>("SEARCH_DATA")
        }
        
        if (searchPageData != null) {
            updatedNoResultsBinding = UpdatedNoResultsBinding.inflate(layoutInflater)
            setContentView(updatedNoResultsBinding.root)
            setSupportActionBar(updatedNoResultsBinding.toolbar.toolbar)
            val ab = supportActionBar
            if (ab != null) {
                // Hides the title text; the plain branch below blanks it with an empty title
                // instead.
                ab.setDisplayShowTitleEnabled(false)
                ab.setDisplayHomeAsUpEnabled(true)
            }
        } else {
            activityNoResultsBinding = NoResultsBinding.inflate(layoutInflater)
            setContentView(activityNoResultsBinding.root)
            setSupportActionBar(activityNoResultsBinding.toolbar.toolbar)
            val ab = supportActionBar
            if (ab != null) {
                ab.setTitle("")
                ab.setDisplayHomeAsUpEnabled(true)
            }
        }

        // Runs after setContentView so that the views in the chosen binding already exist.
        if (searchPageData == null) {
            bindMessage()
        } else {
            val headerLayout = updatedNoResultsBinding.noSearchResultsHeader
            // Clears the header first so it holds only what populateHeader adds.
            headerLayout.removeAllViews()
            SearchPageHelper.populateHeader(searchPageData, headerLayout, this, intentExtras)
            
            val layoutManager = GridLayoutManager(this, 2)
            val recyclerView = updatedNoResultsBinding.nullSearchRecyclerView
            recyclerView.layoutManager = layoutManager
            // searchPageData is a mutable property and cannot be smart-cast, so the elvis supplies
            // a non-null argument for the adapter.
            recyclerView.adapter = CategoryCardAdapter(this, searchPageData ?: com.melraren.api.data.search.SearchPageData(), layoutManager, false)
            // Making the grid unfocusable and focusing the outer layout keeps initial focus off
            // the grid items.
            recyclerView.isFocusable = false
            updatedNoResultsBinding.noSearchResultsLayout.requestFocus()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true shows the inflated menu, which holds the search item; the plain layout
        // gets only what the base class provides.
        return if (searchPageData != null) {
            menuInflater.inflate(R.menu.activity_no_results_menu, menu)
            true
        } else {
            super.onCreateOptionsMenu(menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (searchPageData != null) {
            when (item.itemId) {
                android.R.id.home -> {
                    onBackPressed()
                    return true
                }
                R.id.activity_no_results_menu_item_search -> {
                    startActivity(FeatureRoutingIntent(this, SearchActivity::class.java))
                    return true
                }
            }
        } else if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        // Unhandled items go to BaseActivity, and so does every item other than home in the plain
        // layout.
        return super.onOptionsItemSelected(item)
    }

    companion object
}
