/*
 * Builds a help and feedback screen from inflated rows in three lists: contact and feedback, terms
 * and policies, and sharing the app. onCreate inflates the binding, sets the toolbar title,
 * creates the cart menu controller and then adds the rows, because every row inflates against the
 * binding's root. Each row's listener calls a companion function that is handed the activity,
 * which dials support, opens the feedback screen, shares the app, or writes a URL to shared
 * preferences and starts WebActivity. The options menu attaches the cart controller and routes the
 * search item, and every resume records a page view.
 */
package com.melraren.mobile.android.mvvm.view.activities

import analytics.AdobeAnalyticsTracker
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import app.binding.InfoBinding
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.SearchActivity
import com.melraren.mobile.android.ui.activities.WebActivity
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity
import com.melraren.mobile.android.util.CartMenuController
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.SearchPageUtils
import com.melraren.mobile.android.util.ShareUtil
import com.melraren.mobile.android.util.UrlManager
import session.SharedPrefsStore

class InfoActivity : BaseDrawerActivity() {

    /**
     * Assigned in onCreate; both row builders read its root, so they may only run after that
     * assignment.
     */
    private lateinit var viewsBinding: InfoBinding

    /**
     * Built in onCreate with two cart menu item ids and attached to the menu in
     * onCreateOptionsMenu, which Android calls after onCreate, so the lateinit is set by then.
     */
    private lateinit var mCartIconUtil: CartMenuController

    /**
     * Inflates with the root as parent but attachToRoot false, so the row gets the root's layout
     * params while the caller picks which list receives it.
     */
    private fun createInfoRow(title: String, onClickListener: View.OnClickListener): View {

        val itemView = with(LayoutInflater.from(this)) {
            inflate(R.layout.info_row, viewsBinding.root, false)
        }

        itemView.findViewById<TextView>(R.id.text1).apply {
            text = title
        }

        itemView.setOnClickListener(onClickListener)

        return itemView
    }

    /**
     * Same as createInfoRow but uses the privacy row layout, whose title view is
     * legal_information.
     */
    private fun createPrivacyInfoRow(
        title: String,
        onClickListener: View.OnClickListener
    ): View {

        val itemView = with(LayoutInflater.from(this)) {
            inflate(R.layout.privacy_info_row, viewsBinding.root, false)
        }

        itemView.findViewById<TextView>(R.id.legal_information).apply {
            text = title
        }

        itemView.setOnClickListener(onClickListener)

        return itemView
    }

    // The URL is handed to WebActivity through shared preferences
    private fun openWebPage(webPageUrl: String, webPageTitle: String) {
        val webActivityIntent = Intent(this, WebActivity::class.java)
        // The URL is written under the web view URL key of the "WEB_VIEW" preferences before
        // startActivity, while title and header flag travel as intent extras.
        SharedPrefsStore.putStringPref(
            "WEB_VIEW",
            this,
            R.string.shared_prefs_web_view_url,
            webPageUrl
        )
        webActivityIntent.putExtra("title", webPageTitle)
        webActivityIntent.putExtra("header_checked", true)
        startActivity(webActivityIntent)
    }

    /**
     * GONE removes the divider without keeping its space; it is applied to the last row of the
     * terms list and the only row of the share list.
     */
    private fun hideDivider(separatedView: View) {
        separatedView.findViewById<View>(R.id.divider).visibility = hiddenVisibility
    }

    private fun dialCustomerSupport() {
        // ACTION_DIAL opens the dialer with the parsed number filled in rather than placing the
        // call.
        startActivity(
            Intent(
                Intent.ACTION_DIAL,
                Uri.parse(resources.getString(R.string.melraren_customer_support))
            )
        )
    }

    private fun openAppFeedback() {
        // Track the page view before opening the feedback screen.
        AdobeAnalyticsTracker.getInstance().trackPageView("acme/information/app feedback", "information", "app feedback")
        startActivity(Intent(this, AppFeedbackActivity::class.java))
    }

    /**
     * The order of addView calls is the on-screen order within each list.
     */
    private fun addInfoRows() {

        viewsBinding.contactFeedbackList.addView(
            createInfoRow(
                resources.getString(R.string.melraren_customer_support_phone),
                { onSupportPhoneClick(this, it) }
            )
        )

        viewsBinding.contactFeedbackList.addView(
            createInfoRow(
                resources.getString(R.string.info_fragment_row_app_feedback),
                { onAppFeedbackClick(this, it) }
            )
        )

        val separatedTermsForAccessRow = createInfoRow(
            resources.getString(R.string.info_fragment_row_terms_of_access),
            { onTermsOfAccessClick(this, it) }
        )
        viewsBinding.termsPolicyList.addView(separatedTermsForAccessRow)

        viewsBinding.termsPolicyList.addView(
            createInfoRow(
                resources.getString(R.string.info_fragment_row_terms_of_sale),
                { onTermsOfSaleClick(this, it) }
            )
        )

        // The flag is read once per onCreate; with it off the terms list holds five rows, with it
        // on six, and a change shows only after the activity is recreated.
        if (FeatureFlagsManager.FeatureFlag.ANDROID_SHIPPING_AND_DELIVERY_LEGAL_SECTION.isEnabled()) {
            viewsBinding.termsPolicyList.addView(
                createInfoRow(
                    resources.getString(R.string.info_fragment_row_shipping_and_delivery),
                    { onShippingClick(this, it) }
                )
            )
        }

        viewsBinding.termsPolicyList.addView(
            createInfoRow(
                resources.getString(R.string.info_fragment_row_privacy_policy), { onPrivacyPolicyClick(this, it) }
            )
        )

        val personalInfoRow = createPrivacyInfoRow(
            resources.getString(R.string.info_fragment_row_personal_info),
            { onPersonalInfoClick(this, it) }
        )
        // Only this privacy row has its image view made visible; the delete row leaves it as the
        // layout defines it.
        SearchPageUtils.showView(personalInfoRow.findViewById<View>(R.id.legal_information_image_view))
        viewsBinding.termsPolicyList.addView(personalInfoRow)

        val separatedRequestToDeleteRow = createPrivacyInfoRow(
            resources.getString(R.string.info_fragment_row_request_to_delete),
            { onDeleteRequestClick(this, it) }
        )
        hideDivider(separatedRequestToDeleteRow)
        viewsBinding.termsPolicyList.addView(separatedRequestToDeleteRow)

        val separatedShareThisAppRow = createInfoRow(
            resources.getString(R.string.info_fragment_share_this_app), { onShareClick(this, it) }
        )
        hideDivider(separatedShareThisAppRow)
        viewsBinding.shareAppList.addView(separatedShareThisAppRow)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewsBinding = InfoBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)
        supportActionBar?.title = getString(R.string.help_and_feedback)
        // toolbarBinding() may return null, in which case the toolbar title is not copied.
        toolbarBinding()?.navTitle?.text = supportActionBar?.title

