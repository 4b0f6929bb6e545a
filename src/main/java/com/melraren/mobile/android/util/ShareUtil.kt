/*
 * Builds share messages for products, product lists, free text and the app, and opens the system
 * share chooser for them. Product and app links are first shortened through UrlShortener, and the
 * chooser is opened from its callback; a pre-built URL or text is used as given. Every chooser
 * carries a broadcast PendingIntent to SharerReceiver. After a target is picked, that receiver
 * gets the share type and the product codes for analytics.
 */
package com.melraren.mobile.android.util

import com.melraren.mobile.android.receiver.SharerReceiver
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.melraren.api.data.product.Product
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.ProductCompare

import analytics.AdobeAnalyticsTracker
import strings.StringUtil

object ShareUtil {
    private const val TAG = "ShareUtil"


    /**
     * Uses the signed-in user's first name when one is set, otherwise a localized placeholder
     * sender.
     */
    private fun resolveSenderName(context: Context): String? {
        if (UserSingleton.getInstance().hasFirstName()) {
            return UserSingleton.getInstance().userInfo?.firstName
        }
        return context.getString(R.string.share_msg_from_someone)
    }

    @JvmStatic
    fun shareSelectedProducts(fullProductsList: ArrayList<Product>?, context: Context) {
        // A null or empty list returns before any analytics event is tracked.
        if (fullProductsList == null || fullProductsList.size == 0) {
            return
        }

        AdobeAnalyticsTracker.getInstance().trackShareProductStart()
        val subject =
            String.format(context.getString(R.string.share_msg_subject_multiple), resolveSenderName(context))
        val linkBuilder = StringBuilder()
        val codeList = ArrayList<String?>()

        // numberOfSelectedProducts counts the requests made in the loop and selectedProductCounter
        // counts the links returned. The chooser opens once they match, so a failed shortening,
        // which increments nothing, means no chooser opens.
        var selectedProductCounter = 0
        var numberOfSelectedProducts = 0

        for (p in fullProductsList) {
            if (!p.isSelected) {
                continue
            }
            numberOfSelectedProducts++

            val shortUrl = UrlManager.getProductUrl(p.code)!!

            UrlShortener.shortenUrl(shortUrl, object : UrlShortener.ShortLinkListener {
                override fun onShortLinkReady(shortLink: String) {
                    // Names, links and codes are appended in the order the callbacks arrive.
                    selectedProductCounter++
                    linkBuilder.append(p.name)
                    linkBuilder.append("\n")
                    linkBuilder.append(shortLink)
                    linkBuilder.append("\n\n")
                    codeList.add(p.code)

                    // Two products give "A\nlinkA\n\nB\nlinkB\n\n"; removing the last two
                    // characters ends the text at "linkB".
                    if (numberOfSelectedProducts == selectedProductCounter) {
                        // drop the trailing blank line
                        val productsUrlsForShare = linkBuilder.substring(0, linkBuilder.length - 2)

                        // Selected codes reach SharerReceiver as one comma-separated string.
                        startShareChooser(
                            "PRODUCT_SHARE",
                            subject,
                            productsUrlsForShare,
                            StringUtil.join(codeList, ","),
                            context
                        )
                    }
                }

                override fun onShortLinkError(error: String?) {
                    AppLogger2.logWarning(TAG, "Failed to return shortened URL from Firebase")
                }
            })
        }
    }

    @JvmStatic
    fun shareProductList(
        url: String,
        productList: List<ProductCompare?>?,
        context: Context
    ) {
        // The given URL is shared as is, without shortening.
        val subject =
            String.format(context.getString(R.string.share_msg_subject_multiple), resolveSenderName(context))
        AdobeAnalyticsTracker.getInstance().trackShareProductStart()
        startShareChooser(
            "PRODUCT_SHARE",
            subject,
            url,
            joinProductCodes(productList),
            context
        )
    }

