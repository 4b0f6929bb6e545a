/*
 * Holds the state for a fullscreen web view screen. It reads the URL to load from shared
 * preferences. It also links a FullscreenChromeClient to the window: when the client reports
 * entering fullscreen, the window keeps the screen on and hides the status and navigation bars,
 * and on leaving it restores both.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.content.Context
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowInsets
import android.view.WindowManager
import androidx.lifecycle.ViewModel
import com.melraren.mobile.android.R
import session.SharedPrefsStore
import web.FullscreenChromeClient

class FullscreenViewModel : ViewModel() {

    private var videoChromeClient: FullscreenChromeClient? = null

    /**
     * Falls back to about:blank when no URL is stored.
     */
    fun getWebViewUrl(context: Context): String =
        SharedPrefsStore.getString(
                "WEB_VIEW",
                context,
                R.string.shared_prefs_web_view_url,
                "about:blank"
        )

    fun attachChromeClient(
        window: Window,
        videoEnabledWebChromeClient: FullscreenChromeClient,
    ): FullscreenChromeClient? {
        videoChromeClient = videoEnabledWebChromeClient
        // Once registered, every later fullscreen change the client reports is applied to this
        // window.
        videoChromeClient?.setOnFullscreenChange { setFullscreen(window, it) }
        return videoChromeClient
    }

    companion object {

        private fun setFullscreen(window: Window, isFullscreen: Boolean) {
            // Changes to the flags on attrs take effect only when attrs is assigned back through
            // window.attributes, which is why each branch reassigns it.
            val attrs = window.attributes
            if (isFullscreen) {
                attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                window.attributes = attrs
                window.insetsController?.hide(
                    WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
                )
                // While the bars are hidden, a swipe still reveals them temporarily.
                window.insetsController?.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            } else {
                // Clears only the keep-screen-on bit and leaves the other flags as they were.
                attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.inv()
                window.attributes = attrs
                window.insetsController?.show(
                    WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
                )
                window.insetsController?.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }
}