        mCartIconUtil = CartMenuController(
            this, R.id.activity_info_menu_item_ks_cart, R.id.activity_info_menu_item_cart
        )

        // Runs after setContentView so the rows are added to lists that are already on screen.
        addInfoRows()

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu must be inflated before attachMenu so the controller can find its item ids in
        // it.
        menuInflater.inflate(R.menu.activity_info_menu, menu)
        mCartIconUtil.attachMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {

        R.id.activity_info_menu_item_search -> {
            // Offline is reported only when the network manager is subscribed; if it is not, the
            // status is ignored and search opens anyway.
            if (networkManager.isSubscribed() && networkManager.currentStatus == NetworkStatus.OFFLINE) {
                showOfflineSnackbarDefault()
                // Both branches return true so the click is consumed; every other item falls
                // through to the base drawer activity.
                true
            } else {
                startActivity(FeatureRoutingIntent(this, SearchActivity::class.java))

                true
            }
        }

        else -> super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Page view tracking
        AdobeAnalyticsTracker.getInstance().trackPageView("acme/information/help and feedback", "information", "help and feedback")
    }

    companion object {

        private val simpleName = InfoActivity::class.java.simpleName

        /**
         * Used by hideDivider so hidden dividers take no layout space.
         */
        const val hiddenVisibility: Int = View.GONE

        /**
         * Handlers take the activity explicitly; in addInfoRows the lambdas pass this, which there
         * is the enclosing activity.
         */
        private fun onSupportPhoneClick(activity: InfoActivity, it: View) =
            activity.dialCustomerSupport()

        private fun onAppFeedbackClick(activity: InfoActivity, it: View) = activity.openAppFeedback()

        /**
         * Terms of access, terms of sale and privacy policy build their URL with
         * UrlManager.legalDisclaimers from a path, while the shipping handler passes a full fixed
         * address.
         */
        private fun onTermsOfAccessClick(activity: InfoActivity, it: View) =
            activity.openWebPage(
                UrlManager.legalDisclaimers("content/mc/policies/terms-of-access"),
                activity.getString(R.string.info_fragment_row_terms_of_access)
            )

        private fun onTermsOfSaleClick(activity: InfoActivity, it: View) = activity.openWebPage(
            UrlManager.legalDisclaimers("content/mc/policies/terms-of-sale"),
            activity.getString(R.string.info_fragment_row_terms_of_sale)
        )

        private fun onShippingClick(activity: InfoActivity, it: View) = activity.openWebPage(
            "https://www.acme.example/content/mc/policies/delivery",
            activity.getString(R.string.info_fragment_row_shipping_and_delivery)
        )

        private fun onPrivacyPolicyClick(activity: InfoActivity, it: View) = activity.openWebPage(
            UrlManager.legalDisclaimers("content/mc/policies/privacy-policy"),
            activity.getString(R.string.info_fragment_row_privacy_policy)
        )

        /**
         * Writes to the same preference key as openWebPage and starts WebActivity with no title or
         * header extras, so whichever handler wrote last decides the page shown.
         */
        private fun onPersonalInfoClick(activity: InfoActivity, it: View) {
            val personalInfoUrl =
                "https://privacyportal-cdn.onetrust.com/dsarwebform/YOUR_ORGANIZATION_ID/YOUR_FORM_ID.html"
            val webActivityDPAFIntent = Intent(activity, WebActivity::class.java)
            SharedPrefsStore.putStringPref(
                "WEB_VIEW",
                activity,
                R.string.shared_prefs_web_view_url,
                personalInfoUrl
            )
            activity.startActivity(webActivityDPAFIntent)
        }

        /**
         * Follows the same steps as onPersonalInfoClick: store the URL under the shared key, then
         * start WebActivity with no extras.
         */
        private fun onDeleteRequestClick(activity: InfoActivity, it: View) {
            val deleteRequestUrl =
                "https://privacyportal-cdn.onetrust.com/dsarwebform/YOUR_ORGANIZATION_ID/YOUR_FORM_ID.html"
            val webActivityDPAFIntent = Intent(activity, WebActivity::class.java)
            SharedPrefsStore.putStringPref(
                "WEB_VIEW",
                activity,
                R.string.shared_prefs_web_view_url,
                deleteRequestUrl
            )
            activity.startActivity(webActivityDPAFIntent)
        }

        /**
         * Sharing is left entirely to ShareUtil, with the activity passed as context.
         */
        private fun onShareClick(activity: InfoActivity, it: View) =
            ShareUtil.shareApp(activity)

    }
}
