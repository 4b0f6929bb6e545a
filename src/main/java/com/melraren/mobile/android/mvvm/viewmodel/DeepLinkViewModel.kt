/*
 * Turns an incoming deep-link Intent into UI events: navigation action strings, activity launch
 * requests, keyed search payloads, error messages and a loading flag. handleIntent stores the
 * link's URI, scheme, host and path in mutable fields. Links on the e-mail host are first resolved
 * through ApiService, and ResolveLinkCollector overwrites those fields with the resolved URL.
 * routeDeepLink then records analytics data and matches scheme, host and path prefixes in a fixed
 * order to pick one event. Branch links either launch a detail screen directly or fetch branch
 * data first, and the public parsers read the query strings the observer receives.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.appcompat.app.AppCompatActivity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import analytics.AdobeAnalyticsTracker
import app.bulkadd.NonNullLiveData
import app.bulkadd.ResourceProvider
import app.bulkadd.SharedPreferencesProvider
import app.bulkadd.SingleLiveEvent
import app.bulkadd.UrlParser
import app.remote.ApiService
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.util.ApiUrls
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.LaunchActivityEventData
import com.melraren.mobile.android.data.ResponsysDeepLinkUrlData
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.mvvm.view.activities.BranchItemDetailActivity
import com.melraren.mobile.android.mvvm.view.activities.CategoriesActivity
import com.melraren.mobile.android.ui.activities.FindABranchActivity
import com.melraren.mobile.android.ui.activities.ResetPasswordActivity
import com.melraren.mobile.android.ui.activities.WebActivity
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.HtmlTextFormatter
import com.melraren.mobile.android.util.UrlManager
import com.melraren.mobile.android.util.WebNavigationManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import java.util.Locale
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Every coroutine launched here runs on the injected dispatcher combined with the logging
 * exception handler. urlDataUtil is read only by getUrlParams.
 */
