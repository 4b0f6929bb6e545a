/*
 * Requests Adobe Target content for a named mbox and turns it into an alert. fetchMbox fills a
 * parameter map from the analytics tracker and user session, adds a pageType for the three known
 * emergency mboxes, and sends one TargetRequest. Its response string goes through
 * handleMboxResponse, which parses it with Gson into AlertMboxData and hands the result, or null,
 * to an AlertMboxCallback. buildAlertMessage then turns that data into styled text with a bold
 * lead and a clickable link that opens a browser. The other public methods only forward to these
 * two under different names or callback shapes.
 */
package com.melraren.mobile.android.util

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.core.content.ContextCompat
import analytics.AdobeAnalyticsTracker
import com.adobe.marketing.mobile.target.TargetParameters
import com.adobe.marketing.mobile.target.TargetRequest
import com.google.gson.Gson
import com.melraren.api.data.adobe.target.AlertMboxData
import com.melraren.api.data.product.Product
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.adobe.marketing.mobile.Target

class AlertMboxHelper {
    companion object {

        private val logTag: String = AlertMboxHelper::class.java.simpleName

        fun getLogTag(): String {
            return logTag
        }

        /**
         * Every value falls back to N/A when the tracker or user info lacks it, so no key is ever
         * left out; LinkedHashMap keeps the keys in insertion order.
         */
        private fun buildMboxParams(): MutableMap<String, String> {
            val adobeAnalyticsTracker: AdobeAnalyticsTracker = AdobeAnalyticsTracker.getInstance()
            val userSession: UserSession2 = UserSession2.getInstance()
            val parameters: MutableMap<String, String> = LinkedHashMap()
            parameters["os"] = "android"
            parameters["environment"] = "production"
            parameters["customCatalogScenario"] = adobeAnalyticsTracker.getBasicValue("app.profile.customCatalogIdentifier") ?: "N/A"
            parameters["communityName"] = adobeAnalyticsTracker.getBasicValue("app.profile.communityType") ?: "N/A"
            parameters["userType"] = adobeAnalyticsTracker.getBasicValue("app.user.attributes") ?: "N/A"
            parameters["sapAccountID"] = userSession.userInfo?.sapId ?: "N/A"
            // Sent as the text true or false, depending on whether the session has a first name.
            parameters["logged_In"] = userSession.hasFirstName().toString()
            parameters["city"] = userSession.userInfo?.userCity ?: "N/A"
            parameters["region"] = userSession.userInfo?.userState ?: "N/A"
            parameters["country"] = userSession.userInfo?.userCountry ?: "N/A"
            parameters["zipCode"] = userSession.userInfo?.userZip ?: "N/A"
            parameters["appVersion"] = AppUtils.getAppId()
            // Only the manufacturer's first letter is title-cased, e.g. manufacturer xyz and model
            // M1 give Xyz M1.
            parameters["deviceType"] = "${
                
Build.MANUFACTURER.replaceFirstChar { char ->
                    if (char.isLowerCase()) char.titlecase() else char.toString()
                }
            } ${Build.MODEL}"

            return parameters
        }

        /**
         * Calls the callback exactly once per response: null for blank content or unparseable
         * JSON, otherwise the parsed data.
         */
        private fun handleMboxResponse(
            callback: AlertMboxCallback,
            content: String
        ) {
            if (content.isNotBlank()) {
                val alertMboxData: AlertMboxData? = try {
                    Gson().fromJson(content, AlertMboxData::class.java)
                } catch (e: Exception) {
                    // Log the error for debugging purposes
                    AppLogger2.logWarningWithThrowable(
                        getLogTag(),
                        "Unable to parse $content to JSON.",
                        e
                    )
                    // The return keeps the success call below from also firing after a failed
                    // parse.
                    callback.onResult(null)
                    return
                }
                callback.onResult(alertMboxData)

            } else {
                callback.onResult(null)
            }
        }

