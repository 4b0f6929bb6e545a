/*
 * Drives the home screen's state. Lifecycle callbacks and user actions start loads through
 * launchHome, and each result is posted to a LiveData the screen observes. Four flags record which
 * carousels are expanded and are kept in step with the selection stored on userSingleton. For a
 * signed-in user, only the expanded carousels reload on each loadHome. offlineFlag is written by
 * NetworkStatusCollector and decides the header content and whether order history comes from the
 * cache. Account switches start with a dialog event and go through onDialogResult, while
 * runDialogAction holds an action until invokeDialogAction runs it.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.oms.OmsApproveOrderRequest
import com.melraren.api.data.oms.OmsApproveOrderResponse
import com.melraren.api.data.oms.OmsOrder
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.util.AppLogger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import android.os.Bundle
import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bulkadd.FeatureFlags
import app.bulkadd.LocalizationRepository
import app.bulkadd.LorlaDorEventProvider
import app.bulkadd.NonNullLiveData
import app.bulkadd.NullableSafeValue
import app.bulkadd.OrderHistoryCarouselViewModel
import app.bulkadd.PendingOrdersData
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import app.bulkadd.UserPreferences
import app.remote.ApiService
import app.remote.LorlaDorApi
import app.remote.UserApi
import com.melraren.api.data.adobe.target.AlertMboxData
import com.melraren.api.data.category.group.CategoryGroupData
import session.SessionUtils
import com.melraren.api.data.lists.ListsPage
import com.melraren.api.data.modernization.orderHistory.OrderHistory
import com.melraren.api.data.orderHistory.HistoryQueryData
import com.melraren.api.data.orderHistory.OrderHistoryRowInfo
import com.melraren.api.data.pendingOrders.OmsPendingOrderParameters
import com.melraren.api.data.product.Product
import com.melraren.api.data.user.UserInfo
import com.melraren.mobile.android.data.CategoryDisplayOnNetworkStatus
import com.melraren.mobile.android.data.CategoryLayoutType
import com.melraren.mobile.android.data.HomeUserInfoState
import com.melraren.mobile.android.data.HomeUserInfoStateAnonymous
import com.melraren.mobile.android.data.HomeUserInfoStateSignedIn
import com.melraren.mobile.android.data.LaunchActivityEventData
import com.melraren.mobile.android.data.MelrarenDialogData
import com.melraren.mobile.android.data.OrderHistoryCarouselCachedData
import com.melraren.mobile.android.data.OrderHistoryCarouselData
import com.melraren.mobile.android.data.UrlEvent
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.ui.activities.OrderDetailsV2Activity
import com.melraren.mobile.android.util.HomeScreenBanner
import com.melraren.mobile.android.util.HomeScreenCarouselSelection
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * The home screen: the signed-in header, categories, the four carousels (order history, recently
 * viewed, last updated lists, pending orders) and the offline state.
 */
