/*
 * Posts a javascript: URL, loaded through LoginPageParser, that reads the native_navid element's
 * inner HTML (an empty string if it is absent) and passes it to nativeHandler.setPageId.
 */
package app.webview

import android.os.Handler
import android.webkit.WebView
import com.melraren.mobile.android.util.LoginPageParser

class PageIdInjector {

    private val handler: Handler = Handler()

    fun injectPageId(webView: WebView) {
        handler.post { runPageIdScript(webView) }
    }

    private fun runPageIdScript(webview: WebView) {
        LoginPageParser.loadPageWithHeaders(webview,"javascript: var idDiv = document.getElementById('native_navid'); var id = \"\"; if (idDiv!=null && idDiv.length != 0) { id = idDiv.innerHTML; } window. nativeHandler.setPageId(id); ")
    }
}