        // Build the SpannableString for the alert message
        fun buildAlertMessage(alertMboxData: AlertMboxData, baseActivity: BaseActivity): SpannableString? {
            // Null fields become empty strings and the message and link fields are trimmed, so
            // whitespace-only text counts as empty below; the URL is not trimmed.
            val formattedMessage: String = alertMboxData.formattedMessage?.trim()?.toString() ?: ""
            val normalMessage: String = alertMboxData.message?.trim()?.toString() ?: ""
            val linkCopy: String = alertMboxData.linkCopy?.trim()?.toString() ?: ""
            val url: String = alertMboxData.urlString ?: ""
            // Use linkCopy as a fallback, and if it doesn't exist, add the default linkCopy
            val displayLinkCopy = if (url.isNotEmpty() && linkCopy.isEmpty()) {
                // A URL without link text gets the default link_no_description string, so a bare
                // URL still yields a tappable link.
                baseActivity.getString(R.string.link_no_description)
            } else linkCopy

            // If Formatted message, normal message and link copy are all empty, do not display anything
            if (formattedMessage + normalMessage + displayLinkCopy == "") {
                // Because a URL supplies link text, null comes back only when there is no message,
                // no link copy and no URL.
                return null
            }

            // Construct the full display message
            var displayFullMessage = formattedMessage
            if (normalMessage.isNotEmpty()) {
                // Parts are joined with single spaces and empty parts are skipped, e.g. Alert:,
                // Store closed and Details give Alert: Store closed Details.
                displayFullMessage += if (formattedMessage.isNotEmpty()) " $normalMessage" else normalMessage
            }
            if (displayLinkCopy.isNotEmpty()) {
                displayFullMessage += if (displayFullMessage.isNotEmpty()) " $displayLinkCopy" else displayLinkCopy
            }

            // Create SpannableString and apply formatting
            val alertMessageText = SpannableString(displayFullMessage)
            if (formattedMessage.isNotEmpty()) {
                val boldFormat: TextAppearanceSpan = TextAppearanceSpan(null, Typeface.BOLD, -1, null, null)
                // formattedMessage begins displayFullMessage, so this is always 0 and the bold
                // range covers exactly that lead.
                val startBold: Int = displayFullMessage.indexOf(formattedMessage)
                alertMessageText.setSpan(
                    boldFormat,
                    startBold,
                    startBold + formattedMessage.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Link copy without a URL stays plain text with no click handler.
            if (displayLinkCopy.isNotEmpty() && url.isNotEmpty()) {
                // Clickable span to open the URL in a browser
                val linkClick = object : ClickableSpan() {
                    override fun onClick(textView: View) {
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        baseActivity.startActivity(browserIntent)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Drawn in blue and bold without an underline, with linkColor set to the
                        // same blue.
                        ds.isUnderlineText = false
                        ds.color = ContextCompat.getColor(baseActivity, R.color.blue)
                        ds.linkColor = ds.color
                        ds.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                    }
                }
                // The span covers the link copy appended at the end of the full message.
                val startLink: Int = displayFullMessage.lastIndexOf(displayLinkCopy)
                // lastIndexOf rather than indexOf keeps the same words appearing earlier in the
                // message from receiving the span; since the link copy is the suffix, the match
                // starts at the message length minus the link copy length.
                alertMessageText.setSpan(
                    linkClick,
                    startLink,
                    startLink + displayLinkCopy.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return alertMessageText
        }

        // The same request and message under the names the cart, product and home screens use.
        fun fetchAlertMbox(mboxName: String, product: Product?, callback: AlertMboxCallback) =
            fetchMbox(mboxName, product, callback)

        fun requestMbox(mboxName: String, product: Product?, callback: AlertMboxCallback) =
            fetchMbox(mboxName, product, callback)

        /**
         * Adapts a Callback to the AlertMboxCallback that fetchMbox expects, passing the data
         * through onAlertReceived.
         */
        fun getAlertMbox(mboxName: String, product: Product?, callback: Callback) =
            fetchMbox(mboxName, product, object : AlertMboxCallback {
                override fun onResult(alertMboxData: AlertMboxData?) = callback.onAlertReceived(alertMboxData)
            })

        /**
         * The same adapter for a plain Kotlin function instead of an interface.
         */
        fun getAlertMboxEmergencyMessage(mboxName: String, product: Product?, onMessage: (AlertMboxData?) -> Unit) =
            fetchMbox(mboxName, product, object : AlertMboxCallback {
                override fun onResult(alertMboxData: AlertMboxData?) = onMessage(alertMboxData)
            })

        /**
         * Both this and setAlertMboxContent only return buildAlertMessage's result; neither sets
         * content on any view.
         */
        fun createSpannableString(alertMboxData: AlertMboxData, baseActivity: BaseActivity) =
            buildAlertMessage(alertMboxData, baseActivity)

        fun setAlertMboxContent(alertMboxData: AlertMboxData, baseActivity: BaseActivity) =
            buildAlertMessage(alertMboxData, baseActivity)

        /**
         * pageType and the other extra keys are added only for app-pdpEmergency,
         * app-homepageEmergency and app-cartEmergency; any other name sends the base parameters
         * alone. The request's default content is an empty string, which handleMboxResponse
         * reports as a null result.
         */
        fun fetchMbox(
            mboxName: String,
            product: Product?,
            adobeTargetMBoxResultsCallback: AlertMboxCallback,
        ) {
            // Build parameters map
            val parameters: MutableMap<String, String> = buildMboxParams()

            // Add page-specific parameters
            if (mboxName == "app-pdpEmergency") {
                parameters["pageType"] = "product"
                parameters["entity.categoryId"] = product?.entityCategoryId ?: "N/A"
                parameters["entity.id"] = product?.code ?: "N/A"
                // A null product or a null or empty SKU list gives N; any listed SKU gives Y.
                parameters["requiredAccessories"] = if (!product?.requiredAccessoriesSkus.isNullOrEmpty()) {
                    "Y"
                } else {
                    "N"
                }
            } else if (mboxName == "app-homepageEmergency") {
                parameters["pageType"] = "content"
            } else if (mboxName == "app-cartEmergency") {
                parameters["pageType"] = "checkout"
            }

            // Build the target parameters
            val request = TargetParameters.Builder()
                .parameters(parameters)
                .build()

            // Create the MBox and send it

            Target.retrieveLocationContent(
                listOf(TargetRequest( mboxName, request,"") {handleMboxResponse(
                    adobeTargetMBoxResultsCallback,
                    it as String
                )

                    }),
                request
            )
        }
    }

    /**
     * Callback shape used by getAlertMbox; it receives null when no alert is available.
     */
    interface Callback {
        fun onAlertReceived(data: AlertMboxData?)
    }

    // Interface for callback
    interface AlertMboxCallback {
        fun onResult(alertMboxData: AlertMboxData?)
    }
}
