/*
 * Lists every place the navigation drawer can send the user, plus closing the drawer and signing
 * out. The interface keeps no state and is implemented by the screen that hosts the drawer, which
 * carries out each call.
 */
package navigator

import app.auth.SessionManager

/**
 * What the navigation drawer's rows lead to; the screen hosting the drawer carries them out.
 */
interface NavigationCallback {
    fun closeDrawer()
    fun signOut()
    /**
     * Both arguments may be null: an optional navigation value and an optional
     * SessionManager.PendingAction handed on to the sign-in screen.
     */
    fun navigateToLogin(navigation: String?, pendingAction: SessionManager.PendingAction?)
    fun navigateToHome()
    fun navigateToBarcode()
    fun navigateToBrowse()
    fun navigateToAccountsOverview()
    fun navigateToPendingOrders()
    fun navigateToLists()
    fun navigateToCatalogQuotes()
    fun navigateToSpecialOrderQuotes()
    fun navigateToOrderHistory()
    fun navigateToOfflineOrderHistory()
    /**
     * The only destination besides sign-in that takes an argument, a nullable URL.
     */
    fun navigateToRedPass(url: String?)
    fun navigateToPurchasedProducts()
    fun navigateToLorlaDor()
    fun navigateToLorlaDorOrders()
    fun navigateToLorlaDorOrderStatus()
    fun navigateToLorlaDorProgramDetails()
    fun navigateToFindABranch()
    fun navigateToBulkOrderPad()
    fun navigateToSettings()
    fun navigateToCheckoutSettings()
    fun navigateToHelpAndFeedback()
    fun navigateToWhatsNew()
    fun navigateToLiveAgentChat()
    fun navigateToDeveloperOptions()
    fun navigateToTltsId()
}
