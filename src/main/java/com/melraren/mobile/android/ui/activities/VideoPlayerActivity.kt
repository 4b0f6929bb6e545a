/*
 * Plays video inside a WebView, loading a URL supplied by FullscreenViewModel under a toolbar with
 * an Up button. onCreate binds the views and syncs cookies. It then installs a chrome client that
 * the view model builds from the window and a FullscreenChromeClient, keeps link navigation inside
 * the WebView, and loads the URL. Back and Up share one callback that walks back through WebView
 * history before finishing. onResume registers this screen as the application's current activity.
 */
package com.melraren.mobile.android.ui.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.binding.VideoPlayerBinding
import com.melraren.mobile.android.R
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.mvvm.viewmodel.FullscreenViewModel
import com.melraren.mobile.android.util.CookieDebugger
import web.FullscreenChromeClient

/**
 * Activity class for playing video in a [WebView].
 */
@SuppressLint("NonConstantResourceId")
class VideoPlayerActivity : AppCompatActivity() {
    /**
     * Nullable references filled from the binding in onCreate. customView and customViewContainer
     * are handed to FullscreenChromeClient together with the WebView.
     */
    private var webView: WebView? = null
    private var customView: View? = null
    private var customViewContainer: ViewGroup? = null
    private var toolbar: Toolbar? = null
    private lateinit var viewModel: FullscreenViewModel

    /**
     * Enabled from creation, so it intercepts every back press. It steps back through page history
     * while any remains and finishes only at the first page.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (webView?.canGoBack() == true) {
                webView?.goBack()
            } else {
                finish()
            }
        }
    }

    companion object {}

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = VideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(FullscreenViewModel::class.java)

        // Assign widget references
        webView = binding.webView
        customView = binding.nonVideoLayout
        customViewContainer = binding.videoLayout
        toolbar = binding.toolbar.toolbar

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setTitle(getString(R.string.action_bar_video))
            setDisplayHomeAsUpEnabled(true)
        }

        // Ensure cookie debugger is in sync with webview
        CookieDebugger.syncCookiesToManager()

        if (webView != null) {
            // Custom chrome client
            webView?.setWebChromeClient(viewModel.attachChromeClient(
                window, FullscreenChromeClient(customView, customViewContainer, webView)
            ))

            // Keep navigation inside this WebView
            webView?.setWebViewClient(object : WebViewClient() {
                // Loads every link in this same view and returns true, so navigation stays here.
                // This String overload is the one overridden.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    view.loadUrl(url)
                    return true
                }
            })

            webView?.loadUrl(viewModel.getWebViewUrl(this))
        } else {
            // Without a WebView there is nothing to show, so the user sees a toast and the screen
            // closes.
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            finish()
        }

        // This activity is the lifecycle owner, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher
            .addCallback(this, backPressedCallback)

    }

    // Protocol for handling action bar events
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up reuses the back logic, so it also walks back through WebView history before
                // finishing.
                backPressedCallback.handleOnBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Marks this screen as the application's current activity each time it comes to the front.
        MelrarenMobileApplication.getInstance().currentActivity = this
    }
}
