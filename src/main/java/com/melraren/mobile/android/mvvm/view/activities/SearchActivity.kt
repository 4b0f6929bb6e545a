/*
 * Drives a search screen. As the user types, the trimmed text is sent for type-ahead suggestions,
 * which fill general, category and brand sections; when the field is empty, the stored
 * recent-search history is listed instead. A submitted query, a history tap or a suggestion tap
 * all end in executeSearch, which records the term and hands it to SearchNavigator. Its callback
 * then opens CustomCatgActivity for terms that pass isValidSerialNumber, opens
 * NoSearchResultsActivity or draws a category grid, or fetches suggestions for a no-results panel.
 * Results returned by launched activities re-enter the same flow through four activity-result
 * launchers, and only the latest type-ahead request is tracked, so a newer keystroke cancels the
 * older one.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.search.SearchPageData
import com.melraren.api.data.typeahead.SuggestionItem
import com.melraren.api.data.typeahead.SuggestionObject
import com.melraren.api.util.ApiCallback
import com.melraren.api.util.ApiUrls
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.search.SearchNoResultAdapter
import com.melraren.mobile.android.data.search.SearchNoResultAdapterImpl
import com.melraren.mobile.android.data.search.SearchNoResultAdapterS3Impl
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.CustomCatgActivity
import com.melraren.mobile.android.mvvm.view.activities.FindABranchActivity
import com.melraren.mobile.android.ui.activities.NoSearchResultsActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.CategoryCardAdapter
import com.melraren.mobile.android.ui.adapter.SearchHistoryAdapter
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.HtmlTextFormatter
import com.melraren.mobile.android.util.KeyboardUtil
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.RecentSearches
import com.melraren.mobile.android.util.SearchNavigator
import com.melraren.mobile.android.util.SearchPageUtilsKt
import com.melraren.mobile.android.util.UserSession2
import com.melraren.mobile.android.util.permissions.PermissionState
import analytics.AdobeAnalyticsTracker
import app.bulkadd.UserPreferences
import retrofit2.Call
import java.io.UnsupportedEncodingException
import java.util.Locale
import kotlin.text.Regex
import app.binding.ActivitySearchBinding
import app.binding.NoSearchResultsRowBinding
import app.binding.SearchHistoryHeaderBinding
import app.binding.TypeaheadSuggestionBinding
import app.binding.NoSearchResultsSuggestionsBinding

/**
 * Keeps its views in lateinit fields that onCreate assigns, so any method touching them must run
 * after onCreate has bound them.
 */