class DeepLinkViewModel(
    private val analytics: AdobeAnalyticsTracker,
    private val repository: ApiService,
    private val dispatcher: CoroutineDispatcher,
    private val resourceProvider: ResourceProvider,
    private val sharedPreferencesProvider: SharedPreferencesProvider,
    private val urlDataUtil: UrlParser
) : ViewModel() {

    companion object {}

    /**
     * Link state shared by handleIntent, ResolveLinkCollector and routeDeepLink. routeDeepLink
     * reads these fields instead of taking parameters, so they must be set before it runs. During
     * https routing, path is also trimmed in place.
     */
    private var deepLinkUri: Uri? = null
    private var scheme: String? = null
    private var host: String? = null
    private var path: String? = null

    /**
     * Values posted to navigationEvents, or used as the first element of a searchEvents pair
     * (categories, curbside, compare, order details, search). The observer tells them apart by
     * value. categoryKey is instead the text replaced inside /page category URLs.
     */
    val finishAction = "finish"
    val homeAction = "home"
    val loadHomeAction = "loadHome"
    val loadBrowseAction = "loadBrowseFragment"
    val loadClearanceAction = "loadClearanceItems"
    val loadFindBranchAction = "loadFindABranch"
    val loadNewProductsAction = "loadNewProducts"
    val loadOrderHistoryAction = "loadOrderHistory"
    val loadOnSaleAction = "loadOnSale"
    val loadPendingOrdersAction = "loadPendingOrders"
    val redPassProgramAction = "requestRedPassProgram"
    val redPassTrialAction = "requestRedPassTrial"
    val categoryKey = "category"
    val loadCategoriesAction = "loadCategoriesFromDeepLink"
    val loadCurbsideAction = "loadCurbside"
    val loadCompareAction = "loadCompareActivity"
    val orderDetailsAction = "requestOrderDetails"
    val searchUtilKey = "searchUtil"

    // Logs errors thrown by the coroutines launched in this ViewModel.
    private val exceptionHandler = DeepLinkExceptionHandler(CoroutineExceptionHandler)

    // Provides a SingleLiveEvent that updates when an error occurs,
    // for when a page fetch request fails.
    private val errorMessageEvents = SingleLiveEvent<String>()
    val errorMessage: LiveData<String>
        get() = errorMessageEvents

    // Provides a NonNullLiveData that updates when a request to get data goes active.
    private val loadingState = NonNullLiveData(true)
    /**
     * Starts true because loadingState is created with true. distinctUntilChanged suppresses
     * repeated equal values, so consecutive LOADING emissions reach observers once.
     */
    val loadingLiveData: LiveData<Boolean> = loadingState.distinctUntilChanged()

    // Provides a SingleLiveEvent that updates with load actions.
    private val navigationEvents = SingleLiveEvent<String>()
    /**
     * Failure paths set this twice in a row, home and then finish. Each assignment is a separate
     * value, set in that order.
     */
    val navigationEventsLiveData: LiveData<String>
        get() = navigationEvents

    /**
     * Carries an activity class plus an optional extras map. Every post in this class builds a
     * non-null event.
     */
    private val launchActivityEvents = SingleLiveEvent<LaunchActivityEventData?>()
    val launchActivityLiveData: LiveData<LaunchActivityEventData?>
        get() = launchActivityEvents

    // Provides a SingleLiveEvent that updates with load action content.
    private val searchEvents = SingleLiveEvent<Pair<String, String?>>()
    /**
     * The first element is a key (searchUtilKey, Intent.ACTION_VIEW or one of the load actions).
     * The second is its payload, which is null when, for example, the link had no query.
     */
    val searchLiveData: LiveData<Pair<String, String?>>
        get() = searchEvents

    /**
     * Receives each Resource emitted while an e-mail link is resolved. The flow is typed
     * Resource<Any>, so emit casts each value and delegates to handleResponse.
     */
    inner class ResolveLinkCollector : FlowCollector<Resource<Any>> {
        override suspend fun emit(value: Resource<Any>) {
            handleResponse(value as Resource<ResponsysDeepLinkUrlData>)
        }
        suspend fun handleResponse(resource: Resource<ResponsysDeepLinkUrlData>) {
            when (resource.status) {

                ResourceStatus.LOADING -> {
                    loadingState.value = true
                }

                ResourceStatus.SUCCESS -> {
                    loadingState.value = false
                    // The body is read only when data is an ApiSuccessResponse. Any other data
                    // type gives null and takes the error-only branch below.
                    val responsysData = (resource.data as? ApiSuccessResponse<ResponsysDeepLinkUrlData>)?.body
                    if (responsysData != null) {
                        // A null webLinkUrl posts the same error, home and finish sequence as a
                        // failed fetch.
                        responsysData.webLinkUrl?.let { url ->
                            if (url.contains("BODY_PassResetLink")) {
                                // Password reset links are opened with ACTION_VIEW
                                searchEvents.value = Pair(Intent.ACTION_VIEW, url)
                                navigationEvents.value = finishAction
                            } else {
                                // The resolved URL replaces the link fields, so routeDeepLink
                                // routes the target URL rather than the e-mail link.
                                deepLinkUri = Uri.parse(url)
                                scheme = deepLinkUri?.scheme
                                host = deepLinkUri?.host
                                path = deepLinkUri?.path

                                routeDeepLink()
                            }
                        } ?: run {
                            errorMessageEvents.value = resourceProvider.getString(R.string.something_went_wrong)
                            navigationEvents.value = homeAction
                            navigationEvents.value = finishAction
                        }
                    } else {
                        // A missing body posts only the error. Unlike the other failure paths, no
                        // home or finish action follows.
                        errorMessageEvents.value = resourceProvider.getString(R.string.something_went_wrong)
                    }
                }

                else -> {
                    // Any status other than LOADING and SUCCESS, such as EMPTY or ERROR, clears
                    // loading, shows the error, sends the user home and then closes.
                    loadingState.value = false
                    errorMessageEvents.value = resourceProvider.getString(R.string.something_went_wrong)
                    navigationEvents.value = homeAction
                    navigationEvents.value = finishAction
                }
            }

        }
    }

    /**
     * Handles branch data streamed by loadBranchDetails. On success, it launches
     * FindABranchActivity with the BranchLocationData under BRANCH_DETAILS.
     */
    inner class LoadBranchCollector : FlowCollector<Resource<Any>> {
        override suspend fun emit(value: Resource<Any>) {
            handleResponse(value as Resource<BranchLocationData>)
        }

        suspend fun handleResponse(resource: Resource<BranchLocationData>) {
            when (resource.status) {

                ResourceStatus.LOADING -> {
                    loadingState.value = true
                }
                ResourceStatus.SUCCESS -> {
                    (resource.data as? ApiSuccessResponse<BranchLocationData>)?.body?.let { branchData ->
                        launchActivityEvents.value = LaunchActivityEventData(
                            FindABranchActivity::class.java,
                            mapOf(
                                "BRANCH_DETAILS" to branchData
                            )
                        )
                    }
                    // A success whose data is not an ApiSuccessResponse, or whose body is null,
                    // launches nothing and shows no error; loading is still cleared.
                    loadingState.value = false
                }

                ResourceStatus.EMPTY -> {
                    // EMPTY and ERROR only show the error. Unlike ResolveLinkCollector, no home or
                    // finish action is posted.
                    loadingState.value = false
                    errorMessageEvents.value = resourceProvider.getString(R.string.something_went_wrong)
                }

                ResourceStatus.ERROR -> {
                    loadingState.value = false
                    errorMessageEvents.value = resourceProvider.getString(R.string.something_went_wrong)
                }
            }

        }
    }


    /**
     * Registered under CoroutineExceptionHandler's key, which is how launch finds it as the
     * handler. It only logs the message and prints the stack trace, so an exception posts no error
     * event or navigation from here.
     */
    class DeepLinkExceptionHandler(key: CoroutineContext.Key<*>) :
            AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError("DeepLinkViewModel", "ERROR: ${exception.message}")
            exception.printStackTrace()
        }
    }



    /**
     * Fetches where an e-mail link points and passes each emitted Resource to
     * ResolveLinkCollector, which then routes the resolved URL.
     */
    private fun resolveEcatalogLink(url: String) {

        // validate the content to display on the page
        if (!url.isNullOrEmpty() && url.isNotEmpty()) {

            // replaceFirst swaps the fixed prefix for the system property value. When the property
            // is unset, its default equals the prefix, so the URL is fetched unchanged.
            viewModelScope.launch(exceptionHandler + dispatcher) {
                // The e-mail link service is asked where the email_link_url property points (tests: the stand-in).
                repository.fetchUrl(url.replaceFirst("https://e.shop.example/", System.getProperty("melraren.email_link_url", "https://e.shop.example/")))
                    .collect(ResolveLinkCollector())
            }
        } else {
            // An empty URL gets the same sequence as a failed fetch: loading off, the error, home,
            // then finish.
            loadingState.value = false
            errorMessageEvents.value = resourceProvider.getString(R.string.something_went_wrong)
            navigationEvents.value = homeAction
            navigationEvents.value = finishAction
        }

    }


    /**
     * Posts the part of term before the first '&', lowercased with the default locale, keyed by
     * searchUtilKey. Example: 'Pipe+Fit&x=1' gives 'pipe+fit'. A null term posts null. An empty
     * term splits to one empty string, which dropLastWhile removes, so firstOrNull also yields
     * null.
     */
    private fun searchByTerm(term: String?) {
        val strings = term?.split("&".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
        val searchTerm: String? = strings?.firstOrNull()?.lowercase(Locale.getDefault())

        searchEvents.setValue(Pair(searchUtilKey, searchTerm))

    }

    /**
     * With the redesign flag on, this launches BranchItemDetailActivity with only the code and
     * makes no network call. Otherwise it streams branch data and lets LoadBranchCollector launch
     * the find-branch screen.
     */
    private fun loadBranchDetails(branchCode: String) {

        if(FeatureFlagsManager.FeatureFlag.ANDROID_REDESIGN_BRANCH.isEnabled()) {
            launchActivityEvents.value = LaunchActivityEventData(
                BranchItemDetailActivity::class.java,
                mapOf(
                    "BRANCH_CODE" to branchCode
                )
            )
        } else {
            viewModelScope.launch(exceptionHandler + dispatcher) {
                repository.streamBranch(branchCode).collect(LoadBranchCollector())
            }
        }

    }


    /**
     * Routes the link currently held in the fields. The analytics map is written first for every
     * link, before any route is chosen.
     */
    private fun routeDeepLink() {
        AppLogger2.logDebug("LINKING", "scheme = $scheme")
        AppLogger2.logDebug("LINKING", "host = $host")
        AppLogger2.logDebug("LINKING", "path = $path")

        // update Adobe data variables
        // create deepLink data map
        val deepLinkMap = HashMap<String, String?>()
        deepLinkMap["app.deepLink.launchtype"] = "Chrome search"
        deepLinkMap["app.deepLink.webpageURL"] = deepLinkUri.toString()
        val query = deepLinkUri?.query
        var campaignCode = ""

        // Scans query pairs for cm_mmc, matched case-insensitively; if it appears more than once,
        // the last one wins. Example: 'x=1&cm_mmc=SPRING' gives 'SPRING'. 'cm_mmc=' splits to a
        // single element after dropLastWhile and is ignored, leaving the code empty.
        if (!query.isNullOrEmpty()) {
            val queryParam = query.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            if(queryParam.isNotEmpty()) {
                queryParam.forEach {

                    val stringsParam = it.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (stringsParam.size > 1 && stringsParam[0].equals("cm_mmc", true)) {
                        campaignCode = stringsParam[1]
                    }
                }
            }
        }
        deepLinkMap["app.deepLink.webpageURLPath"] = deepLinkUri?.path
        deepLinkMap["app.deepLink.webpageURLQuery"] = query
        deepLinkMap["app.deepLink.campaignCode"] = campaignCode
        deepLinkMap["app.deepLink.referrer"] = ""
        deepLinkMap["app.deepLink.isDeepLink"] = "true"

        analytics.addPersistentData(deepLinkMap)


        // Custom-scheme links. The promotion host runs a search from the search parameter. The
        // inappmessage host dispatches on the page parameter, compared case-insensitively.
        if ("wwg".equals(scheme, true)) {

            if ("promotion".equals(host, true)) {

                val searchTerm = deepLinkUri?.getQueryParameter("search")
                AppLogger2.logDebug("LINKING", "ADOBE deep linking, search=$searchTerm")

                searchByTerm(searchTerm)
                // Finish is posted here and again at the end of the method.
                navigationEvents.value = finishAction

            }

            if ("inappmessage".equals(host, true)) {

                // An absent page parameter gives null and matches none of the three checks, so
                // only the final finish runs.
                val page = deepLinkUri?.getQueryParameter("page")

                // GOTO PASSWORD RESET PAGE
                if (!HtmlTextFormatter.isEmpty(page) && ("passwordreset".equals(page, true))) {
                    AppLogger2.logDebug("ADOBE", " GOTO PASSWORD RESET")

                    launchActivityEvents.value = LaunchActivityEventData(
                        ResetPasswordActivity::class.java)
                }

                // GOTO OS UPDATE SETTINGS PAGE
                if (!HtmlTextFormatter.isEmpty(page) && ("osupdate".equals(page, true))) {
                    AppLogger2.logDebug("ADOBE", " GOTO PASSWORD OS update in Settings")

                    // A raw settings intent action string is posted through the same channel as
                    // the load actions.
                    navigationEvents.value = "android.settings.DEVICE_INFO_SETTINGS"
                    navigationEvents.value = finishAction
                }

                // GOTO security question and answer
                if (!HtmlTextFormatter.isEmpty(page) && ("securityquestionandanswer".equals(page, true))) {
                    AppLogger2.logDebug("ADOBE", " GOTO SECURITY QUESTION")

                    navigationEvents.value = finishAction
                }

            }

        }

        // Web links: only https on one of the three listed hosts is routed by path. The host is
        // compared case-insensitively, and the scheme is lowercased with the default locale.
        if (scheme?.lowercase(Locale.getDefault()) == "https"
                && ("www.shop.example".equals(host, true)
                || "qa2.web.shop.example".equals(host, true)
                || "qa.web.shop.example".equals(host, true))) {

            var lastChar: Char? = null

            if (HtmlTextFormatter.hasLength(path)) {
                // Example: '/product/abc/' ends in '/', so the next step makes path
                // '/product/abc'. Only one trailing slash is removed.
                lastChar = path?.substring(path!!.length - 1)?.get(0)
            }

            // check if the last character of the path is / then derive the path without the /
            if (HtmlTextFormatter.hasLength(path) && lastChar != null && lastChar == '/') {
                path = path?.substring(0, path!!.length - 1)
            }


            // strip a leading '/mobile' from the path
            var path_codition: String? = path

            if (path_codition?.startsWith("/mobile") == true) {
                // '/mobile' is 7 characters, so '/mobile/search' becomes '/search'. Because of the
                // startsWith check, indexOf returns 0 here. Both path and path_codition are
                // updated, so later branches and openProductPage see the stripped path.
                path = path_codition.substring(path_codition.indexOf("/mobile") + 7)
                AppLogger2.logDebug("LINKING", "new path = $path")
                path_codition = path
            }

            // Pending orders summary      // '/myaccount/ordermanagement/pendingordersummary'
            if (path_codition?.startsWith("/myaccount/ordermanagement/pendingordersummary") == true) {
                // This check sits before the else-if chain and returns early, so it is the only
                // route that never posts the final finish action.
                navigationEvents.value = loadPendingOrdersAction
                return
            }

            // Login recovery: nothing is opened
            if (path_codition?.startsWith("/content/authrecovery") == true) {
                "forgotusername".equals(query, true)
            }

            // Clearance items
            else if (path_codition?.startsWith("/search/ecatalog/N-h9c") == true) {
                navigationEvents.value = loadClearanceAction
            }

            // Sale items
            else if (path_codition?.startsWith("/search/ecatalog/N-h9h") == true) {
                navigationEvents.value = loadOnSaleAction
            }

            // New products
            else if (path_codition?.startsWith("/search/ecatalog/N-h9d") == true) {
                navigationEvents.value = loadNewProductsAction
            }

            // Browse
            else if ("/search".equals(path_codition, true) && "www.shop.example".equals(host, true) && "searchQuery=products".equals(query, true)) {
                // The exact '/search' checks come before the '/search' prefix check below, so a
                // bare search page opens browse instead of searching. This one also needs the
                // first listed host and this exact query text.
                navigationEvents.value = loadBrowseAction
            }


            // Browse
            else if ("/search".equals(path_codition, true) && HtmlTextFormatter.isEmpty(query)) {
                navigationEvents.value = loadBrowseAction
            }

            // Browse
            else if ("/category/browse".equals(path_codition, true)) {
                navigationEvents.value = loadBrowseAction
            }

            // privacy-policy
            else if (path_codition?.startsWith("/content/privacy-policy") == true) {

                // The launch event's extras carry only a title and a header flag; the page URL is
                // saved to shared preferences separately, before the event is posted.
                val value: String = UrlManager.legalDisclaimers("content/mc/policies/privacy-policy")
                sharedPreferencesProvider.saveString("WEB_VIEW", R.string.shared_prefs_web_view_url, value)

                launchActivityEvents.value = LaunchActivityEventData(
                    WebActivity::class.java,
                    mapOf(
                        "title" to resourceProvider.getString(R.string.info_fragment_row_privacy_policy),
                        "header_checked" to true
                    )
                )
            }

            // Product
            else if (path_codition?.startsWith("/product") == true) {
                // path is passed rather than path_codition; both hold the same stripped value
                // here.
                openProductPage(path)
            }

            // Category
            else if (path_codition != null && path_codition.startsWith("/category") && !path_codition.contains("category/ecatalog/N-/Ntt-products")) {
                // The full stripped path, such as '/category/tools', is the payload.
                // '/category/browse' never reaches here because it matched above.
                searchEvents.setValue(Pair(loadCategoriesAction, path))
            }

            // Search
            else if (path_codition?.startsWith("/search") == true && deepLinkUri.toString().contains("searchQuery")) {
                val uri = deepLinkUri.toString()
                // 'searchQuery=' is 12 characters, so the substring starts after the '='. Example:
                // '...?searchQuery=red+pipe&x=1' gives 'red+pipe&x=1'. '+' then becomes a space,
                // and searchByTerm keeps 'red pipe'.
                val sub = uri.substring(uri.indexOf("searchQuery") + 12)

                AppLogger2.logDebug("LINKING", "searchTerm = $sub")
                searchByTerm(sub.replace("\\+".toRegex(), " "))
            }

            // Homepage
            else if (path_codition?.startsWith("/content/homepage") == true) {
                navigationEvents.value = loadHomeAction
            }

            else if (path_codition?.startsWith("/myaccount/redpass-trial-offer") == true) {
                // The trial prefix must be tested before '/myaccount/redpass', which also matches
                // trial paths.
                navigationEvents.value = redPassTrialAction
            }

            // RedPass
            else if (path_codition?.startsWith("/myaccount/redpass") == true) {
                navigationEvents.value = redPassProgramAction
            }

            // Order history
            else if (path_codition?.startsWith("/myaccount/orderhistory") == true) {
                navigationEvents.value = loadOrderHistoryAction
            }

            // Find a branch
            else if (path_codition?.startsWith("/content/find-branch-location") == true) {
                navigationEvents.value = loadFindBranchAction
            }

            // Order details
            else if (path_codition?.startsWith("/myaccount/orderdetail") == true) {
                // The payload is the raw query; extractOrderNumber can read the orderNumber value
                // out of it.
                searchEvents.setValue(Pair(orderDetailsAction, query))
            }

            // Branch
            else if (path_codition != null && path_codition.startsWith("/branch/")) {
                // The branch code is the last three characters of the path. Example:
                // '/branch/tx-042' gives '042'.
                loadBranchDetails(path_codition.substring(path_codition.length - 3))
            }

            // Curbside
            else if (path_codition?.startsWith("/curbside/contactentry") == true) {
                // The raw query is the payload; buildCurbsideBundle turns such a query into screen
                // extras.
                searchEvents.setValue(Pair(loadCurbsideAction, query))
            }

            // ADD COMPARE
            else if (path_codition?.startsWith("/content/compare") == true) {
                // The whole link URL, not just its path, is the payload.
                searchEvents.setValue(Pair(loadCompareAction, deepLinkUri.toString()))
            }

            else if (HtmlTextFormatter.isEmpty(path_codition) || "/" == path_codition) {

                // A link with no path, or with a path of only '/', opens home.
                navigationEvents.value = loadHomeAction

            }

        }


        // Links of the form /page?url=...
        else if ("/page" == path) {

            // Reached only when the https host check fails, which includes custom-scheme links,
            // and only when the path is exactly '/page'. The target comes from the url query
            // parameter.
            val url = deepLinkUri?.getQueryParameter("url")
            // Navigation is cleared before any of the /page routes runs, including the fallback to
            // home.
            WebNavigationManager.getInstance().clearNavigation()

            // Find a branch
            if (url != null && url.contains("find-branch-location")) {
                AppLogger2.logDebug("LINKING", "Load find a branch page")

                // resolveActivityClass picks the class to launch, which is cast to an
                // AppCompatActivity subclass. No extras are passed.
                launchActivityEvents.value = LaunchActivityEventData(
                        FeatureRoutingIntent.resolveActivityClass(FindABranchActivity::class.java) as Class<out AppCompatActivity>)

            } else if (url != null && url.contains("category") && !url.contains("category/ecatalog/N-/Ntt-products")) { // Category

                AppLogger2.logDebug("LINKING", "Load category page :  $url")
                // String.replace swaps every "category" in the url for the search base URL, not just
                // the first one.
                val branch = url.replace(categoryKey, ApiUrls.searchUrl())

                // The rewritten URL is passed to CategoriesActivity under the URL extra.
                launchActivityEvents.value = LaunchActivityEventData(
                    CategoriesActivity::class.java,
                    mapOf("URL" to branch)
                )

            } else if (url != null && url.startsWith("product")) { // Product
                AppLogger2.logDebug("LINKING", "Load product page = $url")

                // Example: 'product/widget-123' passes the dash check in openProductPage and
                // searches for '123'.
                openProductPage(url)

            } else {
                // A null url, or one matching none of the checks above, opens home.
                navigationEvents.value = loadHomeAction
            }

        }

        // Every call reaches this line except the pending-orders route, so links that matched no
        // route still close the screen.
        navigationEvents.value = finishAction

    }

    /**
     * Uses the text after the last '-', or failing that after the last '/', as the part number to
     * search. Examples: '/product/drill-9876' and '/product/9876' both give '9876'. A null path,
     * or one with neither character, posts nothing.
     */
    private fun openProductPage(productPath: String?) {

        if (productPath != null && productPath.contains("-")) {
            val sub: String = productPath.substring(productPath.lastIndexOf("-") + 1)
            val partNumber = sub
            searchByTerm(partNumber)
        } else if (productPath != null && productPath.contains("/")) {
            val sub: String = productPath.substring(productPath.lastIndexOf("/") + 1)
            val partNumber = sub
            searchByTerm(partNumber)
        }

    }


    /**
     * Returns only the values of the parameters parsed by urlDataUtil, in the map's iteration
     * order; the keys are dropped.
     */
    fun getUrlParams(url: String): List<String> {

        val paramsMap = urlDataUtil.parseUrl(url)

        val paramsList: MutableList<String> = ArrayList()
        paramsMap.params.entries.forEach {
            paramsList.add(it.value)
        }

        return paramsList
    }

    /**
     * Entry point for a new deep-link Intent. It sets the shared fields from intent.data and then
     * routes. The e-mail host is matched exactly and case-sensitively, and only that host goes
     * through the network resolve step.
     */
    fun handleIntent(intent: Intent) {
        deepLinkUri = intent.data
        if (deepLinkUri == null) {
            navigationEvents.value = finishAction
        }
        scheme = deepLinkUri?.scheme
        host = deepLinkUri?.host
        path = deepLinkUri?.path

        // CHECK IF ITS EMPTY  WILL CLOSE, INVALID LINK
        if (HtmlTextFormatter.isEmpty(scheme) || HtmlTextFormatter.isEmpty(host) || HtmlTextFormatter.isEmpty(path)) {
            navigationEvents.value = finishAction
        }

        // check if deep linking is ecatalog
        if ("e.shop.example" == host) {
            // The full link string is passed, and resolveEcatalogLink rewrites its prefix before
            // fetching.
            resolveEcatalogLink(deepLinkUri.toString())
        } else {
            routeDeepLink()
        }
    }


    /**
     * Builds curbside screen extras from a query such as 'ORDER_NUMBER=123&BRANCH_ID=045'. The
     * deep-link flag is always set. Each recognized key, matched case-insensitively, is copied
     * under its bundle key, and unknown keys are ignored. Pairs with an empty value or no '=' are
     * skipped, and a repeated key overwrites the earlier value. A null query yields a bundle
     * holding only the flag.
     */
    fun buildCurbsideBundle(query: String?): Bundle {

        val bundle = Bundle()
        bundle.putBoolean("CURBSIDE_DEEPLINKING", true)

        if (query != null) {
            val strings = query.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            if (strings.isNotEmpty()) {
                for (param in strings) {
                    val stringsParam = param.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (stringsParam.size > 1) {
                        if ("ORDER_NUMBER".equals(stringsParam[0], true)) {
                            bundle.putString("DEEPLINKING_SAP_ORDER_NUMBBER", stringsParam[1])
                        } else if ("BRANCH_ID".equals(stringsParam[0], true)) {
                            bundle.putString("DEEPLINKING_BRANCH_CODE", stringsParam[1])
                        } else if ("BRANCH_STATE".equals(stringsParam[0], true)) {
                            bundle.putString("DEEPLINKING_BRANCH_STATE", stringsParam[1])
                        } else if ("BRANCH_ZIP".equals(stringsParam[0], true)) {
                            bundle.putString("DEEPLINKING_BRANCH_ZIPCODE", stringsParam[1])
                        } else if ("BRANCH_ADDRESS".equals(stringsParam[0], true)) {
                            bundle.putString("DEEPLINKING_BRANCH_ADDRESS", stringsParam[1])
                        }

                    }
                }
            }
        }

        return bundle
    }

    /**
     * Returns the orderNumber value from a query, with the key matched exactly and
     * case-sensitively. Only pairs that split into exactly two parts count. Example:
     * 'x=1&orderNumber=55' gives '55', while 'orderNumber=5=6' splits into three parts and is
     * skipped. The first match wins, and a null query or no match returns an empty string.
     */
    fun extractOrderNumber(query: String?): String {
        if (query != null) {
            val strings = query.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (strings.isNotEmpty()) {
                for (param in strings) {
                    val paramStr = param.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (paramStr.size == 2 && "orderNumber" == paramStr[0]) {
                        return paramStr[1]
                    }

                }
            }
        }

        return ""

    }
}