    @JvmStatic
    fun shareText(
        context: Context,
        subject: String,
        message: String,
        url: String,
        mappedData: Map<String?, String?>
    ) {
        var url = url
        if (message.isNotEmpty()) {
            url = """
                $message
                $url
            """.trimIndent()
        }

        val sharingIntent = Intent().also {
            it.action = Intent.ACTION_SEND;
            // The subject extra is set only when non-empty; the text extra is always set.
            if (subject.isNotEmpty()) {
                it.putExtra(Intent.EXTRA_SUBJECT, subject);
            }
            it.putExtra(Intent.EXTRA_TEXT, url);

            it.type = "text/plain";
        }

        val pi = Intent().also {
            it.action = "com.melraren.mobile.android.share.to"
            it.setClass(context, SharerReceiver::class.java)
            // Unlike startShareChooser, the receiver here gets the caller's mappedData rather than
            // a share type.
            IntentUtil.putExtras(
                it,
                mappedData
            )
        }

        // The chooser sends this broadcast through its IntentSender once a target is picked,
        // carrying mappedData as extras and filling in the chosen component (so it is mutable).
        val shareUI = PendingIntent.getBroadcast(
            context,
            0,
            pi,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

        context.startActivity(
            Intent.createChooser(
                sharingIntent, context.getString(R.string.share_via),
                shareUI.intentSender
            )
        );

    }

    /**
     * Shared path for product and app shares. The chooser sends the text and subject, and the
     * receiver gets the share type plus, for product shares only, the product code string.
     */
    private fun startShareChooser(
        shareType: String,
        subject: String?,
        text: String,
        productCode: String?,
        context: Context
    ) {
        val sharingIntent = Intent().also {
            it.putExtra(Intent.EXTRA_SUBJECT, subject)
            it.putExtra(Intent.EXTRA_TEXT, text)
            it.action = Intent.ACTION_SEND
            it.type = "text/plain"
        }

        val pi = Intent().also {
            it.action = "com.melraren.mobile.android.share.to"
            it.setClass(context, SharerReceiver::class.java)
            it.putExtra("SHARE_TYPE", shareType)

            if (shareType == "PRODUCT_SHARE") {
                it.putExtra("PRODUCT_CODE_FOR_ANALYTICS", productCode)
            }
        }


        // Request code 0, with the same action and receiver as shareText, means every share
        // matches one PendingIntent. FLAG_UPDATE_CURRENT then replaces its extras with this
        // share's, since extras are not part of the match.
        val shareUI = PendingIntent.getBroadcast(
            context,
            0,
            pi,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        );

        context.startActivity(
            Intent.createChooser(
                sharingIntent, context.getString(R.string.share_via),
                shareUI.intentSender
            )
        );
    }

    fun shareApp(context: Context) {
        AdobeAnalyticsTracker.getInstance().trackShareApp()

        val url = "https://c00.adobe.com/v3/YOUR_ADOBE_APP_ID/start?a_dl=YOUR_ADOBE_LINK_ID"
        // The chooser opens only after the link is shortened; on error nothing is shown and
        // nothing is logged.
        UrlShortener.shortenUrl(url, object : UrlShortener.ShortLinkListener {
            override fun onShortLinkReady(shortLink: String) {

                val subject = String.format(
                    context.getString(R.string.share_app_msg_subject),
                    resolveSenderName(context)
                )
                val text = String.format(context.getString(R.string.share_app_msg_text), shortLink)

                startShareChooser("APP_SHARE", subject, text, null, context)
            }

            override fun onShortLinkError(error: String?) {}
        })
    }

   /**
    * Returns "" for a null or empty list, or when the first entry or its product is null, even if
    * later entries have codes. Otherwise it joins the codes from extractProductCodes with commas:
    * products with codes X and Y give "X,Y", while [null, X] gives "".
    */
   fun joinProductCodes(productList: List<ProductCompare?>?): String {
        var productCode = ""
        if (productList != null && !productList.isEmpty()) {
            val product = productList.firstOrNull()?.product

            if (product != null) {
                val products = extractProductCodes(productList)

                productCode = productCode + StringUtil.join(products, ",")
            }
        }

        return productCode
    }

    /**
     * Skips null entries, null products and blank codes; a null list gives an empty list.
     */
    fun extractProductCodes(productList: List<ProductCompare?>?): List<String?> {
        return productList?.filter { !it?.product?.code.isNullOrBlank() }?.map { it?.product?.code }
            ?.toMutableList()
            ?: ArrayList()
    }

    fun shareProduct(context: Context, product: Product?) {
        // A null product returns before analytics tracking.
        product ?: return

        AdobeAnalyticsTracker.getInstance().trackShareProductStart()

        val shortUrl = UrlManager.getProductUrl(product.code)!!
        UrlShortener.shortenUrl(shortUrl, object : UrlShortener.ShortLinkListener {
            override fun onShortLinkReady(shortLink: String) {
                val subject = String.format(
                    context.getString(R.string.share_msg_subject),
                    resolveSenderName(context)
                )
                // Product name on the first line and the short link on the second.
                val text: String = """
                    ${product.name}
                    $shortLink
                    """.trimIndent()
                startShareChooser("PRODUCT_SHARE", subject, text, product.code, context)
            }

            override fun onShortLinkError(error: String?) {
                // Failure only logs a warning; no chooser opens.
                AppLogger2.logWarning(TAG, "Error $error")
            }
        })
    }
}