class SearchActivity : BaseActivity() {
    private lateinit var searchEditText: EditText
    private lateinit var contentView: View
    private lateinit var updatedNoSearchResultsBinding: NoSearchResultsSuggestionsBinding
    private lateinit var searchHistoryListView: ListView
    private lateinit var typeAheadView: ScrollView
    private lateinit var suggestionsHeaderTextView: View
    private lateinit var suggestionsLinearLayout: LinearLayout
    private lateinit var categoriesHeaderTextView: View
    private lateinit var categoriesLinearLayout: LinearLayout
    private lateinit var brandsHeaderTextView: View
    private lateinit var brandLinearLayout: LinearLayout
    private lateinit var recentSearchesHeaderView: View
    /**
     * Set only in setupViews, before the no-result adapter is chosen; it picks the scenario-3
     * adapter and the title string that renderNoResultsView uses.
     */
    private var isScenario3: Boolean = false
    /**
     * Holds the latest type-ahead request so that cancelPendingRequest can stop it; requests from
     * fetchNoResultSuggestions are never stored here, so typing never cancels them.
     */
    private var pendingCall: Call<*>? = null
    private val sessionManager = UserSession2.getInstance()
    private val analytics = AdobeAnalyticsTracker.getInstance()
    /**
     * Receives every searched term through setSearchTerm and is read by isCustomCatalogEnabled.
     */
    private val tabState: UserPreferences = UserPreferences()
    /**
     * In-memory copy of the stored history shown by the history list; it is cleared and refilled
     * in place, and each refill gives the list a new adapter over it.
     */
    private val recentSearches: MutableList<String> = mutableListOf()
    /**
     * Assigned in setupViews to one of two implementations depending on isScenario3; every later
     * use depends on setupViews having already run.
     */
    private lateinit var searchNoResultAdapter: SearchNoResultAdapter
    private lateinit var viewBinding: ActivitySearchBinding

    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * result API requires. It is passed to SearchNavigator in executeSearch and again in
     * loadSearchPageFromIntent.
     */
    private val searchPageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSearchPageResult(result)
        }

    /**
     * Handed to SearchNavigator in executeSearch and reused by loadSearchPageFromUrl; an OK result
     * with data leads to checkSecondCatalog.
     */
    private val searchUrlLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSearchUrlResult(result)
        }

    /**
     * Its result re-runs a search from the returned SEARCH_TERM extra whatever the result code, as
     * long as the result carries data.
     */
    private val noResultSearchLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSearchTermRetry(result)
        }

    /**
     * Launched by both route methods for custom catalog terms; like the retry launcher, its result
     * feeds searchFromIntent.
     */
    private val customCatalogLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSearchTermResult(result)
        }

    companion object {}

    /**
     * Wires the history header, list listeners and no-result panel links. The scenario check must
     * come first because it decides which no-result adapter is built below. This method also
     * assigns recentSearchesHeaderView, which handleTypeAhead and refreshRecentSearches use later.
     */
    private fun setupViews() {
        // isScenario3 becomes true only when the user has a first name, is a custom catalog user,
        // and scenarioType equals "SCENARIO_3" ignoring case; a null anywhere along the chain
        // leaves it false.
        if (sessionManager.hasFirstName() && sessionManager.isCustomCatalogUser) {
            val userInfo = sessionManager.userInfo
            if (userInfo != null) {
                val customCatalogSessionDO = userInfo.customCatalogSessionDO
                if (customCatalogSessionDO != null) {
                    val scenarioType = customCatalogSessionDO.scenarioType
                    if (scenarioType != null) {
                        isScenario3 =
                            scenarioType.equals("SCENARIO_3", ignoreCase = true)
                    }
                }
            }
        }

        searchHistoryListView.setOnItemClickListener { parent: AdapterView<*>, _: View, position: Int, _: Long ->
            onHistoryItemClicked(parent, position)
        }

        // Any change of scroll state, including the start of a drag, hides the keyboard; the
        // per-frame onScroll does nothing.
        searchHistoryListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                KeyboardUtil.hideKeyboard(this@SearchActivity, view)
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {}
        })

        val headerBinding = SearchHistoryHeaderBinding.inflate(LayoutInflater.from(this))
        val photoSearchLayout = headerBinding.itemSearchButton
        val photoSearchImageView = headerBinding.itemSearchIcon
        val photoSearchTextView = headerBinding.itemSearchText
        val barcodeSearchLayout = headerBinding.barcodeButton
        recentSearchesHeaderView = headerBinding.recentSearchesHeader
        val clearRecentLayout = headerBinding.recentSearchesClearAll
        clearRecentLayout.setOnClickListener { onClearRecentClicked(it) }
        // Adding the header makes it row 0 of the list, which is why onHistoryItemClicked skips
        // position 0. It is added here, before refreshRecentSearches sets any adapter.
        searchHistoryListView.addHeaderView(headerBinding.root)

        photoSearchImageView.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_photo_camera_gray_dark_24dp
            )
        )
        photoSearchTextView.text = getString(R.string.photo_search)
        photoSearchLayout.setOnClickListener { onSearchIconClicked(it) }
        barcodeSearchLayout.setOnClickListener { onBarcodeClicked(it) }

        // The scenario-3 adapter wraps a different layout and gets no branch link; both adapters
        // get the feedback link set up below.
        if (isScenario3) {
            searchNoResultAdapter = SearchNoResultAdapterS3Impl(viewBinding.activitySearchNoProductSearchResultsS3)
        } else {
            searchNoResultAdapter = SearchNoResultAdapterImpl(viewBinding.noResultsView)
            val tvText3 = searchNoResultAdapter.getTvText3()
            val noProductsText2 = resources.getString(R.string.no_products_text2)
            val spannableString = SpannableString(noProductsText2)

            val clickableSpan = object : ClickableSpan() {
                // Opens FindABranchActivity through FeatureRoutingIntent and finishes this screen,
                // so Back does not return to the search.
                override fun onClick(widget: View) {
                    startActivity(
                        FeatureRoutingIntent(
                            this@SearchActivity,
                            FindABranchActivity::class.java
                        ),
                    )
                    finish()
                }
            }

            // The span covers characters 23 through 34 of the string, since the end index is
            // exclusive, so the resource text must be at least 35 characters long or setSpan
            // throws. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
            spannableString.setSpan(clickableSpan, 23, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvText3.text = spannableString
            // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan,
            // and the span would never fire.
            tvText3.movementMethod = LinkMovementMethod.getInstance()
        }

        val tvText5 = searchNoResultAdapter.getTvText5()
        val noProductsText3 = resources.getString(R.string.no_products_text3)
        val spannableString = SpannableString(noProductsText3)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(this@SearchActivity, AppFeedbackActivity::class.java))
                finish()
            }
        }

        // Same rule as above, for characters 42 through 54: this string must be at least 55
        // characters long. A click opens AppFeedbackActivity and finishes this screen.
        spannableString.setSpan(clickableSpan, 42, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvText5.text = spannableString
        tvText5.movementMethod = LinkMovementMethod.getInstance()
        // consumeLongClick always returns true, so long presses on the panel count as handled and
        // go no further.
        searchNoResultAdapter.setOnLongClickListener { consumeLongClick(it) }
    }

    /**
     * Reads the tapped row's term from the list's adapter and runs it as a history search.
     */
    private fun onHistoryItemClicked(parent: AdapterView<*>, position: Int) {
        // Position 0 is the list header.
        if (position != 0) {
            val searchTerm = parent.adapter.getItem(position) as String
            searchFromHistory(searchTerm)
        }
    }

    /**
     * Empties the history, then reopens the keyboard so the user can type a new query straight
     * away.
     */
    private fun onClearRecentClicked(view: View) {
        clearRecentSearches()
        KeyboardUtil.showKeyboard(this, searchEditText.rootView)
    }

    /**
     * Starts camera search and finishes at once, so this screen leaves the back stack.
     */
    private fun onSearchIconClicked(view: View) {
        launchCameraSearch()
        finish()
    }

    /**
     * Asks for camera permission first. The scanner opens and this screen finishes only when every
     * requested permission is granted; any other response does nothing.
     */
    private fun onBarcodeClicked(view: View) {
        requestPermissions(listOf(Manifest.permission.CAMERA)) { permissionResponse ->
            if (permissionResponse.state == PermissionState.ALL_GRANTED) {
                launchBarcodeScanner("vs_barcode_scan_for_products")
                finish()
            }
        }
    }

    private fun consumeLongClick(view: View): Boolean {
        return true
    }

    /**
     * True only when the stored custom catalog tab value read with "tab1" is exactly "tab1"; it
     * gates the isValidSerialNumber routing in both route methods.
     */
    private fun isCustomCatalogEnabled(): Boolean {
        return tabState.getCustomCatalogTab("tab1") == "tab1"
    }

    /**
     * Clears both the stored history and the in-memory list, hides the header, and gives the list
     * a new adapter over the now empty list so the rows disappear.
     */
    private fun clearRecentSearches() {
        RecentSearches.clearSearchHistory(this)
        recentSearches.clear()
        SearchPageUtilsKt.Companion.hideView(recentSearchesHeaderView)
        searchHistoryListView.adapter = SearchHistoryAdapter(this, recentSearches)
    }

    /**
     * Hides the suggestion panel and shows the history list, reloading terms from storage.
     * getSearchTerms is called only after the empty check, which the non-null assertion relies on.
     */
    private fun refreshRecentSearches() {
        val search = SearchPageUtilsKt.Companion
        search.hideView(typeAheadView)

        if (RecentSearches.isSearchHistoryEmpty(this)) {
            recentSearches.clear()
            search.hideView(recentSearchesHeaderView)
        } else {
            val loadedHistory = RecentSearches.getSearchTerms(this)
            recentSearches.clear()
            recentSearches.addAll(loadedHistory!!)
            search.showView(recentSearchesHeaderView)
        }

        searchHistoryListView.adapter = SearchHistoryAdapter(this, recentSearches)
        search.showView(searchHistoryListView)
    }

    /**
     * Used when the search field becomes empty; it also hides the no-result panel so that only
     * history shows.
     */
    private fun showRecentSearchesView() {
        refreshRecentSearches()
        searchNoResultAdapter.visibleOrGone(false)
    }

    /**
     * Pre-fills the field from a SEARCH_TERM extra and shows the clear button for it. The watcher
     * is attached after setText, so the pre-fill does not pass through SearchTextWatcher;
     * handleTypeAhead is instead called directly at the end when the field holds text.
     */
    private fun setupSearchToolbar() {
        val clearQueryLayout = viewBinding.searchToolbar.melrarenToolbarSearchClear

        val term = extras?.getString("SEARCH_TERM", "")
        if (!HtmlTextFormatter.isNullOrEmpty(term)) {
            clearQueryLayout.visibility = View.VISIBLE
            searchEditText.setText(term)
        }

        clearQueryLayout.setOnClickListener { onClearClicked(clearQueryLayout, it) }
        searchEditText.addTextChangedListener(SearchTextWatcher(clearQueryLayout, this))
        searchEditText.setOnEditorActionListener { v, actionId, _ ->
            onEditorAction(v, actionId)
        }

        val query = searchEditText.text.toString()
        if (HtmlTextFormatter.hasLength(query)) {
            handleTypeAhead(query)
        }
    }

    private fun onClearClicked(clearView: View, view: View) {
        searchEditText.setText("")
        clearView.visibility = View.GONE
    }

    /**
     * Only the keyboard's search action is consumed; returning false for any other action leaves
     * it to the default handling.
     */
    private fun onEditorAction(v: TextView, actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val query = v.editableText.toString()
            submitSearchQuery(query)
            return true
        }
        return false
    }

    /**
     * Trims the query, then searches; a query made only of spaces or control characters trims to
     * nothing and starts no search.
     */
    private fun submitSearchQuery(query: String) {
        if (HtmlTextFormatter.hasLength(query)) {
            var start = 0
            var end = query.length - 1
            var startFound = false

            // Same trimming as String.trim: characters at or below a space are skipped from the
            // front, then from the back. For "  tv " start stops at 2 and end falls from 4 to 3,
            // so the result is "tv".
            while (start <= end) {
                val c = if (!startFound) query[start] else query[end]
                if (!startFound) {
                    if (c <= ' ') {
                        start++
                    } else {
                        startFound = true
                    }
                } else {
                    if (c > ' ') {
                        break
                    }
                    end--
                }
            }

            val trimmedQuery = query.substring(start, end + 1)
            if (HtmlTextFormatter.hasLength(trimmedQuery)) {
                val encodedTerm = encodeSearchTerm(trimmedQuery)
                analytics.setSearchTerm(trimmedQuery, "keyword search")
                tabState.setSearchTerm(trimmedQuery)
                // A typed search passes true as encodedSearchTerm, while history and suggestion
                // searches pass false.
                executeSearch(trimmedQuery, true, false, encodedTerm)
            }
        }
    }

    // ── Search actions ──────────────────────────────────────────────────────────

    private fun searchFromHistory(searchTerm: String) {
        // History terms are lowercased with the default locale before they are searched and
        // encoded, and this path sets the type-ahead analytics key to "1".
        val term = searchTerm.lowercase(Locale.getDefault())
        analytics.setSearchTerm(term, "keyword search")
        analytics.getPersistentData()["app.search.typeAhead"] = "1"
        tabState.setSearchTerm(term)
        executeSearch(term, false, false, encodeSearchTerm(term))
    }

    /**
     * Common end of every search path. The term is added to recent history before the navigator
     * runs, so it is recorded whether or not results come back. The listener sends onResults to
     * routeSearchResults and onNoResults to routeSuggestionSearch, both with the same term, URL
     * and isSearchPage flag. The keyboard is hidden once the search has started.
     */
    private fun executeSearch(finalSearchTerm: String, encodedSearchTerm: Boolean, isSearchPage: Boolean, searchUrl: String) {
        searchNoResultAdapter.visibleOrGone(false)
        RecentSearches.addSearchTerm(this, finalSearchTerm)
        SearchNavigator.performSearch(
            this,
            finalSearchTerm,
            searchUrl,
            isSearchPage,
            encodedSearchTerm,
            false,
            object : SearchNavigator.SearchResultsListener {
                override fun onResults(searchPageData: SearchPageData) {
                    routeSearchResults(finalSearchTerm, searchUrl, isSearchPage, searchPageData)
                }

                override fun onNoResults() {
                    routeSuggestionSearch(finalSearchTerm, searchUrl, isSearchPage)
                }
            },
            searchPageLauncher,
            searchUrlLauncher,
            noResultSearchLauncher,
        )
        KeyboardUtil.hideKeyboard(this, contentView)
    }

    /**
     * clickType follows the section the row came from: 0 for general, 1 for category and 2 for
     * brand, as showTypeAheadSuggestions passes them. General suggestions search the text itself.
     * Categories and brands search the suggestion's URL, with isSearchPage set to true.
     */
    private fun performSuggestionSearch(searchTerm: String, suggestion: SuggestionItem?, clickType: Int) {
        var displayTerm = searchTerm
        analytics.setSearchTerm(displayTerm, "keyword search")
        tabState.setSearchTerm(displayTerm)

        when (clickType) {
            0 -> {
                analytics.getPersistentData()["app.search.typeAhead"] = "6"
                executeSearch(displayTerm, false, false, encodeSearchTerm(displayTerm))
            }

            1, 2 -> {
                // Brand taps and category taps write different type-ahead analytics values.
                analytics.getPersistentData()["app.search.typeAhead"] = if (clickType == 2) "4" else "2"
                val rawUrl = suggestion?.getUrl() ?: ""
                // For brands every '+' in the URL becomes a space before the API URL is built; a
                // null suggestion or a null URL gives an empty string here.
                val searchUrl = ApiUrls.buildApiUrl(if (clickType == 2) rawUrl.replace("+", " ") else rawUrl)

                // Keeps the text that starts two characters after the first '>': in "Tools >
                // Drills" the '>' is at index 6, so the term becomes substring(8), "Drills".
                if (displayTerm.contains(">")) {
                    displayTerm = displayTerm.substring(displayTerm.indexOf(">") + 2)
                }

                executeSearch(displayTerm, false, true, searchUrl!!)
            }
        }
    }

    /**
     * Handles a search with no results. While custom catalog is enabled, a term that passes
     * isValidSerialNumber goes to CustomCatgActivity with the term and URL; any other term fetches
     * suggestions for the no-result panel.
     */
    private fun routeSuggestionSearch(searchTerm: String, searchUrl: String, isCategoryOrBrandSuggestion: Boolean) {
        if (isCustomCatalogEnabled() && KeyboardUtil.isValidSerialNumber(searchTerm)) {
            val intent = Intent(this, CustomCatgActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putString("URL", searchUrl)
                bundle.putBoolean("IS_SEARCH", true)
                bundle.putString("SEARCH_TERM", searchTerm)
                bundle.putString("SEARCH_URL", searchUrl)
                bundle.putBoolean("IS_BRAND_OR_CATEGORY_SUGGESTION", isCategoryOrBrandSuggestion)
                bundle.putBoolean("CUSTOM_CATALOG", true)
                bundle.putString("SEARCH_TERM_NOT_IN_CUSTOM_CAT", searchTerm)
                putExtras(bundle)
            }
            customCatalogLauncher.launch(intent)
        } else {
            fetchNoResultSuggestions(searchTerm)
        }
    }

    /**
     * Same gate and same intent extras as routeSuggestionSearch, but a term that fails the gate
     * shows the returned page data instead of fetching suggestions.
     */
    private fun routeSearchResults(searchTerm: String, searchUrl: String, isCategoryOrBrandSuggestion: Boolean, searchPageData: SearchPageData?) {
        if (isCustomCatalogEnabled() && KeyboardUtil.isValidSerialNumber(searchTerm)) {
            val intent = Intent(this, CustomCatgActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putString("URL", searchUrl)
                bundle.putBoolean("IS_SEARCH", true)
                bundle.putString("SEARCH_TERM", searchTerm)
                bundle.putString("SEARCH_URL", searchUrl)
                bundle.putBoolean("IS_BRAND_OR_CATEGORY_SUGGESTION", isCategoryOrBrandSuggestion)
                bundle.putBoolean("CUSTOM_CATALOG", true)
                bundle.putString("SEARCH_TERM_NOT_IN_CUSTOM_CAT", searchTerm)
                putExtras(bundle)
            }
            customCatalogLauncher.launch(intent)
        } else {
            showSearchPageResults(searchPageData, searchTerm)
        }
    }

    // ── No-result suggestion panel ──────────────────────────────────────────────

    private fun fetchNoResultSuggestions(b: String?) {
        // Requests suggestions for the no-results panel. The last argument is the session's
        // label1Option in the custom catalog scenario and null otherwise. The call is not stored
        // in pendingCall, so typing never cancels it.
        val v = if (sessionManager.isCustomCatalogScenario) sessionManager.label1Option else null
        // The newer suggestions endpoint is used only when its feature flag is on and the user is
        // not a custom catalog user. Both endpoints take the same arguments, here 6, 0, 0 rather
        // than the 3, 3, 3 used while typing.
        val typeAheadCall = if (
            FeatureFlagsManager.FeatureFlag.NEW_TYPEAHEAD_API.isEnabled() && !sessionManager.isCustomCatalogUser
        ) {
            networkClient.getSearchSuggestions(6, 0, 0, b, v)
        } else {
            networkClient.getSearchTypeAheadEntries(6, 0, 0, b, v)
        }

        enqueueCall(
            typeAheadCall,
            object : ApiCallback<SuggestionObject>() {
                // On success the panel is drawn for the original term, the keyboard is hidden and
                // a null-search event is tracked; an error is only tracked.
                override fun onSuccess(call: Call<*>, suggestionObject: SuggestionObject) {
                    renderNoResultsView(suggestionObject, b)
                    KeyboardUtil.hideKeyboard(this@SearchActivity, contentView)
                    analytics.trackNullSearchResults()
                }

                override fun onError(call: Call<*>, networkStatus: Int, error: ErrorObject?, ex: Throwable?) {
                    analytics.trackNetworkError(call, networkStatus)
                }
            },
        )
    }

    /**
     * Only non-header rows get this listener, and they pass the row's display text. Both analytics
     * events are recorded, then the suggestion is searched as a fresh query.
     */
    private fun onNoResultSuggestionClicked(suggestionTerm: String?, originalSearchTerm: String?, view: View) {
        analytics.trackElementClick(suggestionTerm, originalSearchTerm)
        analytics.trackDidYouMean()
        executeSearch(suggestionTerm!!, false, false, encodeSearchTerm(suggestionTerm))
    }

    // ── Suggestion panel (during typing) ────────────────────────────────────────

    private fun handleTypeAhead(query: String) {
        // Trims the same way submitSearchQuery does, then removes angle brackets. It runs on every
        // text change through SearchTextWatcher, and once from setupSearchToolbar.
        val length = query.length
        var start = 0
        var end = length - 1
        var startFound = false

        while (start <= end) {
            val c = if (!startFound) query[start] else query[end]
            if (!startFound) {
                if (c <= ' ') {
                    start++
                } else {
                    startFound = true
                }
            } else {
                if (c > ' ') {
                    break
                }
                end--
            }
        }

        val charSequence = query.subSequence(start, end + 1)
        val searchTerm = stripAngleBrackets(charSequence.toString())

        // Empty text cancels the in-flight request and shows history. One character hides every
        // panel and cancels the in-flight request. Two or more characters are fetched only if the
        // term holds a space or has at most 30 characters, so a 31-character term with no space
        // starts no request and leaves the panels as they were.
        if (searchTerm.isEmpty()) {
            cancelPendingRequest()
            showRecentSearchesView()
        } else if (searchTerm.length < 2) {
            val search = SearchPageUtilsKt.Companion
            search.hideView(recentSearchesHeaderView)
            searchNoResultAdapter.visibleOrGone(false)
            search.hideView(typeAheadView)
            search.hideView(searchHistoryListView)
            cancelPendingRequest()
        } else if (searchTerm.contains(" ") || searchTerm.length <= 30) {
            fetchTypeAheadSuggestions(searchTerm)
        }
    }

    /**
     * Cancels only the last stored type-ahead request and does nothing when none has been stored
     * yet.
     */
    private fun cancelPendingRequest() {
        pendingCall?.cancel()
    }

    /**
     * Cancels the previous request before starting a new one, so at most one tracked type-ahead
     * request is in flight.
     */
    private fun fetchTypeAheadSuggestions(searchTerm: String) {
        cancelPendingRequest()

        val v: String? = if (sessionManager.isCustomCatalogScenario) {
            sessionManager.label1Option
        } else {
            null
        }

        val typeAheadCall = if (
            FeatureFlagsManager.FeatureFlag.NEW_TYPEAHEAD_API.isEnabled() && !sessionManager.isCustomCatalogUser
        ) {
            // Same endpoint choice as fetchNoResultSuggestions. The term has its angle brackets
            // stripped again, which leaves a term from handleTypeAhead unchanged.
            networkClient.getSearchSuggestions(3, 3, 3, stripAngleBrackets(searchTerm), v)
        } else {
            networkClient.getSearchTypeAheadEntries(3, 3, 3, stripAngleBrackets(searchTerm), v)
        }

        // Stored before enqueueing so the next keystroke can cancel this call.
        pendingCall = typeAheadCall

        enqueueCall(
            typeAheadCall,
            object : ApiCallback<SuggestionObject>() {
                override fun onSuccess(call: Call<*>, suggestionObject: SuggestionObject) {
                    // When all three lists are empty or missing, every section header and list is
                    // hidden, but typeAheadView itself keeps its current visibility.
                    if (!hasAnySuggestions(suggestionObject)) {
                        val search = SearchPageUtilsKt.Companion
                        search.hideView(suggestionsHeaderTextView)
                        search.hideView(suggestionsLinearLayout)
                        search.hideView(categoriesHeaderTextView)
                        search.hideView(categoriesLinearLayout)
                        search.hideView(brandsHeaderTextView)
                        search.hideView(brandLinearLayout)
                        showProgress(false)
                    } else {
                        showTypeAheadSuggestions(suggestionObject, searchTerm)
                    }
                }

                override fun onError(call: Call<*>, networkStatus: Int, error: ErrorObject?, ex: Throwable?) {
                    // A network status of 0 is not reported to analytics; the progress indicator
                    // is hidden in every case.
                    if (networkStatus != 0) {
                        analytics.trackNetworkError(call, networkStatus)
                    }
                    showProgress(false)
                }
            },
        )
    }

    /**
     * Shows the suggestion panel in place of history and fills the three sections in order. The
     * last argument of each fill call is the clickType that performSuggestionSearch reads later.
     */
    private fun showTypeAheadSuggestions(suggestionObject: SuggestionObject, searchTerm: String) {
        val search = SearchPageUtilsKt.Companion
        search.showView(typeAheadView)
        search.hideView(searchHistoryListView)

        val generalSuggestions = suggestionObject.getGeneralSuggestions()

        populateGeneralSuggestions(
            generalSuggestions,
            suggestionsHeaderTextView,
            suggestionsLinearLayout,
            searchTerm,
            0,
        )

        populateSuggestionRows(
            suggestionObject.getCategorySuggestions(),
            categoriesHeaderTextView,
            categoriesLinearLayout,
            searchTerm,
            1,
        )

        populateSuggestionRows(
            suggestionObject.getBrandSuggestions(),
            brandsHeaderTextView,
            brandLinearLayout,
            searchTerm,
            2,
        )

        showProgress(false)
    }

    /**
     * Rebuilds one section from plain strings. An empty list hides the header and board without
     * clearing them, so old rows stay in the hidden board until the next non-empty fill. Each row
     * highlights matches of the query, and the last row loses its divider.
     */
    private fun populateGeneralSuggestions(
        suggestions: ArrayList<String>,
        suggestionHeaderTextView: View,
        board: LinearLayout,
        searchQuery: String,
        searchType: Int,
    ) {
        if (suggestions.isNotEmpty()) {
            board.removeAllViews()
            val size = suggestions.size
            var index = 0

            for (suggestion in suggestions) {
                val isLast = index == size - 1
                val spannable = HtmlTextFormatter.toSpanned(
                    KeyboardUtil.highlightMatches(suggestion, searchQuery),
                )
                addSuggestionRow(board, spannable, isLast) {
                    performSuggestionSearch(suggestion, null, searchType)
                }
                index++
            }

            val search = SearchPageUtilsKt.Companion
            search.showView(suggestionHeaderTextView)
            search.showView(board)
        } else {
            val search = SearchPageUtilsKt.Companion
            search.hideView(suggestionHeaderTextView)
            search.hideView(board)
        }
    }

    /**
     * Works like populateGeneralSuggestions but for items. A category row shows its last '>' part
     * highlighted, followed by an "in" suffix built from its first part; a brand row shows the
     * item's key.
     */
    private fun populateSuggestionRows(
        suggestions: ArrayList<SuggestionItem>,
        suggestionHeaderTextView: View,
        board: LinearLayout,
        searchQuery: String,
        searchType: Int,
    ) {
        if (suggestions.isNotEmpty()) {
            board.removeAllViews()
            val size = suggestions.size
            var index = 0

            for (suggestion in suggestions) {
                val spannable: Spanned
                if (searchType == 1) {
                    val text = suggestion.getDisplay() as CharSequence
                    val regex = Regex(">")
                    // Splitting "Tools > Power > Drills" on '>' gives "Tools ", " Power " and "
                    // Drills". The trimmed last part, "Drills", is highlighted, and " in Tools" is
                    // appended from the first part; middle parts are not shown.
                    val allMatches = regex.split(text, 0)
                    var resultList: List<String> = emptyList()

                    // Drops trailing empty parts.
                    if (allMatches.isNotEmpty()) {
                        // Walks back from the end to the last non-empty part and keeps everything
                        // up to it: "Tools>Drills>" splits into "Tools", "Drills" and "", and the
                        // first two are kept.
                        val iterator: ListIterator<*> = allMatches.listIterator(allMatches.size)
                        while (iterator.hasPrevious()) {
                            if ((iterator.previous() as String).length != 0) {
                                resultList = allMatches.take(iterator.nextIndex() + 1)
                                break
                            }
                        }
                    }

                    val parts = resultList.toTypedArray()

                    val category = parts[parts.size - 1]
                    val highlighted = KeyboardUtil.highlightMatches(category.trim { it <= ' ' }, searchQuery)
                    var html = highlighted

                    if (parts.size > 1) {
                        val deptSubCat = parts[0].trim { it <= ' ' }
                        html += "<font color=\"#72777D\"> in $deptSubCat</font>"
                    }

                    spannable = HtmlTextFormatter.toSpanned(html)
                } else {
                    spannable = HtmlTextFormatter.toSpanned(
                        KeyboardUtil.highlightMatches(suggestion.getKey(), searchQuery),
                    )
                }

                val isLast = index == size - 1
                addSuggestionRow(board, spannable, isLast) {
                    // Category and brand rows pass the item's name and the item itself, while
                    // general rows pass the suggestion text and no item.
                    val itemName = if (searchType == 1) suggestion.getDisplay() else suggestion.getKey()
                    // If the name is null, the typed query is searched instead.
                    performSuggestionSearch(itemName ?: searchQuery, suggestion, searchType)
                }
                index++
            }

            val search = SearchPageUtilsKt.Companion
            search.showView(suggestionHeaderTextView)
            search.showView(board)
        } else {
            val search = SearchPageUtilsKt.Companion
            search.hideView(suggestionHeaderTextView)
            search.hideView(board)
        }
    }

    /**
     * Inflates one row, hides its divider when it is the last row of the section, and appends it
     * to the board; a click runs the given action.
     */
    private fun addSuggestionRow(board: LinearLayout, spannable: Spanned, isLast: Boolean, onClick: () -> Unit) {
        val rowBinding = TypeaheadSuggestionBinding.inflate(layoutInflater)
        rowBinding.suggestionText.setText(spannable)

        if (isLast) {
            SearchPageUtilsKt.Companion.hideView(rowBinding.dividerView)
        }

        rowBinding.root.setOnClickListener { onClick() }
        board.addView(rowBinding.root)
    }

    /**
     * Removes every '<' and '>', so "a<b>c" becomes "abc"; typed terms go through it before they
     * are length-checked and sent.
     */
    private fun stripAngleBrackets(searchTerm: String): String {
        var out = searchTerm
        for (token in listOf("<", ">")) {
            out = out.replace(token, "")
        }
        return out
    }

    /**
     * Flattens the three lists into one list for the no-results panel: a header item and then its
     * entries, for the general, category and brand groups in that order, skipping any group that
     * is null or empty. Category and brand items are retagged with their group type, which changes
     * those objects in place.
     */
    private fun buildSuggestionItems(suggestionObject: SuggestionObject?): List<SuggestionItem> {
        val items = ArrayList<SuggestionItem>()

        if (suggestionObject != null) {
            if (suggestionObject.getGeneralSuggestions() != null && suggestionObject.getGeneralSuggestions().isNotEmpty()) {
                items.add(SuggestionItem("Suggestions", SuggestionItem.SuggestionType.HEADER))
                for (s in suggestionObject.getGeneralSuggestions()) {
                    items.add(SuggestionItem(s, SuggestionItem.SuggestionType.GENERAL))
                }
            }

            if (suggestionObject.getCategorySuggestions() != null && suggestionObject.getCategorySuggestions().isNotEmpty()) {
                items.add(SuggestionItem("Product Categories", SuggestionItem.SuggestionType.HEADER))
                for (item in suggestionObject.getCategorySuggestions()) {
                    item.setType(SuggestionItem.SuggestionType.CATEGORY)
                    items.add(item!!)
                }
            }

            if (suggestionObject.getBrandSuggestions() != null && suggestionObject.getBrandSuggestions().isNotEmpty()) {
                items.add(SuggestionItem("Brands", SuggestionItem.SuggestionType.HEADER))
                for (item in suggestionObject.getBrandSuggestions()) {
                    item.setType(SuggestionItem.SuggestionType.BRAND)
                    items.add(item!!)
                }
            }
        }

        return items
    }

    /**
     * True when at least one of the three lists is present and non-empty; a null object gives
     * false.
     */
    private fun hasAnySuggestions(suggestionObject: SuggestionObject?): Boolean {
        var hasAny = false
        if (suggestionObject != null) {
            hasAny = (suggestionObject.getGeneralSuggestions() != null &&
                    suggestionObject.getGeneralSuggestions().isNotEmpty()) ||
                (suggestionObject.getCategorySuggestions() != null &&
                    suggestionObject.getCategorySuggestions().isNotEmpty()) ||
                (suggestionObject.getBrandSuggestions() != null &&
                    suggestionObject.getBrandSuggestions().isNotEmpty())
        }
        return hasAny
    }

    /**
     * Shows the no-result panel and fills it from buildSuggestionItems. Selecting all the text
     * lets the next keystroke replace the failed query. With no items, the blank image and tvText3
     * show while the suggestion header and list hide; with items it is the reverse, and each
     * non-header item becomes a clickable row. In scenario 3, tvText2 is never touched and tvText3
     * is only ever shown.
     */
    private fun renderNoResultsView(suggestionObject: SuggestionObject, originalSearchTerm: String?) {
        searchNoResultAdapter.visibleOrGone(true)
        val items = buildSuggestionItems(suggestionObject)
        val suggestionsLayout = searchNoResultAdapter.getSuggestionLayout()
        suggestionsLayout.removeAllViews()
        searchEditText.selectAll()

        if (items.isEmpty()) {
            if (isScenario3) {
                // String.format puts the original term into the resource's placeholder, and the
                // result is parsed as HTML.
                searchNoResultAdapter.getTvTitle().text =
                    HtmlTextFormatter.toSpanned(
                        String.format(
                            resources.getString(R.string.no_products_title_s3),
                            originalSearchTerm,
                        ),
                    )
            } else {
                searchNoResultAdapter.getTvTitle().text =
                    HtmlTextFormatter.toSpanned(
                        String.format(
                            resources.getString(R.string.no_results_for),
                            originalSearchTerm,
                        ),
                    )
                SearchPageUtilsKt.Companion.showView(searchNoResultAdapter.getTvText2())
            }

            val search = SearchPageUtilsKt.Companion
            search.showView(searchNoResultAdapter.getBlankImage())
            search.hideView(updatedNoSearchResultsBinding.header)
            search.showView(searchNoResultAdapter.getTvText3())
            search.hideView(suggestionsLayout)
        } else {
            if (isScenario3) {
                searchNoResultAdapter.getTvTitle().text =
                    HtmlTextFormatter.toSpanned(
                        String.format(
                            resources.getString(R.string.no_products_title_s3),
                            originalSearchTerm,
                        ),
                    )
            } else {
                searchNoResultAdapter.getTvTitle().text =
                    HtmlTextFormatter.toSpanned(
                        String.format(
                            resources.getString(R.string.no_results_for),
                            originalSearchTerm,
                        ),
                    )

                val search = SearchPageUtilsKt.Companion
                search.hideView(searchNoResultAdapter.getTvText2())
                search.hideView(searchNoResultAdapter.getTvText3())
            }

            val search = SearchPageUtilsKt.Companion
            search.hideView(searchNoResultAdapter.getBlankImage())
            search.showView(updatedNoSearchResultsBinding.header)
            search.showView(suggestionsLayout)

            val inflater = layoutInflater
            for (item in items) {
                val suggestionTerm = item.getDisplay()
                val rowBinding = NoSearchResultsRowBinding.inflate(inflater)
                rowBinding.textView.text = suggestionTerm
                // Header rows show their text but get no click listener.
                if (item.type != SuggestionItem.SuggestionType.HEADER) {
                    rowBinding.root.setOnClickListener {
                        onNoResultSuggestionClicked(suggestionTerm, originalSearchTerm, it)
                    }
                }

                suggestionsLayout.addView(rowBinding.root)
            }
        }
    }

    // ── Results page ─────────────────────────────────────────────────────────────

    private fun showSearchPageResults(searchPageData: SearchPageData?, searchTerm: String?) {
        // When page data is present, the term type, search tier and vendor status code are copied
        // into persistent analytics, and NoSearchResultsActivity opens with the data and term
        // while this screen finishes. Otherwise this screen hides both panels and draws a
        // two-column category grid from the page. A null searchPageData takes the second path.
        if (searchPageData?.data != null) {
            val searchAnalytics = searchPageData.searchAnalytics
            if (searchAnalytics?.internalSearch != null) {
                val internalSearch = searchAnalytics.internalSearch
                val data = analytics.getPersistentData()

                internalSearch.searchTermType?.let {
                    data["app.search.termtype"] = it
                }

                internalSearch.searchTier?.let {
                    data["app.search.searchtier"] = it
                }

                internalSearch.nlsVendor?.let { nlsVendor ->
                    if (HtmlTextFormatter.hasLength(nlsVendor.statusCode)) {
                        // The vendor is recorded only when its status code has length.
                        data["app.search.vendor"] = nlsVendor.statusCode
                    }
                }
            }

            val intent = Intent(this, NoSearchResultsActivity::class.java).apply {
                // SINGLE_TOP reuses an instance already at the top of the stack instead of
                // stacking another.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                val bundle = Bundle()
                bundle.putParcelable("NO_SEARCH_RESULTS_DATA", searchPageData.data)
                bundle.putString("SEARCH_TERM", searchTerm)
                putExtras(bundle)
            }
            startActivity(intent)
            finish()
        } else {
            val search = SearchPageUtilsKt.Companion
            search.hideView(typeAheadView)
            search.hideView(searchHistoryListView)
            val scrollView: NestedScrollView = updatedNoSearchResultsBinding.root
            search.showView(scrollView)

            val contentLayout = updatedNoSearchResultsBinding.header
            contentLayout.removeAllViews()
            search.populateHeader(searchPageData, contentLayout, this, extras)
            val listView = updatedNoSearchResultsBinding.nullSearchRecyclerView
            val manager = GridLayoutManager(this, 2)
            val adapter = CategoryCardAdapter(this, searchPageData, manager, false)
            listView.layoutManager = manager
            listView.adapter = adapter
            // The grid is made non-focusable and focus is placed on nullSearchLayout, so filling the
            // grid does not move focus onto it.
            listView.isFocusable = false
            updatedNoSearchResultsBinding.nullSearchLayout.requestFocus()

            KeyboardUtil.hideKeyboard(this, contentView)
            analytics.trackNullSearchResults()
        }
    }

    // ── Activity result callbacks ────────────────────────────────────────────────

    private fun onSearchPageResult(result: ActivityResult) {
        // Only RESULT_OK with data continues; any other result leaves the screen as it is.
        if (result.resultCode == RESULT_OK) {
            val intent = result.data
            if (intent != null) {
                loadSearchPageFromIntent(intent)
            }
        }
    }

    /**
     * Re-checks the returned term and URL through checkFirstCatalog, which reports either page
     * data to show or no results, leading to fetched suggestions.
     */
    private fun loadSearchPageFromIntent(data: Intent) {
        val searchTerm = data.getStringExtra("SEARCH_TERM")
        val searchUrl = data.getStringExtra("SEARCH_URL")
        SearchNavigator.checkFirstCatalog(
            this,
            searchTerm,
            searchUrl,
            object : SearchNavigator.SearchResultsListener {
                override fun onResults(searchPageData: SearchPageData) {
                    showSearchPageResults(searchPageData, searchTerm)
                }

                override fun onNoResults() {
                    fetchNoResultSuggestions(searchTerm)
                }
            },
            searchPageLauncher,
        )
    }

    private fun onSearchUrlResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val intent = result.data
            if (intent != null) {
                loadSearchPageFromUrl(intent)
            }
        }
    }

    /**
     * Same as loadSearchPageFromIntent but through checkSecondCatalog, reusing the URL launcher.
     */
    private fun loadSearchPageFromUrl(data: Intent) {
        val searchTerm = data.getStringExtra("SEARCH_TERM")
        val searchUrl = data.getStringExtra("SEARCH_URL")
        SearchNavigator.checkSecondCatalog(
            this,
            searchTerm,
            searchUrl,
            object : SearchNavigator.SearchResultsListener {
                override fun onResults(searchPageData: SearchPageData) {
                    showSearchPageResults(searchPageData, searchTerm)
                }

                override fun onNoResults() {
                    fetchNoResultSuggestions(searchTerm)
                }
            },
            searchUrlLauncher,
        )
    }

    /**
     * Unlike the two handlers above, this one does not check the result code; only missing data
     * stops the search.
     */
    private fun onSearchTermResult(result: ActivityResult) {
        val intent = result.data ?: return
        searchFromIntent(intent)
    }

    private fun onSearchTermRetry(result: ActivityResult) {
        val intent = result.data ?: return
        searchFromIntent(intent)
    }

    // ── Search term handling ─────────────────────────────────────────────────────

    private fun searchFromIntent(data: Intent) {
        // A missing term becomes empty through nullToEmpty and is then lowercased. WAS_ENCODED
        // defaults to true when absent and is passed on as executeSearch's encodedSearchTerm.
        val term = HtmlTextFormatter.nullToEmpty(data.getStringExtra("SEARCH_TERM"))
        val lowercaseTerm = term.lowercase(Locale.getDefault())
        val wasEncoded = data.getBooleanExtra("WAS_ENCODED", true)
        executeSearch(lowercaseTerm, wasEncoded, false, encodeSearchTerm(lowercaseTerm))
    }

    /**
     * Lowercases with the default locale and builds the search query URL. If encoding throws, a
     * warning is logged with the exception message, or with a fallback naming the value, and an
     * empty string is returned.
     */
    private fun encodeSearchTerm(value: String): String {
        return try {
            val lowercase = value.lowercase(Locale.getDefault())
            ApiUrls.searchQueryUrl(this, lowercase)!!
        } catch (e: UnsupportedEncodingException) {
            val defaultIfNull = HtmlTextFormatter.defaultIfNull(e.message, "error encoding $value")
            AppLogger2.logWarning("SearchActivity", defaultIfNull)
            ""
        }
    }

    /**
     * Binds every lateinit view field before setupViews and setupSearchToolbar read them.
     * setupViews must also run first, because it creates the no-result adapter and the recent
     * header view that the toolbar's first handleTypeAhead call may use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        searchHistoryListView = viewBinding.historyList
        typeAheadView = viewBinding.typeAheadView
        suggestionsHeaderTextView = viewBinding.suggestionsView
        suggestionsLinearLayout = viewBinding.suggestionsLayout
        categoriesHeaderTextView = viewBinding.categoriesView
        categoriesLinearLayout = viewBinding.categoriesLayout
        brandsHeaderTextView = viewBinding.brandView
        brandLinearLayout = viewBinding.brandLayout
        contentView = viewBinding.searchLayout
        searchEditText = viewBinding.searchToolbar.melrarenToolbarSearchEditText
        updatedNoSearchResultsBinding = viewBinding.activityUpdatedSearchSolrNoSearchResults
        val toolbar = viewBinding.searchToolbar.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        setupViews()
        setupSearchToolbar()

        // A deep link can ask for the no-results panel for a term, or hand over page data to show
        // directly; both checks run, so an intent with both extras does both.
        if (intent.hasExtra("DEEP_LINK_NO_RESULT_SEARCH_TERM")) {
            fetchNoResultSuggestions(intent.getStringExtra("DEEP_LINK_NO_RESULT_SEARCH_TERM"))
        }

        if (intent.hasExtra("DEEP_LINK_SOLR_NO_RESULT_DATA")) {
            // API 33 added the typed getParcelableExtra, and older versions use the untyped call.
            // Either result is cast to a nullable SearchPageData, so a missing value reaches
            // showSearchPageResults as null.
            val data = (
                if (Build.VERSION.SDK_INT >= 33) {
                    intent.getParcelableExtra("DEEP_LINK_SOLR_NO_RESULT_DATA", SearchPageData::class.java)
                } else {
                    intent.getParcelableExtra<Parcelable>("DEEP_LINK_SOLR_NO_RESULT_DATA")
                }
                ) as SearchPageData?
            showSearchPageResults(data, null)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_search_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow finishes the screen; super is still called for every item.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs on every return to the screen. It hides progress, refreshes history when online, resets
     * persistent analytics data before tracking the page view, and focuses the field with the
     * keyboard when the launch intent carried no extras.
     */
    override fun onResume() {
        super.onResume()
        showProgress(false)

        val networkStatus = networkManager.isSubscribed()
        // Uses the cached network status when there is one and otherwise asks
        // NoDataConnActivity.launchIfOffline. History is refreshed only when online.
        val isOnline = if (networkStatus) {
            networkManager.currentStatus != NetworkStatus.OFFLINE
        } else {
            NoDataConnActivity.launchIfOffline(this, null, 0, null)
        }

        if (isOnline) {
            refreshRecentSearches()
        }

        // Clearing here drops values that earlier searches set, such as the type-ahead key, before
        // the page is tracked.
        analytics.getPersistentData().clear()
        analytics.trackGuardedPage("melraren/search", "SearchActivity")

        if (getExtras() == null) {
            searchEditText.isFocusable = true
            searchEditText.requestFocus()
            searchEditText.requestFocusFromTouch()
            KeyboardUtil.showKeyboard(this, searchEditText)
        }
    }

    /**
     * Sends each text change to handleTypeAhead and sets the clear button's visibility from
     * whether the text is blank. Because it runs on every change, each keystroke may start a
     * request that cancels the previous one.
     */
    private class SearchTextWatcher(
        private val clearView: View,
        private val activity: SearchActivity
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val searchTerm = s.toString()
            val search = SearchPageUtilsKt.Companion
            search.setGoneOrVisible(clearView, searchTerm.isBlank())

            activity.handleTypeAhead(searchTerm)
        }

        override fun afterTextChanged(s: Editable) {}
    }
}
