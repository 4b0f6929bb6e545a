/*
 * Sends selected links out of the web view and reads the page id once per page load. onPageStarted
 * raises pageLoading, and the next onPageFinished clears it and runs PageIdInjector, so repeated
 * finish callbacks for one load inject only once. redirectToLogin stops a load that UrlManager
 * classes as page type 15 and starts sign-in according to the feature flag.
 */
package app.webview

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.LoginNavigationActivity
import com.melraren.mobile.android.mvvm.viewmodel.util.authentication.AuthenticationCoordinator
import com.melraren.mobile.android.mvvm.viewmodel.util.authentication.AuthorizationCallback
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.UrlManager
import java.util.Locale

/**
 * This web client will handle redirecting the user appropriately. For example, tel: links
 * will launch the device's dialer, and home page URLs open the home page in a browser.
 */
class RedirectingWebViewClient(val context: BaseActivity) : WebViewClient() {

    private var pageLoading: Boolean = false

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        pageLoading = true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (pageLoading && view != null) {
            pageLoading = false

            PageIdInjector().injectPageId(view)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request yields the string "null", which matches neither branch and falls through
        // to return false.
        val url = request?.url.toString()

        // This matches "tel:" anywhere in the string, so "tel:5551234" opens the dialer with that
        // URI. ACTION_DIAL only fills in the number and does not place the call.
        if (url.contains("tel:")) {
            val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
            context.startActivity(callIntent)
        } else if (url.lowercase(Locale.getDefault()).matches("https?:\\/\\/(www\\.)?shop\\.example\\/?".toRegex())) {
            // Navigate to the browser context rather than the webview
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.melraren_homepage_url)))
            context.startActivity(browserIntent)
        } else {
            return false
        }
        return true
    }

    fun redirectToLogin(view: WebView?, url: String?) {
        // Page type 15 is the login page
        if (UrlManager.getPageTypeForUrl(view?.url, url) == 15.toByte()) {
            view?.stopLoading()
            // With the flag on, sign-in runs through AuthenticationCoordinator, whose failure
            // shows a toast and whose success does nothing here. Otherwise LoginNavigationActivity
            // is started.
            if (FeatureFlagsManager.isWebviewAuthenticationEnabled()) {
                AuthenticationCoordinator.launch(
                    context,
                    object : AuthorizationCallback {
                        override fun onFailure(
                            errorCode: Int,
                            message: String,
                        ) {
                            Toast.makeText(
                                context,
                                R.string.something_went_wrong,
                                Toast.LENGTH_SHORT,
                            ).show()
                        }

                        override fun onSuccess() {}
                    },
                )
            } else {
                val intent =
                    Intent(
                        context,
                        LoginNavigationActivity::class.java,
                    )
                context.startActivity(intent)
            }
        }
    }
}
