/*
 * Exposes methods that the page's JavaScript can call. setPageId hands the id to the
 * WebClientInterface through a Handler. nativeNavigation maps a navigation id to going home or
 * signing in on the BaseActivity the bridge was built with.
 */
package app.webview

import android.content.Context
import android.os.Handler
import android.webkit.JavascriptInterface
import android.widget.Toast
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.LoginNavigationActivity
import com.melraren.mobile.android.mvvm.viewmodel.util.authentication.AuthenticationCoordinator
import com.melraren.mobile.android.mvvm.viewmodel.util.authentication.AuthorizationCallback
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import android.content.Intent
import webview.WebClientInterface

/**
 * Java Script bridge between web and native.
 */
abstract class WebJsBridge(
    val context: Context,
    private val webClientInterface: WebClientInterface,
) {
    @JavascriptInterface
    open fun setPageId(pageId: String) {
        // Bridge calls arrive on a WebView background thread, so the id is posted to the Looper of
        // the thread that created this bridge before it reaches webClientInterface.
        handler.post { webClientInterface.postPageId(pageId) }
    }

    private val handler: Handler = Handler()

    /**
     * The bridge that handles native navigation.
     *
     * @param navigationId the id that the web calls to navigate.
     */
    @JavascriptInterface
    open fun nativeNavigation(navigationId: String) {
        // A context that is not a BaseActivity makes every navigation id a silent no-op, including
        // unknown ones.
        val activity: BaseActivity = context as? BaseActivity ?: return
        when (navigationId) {
            "home" -> {
                activity.navigateHome()
            }

            "signIn" -> {
                // With the flag on, sign-in goes through AuthenticationCoordinator, which shows a
                // toast on failure. Otherwise LoginNavigationActivity starts directly.
                if (FeatureFlagsManager.isWebviewAuthenticationEnabled()) {
                    AuthenticationCoordinator.launch(
                        activity,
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
                    val loginIntent =
                        Intent(
                            activity,
                            LoginNavigationActivity::class.java,
                        )
                    activity.startActivity(loginIntent)
                }
            }

            else -> {
                // Ids are matched exactly, so "Home" or "signin" also throw here.
                throw IllegalArgumentException("Invalid navigationId: $navigationId")
            }
        }
    }
}
