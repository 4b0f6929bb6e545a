/*
 * Hides the host activity's progress indicator when a page finishes or fails, and decides what a
 * load error does. Both onReceivedError overloads feed showError. For a logged-out user who is
 * offline, showError saves the failing URL and opens NoDataConnActivity; in every other case it
 * only logs the description. URL overrides go through load, and HTTP authentication challenges are
 * logged and cancelled.
 */
package app.webview

import android.content.Intent
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import session.SharedPrefsStore.putStringPref
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.NoDataConnActivity
import com.melraren.mobile.android.network.NetworkMonitor
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.WebActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.UserSingleton

class ActivityWebViewClient(private val activity: BaseActivity) : WebViewClient() {

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        showError(view, failingUrl, description)
    }

    /**
     * This is the request-based overload. A null view is ignored, but a null request or error
     * still gets through as the text "null", because toString on a null receiver returns that
     * string.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        if (view != null) {
            showError(view, request?.url.toString(), error?.description.toString())
        }
    }

    /**
     * Both override overloads return load's answer, so the older and newer callbacks treat a URL
     * the same way.
     */
    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView, urlNewString: String): Boolean = load(view, urlNewString)

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = load(view, request.url.toString())

    private fun showError(view: WebView, errorUrl: String, errorDescription: String) {
        activity.showProgress(false)
        // Both checks must hold. A logged-in user, or any network status other than OFFLINE, only
        // gets the description logged and stays on the current page.
        if (!UserSingleton.getInstance().isLoggedIn && NetworkMonitor.instance.status == NetworkStatus.OFFLINE) {
            val intent = Intent(activity, NoDataConnActivity::class.java)
            putStringPref("WEB_VIEW", activity, R.string.shared_prefs_web_view_url, errorUrl)
            activity.startActivity(intent)
        } else {
            AppLogger2.log(WebActivity.TAG, errorDescription)
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        activity.showProgress(false)
    }

    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
        val errorMessage = "Received authentication request from host: $host realm: $realm"
        AppLogger2.log("AuthWebViewClient", errorMessage)
        // Cancelling declines the challenge, so no credentials are sent and the request fails.
        handler.cancel()
    }

    // Returning false lets the web view load the URL itself, once; loading it here too would
    // start a second navigation.
    private fun load(view: WebView, url: String): Boolean {
        return false
    }
}
