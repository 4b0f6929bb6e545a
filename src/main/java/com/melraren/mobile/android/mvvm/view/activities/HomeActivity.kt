/*
 * Drives the home screen. The screen shows a header, category groups, and four accordion
 * carousels: order history, recently viewed, last updated lists and pending orders. onCreate
 * inflates the layout, runs setupViews to wire clicks and progress bars, and registers the view
 * model. Only then does observeViewModel subscribe to the view model's LiveData streams, each of
 * which pushes state into the views. The carousels share selection flags kept on the view model;
 * collapseCarouselsExcept clears them and expandCarousel sets them, so at most one carousel ends
 * up open. pendingOmsPair carries a tapped pending-order row from its click to the order result in
 * handleOmsOrder.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.melraren.api.data.lists.ProductsList
import com.melraren.api.data.oms.OmsOrder
import com.melraren.api.data.product.Product
import com.melraren.api.util.ApiServiceFactory
import com.melraren.api.util.ApiUrls
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.CategoryDisplayOnNetworkStatus
import com.melraren.mobile.android.data.CategoryLayoutType
import com.melraren.mobile.android.data.MelrarenDialogData
import com.melraren.mobile.android.data.HomeUserInfoState
import com.melraren.mobile.android.mvvm.view.customViews.OrderHistoryCarouselView
import com.melraren.mobile.android.mvvm.viewmodel.HomeViewModel
import com.melraren.mobile.android.mvvm.viewmodel.HomeViewModelFactory
import com.melraren.mobile.android.mvvm.viewmodel.util.authentication.AuthenticationCoordinator
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.CartActivity
import com.melraren.mobile.android.ui.activities.CustomCatgActivity
import com.melraren.mobile.android.ui.activities.FeatureIntroductionActivity
import com.melraren.mobile.android.ui.activities.ListDetailsActivity
import com.melraren.mobile.android.ui.activities.PendingOrderTypesActivity
import com.melraren.mobile.android.ui.activities.SearchActivity
import com.melraren.mobile.android.ui.activities.VisualSearchActivity
import com.melraren.mobile.android.ui.activities.VisualSearchBatchActivity
import com.melraren.mobile.android.ui.activities.OcrBatchActivity
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity
import com.melraren.mobile.android.ui.adapter.CategoryGroupAdapter
import com.melraren.mobile.android.ui.adapter.HomeProductAdapter
import com.melraren.mobile.android.ui.adapter.OrderListAdapter
import com.melraren.mobile.android.ui.adapter.ProductsListAdapter
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.ui.fragments.CustomCatalogCategoriesFragment
import com.melraren.mobile.android.util.AlertMboxHelper
import com.melraren.mobile.android.util.CartActions
import com.melraren.mobile.android.util.CartMenuController
import com.melraren.mobile.android.util.CartUtils
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.HomeScreenBanner
import com.melraren.mobile.android.util.HomeScreenCarouselSelection
import com.melraren.mobile.android.util.TextHelper
import com.melraren.mobile.android.util.ViewUtils.Companion.hideView
import com.melraren.mobile.android.util.ViewUtils.Companion.setViewShown
import com.melraren.mobile.android.util.ViewUtils.Companion.showView

import app.binding.ActivityHomeBinding
import app.binding.AdobeTargetMboxAlertBinding
import app.binding.CategoriesGroupsBinding
import app.binding.HomeActivityBinding
import app.binding.HomeLastUpdatedListsBinding
import app.binding.HomePendingOrdersBinding
import app.binding.HomePreviouslyPurchasedBinding
import app.binding.RecentlyViewedProductsBinding

import kotlin.math.min

import app.bulkadd.PendingOrdersData

import app.notifications.NotificationsUtils

import app.auth.SessionManager
import session.SharedPrefsStore
import com.melraren.api.data.modernization.orderHistory.OrderHistory
import com.melraren.api.data.orderHistory.OrderHistoryRowInfo
import com.melraren.mobile.android.mvvm.viewmodel.util.authentication.AuthorizationCallback
import com.melraren.mobile.android.util.UserSession2

class HomeActivity : BaseDrawerActivity() {
    /**
     * Built lazily by HomeViewModelFactory from this activity and its intent extras. The first
     * access happens in onCreate, through setupViews.
     */
    private val viewModel by viewModels<HomeViewModel> { HomeViewModelFactory(this, intent.extras) }

    private lateinit var viewBinding: HomeActivityBinding
    /**
     * Holds the body children that were visible when a carousel selection event hid them. The
     * dialog event shows them again and empties the list.
     */
    private val recentlyViewedViews = mutableListOf<View>()

    private lateinit var cartIconUtil: CartMenuController

    /**
     * Both adapters are replaced by a new instance on every data event, rather than updated in
     * place.
     */
    private var recentlyViewedAdapter: HomeProductAdapter? = null
    private var listsAdapter: ProductsListAdapter? = null

    /**
     * These three progress bars are assigned in setupViews. setCarouselProgressVisible reads them,
     * so no loading event may be handled before setupViews has run.
     */
    private lateinit var recentlyViewedProgressBar: RelativeLayout
    private lateinit var lastUpdatedListsProgressBar: RelativeLayout
    private lateinit var pendingOrdersProgressBar: RelativeLayout

    /**
     * Created on first use. Only the non-webview path of the refresh event uses it, through
     * SessionManager.authenticate.
     */
    private val serviceHolder by lazy {
        ApiServiceFactory.createAnonymousService(this)
    }
    /**
     * Each getter reads viewBinding again on every access, so none of them may be used before
     * onCreate has inflated the binding.
     */
    private val bodyContents: ActivityHomeBinding get() = viewBinding.bodyContents
    private val adobeTargetBinding: AdobeTargetMboxAlertBinding get() = bodyContents.homeAdobeTargetMboxAlertMessage
    private val recentlyViewedBinding: RecentlyViewedProductsBinding get() = bodyContents.activityHomeRecentlyViewedProducts
    private val lastUpdatedListsBinding: HomeLastUpdatedListsBinding get() = bodyContents.activityHomeLastUpdatedLists
    private val orderHistoryCarousel: OrderHistoryCarouselView get() = bodyContents.activityHomeMyOrderHistory
    private val pendingOrdersBinding: HomePendingOrdersBinding get() = bodyContents.activityHomePendingOrders
    private val previouslyPurchasedBinding: HomePreviouslyPurchasedBinding get() = bodyContents.activityHomePreviouslyPurchasedProducts
    private val categoriesBinding: CategoriesGroupsBinding get() = bodyContents.homeL0GroupCategories
    private var pendingOrdersAdapter: OrderListAdapter? = null


    /**
     * Every stream is observed with this activity as the lifecycle owner, so callbacks run only
     * while it is started. After the subscriptions, the current intent is checked once for push
     * data.
     */
    private fun observeViewModel() {
        // Undoes the carousel selection handler: it shows the hidden views again, hides the
        // offline banner and layout, and checks the push intent again. For a signed-in user it
        // also refreshes the session and re-applies the selected carousel.
        viewModel.dialogLiveData.observe(this) {
            viewModel.updateCarouselSelection()
            refreshScreen()
            // Clearing right after restoring means a second event does not show stale views again.
            for (view in recentlyViewedViews) showView(view)
            recentlyViewedViews.clear()
            hideView(bodyContents.activityHomeOfflineBanner.root)
            hideView(bodyContents.activityHomeOfflineLayout.root)
            // handlePushIntent sets pushNotification to false at its end, so on this pass the flag
            // reads as false unless something has set it again.
            handlePushIntent(intent)
            if (viewModel.isSignedIn) {
                viewModel.refreshSession()
                updateBannersVisibility()
                // The selected carousel is expanded first and then excluded from the collapse, so
                // it stays open while the others close.
                expandCarousel(viewModel.selectedCarousel)
                collapseCarouselsExcept(viewModel.selectedCarousel)
            }
            hideView(bodyContents.activityHomeOfflineLayout.root)
            bodyContents.activityHomeOfflineLayout.root.parent.requestLayout()
        }
        // Takes a snapshot of every currently visible child of the body root and hides them all.
        // The dialog event brings them back.
        viewModel.carouselSelectionLiveData.observe(this) {
            viewModel.updateCarouselSelection()
            refreshScreen()
            // The list is cleared before the snapshot, so only children visible at this moment are
            // recorded.
            recentlyViewedViews.clear()
            val rootLayout = bodyContents.root
            for (i in 0 until rootLayout.childCount) {
                val child = rootLayout.getChildAt(i)
                if (child.visibility == View.VISIBLE) {
                    recentlyViewedViews.add(child)
                }
            }
            for (view in recentlyViewedViews) hideView(view)
            if (viewModel.isSignedIn) {
                updateBannersVisibility()
                val carousel = viewModel.selectedCarousel
                when (carousel) {
                    HomeScreenCarouselSelection.HOME_SCREEN_RECENTLY_VIEWED_CAROUSEL_SELECTED -> {
                        // Recently viewed is never expanded here. The other carousels collapse,
                        // and then its section and its banner are hidden as well.
                        collapseCarouselsExcept(carousel)
                        hideView(bodyContents.activityHomeRecentlyViewedProducts.root)
                        hideView(bodyContents.recentlyViewedBannerLayout)
                    }

                    else -> {
                        expandCarousel(carousel)
                        collapseCarouselsExcept(carousel)
                    }
                }
            }
            // The header and the offline layout are shown after the hide pass, because they may
            // have been part of the snapshot.
            showView(bodyContents.activityHomeHeaderContainer)
            showView(bodyContents.activityHomeOfflineLayout.root)
            bodyContents.activityHomeOfflineLayout.root.parent.requestLayout()
        }
        // These four handlers ignore the posted value; each event only triggers its helper.
        viewModel.noDataLiveData.observe(this) { NoDataConnActivity.launchIfOffline(this, null, 1, null) }
        viewModel.noConnectionLiveData.observe(this) { NoDataConnActivity.launchNoConnection(this) }
        viewModel.offlineLiveData.observe(this) { CartActions.refreshCart(this) }
        viewModel.cartLiveData.observe(this) { CartUtils.refreshCartCount(this) }
        // A null value starts nothing. Any other value is passed on as the show_only_once extra.
        viewModel.featureLiveData.observe(this) { showOnlyOnce ->
            if (showOnlyOnce != null) {
                startActivity(Intent(this, FeatureIntroductionActivity::class.java).apply {
                    putExtra("show_only_once", showOnlyOnce)
                })
            }
        }
        // The body is detached from its current parent first. A view can have only one parent, and
        // addView would throw IllegalStateException if the body were still attached.
        viewModel.categoryLiveData.observe(this) {
            val parent = bodyContents.root.parent
            (parent as? ViewGroup)?.removeView(bodyContents.root)
            when (it) {
                CategoryLayoutType.PERSONAL_CATEGORIES -> {
                    // The body moves into the personal categories layout. A new
                    // CustomCatalogCategoriesFragment then replaces whatever is in the frame, with
                    // the category URL and a RefreshCallback. commitAllowingStateLoss commits even
                    // after the state has been saved, but the transaction can then be lost on
                    // restore.
                    viewBinding.personalCategoriesLayout.addView(bodyContents.root)
                    showView(viewBinding.personalCategoriesScrollView)
                    showView(bodyContents.groupCategoriesTopMargin)
                    supportFragmentManager.beginTransaction()
                        .replace(
                            R.id.activity_home_personal_categories_frame_layout,
                            CustomCatalogCategoriesFragment.newInstance(Bundle().apply {
                                this.putString("URL", ApiUrls.categoryUrl(this@HomeActivity))
                            }, RefreshCallback(this)),
                        )
                        .commitAllowingStateLoss()
                }

                CategoryLayoutType.SINGLE_USER_CATEGORY -> {
                    // The body moves into the single category layout, and its scroll view returns
                    // to the top.
                    viewBinding.singleCategoryLayout.addView(bodyContents.root)
                    showView(categoriesBinding.categoriesGroupsRecyclerView)
                    showView(viewBinding.singleCategoryScrollView)
                    hideView(bodyContents.groupCategoriesTopMargin)
                    showView(categoriesBinding.root)
                    viewBinding.singleCategoryScrollView.smoothScrollTo(0, 0)
                }

                else -> {
                    // Do nothing.
                }
            }
        }
        viewModel.launchLiveData.observe(this) {
            // Same routing as other screens: the view model supplies the target class, and its
            // intentData is copied onto the intent.
            val launchIntent = FeatureRoutingIntent(this, it.activityClass)
            FeatureRoutingIntent.applyIntentData(launchIntent, it.intentData)
            startActivity(launchIntent)
        }
        viewModel.productsLiveData.observe(this) {
            // Because of type erasure this cast is not checked at runtime. Element types are
            // checked only where the carousel reads the elements.
            @Suppress("UNCHECKED_CAST")
            orderHistoryCarousel.showOrderHistories(it.data as List<OrderHistory>?, viewModel::onOrderHistoryItemClick)
        }
        viewModel.orderHistoryLiveData.observe(this) {
            orderHistoryCarousel.showData(it.data, viewModel::onOrderHistoryItemClick)
        }
        viewModel.orderHistoryCachedLiveData.observe(this) {
            // Once cached order history has a value, the offline banner is hidden, because there
            // is content on screen.
            if (it.hasValue) hideView(bodyContents.activityHomeOfflineBanner.root)
            orderHistoryCarousel.showCachedData(it.data, viewModel::onOrderHistoryItemClick)
        }
        viewModel.listPageLiveData.observe(this) {
            // The empty-lists message is first reset to hidden. It is shown only for a signed-in
            // user who has the lists carousel selected and whose page is empty.
            hideView(bodyContents.noLastUpdatedListsLayout)
            if (viewModel.isSignedIn &&
                viewModel.isLastUpdatedListsSelected && it.isEmpty
            ) {
                showView(bodyContents.noLastUpdatedListsLayout)
            }
            val page = it.data
            if (page != null) {
                lastUpdatedListsBinding.listsRecyclerView.layoutManager = LinearLayoutManager(
                    this,
                    LinearLayoutManager.HORIZONTAL,
                    false,
                )
                // A null lists field becomes an empty list. The click lambda captures this same
                // list, so a position indexes exactly what the adapter shows.
                val lists = page.lists.orEmpty()
                listsAdapter = ProductsListAdapter(
                    this,
                    lists,
                ) { view, position -> openListDetails(lists, view, position) }
                lastUpdatedListsBinding.listsRecyclerView.adapter = listsAdapter
                // && binds tighter than ||, so this reads (signed in and lists selected) or not
                // signed in. Signed-out users therefore always see the section when a page exists.
                if (viewModel.isSignedIn &&
                    viewModel.isLastUpdatedListsSelected ||
                    !viewModel.isSignedIn
                ) {
                    showView(lastUpdatedListsBinding.root)
                }
            } else {
                hideView(lastUpdatedListsBinding.root)
            }
        }
        viewModel.homeUserInfoLiveData.observe(this) { state ->
            setViewShown(bodyContents.activityHomeHeader, !state.isUserAnonymous())
            setViewShown(bodyContents.activityHomeAnonHeader, state.isUserAnonymous())
            // The header arrow listener is replaced on each event, so it always opens categories
            // using the latest state.
            bodyContents.activityHomeHeaderArrow.setOnClickListener {
                openCategories(state)
            }
            val ksEnabled = state.isAppInLorlaDorMode
            // The signed-in block runs first. When it ends through return@observe, the anonymous
            // block is skipped.
            state.stateSignedIn?.let { signedIn ->
                setupLorlaDorButtons(ksEnabled, bodyContents.activityHomeKsButtons.root)
                setViewShown(bodyContents.activityHomeHeaderKsLogo, ksEnabled)
                bodyContents.activityHomeHeaderHiUse.text = TextHelper.toSpanned(signedIn.headerText)
                // Every branch yields Unit except the two personal categories branches. Their let
                // returns the commit's Int id, or null when no fragment is in the frame.
                val categoryResult = when (signedIn.categoryDisplayOnNetworkStatus) {
                    CategoryDisplayOnNetworkStatus.SINGLE_USER_CATEGORY_ONLINE -> {
                        showView(categoriesBinding.root)
                        viewBinding.singleCategoryScrollView.smoothScrollTo(0, 0)
                        Unit
                    }

                    CategoryDisplayOnNetworkStatus.PERSONAL_CATEGORIES_ONLINE ->
                        supportFragmentManager.findFragmentById(R.id.activity_home_personal_categories_frame_layout)?.let {
                            supportFragmentManager.beginTransaction().show(it).commitAllowingStateLoss()
                        }

                    CategoryDisplayOnNetworkStatus.SINGLE_USER_CATEGORY_OFFLINE -> {
                        hideView(categoriesBinding.root)
                        viewBinding.singleCategoryScrollView.smoothScrollTo(0, 0)
                        Unit
                    }

                    CategoryDisplayOnNetworkStatus.PERSONAL_CATEGORIES_OFFLINE ->
                        supportFragmentManager.findFragmentById(R.id.activity_home_personal_categories_frame_layout)?.let {
                            supportFragmentManager.beginTransaction().hide(it).commitAllowingStateLoss()
                        }

                    else -> Unit
                }
                // Without a personal categories fragment the anonymous state is still applied.
                if (categoryResult != null) {
                    // return@observe skips the shared feedback line below, so feedback visibility
                    // is set here as well.
                    setViewShown(bodyContents.activityHomeFeedback.root, state.showLorlaDorFeedback)
                    return@observe
                }
            }
            // Reached for anonymous state, or for signed-in state whose personal categories
            // fragment was missing. Only the single-category statuses change the categories view
            // here.
            state.stateAnonymous?.let { anon ->
                setupLorlaDorButtons(ksEnabled, bodyContents.activityHomeKsButtons.root)
                bodyContents.activityHomeAnonHeaderText.text = TextHelper.toSpanned(anon.headerText)
                when (anon.categoryDisplayOnNetworkStatus) {
                    CategoryDisplayOnNetworkStatus.SINGLE_USER_CATEGORY_ONLINE -> showView(categoriesBinding.root)
                    CategoryDisplayOnNetworkStatus.SINGLE_USER_CATEGORY_OFFLINE -> hideView(categoriesBinding.root)
                    else -> Unit
                }
            }
            setViewShown(bodyContents.activityHomeFeedback.root, state.showLorlaDorFeedback)
        }
        viewModel.recentlyViewedLiveData.observe(this) {
            val recentlyViewedProducts = it.data
            // Non-null data rebuilds the list and shows its section; null hides the section.
            if (recentlyViewedProducts != null) {
                showRecentlyViewed(recentlyViewedProducts)
                showView(recentlyViewedBinding.root)
            } else {
                hideView(recentlyViewedBinding.root)
            }
        }
        viewModel.categoryGroupsLiveData.observe(this) {
            val groups = it.data
            // Groups are laid out in a two-column grid, and a new adapter is built on every event.
            if (groups != null) {
                showView(categoriesBinding.root)
                val recycler = categoriesBinding.categoriesGroupsRecyclerView
                recycler.layoutManager = GridLayoutManager(this, 2)
                recycler.adapter = CategoryGroupAdapter(this, groups, false)
            } else {
                hideView(categoriesBinding.root)
            }
        }
        viewModel.urlLiveData.observe(this) { event ->
            if (event.launchExternally) {
                openUrlExternally(event.linkUrl)
            } else {
                // The web screen loads the URL stored in shared preferences, not an extra.
                SharedPrefsStore.putStringPref("WEB_VIEW", this, R.string.shared_prefs_web_view_url, event.linkUrl)
                val webIntent = Intent(this, MobileWebV2Activity::class.java)
                webIntent.putExtra("title", event.title)
                webIntent.putExtra("web_activity_has_menus", event.hasMenus)
                startActivity(webIntent)
            }
        }
        viewModel.alertLiveData.observe(this) {
            // The alert is hidden first. It is shown again only if there is data and
            // AlertMboxHelper builds text from it, so a null from either keeps it hidden.
            hideView(adobeTargetBinding.root)
            val data = it.data
            if (data != null) {
                val textOrNull = AlertMboxHelper.buildAlertMessage(data, this)
                if (textOrNull != null) {
                    adobeTargetBinding.alertMessageText.text = textOrNull
                    // LinkMovementMethod makes the links in the alert text respond to taps.
                    adobeTargetBinding.alertMessageText.movementMethod = LinkMovementMethod.getInstance()
                    showView(adobeTargetBinding.root)
                }
            }
        }
        viewModel.pendingOrdersStateLiveData.observe(this) {
            bindPendingOrders(it)
        }
        viewModel.omsOrderLiveData.observe(this) { handleOmsOrder(it) }
        viewModel.messageLiveData.observe(this) { showMessage(it, false) }
        viewModel.optionsMenuLiveData.observe(this) { invalidateOptionsMenu() }
        // The toast is centred on screen and stays for the long duration.
        viewModel.toastLiveData.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_LONG).apply {
                setGravity(Gravity.CENTER, 0, 0)
                show()
            }
        }
        viewModel.pendingOrdersLoadingLiveData.observe(this) {
            // The value is a nullable Boolean. True shows the spinner and hides the list, false
            // does the reverse, and null changes nothing.
            if (it == true) {
                setCarouselProgressVisible(true, HomeScreenCarouselSelection.HOME_SCREEN_PENDING_ORDERS_CAROUSEL_SELECTED)
                hideView(pendingOrdersBinding.homePendingOrdersRecyclerView)
                // While loading, the empty-orders message is hidden too, so it cannot show next to
                // the spinner.
                hideView(pendingOrdersBinding.noPendingOrdersLayout)
            } else if (it == false) {
                setCarouselProgressVisible(false, HomeScreenCarouselSelection.HOME_SCREEN_PENDING_ORDERS_CAROUSEL_SELECTED)
                showView(pendingOrdersBinding.homePendingOrdersRecyclerView)
            }
        }
        viewModel.recentlyViewedLoadingLiveData.observe(this) {
            if (it == true) {
                setCarouselProgressVisible(true, HomeScreenCarouselSelection.HOME_SCREEN_RECENTLY_VIEWED_CAROUSEL_SELECTED)
                hideView(recentlyViewedBinding.homeRecentlyViewedProductsRecyclerView)
            } else if (it == false) {
                setCarouselProgressVisible(false, HomeScreenCarouselSelection.HOME_SCREEN_RECENTLY_VIEWED_CAROUSEL_SELECTED)
                // The same precedence as the lists rule applies: (not anonymous and selected) or
                // not signed in.
                if (!viewModel.isAnonymous && viewModel.isRecentlyViewedSelected ||
                    !viewModel.isSignedIn
                ) {
                    showView(recentlyViewedBinding.root)
                    showView(recentlyViewedBinding.homeRecentlyViewedProductsRecyclerView)
                }
            }
        }
        viewModel.listsLoadingLiveData.observe(this) {
            if (it == true) {
                setCarouselProgressVisible(true, HomeScreenCarouselSelection.HOME_SCREEN_LAST_UPDATED_LISTS_CAROUSEL_SELECTED)
                hideView(lastUpdatedListsBinding.listsRecyclerView)
            } else if (it == false) {
                setCarouselProgressVisible(false, HomeScreenCarouselSelection.HOME_SCREEN_LAST_UPDATED_LISTS_CAROUSEL_SELECTED)
                showView(lastUpdatedListsBinding.listsRecyclerView)
            }
        }
        viewModel.melrarenDialogLiveData.observe(this) {
            showDialog(it)
        }
        viewModel.refreshLiveData.observe(this) {
            // Progress is shown before authenticating. Both paths hide it again: AuthCallback on
            // success and on failure, and SessionManager through its completion lambda.
            showProgress(true)
            if (FeatureFlagsManager.isWebviewAuthenticationEnabled()) {
                AuthenticationCoordinator.authenticate(this, AuthCallback(this))
            } else {
                SessionManager.authenticate(this, serviceHolder, false) { showProgress(false) }
            }
        }
        viewModel.routeLiveData.observe(this) {
            // Each route value is handed to NotificationsUtils, with this activity as context.
            NotificationsUtils.routeNotification(it, this)
        }
        // A tapped push opens home with its data; the online event above comes only after an offline spell.
        handlePushIntent(intent)
    }

    /**
     * Only the non-null parts of the data are set on the builder. Without a positive label there
     * is no positive button, so onDialogResult can never be called for that dialog.
     */
    private fun showDialog(melrarenDialogData: MelrarenDialogData) {
        val builder = MessageDialogFragment.newBuilderWithContext(this)
        melrarenDialogData.title?.let { builder.setTitle(it) }
        melrarenDialogData.message?.let { builder.setMessage(it) }
        melrarenDialogData.positiveLabel?.let {
            builder.setPositiveButton(it) { dialog, _ ->
                dialog.dismiss()
                // The same data object goes back to the view model, which can tell dialogs apart
                // by their fields.
                viewModel.onDialogResult(melrarenDialogData)
            }
        }
        melrarenDialogData.negativeLabel?.let { builder.setNegativeButton(it) { dialog, _ -> dialog.dismiss() } }
        // The data's tag becomes the fragment tag.
        builder.create().show(supportFragmentManager, melrarenDialogData.tag)
    }

    /**
     * For every carousel other than the excluded one, this clears its selected flag, points its
     * arrow down and hides its body. NONE falls into else and does nothing, so excluding NONE
     * collapses all four. For example, excluding PENDING_ORDERS collapses order history, recently
     * viewed and lists, and leaves pending orders as it was.
     */
    private fun collapseCarouselsExcept(excluded: HomeScreenCarouselSelection?) {
        listOf(
            HomeScreenCarouselSelection.HOME_SCREEN_NONE_SELECTED,
            HomeScreenCarouselSelection.HOME_SCREEN_PENDING_ORDERS_CAROUSEL_SELECTED,
            HomeScreenCarouselSelection.HOME_SCREEN_ORDER_HISTORY_CAROUSEL_SELECTED,
            HomeScreenCarouselSelection.HOME_SCREEN_RECENTLY_VIEWED_CAROUSEL_SELECTED,
            HomeScreenCarouselSelection.HOME_SCREEN_LAST_UPDATED_LISTS_CAROUSEL_SELECTED,
        ).filter { it != excluded }.forEach {
            when (it) {
                HomeScreenCarouselSelection.HOME_SCREEN_ORDER_HISTORY_CAROUSEL_SELECTED -> {
                    viewModel.isOrderHistorySelected = false
                    // Order history has no binding of its own here; the carousel view collapses
                    // itself.
                    orderHistoryCarousel.collapse()
                }

                HomeScreenCarouselSelection.HOME_SCREEN_RECENTLY_VIEWED_CAROUSEL_SELECTED -> {
                    viewModel.isRecentlyViewedSelected = false
                    bodyContents
                        .expandRecentlyViewedProductsArrow
                        .setImageDrawable(
                            ContextCompat.getDrawable(this, R.drawable.ic_baseline_keyboard_arrow_down_24),
                        )
                    hideView(recentlyViewedBinding.root)
                }

                HomeScreenCarouselSelection.HOME_SCREEN_LAST_UPDATED_LISTS_CAROUSEL_SELECTED -> {
                    viewModel.isLastUpdatedListsSelected = false
                    bodyContents
                        .expandedLastUpdatedListsHistoryArrow
                        .setImageDrawable(
                            ContextCompat.getDrawable(this, R.drawable.ic_baseline_keyboard_arrow_down_24),
                        )
                    hideView(lastUpdatedListsBinding.root)
                    hideView(bodyContents.noLastUpdatedListsLayout)
                }

                HomeScreenCarouselSelection.HOME_SCREEN_PENDING_ORDERS_CAROUSEL_SELECTED -> {
                    viewModel.isPendingOrdersSelected = false
                    bodyContents
                        .expandPendingOrdersArrow
                        .setImageDrawable(
                            ContextCompat.getDrawable(this, R.drawable.ic_baseline_keyboard_arrow_down_24),
                        )
                    hideView(pendingOrdersBinding.root)
                }

                else -> Unit
            }
        }
        // After the loop, the recently viewed flag is false unless that carousel was excluded, so
        // its section is hidden in every other case.
        setViewShown(bodyContents.activityHomeRecentlyViewedProducts.root, viewModel.isRecentlyViewedSelected)
    }

    private fun expandCarousel(carouselSelected: HomeScreenCarouselSelection?) {
        // With Adobe Target enabled, the selection maps to 1 through 4. Any other selection maps
        // to 0 and null maps to -1, and neither of those matches a branch, so nothing happens for
        // them.
        if (viewModel.isAdobeTargetEnabled) {
            when (
                carouselSelected?.let {
                    when (it) {
                        HomeScreenCarouselSelection.HOME_SCREEN_ORDER_HISTORY_CAROUSEL_SELECTED -> 1
                        HomeScreenCarouselSelection.HOME_SCREEN_RECENTLY_VIEWED_CAROUSEL_SELECTED -> 2
                        HomeScreenCarouselSelection.HOME_SCREEN_LAST_UPDATED_LISTS_CAROUSEL_SELECTED -> 3
                        HomeScreenCarouselSelection.HOME_SCREEN_PENDING_ORDERS_CAROUSEL_SELECTED -> 4
                        else -> 0
                    }
                } ?: -1
            ) {
                1 -> {
                    // A carousel already selected is left alone, so a repeated call does not
                    // toggle it closed.
                    if (!viewModel.isOrderHistorySelected) {
                        viewModel.isOrderHistorySelected = true
                        viewModel.toggleOrderHistorySelected()
                        orderHistoryCarousel.expand()
                    }
                }

                2 -> {
                    if (!viewModel.isRecentlyViewedSelected && !viewModel.isAnonymous) {
                        // performClick runs the banner's click listener, so expanding follows the
                        // same toggle path as a tap.
                        bodyContents.recentlyViewedBannerLayout.performClick()
                    }
                }

                3 -> {
                    if (!viewModel.isLastUpdatedListsSelected) {
                        bodyContents.lastUpdatedListsBannerLayout.performClick()
                    }
                }

                4 -> {
                    // Pending orders, like recently viewed, is expanded only for a user who is not
                    // anonymous.
                    if (!viewModel.isPendingOrdersSelected && !viewModel.isAnonymous) {
                        bodyContents.pendingOrdersBannerLayout.performClick()
                    }
                }
            }
        } else {
            // Without Adobe Target, only recently viewed can be expanded. Any other selection,
            // including null, collapses every carousel.
            if (carouselSelected == HomeScreenCarouselSelection.HOME_SCREEN_RECENTLY_VIEWED_CAROUSEL_SELECTED) {
                if (!viewModel.isRecentlyViewedSelected && !viewModel.isAnonymous) {
                    bodyContents.recentlyViewedBannerLayout.performClick()
                }
            } else {
                collapseCarouselsExcept(HomeScreenCarouselSelection.HOME_SCREEN_NONE_SELECTED)
            }
        }
    }

    override fun observeAlerts() {
        // Any change to the user redraws the options menu.
        viewModel.userLiveData.observe(this) { invalidateOptionsMenu() }
    }

    /**
     * pendingOmsPair holds the row view and position recorded on an order click. A non-null order
     * shows the approved message and hides the buttons, and 5000 ms later the row is removed. A
     * null order shows the error message instead. The pair is cleared in every branch, so a later
     * result cannot touch the same row.
     */
    private fun handleOmsOrder(order: OmsOrder?) {
        if (order != null && pendingOmsPair != null) {
            val view = pendingOmsPair!!.first
            showView(view.findViewById(R.id.oms_approved_margin))
            showView(view.findViewById(R.id.oms_approved_message))
            hideView(view.findViewById(R.id.oms_error_margin))
            hideView(view.findViewById(R.id.oms_error_message))
            hideView(view.findViewById(R.id.button_layout))
            val index = pendingOmsPair!!.second
            // Only the index is captured. The adapter is looked up again when the delay ends, so
            // the removal uses whatever list is shown by then.
            pendingOrdersBinding.root.postDelayed({ onOmsFeedbackTimeout(index) }, 5000L)
            pendingOmsPair = null
        } else if (pendingOmsPair != null) {
            val view = pendingOmsPair!!.first
            showView(view.findViewById(R.id.oms_error_margin))
            showView(view.findViewById(R.id.oms_error_message))
            hideView(view.findViewById(R.id.oms_approved_margin))
            hideView(view.findViewById(R.id.oms_approved_message))
            hideView(view.findViewById(R.id.button_layout))
            pendingOmsPair = null
        } else {
            pendingOmsPair = null
        }
    }

    /**
     * The index is clamped to the last item. For example, with 3 items and index 5, min(2, 5)
     * removes position 2. An empty list or any other adapter type does nothing.
     */
    private fun onOmsFeedbackTimeout(index: Int) {
        val recycler = pendingOrdersBinding.homePendingOrdersRecyclerView
        val adapter = recycler.adapter
        if (adapter is OrderListAdapter && adapter.itemCount > 0) {
            // With a single order left, the whole section is hidden before that order is removed.
            if (adapter.itemCount == 1) {
                hideView(pendingOrdersBinding.root)
            }
            adapter.removeOrder(min(adapter.itemCount - 1, index))
        }
    }

    private fun handlePushIntent(intent: Intent) {
        // When the view model accepts the push, it receives all the extras, and the notification
        // is dismissed. Its id comes from a string extra parsed to Int, so a missing or
        // non-numeric id cancels nothing.
        if (viewModel.handleBusinessOrderHistory(intent.getBooleanExtra("pushNotification", false))) {
            intent.extras?.let { extras ->
                viewModel.handleNotificationBundle(extras)
            }
            intent
                .getStringExtra("notificationId")
                ?.toIntOrNull()
                ?.let { id ->
                    (getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancel(id)
                }
        } else if (intent.getBooleanExtra("pushNotification", false)) {
            // If the view model declines a push, the user authenticates first. The webview path
            // comes back through PushNotificationAuthCallback. The other path forwards all the
            // extras to LoginNavigationActivity.
            if (FeatureFlagsManager.isWebviewAuthenticationEnabled()) {
                AuthenticationCoordinator.launch(this, PushNotificationAuthCallback(intent, this))
            } else {
                val loginIntent = Intent(this, LoginNavigationActivity::class.java).apply {
                    putExtra("pushNotification", true)
                    intent.extras?.let { bundle -> putExtras(bundle) }
                }
                startActivity(loginIntent)
            }
        }
        // Clearing the flag on this intent stops later calls, such as the dialog event, from
        // handling the same push again.
        intent.putExtra("pushNotification", false)
    }

    /**
     * Each flag is removed once it has been read, so the next onResume does not show the same
     * message or dialog again. The products search error view is reset to hidden when its flag is
     * absent.
     */
    private fun handleIntentFlags() {
        if (intent.getBooleanExtra("SHOW_PRODUCTS_SEARCH_ERROR", false)) {
            intent.removeExtra("SHOW_PRODUCTS_SEARCH_ERROR")
            showView(bodyContents.activityProductsSearchError.root)
        } else {
            hideView(bodyContents.activityProductsSearchError.root)
        }
        if (intent.getBooleanExtra("SHOW_PW_CREATED_SUCCESSFULLY", false)) {
            intent.removeExtra("SHOW_PW_CREATED_SUCCESSFULLY")
            showPasswordSavedSnackbar()
        }
        if (intent.getBooleanExtra("SHOW_RESTRICTED_ITEM_ADD_TO_LIST", false)) {
            intent.removeExtra("SHOW_RESTRICTED_ITEM_ADD_TO_LIST")
            showMessage(getString(R.string.add_to_list_restricted_item), false)
        }
        if (intent.getBooleanExtra("SHOW_MOBILE_LOGIN_RESTRICTION", false)) {
            intent.removeExtra("SHOW_MOBILE_LOGIN_RESTRICTION")
            showDialog(
                MelrarenDialogData(
                    tag = "Mobile login restriction.",
                    title = getString(R.string.dialog_mobile_restricted_title),
                    message = getString(R.string.dialog_mobile_restricted_message),
                    positiveLabel = getString(R.string.dialog_mobile_restricted_confirm),
                ),
            )
        }
        if (intent.getBooleanExtra("SHOW_ACCOUNT_DEACTIVATED", false)) {
            intent.removeExtra("SHOW_ACCOUNT_DEACTIVATED")
            // Only the flag is removed. The title and message extras stay on the intent, and if
            // either is null, showDialog skips it.
            showDialog(
                MelrarenDialogData(
                    tag = "Show account deactivated dialog.",
                    title = intent.getStringExtra("ACCOUNT_DEACTIVATED_TITLE"),
                    message = intent.getStringExtra("ACCOUNT_DEACTIVATED_MESSAGE"),
                    negativeLabel = getString(R.string.dismiss),
                ),
            )
        }
        // This runs on every onResume for a signed-in user. It refreshes the session and
        // re-applies the selected carousel each time.
        if (viewModel.isSignedIn) {
            // A sign-in on this screen gives the order history its accordion too.
            orderHistoryCarousel.carouselInAnAccordion = true
            viewModel.refreshSession()
            expandCarousel(viewModel.selectedCarousel)
            updateBannersVisibility()
        }
    }

    private fun ensureSignedIn() {
        // The header tap signs in only when Adobe Target is disabled; otherwise it does nothing. A
        // successful login opens the account screen.
        if (!viewModel.isAdobeTargetEnabled) {
            requestSignIn(
                object : SessionManager.LoginCallback {
                    override fun onLoginSuccess() {
                        getAccountNavigator().openAccount()
                    }
                },
            )
        }
    }

    /**
     * Must run before observeViewModel, because it assigns the three progress bar fields that the
     * loading observers use.
     */
    private fun setupViews() {
        hideView(viewBinding.cc)
        showView(bodyContents.root)
        bodyContents.activityHomeKsButtons.root.setBackgroundColor(ContextCompat.getColor(this, R.color.light_gray))
        bodyContents.activityHomeFeedback.root.setBackgroundColor(ContextCompat.getColor(this, R.color.light_gray))
        pendingOrdersBinding.root.setBackgroundColor(ContextCompat.getColor(this, R.color.light_gray))
        previouslyPurchasedBinding.root.setBackgroundColor(ContextCompat.getColor(this, R.color.light_gray))
        recentlyViewedBinding.root.setBackgroundColor(ContextCompat.getColor(this, R.color.light_gray))
        lastUpdatedListsBinding.root.setBackgroundColor(ContextCompat.getColor(this, R.color.light_gray))
        showView(bodyContents.categoriesHeaderLayout)
        hideView(categoriesBinding.categoriesGroupsLayout)
        updateBannersVisibility()
        recentlyViewedProgressBar = recentlyViewedBinding.recentlyViewedProductsProgressBar
        lastUpdatedListsProgressBar = lastUpdatedListsBinding.progressBar
        pendingOrdersProgressBar = pendingOrdersBinding.pendingOrdersProgressBar

        bodyContents.activityHomeHeaderContainer.setOnClickListener { onHeaderSearchClick() }
        viewBinding.searchBarLayout.setOnClickListener { onSearchBarClick() }
        viewBinding.visualSearchBarcodeScannerButton.setOnClickListener { onBarcodeClick() }
        viewBinding.visualSearchButton.setOnClickListener { onVisualSearchClick() }
        viewBinding.visualSearchBatchTestButton.setOnClickListener { startActivity(Intent(this, VisualSearchBatchActivity::class.java)) }
        // A tap starts the batch visual search screen and a long press starts the OCR batch
        // screen. Returning true marks the long press as consumed.
        viewBinding.visualSearchBatchTestButton.setOnLongClickListener { startActivity(Intent(this, OcrBatchActivity::class.java)); true }
        bodyContents.activityHomeFeedback.feedbackButton.setOnClickListener { onFeedbackClick() }
        orderHistoryCarousel.onViewAllClick = {
            viewModel.trackOrderHistoryViewAll()
            startActivity(FeatureRoutingIntent(this, OrderHistoryActivity::class.java))
        }
        recentlyViewedBinding.viewAllButton.setOnClickListener { startActivity(FeatureRoutingIntent(this, RecentlyViewedActivity::class.java)) }
        lastUpdatedListsBinding.listsViewAll.setOnClickListener { onListsViewAllClick() }
        bodyContents.pendingOrdersBannerLayout.setOnClickListener { onPendingToggle() }
        // Other carousels collapse first. The view model's orderHistoryToggle then decides between
        // expanding and collapsing, and null changes nothing.
        orderHistoryCarousel.onToggleClick = {
            collapseCarouselsExcept(HomeScreenCarouselSelection.HOME_SCREEN_ORDER_HISTORY_CAROUSEL_SELECTED)
            viewModel.orderHistoryToggle?.let {
                if (it) {
                    viewModel.toggleOrderHistorySelected()
                    orderHistoryCarousel.expand()
                } else {
                    orderHistoryCarousel.collapse()
                }
            }
        }
        bodyContents.recentlyViewedBannerLayout.setOnClickListener { onRecentlyViewedToggle() }
        bodyContents.lastUpdatedListsBannerLayout.setOnClickListener { onLastUpdatedToggle() }
        pendingOrdersBinding.viewAll.setOnClickListener { onLastUpdatedClick() }
    }

    /**
     * The three banner toggles share one pattern. Collapse the other carousels, then read the view
     * model's nullable toggle, where null means no change. Show or hide the body and point the
     * arrow up or down to match.
     */
    private fun onPendingToggle() {
        collapseCarouselsExcept(HomeScreenCarouselSelection.HOME_SCREEN_PENDING_ORDERS_CAROUSEL_SELECTED)
        viewModel.pendingToggle?.let {
            setViewShown(pendingOrdersBinding.root, it)
            if (it) {
                bodyContents.expandPendingOrdersArrow.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_baseline_keyboard_arrow_up_24),
                )
            } else {
                bodyContents.expandPendingOrdersArrow.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_baseline_keyboard_arrow_down_24),
                )
            }
        }
    }

    private fun onRecentlyViewedToggle() {
        collapseCarouselsExcept(HomeScreenCarouselSelection.HOME_SCREEN_RECENTLY_VIEWED_CAROUSEL_SELECTED)
        viewModel.recentlyViewedToggle?.let {
            setViewShown(recentlyViewedBinding.root, it)
            if (it) {
                // Expanding also asks the view model to reload the recently viewed data.
                viewModel.refreshRecentlyViewed()
                bodyContents.expandRecentlyViewedProductsArrow.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_baseline_keyboard_arrow_up_24),
                )
                showView(bodyContents.activityHomeRecentlyViewedProducts.root)
                showView(recentlyViewedBinding.viewAllButton)
            } else {
                bodyContents.expandRecentlyViewedProductsArrow.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_baseline_keyboard_arrow_down_24),
                )
                hideView(bodyContents.activityHomeRecentlyViewedProducts.root)
                hideView(recentlyViewedBinding.viewAllButton)
            }
        }
    }

    private fun onLastUpdatedToggle() {
        collapseCarouselsExcept(HomeScreenCarouselSelection.HOME_SCREEN_LAST_UPDATED_LISTS_CAROUSEL_SELECTED)
        viewModel.lastUpdatedToggle?.let {
            setViewShown(lastUpdatedListsBinding.root, it)
            if (it) {
                // Only expanding informs the view model. Collapsing just turns the arrow and hides
                // the empty-lists message.
                viewModel.toggleLastUpdatedSelected()
                bodyContents.expandedLastUpdatedListsHistoryArrow.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_baseline_keyboard_arrow_up_24),
                )
            } else {
                bodyContents.expandedLastUpdatedListsHistoryArrow.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_baseline_keyboard_arrow_down_24),
                )
                hideView(bodyContents.noLastUpdatedListsLayout)
            }
        }
    }

    /**
     * Wired to the pending orders view-all button. It sets analytics opt-in to true before opening
     * PendingOrderTypesActivity.
     */
    private fun onLastUpdatedClick() {
        viewModel.setAnalyticsOptIn(true)
        startActivity(Intent(this, PendingOrderTypesActivity::class.java))
    }

    private fun onHeaderSearchClick() {
        ensureSignedIn()
    }

    private fun onSearchBarClick() {
        openSearch()
    }

    private fun onBarcodeClick() {
        openBarcodeScanner()
    }

    private fun onVisualSearchClick() {
        openVisualSearch()
    }

    private fun onFeedbackClick() {
        viewModel.trackFeedbackClick()
        startActivity(Intent(this, AppFeedbackActivity::class.java))
    }

    private fun onListsViewAllClick() {
        viewModel.trackListsViewAll()
        openLists()
    }

    private fun onKsItemsClick() {
        openLorlaDorItems()
    }

    private fun onBarcodeScanClick() {
        // This passes the same scan scope value as the one openBarcodeScanner puts in its extra.
        launchBarcodeScanner("vs_barcode_scan_for_products")
    }

    /**
     * The container is shown only for isKSUser, and listeners are attached only then. A missing
     * child view is skipped through the safe call. Each header state event runs this again.
     */
    private fun setupLorlaDorButtons(isKSUser: Boolean, view: View) {
        setViewShown(view, isKSUser)
        if (isKSUser) {
            view.findViewById<View>(R.id.home_ks_buttons_barcode_scanner)?.setOnClickListener { onBarcodeScanClick() }
            view.findViewById<View>(R.id.home_ks_buttons_ks_items)?.setOnClickListener { onKsItemsClick() }
        }
    }

    private fun onClearRecentlyViewedClick() {
        // The cancel button has a null listener, so it only closes the dialog.
        MessageDialogFragment.newBuilderWithContext(this)
            .setMessage(getString(R.string.clear_recently_viewed_dialog_text))
            .setNegativeButton(getString(R.string.cancel_button), null)
            .setPositiveButton(getString(R.string.ok_button)) { dialog, _ -> onClearRecentlyViewedConfirm(dialog) }
            .create()
            .show(supportFragmentManager, "Clear recently viewed")
    }

    private fun onClearRecentlyViewedConfirm(dialog: DialogInterface) {
        // The view model's data is cleared first, and then every recently viewed view is hidden,
        // including the banner and the title.
        viewModel.clearRecentlyViewed()
        hideView(recentlyViewedBinding.root)
        hideView(bodyContents.recentlyViewedBannerLayout)
        hideView(recentlyViewedBinding.viewAllButton)
        hideView(bodyContents.activityHomeRecentlyViewedProducts.root)
        hideView(viewBinding.bodyContents.activityHomeRecentlyViewedProducts.homeRecentlyViewedProductsTitleText)
    }

    private fun openListDetails(lists: List<ProductsList>, view: View?, position: Int) {
        viewModel.trackListClick()
        val listIntent = Intent(this, ListDetailsActivity::class.java)
        // The list key is taken from the same list the adapter was built from, so the position
        // must be a valid index into it.
        listIntent.putExtras(Bundle().apply { this.putString("LIST_PK", lists[position].pk) })
        startActivity(listIntent)
    }

    private fun openRecentlyViewedProduct(recentlyViewedProducts: List<Product>, view: View?, position: Int) {
        val productIntent = FeatureRoutingIntent(this, IdpActivity::class.java)
        // The product is identified by its code, which is passed as PRODUCT_SKU.
        productIntent.putExtras(Bundle().apply { this.putString("PRODUCT_SKU", recentlyViewedProducts[position].code) })
        startActivity(productIntent)
    }

    private fun showRecentlyViewed(recentlyViewedProducts: List<Product>) {
        recentlyViewedBinding.homeRecentlyViewedProductsRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@HomeActivity, LinearLayoutManager.HORIZONTAL, false)
            // Only an ArrayList is passed on, keeping its null and Product entries.
            val products = (recentlyViewedProducts as? ArrayList<*>)?.let { source ->
                val result = ArrayList<Product?>()
                for (item in source) {
                    // For example, a source of [p1, null, "x"] becomes [p1, null]. A List that is
                    // not an ArrayList gives the adapter null.
                    if (item != null && item !is Product) continue
                    result.add(item as Product?)
                }
                result
            }
            recentlyViewedAdapter = HomeProductAdapter(
                this@HomeActivity,
                products,
            ) { view, position -> openRecentlyViewedProduct(recentlyViewedProducts, view, position) }
            adapter = recentlyViewedAdapter
        }
    }

    /**
     * Carousels with no progress bar map to null, and the safe call then skips the assignment.
     * GONE removes the bar from the layout rather than only hiding it.
     */
    private fun setCarouselProgressVisible(visible: Boolean, carousel: HomeScreenCarouselSelection) {
        when (carousel) {
            HomeScreenCarouselSelection.HOME_SCREEN_RECENTLY_VIEWED_CAROUSEL_SELECTED -> recentlyViewedProgressBar
            HomeScreenCarouselSelection.HOME_SCREEN_LAST_UPDATED_LISTS_CAROUSEL_SELECTED -> lastUpdatedListsProgressBar
            HomeScreenCarouselSelection.HOME_SCREEN_PENDING_ORDERS_CAROUSEL_SELECTED -> pendingOrdersProgressBar
            else -> null
        }?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun bindPendingOrders(pendingOrdersData: PendingOrdersData) {
        // When the banner may be shown, the banner and its count appear only if there are orders,
        // and either the title or the empty layout is shown. Otherwise the section follows
        // hasOrders and the banner is hidden. The tracking parameter is set only in the banner
        // case, and null otherwise.
        val hasOrders = pendingOrdersData.orders.isNotEmpty()

        val trackingParam = if (pendingOrdersData.canShowBanner) {
            setViewShown(bodyContents.pendingOrdersBannerLayout, hasOrders)
            setViewShown(bodyContents.pendingOrdersCount, hasOrders)
            bodyContents.pendingOrdersCount.text = pendingOrdersData.displayCount
            if (hasOrders) {
                hideView(pendingOrdersBinding.noPendingOrdersLayout)
                showView(pendingOrdersBinding.homePendingOrdersTitleLayout)
            } else {
                hideView(pendingOrdersBinding.homePendingOrdersTitleLayout)
                showView(pendingOrdersBinding.noPendingOrdersLayout)
            }
            "Home-_-PendingOrders-_-HPPO"
        } else {
            setViewShown(pendingOrdersBinding.root, hasOrders)
            hideView(bodyContents.pendingOrdersBannerLayout)
            null
        }
        viewModel.setPendingOrdersTracking(trackingParam)
        val orders = pendingOrdersData.orders
        // isRefreshed is passed to updateOrders as its second argument.
        val maxOrders = pendingOrdersData.isRefreshed

        val recycler = pendingOrdersBinding.homePendingOrdersRecyclerView

        // The adapter is created once, on the first bind. Later binds only push new orders into
        // it.
        if (recycler.adapter == null) {
            recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            pendingOrdersAdapter = OrderListAdapter(
                this,
                arrayListOf<OmsOrder>(),
                false,
                object : OrderListAdapter.OrderClickListener {
                    override fun onOrderClick(view: View, order: OmsOrder, position: Int) {
                        // The row is recorded before loading. The loaded order comes back through
                        // omsOrderLiveData to handleOmsOrder, which reads this pair.
                        pendingOmsPair = Pair(view, position)
                        viewModel.loadOmsOrder(order)
                    }

                    override fun onOrderDetails(view: View, order: OmsOrder) {
                        // Opening details sets analytics opt-in to false, the opposite of the
                        // view-all path. The cart then opens as a pending-action order, with its
                        // order number and the OMS flag.
                        viewModel.setAnalyticsOptIn(false)
                        val intent = Intent(this@HomeActivity, CartActivity::class.java)
                        val bundle = Bundle().apply {
                            putParcelable("CART_TYPE", CartActivity.CartType.PENDING_MY_ACTION_ORDER)
                            putString("ORDER_CODE", order.orderNumber)
                            putBoolean("IS_OMS_FLOW", true)
                        }
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                },
            )
            recycler.adapter = pendingOrdersAdapter
        }
        val adapter = recycler.adapter
        if (adapter is OrderListAdapter) {
            // Only an ArrayList is passed on, keeping its null and OmsOrder entries.
            val filteredOrders = (orders as? ArrayList<*>)?.let { source ->
                val result = ArrayList<OmsOrder?>()
                for (item in source) {
                    if (item != null && item !is OmsOrder) continue
                    result.add(item as OmsOrder?)
                }
                result
            }
            adapter.updateOrders(filteredOrders, maxOrders)
            // The same adapter is swapped back in. With false, the current item views are kept for
            // reuse instead of being removed and recycled.
            recycler.swapAdapter(adapter, false)
        }
    }

    private fun openCategories(it: HomeUserInfoState) {
        viewModel.onCategoriesClick()
        // The user type picks which categories screen opens. Both receive the same category URL.
        val intent = if (it.isS1OrS4User) {
            Intent(this, CustomCatgActivity::class.java)
        } else {
            Intent(this, CategoriesActivity::class.java)
        }
        intent.putExtras(
            Bundle().apply { this.putString("URL", ApiUrls.categoryUrl(this@HomeActivity)) },
        )
        startActivity(intent)
    }

    private fun openSearch() {
        // While offline, search shows the offline snackbar and does not open.
        if (getNetworkMonitor().currentStatus() == NetworkStatus.OFFLINE) {
            showOfflineSnackbar(null)
        } else {
            startActivity(FeatureRoutingIntent(this, SearchActivity::class.java))
        }
    }

    private fun openVisualSearch() {
        // The two camera entries differ only in CAMERA_MODE and, for the scanner, a scan scope
        // extra.
        val intent = Intent(this, VisualSearchActivity::class.java).apply {
            putExtra("CAMERA_MODE", 1)
        }
        startActivity(intent)
    }

    private fun openBarcodeScanner() {
        val intent = Intent(this, VisualSearchActivity::class.java).apply {
            putExtra("CAMERA_MODE", 2)
            putExtra("vs_barcode_scan_scope", "vs_barcode_scan_for_products")
        }
        startActivity(intent)
    }

    private fun showPasswordSavedSnackbar() {
        val snackbar = Snackbar.make(viewBinding.contentRoot, getString(R.string.password_saved), Snackbar.LENGTH_LONG)
        // requireViewById throws if the snackbar has no view with the snackbar_text id.
        val tv = ViewCompat.requireViewById<TextView>(snackbar.view, R.id.snackbar_text)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.resources.getDimension(R.dimen.fourteen_pt))
        tv.setTextColor(ContextCompat.getColor(this, R.color.white))
        tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        snackbar.view.background = ContextCompat.getDrawable(this, R.drawable.offline_snackbar_bg)
        snackbar.show()
    }

    /**
     * The recently viewed banner needs a signed-in, non-anonymous user with at least one product.
     * Its section and view-all also need the carousel to be selected.
     */
    // The carousel selection changed what the menu and the body show, so both are redrawn.
    private fun refreshScreen() {
        invalidateOptionsMenu()
        bodyContents.root.requestLayout()
    }

    private fun updateBannersVisibility() {
        val banners = viewModel.enabledBanners
        // The order history carousel and the lists banner each follow the view model's
        // enabledBanners set. For example, a signed-in user with 3 recently viewed products and
        // the carousel not selected sees the recently viewed banner, but not its section.
        setViewShown(orderHistoryCarousel, banners.contains(HomeScreenBanner.HOME_SCREEN_ORDER_HISTORY_BANNER))
        // This reloads recently viewed data whenever that carousel is selected for a user who is
        // not anonymous.
        if (viewModel.isRecentlyViewedSelected && !viewModel.isAnonymous) {
            viewModel.refreshRecentlyViewed()
        }
        val showRecentlyViewed = viewModel.isSignedIn &&
            viewModel.recentlyViewedProducts.size >= 1 &&
            !viewModel.isAnonymous
        setViewShown(bodyContents.recentlyViewedBannerLayout, showRecentlyViewed)
        setViewShown(
            bodyContents.activityHomeRecentlyViewedProducts.root,
            showRecentlyViewed && viewModel.isRecentlyViewedSelected,
        )
        setViewShown(
            recentlyViewedBinding.viewAllButton,
            showRecentlyViewed && viewModel.isRecentlyViewedSelected,
        )
        setViewShown(
            bodyContents.lastUpdatedListsBannerLayout,
            banners.contains(HomeScreenBanner.HOME_SCREEN_LAST_UPDATED_LISTS_BANNER),
        )
        // The lists body and its empty message depend on the order history banner here, not on the
        // lists banner.
        if (!banners.contains(HomeScreenBanner.HOME_SCREEN_ORDER_HISTORY_BANNER)) {
            hideView(lastUpdatedListsBinding.root)
            hideView(bodyContents.noLastUpdatedListsLayout)
        }
    }

    override fun onSignInComplete() {
        // The pending sign-in flag is cleared before the signed-in UI is shown and the view model
        // is told.
        isSignInPending = false
        showSignedIn(this)
        viewModel.onSignInComplete()
    }

    override fun onSignOut() {
        viewModel.onSignOut()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = HomeActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // The toolbar insets are zeroed and the logo is shown. The title is turned off below, so
        // the logo stands in for it.
        toolbar?.let { toolbar ->
            toolbar.contentInsetStartWithNavigation = 0
            toolbar.setContentInsetsRelative(0, 0)
            showView(toolbar.findViewById<ImageView>(R.id.toolbar_logo))
        }
        supportActionBar?.let {
            it.setDisplayShowTitleEnabled(false)
            it.setTitle(null)
        }
        cartIconUtil = CartMenuController(
            this,
            R.id.activity_home_menu_item_ks_cart,
            R.id.activity_home_menu_item_cart,
        )
        // setupViews must come before observeViewModel, which is called last, so the progress bars
        // and listeners are ready when the first events arrive.
        setupViews()
        lifecycle.addObserver(viewModel)

        // Set once here from the sign-in state. handleIntentFlags sets it to true later if the
        // user signs in.
        orderHistoryCarousel.carouselInAnAccordion = viewModel.isSignedIn
        // Signed-out users see the section titles straight away.
        if (!viewModel.isSignedIn) {
            showView(viewBinding.bodyContents.activityHomePendingOrders.homePendingOrdersTitleText)
            showView(viewBinding.bodyContents.activityHomeRecentlyViewedProducts.homeRecentlyViewedProductsTitleText)
            showView(viewBinding.bodyContents.activityHomeLastUpdatedLists.homeLastUpdatedListsTitleText)
        }
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_home_menu, menu)
        cartIconUtil.attachMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The new intent is passed to handlePushIntent directly. getIntent is not replaced, so
     * handleIntentFlags in onResume keeps reading the original intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handlePushIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        invalidateOptionsMenu()
        // The menu is redrawn and the one-shot intent flags are read again on every resume.
        handleIntentFlags()
    }


    /**
     * Each of these wrappers is a function object whose invoke only forwards its argument to a
     * single method on its receiver. This one forwards a network status to updateSignalStrength.
     */
    private class CellularSignalStrengthReference(private val receiver:HomeActivity) : (NetworkStatus) -> Unit { override fun invoke(p1: NetworkStatus) {this.invokeTyped(p1)}
    fun invokeTyped(p0: NetworkStatus) {this.receiver.updateSignalStrength(p0)}
    }
    /**
     * Used by the webview path of the refresh event. Both outcomes hide progress first. Failure
     * asks the view model to show an error, and success runs the view model's dialog action.
     */
    private class AuthCallback(private val activity: HomeActivity) : AuthorizationCallback {
        override fun onFailure(code: Int, message: String) {
            this.activity.showProgress(false)
            this.activity.viewModel.showError()
        }

        override fun onSuccess() {
            this.activity.showProgress(false)
            this.activity.viewModel.invokeDialogAction()
        }
    }
    /**
     * Success does nothing. Failure resets UserSession2 and then tries a silent login.
     */
    private class SignOutCallback(private val activity: HomeActivity) : SessionManager.LoginListener {
        override fun onSuccess() {
        }

        override fun onFailure() {
            UserSession2.reset()
            SessionManager.attemptSilentLogin(this.activity)
        }
    }

    private class PushNotificationAuthCallback(private val intent: Intent, private val activity: HomeActivity) : AuthorizationCallback {
        /**
         * Failure only shows a short toast; the push stays unhandled.
         */
        override fun onFailure(code: Int, message: String) {
            Toast.makeText (this.activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }

        /**
         * The flag is set back to true on the held intent, so handlePushIntent treats it as a push
         * again, now after authentication.
         */
        override fun onSuccess() {
            this.intent.putExtra("pushNotification", true)
            this.activity.handlePushIntent(this.intent);
        }
    }
    private class PersonalAccountOrderHistoryRowReference(private val receiver:HomeViewModel) : (OrderHistory) -> Unit { override fun invoke(p1: OrderHistory) {this.invokeTyped(p1)}
    fun invokeTyped(p0: OrderHistory) {this.receiver.onPersonalAccountOrderHistoryRowClick(p0)}
    }
    private class OrderHistoryRowReference(private val receiver:HomeViewModel) : (OrderHistoryRowInfo) -> Unit { override fun invoke(p1: OrderHistoryRowInfo) {this.invokeTyped(p1)}
    fun invokeTyped(p0: OrderHistoryRowInfo) {this.receiver.onOrderHistoryRowClick(p0)}
    }
    /**
     * Given to the personal categories fragment. On load it fetches favorite categories only when
     * the recently viewed carousel is selected.
     */
    private class RefreshCallback(private val activity: HomeActivity) : CustomCatalogCategoriesFragment.LoadRecentlyViewedProductsListener {
        override fun onLoad() {
            if (this.activity.viewModel.isRecentlyViewedSelected) {
                this.activity.viewModel.loadFavoriteCategories()
            }
        }
    }
    private class OrderHistoryRowClickReference(private val receiver:HomeViewModel) : (OrderHistoryRowInfo) -> Unit { override fun invoke(p1: OrderHistoryRowInfo) {this.invokeTyped(p1)}
    fun invokeTyped(p0: OrderHistoryRowInfo) {this.receiver.onOrderHistoryRowClick(p0)}
    }
    private class ApprovedOrdersReference(private val receiver: HomeActivity) : (OmsOrder?) -> Unit { override fun invoke(p1: OmsOrder?) {this.invokeTyped(p1)}
        fun invokeTyped(order: OmsOrder?) {this.receiver.handleOmsOrder(order)}
    }
    private class ShowDialogReference(private val receiver:HomeActivity) : (String?) -> Unit { override fun invoke(p1: String?) {this.invokeTyped(p1)}
        fun invokeTyped(s: String?) {this.receiver.showSimpleDialog(s)}
    }

    companion object
    /**
     * This is an instance field of the activity, not of the companion. It is set by an order row
     * click and cleared by handleOmsOrder.
     */
    private var pendingOmsPair: Pair<View, Int>? = null
}