class HomeViewModel(
  private val coroutineContext: CoroutineContext,
  syncRepository: ApiService,
  stockRepository: UserApi,
  lorlaDorRepository: LorlaDorApi,
  val analytics: AdobeAnalyticsTracker,
  val userSingleton: UserSingleton,
  private val flags: FeatureFlags,
  lorlaDorGateway: LorlaDorEventProvider,
  val resourceProvider: ResourceProvider,
  private val userPreferences: UserPreferences,
  private val historyQueryData: HistoryQueryData,
  private val localizationRepository: LocalizationRepository,
) : ViewModel(), DefaultLifecycleObserver {

  /**
   * The aliases below are the same objects under a second name, so a post through either name
   * reaches the observers of both.
   */
  private val apiService = syncRepository
  val homeEventProvider = lorlaDorGateway
  val featureFlags = flags
  val sessionManager = userSingleton

  /**
   * errorMessage, errorLiveData and toastLiveData are one event. showError and a failed order
   * approval post to it.
   */
  val errorMessage = SingleLiveEvent<String>()
  val errorLiveData = errorMessage
  val toastLiveData: LiveData<String> = errorMessage
  /**
   * Also handed to orderHistoryCarousel, so messages from it and from this class arrive on the
   * same event.
   */
  val messageLiveData = SingleLiveEvent<String>()
  val alertMessageLiveData = messageLiveData
  val orderNavigation = SingleLiveEvent<OmsOrder>()
  val omsOrderLiveData: LiveData<OmsOrder> = orderNavigation
  /**
   * Written only by NetworkStatusCollector, and only while homeEventProvider.isEnabled() is true.
   */
  val networkStatus = MutableLiveData<NetworkStatus>()
  /**
   * True while the network is up, so the first OFFLINE status is the first change.
   */
  var offlineFlag = true
  /**
   * offlineEvent is also exposed as carouselSelectionLiveData, and onlineEvent as dialogLiveData.
   * NetworkStatusCollector clears one of them on each network change.
   */
  val offlineEvent = SingleLiveEvent<Unit>()
  val onlineEvent = SingleLiveEvent<Unit>()
  val carouselSelectionLiveData: LiveData<Unit> = offlineEvent
  val dialogLiveData: LiveData<Unit> = onlineEvent
  val noDataLiveData = SingleLiveEvent<Unit>()
  val noConnectionLiveData = SingleLiveEvent<Unit>()
  val offlineLiveData = SingleLiveEvent<Unit>()
  val cartLiveData = SingleLiveEvent<Unit>()
  val featureLiveData = SingleLiveEvent<Boolean?>()
  val categoryLiveData = MutableLiveData<CategoryLayoutType>()
  val launchLiveData = SingleLiveEvent<LaunchActivityEventData>()
  val urlLiveData = SingleLiveEvent<UrlEvent>()
  val alertLiveData = MutableLiveData<NullableSafeValue<AlertMboxData>>()
  val homeUserInfoLiveData = MutableLiveData<HomeUserInfoState>()
  val userLiveData = MutableLiveData<UserInfo?>()
  val optionsMenuLiveData = SingleLiveEvent<Unit>()
  val refreshLiveData = SingleLiveEvent<Unit>()
  val melrarenDialogLiveData = SingleLiveEvent<MelrarenDialogData>()
  val dialogEventLiveData = melrarenDialogLiveData
  val routeLiveData = SingleLiveEvent<Bundle>()
  val notificationBundleLiveData = routeLiveData
  val categoryGroupsLiveData = MutableLiveData<NullableSafeValue<List<CategoryGroupData>>>()
  val recentlyViewedLoadingLiveData = MutableLiveData<Boolean>()
  val pendingOrdersLoadingLiveData = MutableLiveData<Boolean>()
  val listsLoadingLiveData = MutableLiveData<Boolean>()
  val recentlyViewedLiveData = MutableLiveData<NullableSafeValue<List<Product>>>()
  val listsLiveData = MutableLiveData<NullableSafeValue<List<*>>>()
  val listPageLiveData = MutableLiveData<NullableSafeValue<ListsPage>>()
  val pendingOrdersDataLiveData = MutableLiveData<PendingOrdersData>()
  val pendingOrdersStateLiveData: LiveData<PendingOrdersData> = pendingOrdersDataLiveData

  /**
   * Owns the order history carousel. Its error event, state and cache are exposed below unchanged,
   * so this class only decides when and how it loads.
   */
  private val orderHistoryCarousel =
    OrderHistoryCarouselViewModel(syncRepository, stockRepository, lorlaDorRepository, resourceProvider, messageLiveData)
  val productsLiveData: LiveData<NullableSafeValue<Any>> = orderHistoryCarousel.errorEvent
  val orderHistoryLiveData: NonNullLiveData<NullableSafeValue<OrderHistoryCarouselData>> = orderHistoryCarousel.carouselState
  val orderHistoryCachedLiveData: NonNullLiveData<NullableSafeValue<OrderHistoryCarouselCachedData>> =
    orderHistoryCarousel.carouselCache

  /**
   * The approver id of the pending orders; the first page's reviewers set it.
   */
  var approverCode = ""
  /**
   * A snapshot of userSingleton.userInfo. loadHome, refreshSession and loadUserInfo re-read it.
   * enabledBanners and loadPendingOrders read omsAccount from it, and the header reads firstName.
   */
  var userInfo: UserInfo? = userSingleton.userInfo
  /**
   * Expanded state of each carousel. toggle flips one flag, updateCarouselSelection can only clear
   * flags, and onSignOut clears all four.
   */
  var isOrderHistorySelected = false
  var isRecentlyViewedSelected = false
  var isLastUpdatedListsSelected = false
  var isPendingOrdersSelected = false
  /**
   * Set by setPendingOrdersTracking and sent to analytics only by setAnalyticsOptIn(true).
   */
  private var pendingOrdersTracking: String? = null
  /**
   * A dialog's action waits here for the re-authentication that refreshLiveData asks for.
   */
  private var pendingDialogAction: (() -> Unit?)? = null

  /**
   * Read from userSingleton on every access, so it follows sign-in and sign-out without a reload.
   */
  val isSignedIn: Boolean
    get() = userSingleton.isSignedIn
  // Having a first name counts as a known user.
  val isAnonymous: Boolean
    get() = !userSingleton.hasFirstName()
  /**
   * Follows the expandable-carousels flag.
   */
  val isAdobeTargetEnabled: Boolean
    get() = flags.isExpandableCarouselsEnabled()
  val selectedCarousel: HomeScreenCarouselSelection?
    get() = userSingleton.currentScreen
  val recentlyViewedItems: List<String>
    get() = flags.getRecentlyViewedItems()
  val recentlyViewedProducts: List<String>
    get() = recentlyViewedItems

  /**
   * Rebuilt on each read, in a fixed order. For example, a signed-in OMS user with personal order
   * history enabled and no recently viewed items gets order history, last updated lists and
   * pending orders.
   */
  val enabledBanners: List<HomeScreenBanner>
    get() = buildList {
      if (flags.isBusinessOrderHistoryEnabled() || flags.isPersonalOrderHistoryEnabled()) {
        add(HomeScreenBanner.HOME_SCREEN_ORDER_HISTORY_BANNER)
      }
      if (recentlyViewedItems.isNotEmpty()) add(HomeScreenBanner.HOME_SCREEN_RECENTLY_VIEWED_BANNER)
      if (isSignedIn) add(HomeScreenBanner.HOME_SCREEN_LAST_UPDATED_LISTS_BANNER)
      if (userInfo?.omsAccount == true) add(HomeScreenBanner.HOME_SCREEN_PENDING_ORDERS_BANNER)
    }

  // Each toggle flips its carousel and gives the new state. Signed-out users have no accordion,
  // so they get null.
  val orderHistoryToggle: Boolean?
    get() = toggle(HomeScreenCarouselSelection.HOME_SCREEN_ORDER_HISTORY_CAROUSEL_SELECTED)
  val recentlyViewedToggle: Boolean?
    get() = toggle(HomeScreenCarouselSelection.HOME_SCREEN_RECENTLY_VIEWED_CAROUSEL_SELECTED)
  val lastUpdatedToggle: Boolean?
    get() = toggle(HomeScreenCarouselSelection.HOME_SCREEN_LAST_UPDATED_LISTS_CAROUSEL_SELECTED)
  val pendingToggle: Boolean?
    get() = toggle(HomeScreenCarouselSelection.HOME_SCREEN_PENDING_ORDERS_CAROUSEL_SELECTED)

  /**
   * Returns the flag's new value. For example, with isOrderHistorySelected false, the first call
   * sets it to true and stores ORDER_HISTORY, and the second sets it to false and stores NONE.
   * Only the named carousel's flag changes. Any selection other than the first three names flips
   * the pending orders flag.
   */
  private fun toggle(carousel: HomeScreenCarouselSelection): Boolean? {
    if (!isSignedIn) return null
    val selected = when (carousel) {
      HomeScreenCarouselSelection.HOME_SCREEN_ORDER_HISTORY_CAROUSEL_SELECTED -> {
        isOrderHistorySelected = !isOrderHistorySelected; isOrderHistorySelected
      }
      HomeScreenCarouselSelection.HOME_SCREEN_RECENTLY_VIEWED_CAROUSEL_SELECTED -> {
        isRecentlyViewedSelected = !isRecentlyViewedSelected; isRecentlyViewedSelected
      }
      HomeScreenCarouselSelection.HOME_SCREEN_LAST_UPDATED_LISTS_CAROUSEL_SELECTED -> {
        isLastUpdatedListsSelected = !isLastUpdatedListsSelected; isLastUpdatedListsSelected
      }
      else -> {
        isPendingOrdersSelected = !isPendingOrdersSelected; isPendingOrdersSelected
      }
    }
    // Collapsing stores NONE even when another carousel's flag is still true, so the stored
    // selection names at most one carousel.
    userSingleton.setCurrentScreen(if (selected) carousel else HomeScreenCarouselSelection.HOME_SCREEN_NONE_SELECTED)
    // Only pending orders loads on expand here, and it always starts at page 1.
    if (selected && carousel == HomeScreenCarouselSelection.HOME_SCREEN_PENDING_ORDERS_CAROUSEL_SELECTED) {
      loadPendingOrders(1)
    }
    return selected
  }

  /**
   * Keeps a carousel selected only while it is the stored selection.
   */
  fun updateCarouselSelection() {
    // A flag can only turn off here. For example, with both the order history and recently viewed
    // flags true and RECENTLY_VIEWED stored, only the recently viewed flag stays true.
    val selected = selectedCarousel
    isOrderHistorySelected = isOrderHistorySelected && selected == HomeScreenCarouselSelection.HOME_SCREEN_ORDER_HISTORY_CAROUSEL_SELECTED
    isRecentlyViewedSelected = isRecentlyViewedSelected && selected == HomeScreenCarouselSelection.HOME_SCREEN_RECENTLY_VIEWED_CAROUSEL_SELECTED
    isLastUpdatedListsSelected = isLastUpdatedListsSelected && selected == HomeScreenCarouselSelection.HOME_SCREEN_LAST_UPDATED_LISTS_CAROUSEL_SELECTED
    isPendingOrdersSelected = isPendingOrdersSelected && selected == HomeScreenCarouselSelection.HOME_SCREEN_PENDING_ORDERS_CAROUSEL_SELECTED
  }

  /**
   * Stores the selection and loads order history without changing isOrderHistorySelected.
   */
  fun toggleOrderHistorySelected() {
    userSingleton.setCurrentScreen(HomeScreenCarouselSelection.HOME_SCREEN_ORDER_HISTORY_CAROUSEL_SELECTED)
    loadOrderHistory()
  }

  fun toggleLastUpdatedSelected() {
    userSingleton.setCurrentScreen(HomeScreenCarouselSelection.HOME_SCREEN_LAST_UPDATED_LISTS_CAROUSEL_SELECTED)
    loadLists()
  }

  /**
   * With no recently viewed item codes, an empty value is posted and no request is made.
   */
  fun refreshRecentlyViewed() {
    val items = recentlyViewedItems
    if (items.isEmpty()) {
      recentlyViewedLiveData.postValue(NullableSafeValue())
      return
    }
    launchHome {
      // A null label1Option is sent as "". onCompletion clears the loading flag after success,
      // failure or cancellation alike.
      apiService.checkAvailability(items, userSingleton.label1Option ?: "")
        .catch { ClearFlagErrorLambda(this@HomeViewModel).runSuspended(this, it) }
        .onCompletion { recentlyViewedLoadingLiveData.postValue(false) }
        .collect(RecentlyViewedCollector(this@HomeViewModel))
    }
  }

  /**
   * Signed-out users get no request. Lists ask for page 0 with MAX_LISTS per page.
   */
  fun loadLists() {
    if (!isSignedIn) return
    launchHome {
      apiService.getLists(pageNumber = 0, perPage = MAX_LISTS)
        .catch { ClearLoadingOnErrorLambda(this@HomeViewModel).runSuspended(this, it) }
        .onCompletion { listsLoadingLiveData.postValue(false) }
        .collect(ListsPageCollector(this@HomeViewModel))
    }
  }

  /**
   * pageNumber counts from 1 and pageIndex from 0, so loadPendingOrders(1) asks for index 0 with
   * 10 orders. Non-OMS accounts make no request.
   */
  fun loadPendingOrders(pageNumber: Int) {
    if (userInfo?.omsAccount != true) return
    // An empty approverCode becomes a null approver filter.
    val parameters = OmsPendingOrderParameters(
      approverFilter = approverCode.ifEmpty { null },
      pageIndex = pageNumber - 1,
      ordersPerPage = MAX_PENDING_ORDERS,
      searchOption = userSingleton.label1Option
    )
    launchHome {
      apiService.getPendingOmsOrders(parameters)
        .catch { ClearLoadingFlagLambda(this@HomeViewModel).runSuspended(this, it) }
        .onCompletion { pendingOrdersLoadingLiveData.postValue(false) }
        .collect(PendingOrdersCollector(this@HomeViewModel, pageNumber))
    }
  }

  /**
   * Business accounts get their order history, personal accounts theirs; offline, the cached
   * carousel is shown.
   */
  private fun loadOrderHistory() {
    // The carousel sets its LiveData values directly, so it runs on the main thread.
    launchHome {
      withContext(Dispatchers.Main) {
      // offlineFlag starts true and turns false only after NetworkStatusCollector receives
      // OFFLINE, so this cached branch runs only after such a status.
      if (!offlineFlag) {
        orderHistoryCarousel.loadCarouselData(flags.isLoggedIn())
      } else if (flags.isBusinessUser()) {
        orderHistoryCarousel.fetchOrderHistory(flags.isBusinessOrderHistoryEnabled(), userSingleton.accountNumber, historyQueryData)
      } else {
        orderHistoryCarousel.fetchAuthorization(flags.isPersonalOrderHistoryEnabled())
      }
      }
    }
  }

  fun loadFavoriteCategories() {
    launchHome {
      // The current custom catalog tab is read for each load and passed as the query for category
      // groups.
      val tab = SessionUtils.getCustomCatalogCurrentTab(MelrarenMobileApplication.getApplicationInstance(), "tab1")
      apiService.getSearchSuggestions(tab).collect { resource ->
        when (resource.status) {
          ResourceStatus.SUCCESS -> {
            // Elements of the body that are not CategoryGroupData are dropped. An empty result, or
            // a body that is not a list, is posted as a null value, so observers never receive an
            // empty group list.
            val groups = ((resource.data as? ApiSuccessResponse<*>)?.body as? List<*>)?.filterIsInstance<CategoryGroupData>()
            categoryGroupsLiveData.postValue(NullableSafeValue(groups?.takeIf { it.isNotEmpty() }))
          }
          // Any other status, such as loading, posts nothing.
          ResourceStatus.EMPTY, ResourceStatus.ERROR -> categoryGroupsLiveData.postValue(NullableSafeValue())
          else -> {}
        }
      }
    }
  }

  private fun loadAlert() {
    launchHome {
      // The result is wrapped and posted even when fetchEmergencyMessage returns null.
      alertLiveData.postValue(NullableSafeValue(flags.fetchEmergencyMessage(EMERGENCY_MBOX)))
    }
  }

  /**
   * The user snapshot is refreshed first because refreshHomeState and the pending orders check
   * read it. Signed out, recently viewed and order history always load. Signed in, only the
   * expanded carousels load, and recently viewed loads only when expanded.
   */
  private fun loadHome() {
    userInfo = userSingleton.userInfo
    userLiveData.postValue(userInfo)
    refreshHomeState()
    if (flags.shouldRefreshCartCount()) cartLiveData.postValue(Unit)
    loadAlert()
    loadFavoriteCategories()
    if (!isSignedIn || isRecentlyViewedSelected) refreshRecentlyViewed()
    if (isSignedIn) {
      if (isLastUpdatedListsSelected) loadLists()
      if (isPendingOrdersSelected) loadPendingOrders(1)
      if (isOrderHistorySelected) loadOrderHistory()
    } else {
      loadOrderHistory()
    }
  }

  /**
   * Posts the header state for the current user and network.
   */
  fun refreshHomeState() {
    // offlineFlag is true while online. For example, with personal categories enabled and
    // offlineFlag false, the display is PERSONAL_CATEGORIES_OFFLINE and the offline banner shows.
    val personal = flags.isPersonalCategoriesEnabled()
    val display = when {
      personal && offlineFlag -> CategoryDisplayOnNetworkStatus.PERSONAL_CATEGORIES_ONLINE
      personal -> CategoryDisplayOnNetworkStatus.PERSONAL_CATEGORIES_OFFLINE
      offlineFlag -> CategoryDisplayOnNetworkStatus.SINGLE_USER_CATEGORY_ONLINE
      else -> CategoryDisplayOnNetworkStatus.SINGLE_USER_CATEGORY_OFFLINE
    }
    // One check drives the LorlaDor mode, logo and feedback fields for signed-in users. Anonymous
    // users get mode and logo set to false.
    val ksUser = homeEventProvider.isLorlaDorEnabled()
    homeUserInfoLiveData.postValue(
      if (isSignedIn) {
        HomeUserInfoState(
          isS1OrS4User = userSingleton.isCustomCatalogUser,
          isAppInLorlaDorMode = ksUser,
          showLorlaDorLogo = ksUser,
          showLorlaDorFeedback = ksUser,
          stateSignedIn = HomeUserInfoStateSignedIn(
            categoryDisplayOnNetworkStatus = display,
            headerText = resourceProvider.getFormattedString(R.string.welcome_user, userInfo?.firstName ?: "")
          ),
          showOfflineBanner = !offlineFlag
        )
      } else {
        HomeUserInfoState(
          isAppInLorlaDorMode = false,
          showLorlaDorLogo = false,
          stateAnonymous = HomeUserInfoStateAnonymous(
            headerText = resourceProvider.getString(R.string.sign_in_for_pricing),
            categoryDisplayOnNetworkStatus = display
          ),
          showOfflineBanner = !offlineFlag
        )
      }
    )
    // Offline with no offline data available, the screen is also told there is nothing to show.
    if (!offlineFlag && !userSingleton.isOfflineAvailable) noDataLiveData.postValue(Unit)
  }

  fun refreshSession() {
    // While offline, the screen is told there is no connection and no request is made.
    if (!offlineFlag) {
      noConnectionLiveData.postValue(Unit)
      return
    }
    launchHome {
      // Only SUCCESS is acted on. If the body is not a UserInfo, the stored user is kept, but it
      // is still re-read and the header is posted again.
      apiService.refreshSession().collect { resource ->
        if (resource.status == ResourceStatus.SUCCESS) {
          ((resource.data as? ApiSuccessResponse<*>)?.body as? UserInfo)?.let { userSingleton.setUserInfo(it) }
          userInfo = userSingleton.userInfo
          userLiveData.postValue(userInfo)
          refreshHomeState()
        }
      }
    }
  }

  /**
   * Re-reads the stored user, so later reads of userInfo see the same value.
   */
  fun loadUserInfo(): UserInfo? {
    userInfo = userSingleton.userInfo
    return userInfo
  }

  /**
   * Becomes the approver filter of later loadPendingOrders calls and the approver in
   * approveOrderCoroutine. onSignOut clears it.
   */
  fun setReviewerId(reviewerId: String) {
    approverCode = reviewerId
  }

  fun hasAccount() = userSingleton.hasAccount()

  /**
   * True while the last network status was not OFFLINE, including before any status has arrived.
   */
  fun isHomeOnline() = offlineFlag

  /**
   * Each track helper sends one fixed campaign string as a simple action.
   */
  fun trackCampaignClick(campaign: String) = analytics.trackSimpleAction(campaign)

  fun trackOrderHistoryViewAll() = trackCampaignClick("Home-_-Order_History-_-View_All")

  fun trackListsViewAll() = trackCampaignClick("Home-_-Lists-_-View_All")

  fun trackListClick() = trackCampaignClick("Home-_-Lists-_-HPLU")

  fun trackFeedbackClick() = trackCampaignClick("Home-_-Feedback")

  fun onCategoriesClick() = trackCampaignClick("Home-_-Categories")

  fun setPendingOrdersTracking(trackingParam: String?) {
    pendingOrdersTracking = trackingParam
  }

  /**
   * Opening the pending orders list tracks the carousel's campaign; opening one order does not.
   */
  fun setAnalyticsOptIn(optIn: Boolean) {
    if (optIn) pendingOrdersTracking?.let { trackCampaignClick(it) }
  }

  /**
   * Starts the approval through launchHome, so an exception thrown there is only logged by
   * HomeExceptionHandler.
   */
  fun loadOmsOrder(order: OmsOrder) {
    launchHome { approveOrderCoroutine(order) }
  }

  /**
   * Clears the stored recently viewed items when the localization chain is non-null. The stored
   * selection is reset only if recently viewed was the selected carousel.
   */
  fun clearRecentlyViewed() {
    localizationRepository.getLocalization()?.sharedSettings?.recentlyViewed?.items?.clear()
    localizationRepository.isLocalizationV2Enabled()
    if (selectedCarousel == HomeScreenCarouselSelection.HOME_SCREEN_RECENTLY_VIEWED_CAROUSEL_SELECTED) {
      userSingleton.setCurrentScreen(HomeScreenCarouselSelection.HOME_SCREEN_NONE_SELECTED)
    }
    isRecentlyViewedSelected = false
    recentlyViewedLiveData.postValue(NullableSafeValue())
  }

  /**
   * A row for another account opens the switch dialog with no bundle. A row for the current
   * account, or with no account, opens its order details.
   */
  fun onOrderHistoryRowClick(row: OrderHistoryRowInfo) {
    val account = row.accountNumber
    if (account != null && account != userSingleton.accountNumber) {
      melrarenDialogLiveData.postValue(switchAccountDialog(SWITCH_ORDER_HISTORY_TAG, account, null))
    } else {
      openOrderDetails(row.sapOrderNumber)
    }
  }

  fun onPersonalAccountOrderHistoryRowClick(order: OrderHistory) = openOrderDetails(order.sapOrderNumber)

  /**
   * Both overloads delegate, choosing by row type between the account check and direct opening.
   */
  fun onOrderHistoryItemClick(row: OrderHistoryRowInfo) = onOrderHistoryRowClick(row)

  fun onOrderHistoryItemClick(order: OrderHistory) = onPersonalAccountOrderHistoryRowClick(order)

  private fun openOrderDetails(sapOrderNumber: String?) {
    // A null order number opens nothing.
    sapOrderNumber ?: return
    launchLiveData.postValue(LaunchActivityEventData(OrderDetailsV2Activity::class.java, mapOf("SAP_ORDER_NUMBER" to sapOrderNumber)))
  }

  /**
   * A signed-in push is routed at once, unless it belongs to another account.
   */
  fun handleBusinessOrderHistory(pushNotification: Boolean) = pushNotification && isSignedIn

  /**
   * Same account rule as onOrderHistoryRowClick. The bundle travels in the dialog data.
   */
  fun handleNotificationBundle(bundle: Bundle) {
    val account = bundle.getString("accountNumber")
    if (account != null && account != userSingleton.accountNumber) {
      melrarenDialogLiveData.postValue(switchAccountDialog(SWITCH_NOTIFICATION_TAG, account, bundle))
    } else {
      routeLiveData.postValue(bundle)
    }
  }

  /**
   * Both flows show the same four strings. Only the tag, the account and the bundle differ.
   */
  private fun switchAccountDialog(tag: String, account: String, bundle: Bundle?) = MelrarenDialogData(
    title = resourceProvider.getString(R.string.order_history_switch_accounts_dialog_title),
    message = resourceProvider.getString(R.string.order_history_switch_accounts_dialog_msg),
    positiveLabel = resourceProvider.getString(R.string.order_history_switch_accounts_btn),
    negativeLabel = resourceProvider.getString(R.string.cancel_button),
    tag = tag,
    switchAccountNumber = account,
    bundle = bundle
  )

  /**
   * Dialog data without an account to switch to starts nothing. The collector receives the tag,
   * "Home" and the dialog data.
   */
  fun onDialogResult(dialogData: MelrarenDialogData) {
    val account = dialogData.switchAccountNumber ?: return
    launchHome {
      apiService.fetchAccount(account).collect(DialogResultCollector(this@HomeViewModel, dialogData.tag, "Home", dialogData))
    }
  }

  /**
   * Only one action waits at a time, so a second call replaces the first before it runs.
   */
  fun runDialogAction(action: () -> Unit?) {
    pendingDialogAction = action
    refreshLiveData.postValue(Unit)
  }

  /**
   * The slot is emptied before invoking, so a repeated call does nothing, and an action that calls
   * runDialogAction again keeps its new action.
   */
  fun invokeDialogAction() {
    val action = pendingDialogAction
    pendingDialogAction = null
    action?.invoke()
  }

  /**
   * Drops any waiting dialog action, so a later invokeDialogAction does nothing.
   */
  fun showError() {
    pendingDialogAction = null
    errorMessage.postValue(resourceProvider.getString(R.string.something_went_wrong))
  }

  /**
   * For example, trackingName "Home" is tracked as "Home - Switch Account". The category layout is
   * posted before the home reload.
   */
  fun onAccountSwitched(trackingName: String, personalCategories: Boolean) {
    analytics.trackSimpleAction("$trackingName - Switch Account")
    categoryLiveData.postValue(if (personalCategories) CategoryLayoutType.PERSONAL_CATEGORIES else CategoryLayoutType.SINGLE_USER_CATEGORY)
    loadHome()
  }

  fun onSignInComplete() {
    categoryLiveData.postValue(if (flags.isPersonalCategoriesEnabled()) CategoryLayoutType.PERSONAL_CATEGORIES else CategoryLayoutType.SINGLE_USER_CATEGORY)
    loadHome()
    optionsMenuLiveData.postValue(Unit)
  }

  /**
   * Flags, approver and stored selection are cleared before loadHome, so the signed-out load does
   * not reuse the previous user's state.
   */
  fun onSignOut() {
    isOrderHistorySelected = false
    isRecentlyViewedSelected = false
    isLastUpdatedListsSelected = false
    isPendingOrdersSelected = false
    approverCode = ""
    userSingleton.setCurrentScreen(HomeScreenCarouselSelection.HOME_SCREEN_NONE_SELECTED)
    loadHome()
    optionsMenuLiveData.postValue(Unit)
  }

  /**
   * Network monitoring starts only if it is not already running. Statuses are then collected for
   * as long as viewModelScope lives.
   */
  override fun onCreate(owner: LifecycleOwner) {
    flags.logAppStats()
    categoryLiveData.postValue(if (flags.isPersonalCategoriesEnabled()) CategoryLayoutType.PERSONAL_CATEGORIES else CategoryLayoutType.SINGLE_USER_CATEGORY)
    // featureLiveData is posted only when checkConsent(true) returns true. Nothing is posted
    // otherwise.
    if (flags.checkConsent(true)) featureLiveData.postValue(true)
    val monitor = flags.getApiService()
    if (!monitor.isMonitoring()) monitor.startMonitoring()
    launchHome {
      @Suppress("UNCHECKED_CAST")
      (monitor.observeNetworkState() as Flow<NetworkStatus>).collect(NetworkStatusCollector(this@HomeViewModel))
    }
  }

  /**
   * Every resume reloads the whole home state.
   */
  override fun onResume(owner: LifecycleOwner) {
    loadHome()
  }

  /**
   * Runs on the context from the factory, plus a handler registered under
   * CoroutineExceptionHandler's key. viewModelScope has a SupervisorJob, so one failing load is
   * only logged and does not cancel the others.
   */
  private fun launchHome(block: suspend () -> Unit) {
    viewModelScope.launch(coroutineContext + HomeExceptionHandler(CoroutineExceptionHandler)) { block() }
  }

  companion object {
    /**
     * Page sizes for the lists and pending orders requests.
     */
    private const val MAX_LISTS = 10
    private const val MAX_PENDING_ORDERS = 10
    private const val EMERGENCY_MBOX = "app-homeEmergency"
    /**
     * Public so dialog callers can tell which flow a result belongs to.
     */
    const val SWITCH_ORDER_HISTORY_TAG = "switch account order history dialog"
    const val SWITCH_NOTIFICATION_TAG = "switch account notification dialog"
  }


  /**
   * Approves with action "APPROVE" for the order number and the store's approverCode, then reacts
   * to each status the request flow emits.
   */
  suspend fun approveOrderCoroutine(order: OmsOrder) {
    // The action, the order number and the current approverCode are passed by position.
    val requestBody = OmsApproveOrderRequest(
      "APPROVE",
      order.orderNumber,
      approverCode
    )
    apiService.approveOmsOrder(
      requestBody
    ).collect( { resource ->
        when (resource.status) {
          ResourceStatus.SUCCESS -> {
            (resource.data as? ApiSuccessResponse<*>)?.body?.let { orderResponse ->
              (orderResponse as OmsApproveOrderResponse).let { response ->
                analytics.trackApproval(response)
                // Navigation happens only for a SUCCESS whose data is an ApiSuccessResponse with a
                // non-null body, and only after the approval is tracked.
                orderNavigation.postValue(order)
              }
            }
          }
          // EMPTY and ERROR both show the same generic message. Analytics gets the error only when
          // the data is an ApiErrorResponse.
          ResourceStatus.EMPTY, ResourceStatus.ERROR -> {
            (resource.data as? ApiErrorResponse)?.let {
              analytics.trackError(it.requestPair, it.responseCode)
            }
            errorMessage.postValue(resourceProvider.getString(R.string.something_went_wrong))
          }
          else -> {
            //Do nothing
          }
        }
      })
  }

  /**
   * Writes into the view model it holds. For example, statuses ONLINE, OFFLINE, OFFLINE, ONLINE
   * give two header refreshes: offlineFlag goes true to false on the first OFFLINE and back on the
   * last ONLINE.
   */
  private class NetworkStatusCollector(private val store: HomeViewModel) :
    FlowCollector<NetworkStatus> {

    override suspend fun emit(value: NetworkStatus) {
      // The status is forwarded only while home events are enabled. The state changes below run
      // either way.
      if (store.homeEventProvider.isEnabled()) {
        store.networkStatus.postValue(value)
      }
      // A refresh happens only when the status moves between OFFLINE and any other value, so
      // repeated statuses of the same kind do nothing.
      if (value == NetworkStatus.OFFLINE) {
        if(store.offlineFlag) {
          store.offlineFlag = false
          store.offlineEvent.clearValue()
          store.refreshHomeState()
        }
      } else {
        if(!store.offlineFlag) {
          store.offlineFlag = true
          store.onlineEvent.clearValue()
          store.refreshHomeState()
        }
      }
    }
  }

/**
 * launchHome passes CoroutineExceptionHandler's companion key, so this instance fills the
 * context's handler slot.
 */
class HomeExceptionHandler(key: CoroutineExceptionHandler.Key): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
  /**
   * Only logs and prints the failure, without rethrowing.
   */
  override fun handleException(context: CoroutineContext, exception: Throwable) {
    // Only the exception message is logged, which appears as "null" for exceptions without one.
    AppLogger2.logError("HomeViewModel", "ERROR: ${exception.message}")
    exception.printStackTrace()
  }
}
}
