package webview

/**
 * A screen that hosts a web page and hears which page the page script reports.
 */
interface WebClientInterface {
    fun postPageId(pageId: String)
}
