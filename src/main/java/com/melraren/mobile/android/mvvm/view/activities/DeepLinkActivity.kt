/*
 * Routes an incoming deep link to the app screen it names. DeepLinkViewModel reads the intent. It
 * reports back through LiveData streams that this activity observes: a loading flag, error text,
 * bare action strings, explicit activity launches, and action/payload pairs. Routes for
 * account-bound screens first check for a signed-in user, ask for sign-in when there is none, and
 * fall back to the home screen on failure. Some catalog routes first fetch their target URL over
 * the network. They open the screen from the Retrofit callback, or go home when the fetch fails.
 */
package com.melraren.mobile.android.mvvm.view.activities

import androidx.lifecycle.lifecycleScope
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import androidx.activity.viewModels
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.search.SearchPageData
import com.melraren.api.util.ApiUrls
import com.melraren.mobile.android.mvvm.viewmodel.DeepLinkViewModel
import com.melraren.mobile.android.mvvm.viewmodel.InventoryViewModelFactory
import com.melraren.mobile.android.ui.activities.CustomCatgActivity
import com.melraren.mobile.android.ui.activities.OrderDetailsV2Activity
import com.melraren.mobile.android.ui.activities.SearchActivity
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.SearchNavigator
import com.melraren.mobile.android.util.SearchPageUtils
import com.melraren.mobile.android.util.UrlManager
import com.melraren.mobile.android.util.UserSingleton
import com.melraren.mobile.android.util.AppLogger2
import analytics.AdobeAnalyticsTracker
import app.binding.ActivityDeeplinkBinding
import app.auth.SessionManager
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.espresso.NetworkIdling
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.util.ArrayList
import java.util.regex.Pattern

class DeepLinkActivity : BaseDrawerActivity() {

    /**
     * Created through InventoryViewModelFactory by the androidx viewModels delegate, so one
     * instance is kept per activity across configuration changes.
     */
    private val viewModel: DeepLinkViewModel by
    viewModels { InventoryViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityDeeplinkBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both the toolbar binding and its toolbar may be null, and the search toolbar setup runs
        // only when both exist.
        toolbarBinding()?.let {
            it.toolbar?.let {
                SearchPageUtils.setupToolbar(it)
            }
        }
        observeViewModel()
        // Routed once the screen is started, so that its observers see each event a route posts
        // (a route posts its destination, then finish).
        lifecycleScope.launchWhenStarted { viewModel.handleIntent(intent) }

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A link delivered to an already running instance is routed right away rather than waiting
        // for the started state.
        viewModel.handleIntent(intent)
    }

    private fun observeViewModel() {
        viewModel.loadingLiveData.observe(this, { isLoading ->
            showProgress(isLoading)
        })
        viewModel.errorMessage.observe(this, { msg ->
            showSnackbarWithAction(msg, false)
        })
        // Each event is compared against the view model's action strings. An empty string means no
        // pending action and is ignored, and any unrecognised non-empty value falls back to
        // goHomeIfNeeded.
        viewModel.navigationEventsLiveData.observe(this, { event ->
            if (event.isNotEmpty()) {
                when (event) {
                    viewModel.finishAction -> finish()
                    viewModel.homeAction -> goHomeIfNeeded()
                    viewModel.loadHomeAction -> openHome()
                    viewModel.loadBrowseAction -> openDefaultCategories()
                    viewModel.loadClearanceAction -> openClearanceItems()
                    viewModel.loadFindBranchAction -> openFindBranch()
                    viewModel.loadNewProductsAction -> openNewProducts()
                    viewModel.loadOrderHistoryAction -> showOrderHistory()
                    viewModel.loadOnSaleAction -> openOnSale()
                    viewModel.loadPendingOrdersAction -> openPendingOrders()
                    viewModel.redPassProgramAction -> openAccount()
                    viewModel.redPassTrialAction -> openInvoices()
                    // This value is the platform settings action itself, so matching it opens the
                    // system device-info screen instead of an app screen.
                    Settings.ACTION_DEVICE_INFO_SETTINGS -> startActivity(Intent(Settings.ACTION_DEVICE_INFO_SETTINGS))
                    else -> goHomeIfNeeded()
                }
            }
        })
        // A null event carries nothing to launch and is skipped. When the event asks to replace
        // this activity, finish() runs after startActivity, so Back from the new screen does not
        // return here.
        viewModel.launchActivityLiveData.observe(this, { event ->
            if (event == null) return@observe
            val intent = FeatureRoutingIntent(this, event.activityClass)
            FeatureRoutingIntent.applyIntentData(intent, event.intentData)
            startActivity(intent)
            if (event.shouldReplaceCurrentActivity) {
                finish()
            }
        })
        // Each event pairs an action key (first) with an optional payload string (second).
        // Comparison is only opened when the payload is non-null, and unknown keys do nothing.
        viewModel.searchLiveData.observe(this, { event ->
            when (event.first) {
                viewModel.loadCategoriesAction -> showCategory(event.second)
                viewModel.loadCurbsideAction -> showCurbsideStart(event.second)
                viewModel.loadCompareAction -> event.second?.let { showProductCompare(it) }
                viewModel.orderDetailsAction -> openOrderDetailsWithLogin(event.second)
                Intent.ACTION_VIEW -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.second)))
                viewModel.searchUtilKey -> performSearch(event.second)
                else -> {}
            }
        })
    }

    private fun showCategory(category: String?) {
        val extras = Bundle()
        // Keeps the text from the first occurrence of categoryKey onward; for example, if the key
        // starts at index 5, the first five characters are dropped.
        val categoryPart = category?.let { c -> c.substring(c.indexOf(viewModel.categoryKey)) }
        // Both branches differ only in the target screen: the custom-catalog screen when that
        // scenario is active, the standard categories screen otherwise.
        if (UserSingleton.getInstance().isCustomCatalogScenario) {
            val intent = Intent(this, CustomCatgActivity::class.java)
            intent.putExtras(extras)
            categoryPart?.let { resolveEcatalogAndStart(it, intent) }
        } else {
            val intent = Intent(this, CategoriesActivity::class.java)
            intent.putExtras(extras)
            categoryPart?.let { resolveEcatalogAndStart(it, intent) }
        }
    }

    private fun showProductCompare(compare: String) {
        // When getUrlParams returns anything other than an ArrayList, the "skus" extra is put as
        // null.
        val skuList = viewModel.getUrlParams(compare)
        val intent = Intent(this, ProductCompareActivity::class.java)
        // Only the String entries of an ArrayList are passed on
        val skus = if (skuList is ArrayList<*>) {
            skuList.filterIsInstanceTo<String, ArrayList<String>>(ArrayList())
        } else {
            null
        }
        intent.putExtra("skus", skus)
        startActivity(intent)
    }

    private fun showCurbsideStart(compare: String?) {
        // The extras are built once, before the sign-in check, so the same bundle reaches the
        // screen on either path.
        val extras = viewModel.buildCurbsideBundle(compare)
        // A non-empty first name is the signed-in test used by every route here. Otherwise
        // requestSignIn runs the same launch on success and goes home on failure.
        if (UserSingleton.getInstance().hasFirstName()) {
            val intent = Intent(this, CurbsideStartActivity::class.java)
            intent.putExtras(extras)
            startActivity(intent)
            finish()
        } else {
            requestSignIn(object : SessionManager.PendingAction() {
                override fun onSuccess() {
                    val intent = Intent(this@DeepLinkActivity, CurbsideStartActivity::class.java)
                    intent.putExtras(extras)
                    startActivity(intent)
                    finish()
                }

                override fun onFailure() {
                    AppLogger2.logDebug(TAG, "Error: $message")
                    openHome()
                }
            })
        }

    }

    private fun showOrderDetails(order: String?) {
        // If no order number can be extracted, no screen is started, and the callers still finish
        // this activity.
        val orderNumber = viewModel.extractOrderNumber(order)
        if (!TextUtils.isEmpty(orderNumber)) {
            val intent = FeatureRoutingIntent(this, OrderDetailsV2Activity::class.java)
            intent.putExtra("SAP_ORDER_NUMBER", orderNumber)
            startActivity(intent)
        }
    }

    private fun showOrderHistory() {
        if (UserSingleton.getInstance().hasFirstName()) {
            startActivity(Intent(this@DeepLinkActivity, OrderHistoryActivity::class.java))
            finish()
        } else {
            requestSignIn(object : SessionManager.PendingAction() {
                override fun onSuccess() {
                    startActivity(Intent(this@DeepLinkActivity, OrderHistoryActivity::class.java))
                    finish()
                }

                override fun onFailure() {
                    AppLogger2.logDebug(TAG, "Error: $message")
                    openHome()
                }
            })
        }
    }

    private fun resolveEcatalogAndStart(urlPart: String, intent: Intent) {
        // Only paths containing "/ecatalog/N-" are fetched first. The response body then becomes
        // the target screen's "URL" extra, while any other path is passed as a built API URL with
        // no request.
        var url: Call<ResponseBody>? = null
        if (urlPart.contains("/ecatalog/N-")) {
            url = networkClient.downloadFileFromUrl(ApiUrls.buildApiUrl(urlPart))
        }
        if (url != null) {
            // The callback keeps the intent and this activity and starts the screen once the body
            // arrives, so this method returns before navigation happens.
            enqueueCall(url, UrlFetchCallback(intent, this@DeepLinkActivity))
        } else {
            intent.putExtra("URL", ApiUrls.buildApiUrl(urlPart))
            startActivity(intent)
        }
    }

    private fun resolveApiUrlAndStart(url: String, intent: Intent) {
        // Matches "/api/v" followed by exactly one digit and then "catalog" or "products". For
        // example, "/api/v2/catalog/x" matches, but "/api/v10/catalog" does not, because \d{1}
        // accepts a single digit and the next character must be "/".
        val pattern = Pattern.compile("(/api/v\\d{1}/(catalog|products)/*)")
        val matcher = pattern.matcher(url)
        var urlContents: Call<ResponseBody>? = null

        if (matcher.find()) {
            urlContents = networkClient.downloadFileFromUrl(url)
        }
        if (urlContents != null) {
            enqueueCall(urlContents, UrlFetchLogCallback(intent, this@DeepLinkActivity))
        } else {
            intent.putExtra("URL", url)
            startActivity(intent)
        }
    }

    /**
     * Shares the sign-in pattern of the other account routes; the order lookup runs only once a
     * user is known.
     */
    private fun openOrderDetailsWithLogin(order: String?) {
        if (UserSingleton.getInstance().hasFirstName()) {
            showOrderDetails(order)
            finish()
        } else {
            requestSignIn(object : SessionManager.PendingAction() {
                override fun onFailure() {
                    AppLogger2.logDebug(TAG, "Error: $message")
                    openHome()
                }

                override fun onSuccess() {
                    showOrderDetails(order)
                    finish()
                }
            })
        }
    }

    private fun openAccount() {
        if (UserSingleton.getInstance().hasFirstName()) {
            // The destination here is a URL from UrlManager opened through openUrl, not an
            // activity started directly.
            openUrl(UrlManager.getRedpassUrl())
            finish()
        } else {
            requestSignIn(object : SessionManager.PendingAction() {
                override fun onFailure() {
                    AppLogger2.logDebug(TAG, "Error: $message")
                    openHome()
                }

                override fun onSuccess() {
                    openUrl(UrlManager.getRedpassUrl())
                    finish()
                }
            })
        }
    }

    private fun openInvoices() {
        if (UserSingleton.getInstance().hasFirstName()) {
            openUrl(UrlManager.getRedpassTrialOfferUrl())
            finish()
        } else {
            requestSignIn(object : SessionManager.PendingAction() {
                override fun onFailure() {
                    AppLogger2.logDebug(TAG, "Error: $message")
                    openHome()
                }

                override fun onSuccess() {
                    openUrl(UrlManager.getRedpassTrialOfferUrl())
                    finish()
                }
            })
        }
    }

    private fun performSearch(term: String?) {
        try {
            // Building the query URL can throw UnsupportedEncodingException. In that case the
            // exception is only logged and no screen is opened.
            SearchNavigator.performSearchWithoutCatalogs(this, term, ApiUrls.searchQueryUrl(this, term), false, false, false,
                object : SearchNavigator.SearchResultsListener {
                    // Found results are handed to the search screen as a Parcelable, so it can
                    // show them without searching again.
                    override fun onResults(searchPageData: SearchPageData) {
                        val extras = Bundle()
                        extras.putParcelable("DEEP_LINK_SOLR_NO_RESULT_DATA", searchPageData)
                        val intent = FeatureRoutingIntent(this@DeepLinkActivity, SearchActivity::class.java)
                        intent.putExtras(extras)
                        startActivity(intent)
                    }

                    // With no results, only the raw term is passed, under a different key than the
                    // results case.
                    override fun onNoResults() {
                        val extras = Bundle()
                        extras.putString("DEEP_LINK_NO_RESULT_SEARCH_TERM", term)
                        val intent = FeatureRoutingIntent(this@DeepLinkActivity, SearchActivity::class.java)
                        intent.putExtras(extras)
                        startActivity(intent)
                    }
                })
        } catch (e: UnsupportedEncodingException) {
            AppLogger2.logDebug(TAG, "Error ${e.message} with cause ${e.cause}")
        }
    }

    /**
     * Retrofit callback for resolveApiUrlAndStart. It reads the response body as the target URL
     * and starts the held intent, and on a transport error, a null body or a failed body read it
     * falls back through handleRequestFailure.
     */
    private class UrlFetchLogCallback(
        private val intent: Intent,
        private val activity: DeepLinkActivity,
    ) :
        Callback<ResponseBody?> {

        override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
            NetworkIdling.logMessage("Callback:onFailure " + call.request().url)
            activity.handleRequestFailure(null)
        }

        override fun onResponse(
            call: Call<ResponseBody?>,
            response: Response<ResponseBody?>,
        ) {
            NetworkIdling.logMessage("Callback:onResponse " + call.request().url)
            if (response.body() != null) {
                try {
                    // The body can be read only once, so it is read into a string before the
                    // intent is started.
                    val url = response.body()?.string()
                    intent.putExtra("URL", url)
                    activity.startActivity(intent)
                } catch (e: IOException) {
                    AppLogger2.logDebug(TAG, "Error ${e.message} with cause ${e.cause}")
                    activity.handleRequestFailure(null)
                }
            } else {
                activity.handleRequestFailure(null)
            }
        }
    }

    /**
     * Same flow as UrlFetchLogCallback, used for catalog paths. When reading the body fails, it
     * records a network error with the call and HTTP status code instead of writing a debug log.
     */
    private class UrlFetchCallback(
        private val intent: Intent,
        private val activity: DeepLinkActivity,
    ) :
        Callback<ResponseBody?> {

        override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
            NetworkIdling.logMessage("Callback:onFailure " + call.request().url)
            activity.handleRequestFailure(null)
        }

        override fun onResponse(
            call: Call<ResponseBody?>,
            response: Response<ResponseBody?>,
        ) {
            NetworkIdling.logMessage("Callback:onResponse " + call.request().url)
            if (response.body() != null) {
                try {
                    val url = response.body()?.string()
                    intent.putExtra("URL", url)
                    activity.startActivity(intent)
                } catch (e: IOException) {
                    AdobeAnalyticsTracker.getInstance().trackNetworkError(call, response.code())
                    activity.handleRequestFailure(null)
                }
            } else {
                activity.handleRequestFailure(null)
            }
        }
    }

    /**
     * A deep link whose target could not be resolved lands on the home screen instead.
     */
    fun handleRequestFailure(errorObject: ErrorObject?) {
        // Both URL callbacks pass null, so for them the logged message is just "null".
        AppLogger2.logDebug(TAG, "Deep link request failed: ${errorObject?.message}")
        goHomeIfNeeded()
    }

    /**
     * Opens the top-level category URL, choosing between the custom-catalog screen and the
     * standard categories screen the same way showCategory does.
     */
    override fun openDefaultCategories() {
        val extras = Bundle()
        extras.putString("URL", ApiUrls.categoryUrl(this))
        if (UserSingleton.getInstance().isCustomCatalogScenario) {
            val intent = Intent(this, CustomCatgActivity::class.java)
            intent.putExtras(extras)
            startActivity(intent)
        } else {
            val intent = Intent(this, CategoriesActivity::class.java)
            intent.putExtras(extras)
            startActivity(intent)
        }
    }

    override fun openClearanceItems() {
        // The fixed search term goes to the results screen as a label. The listing itself comes
        // from the catalog URL below, which resolveApiUrlAndStart fetches when it matches the API
        // pattern.
        val searchTerm = "Clearance Items"
        val extras = Bundle()
        extras.putString("SEARCH_TERM", searchTerm)
        val intent = Intent(this, ProductSearchResultsActivity::class.java)
        intent.putExtras(extras)
        resolveApiUrlAndStart(ApiUrls.baseUrl + "api/v2/catalog/abrasives/ecatalog/N-h9c", intent)
    }

    /**
     * Same flow as openClearanceItems, using a different term and catalog path.
     */
    override fun openNewProducts() {
        val searchTerm = "New Products"
        val extras = Bundle()
        extras.putString("SEARCH_TERM", searchTerm)
        val intent = Intent(this, ProductSearchResultsActivity::class.java)
        intent.putExtras(extras)
        resolveApiUrlAndStart(ApiUrls.baseUrl + "api/v2/catalog/abrasives/ecatalog/N-h9d", intent)
    }

    /**
     * Same flow as openClearanceItems, using a different term and catalog path. Unlike its two
     * siblings, it is not an override.
     */
    fun openOnSale() {
        val searchTerm = "On Sale"
        val extras = Bundle()
        extras.putString("SEARCH_TERM", searchTerm)
        val intent = Intent(this, ProductSearchResultsActivity::class.java)
        intent.putExtras(extras)
        resolveApiUrlAndStart(ApiUrls.baseUrl + "api/v2/catalog/abrasives/ecatalog/N-h9h", intent)
    }

    companion object {
        private const val TAG = "DeepLinkActivity"
    }

}
