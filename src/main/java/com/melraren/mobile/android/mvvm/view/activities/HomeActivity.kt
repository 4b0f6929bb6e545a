package com.melraren.mobile.android.mvvm.view.activities

import android.content.Intent
import android.widget.Toast
import androidx.activity.viewModels
import app.auth.SessionManager
import com.melraren.api.data.modernization.orderHistory.OrderHistory
import com.melraren.api.data.oms.OmsOrder
import com.melraren.api.data.orderHistory.OrderHistoryRowInfo
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.HomeViewModel
import com.melraren.mobile.android.mvvm.viewmodel.util.authentication.AuthorizationCallback
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.base.BaseActivity2
import com.melraren.mobile.android.ui.fragments.CustomCatalogCategoriesFragment
import com.melraren.mobile.android.util.UserSession2

class HomeActivity : BaseActivity2() {
    private val viewModel: HomeViewModel by viewModels()

    /**
     * This wrapper holds a strong reference to the activity for as long as the function object is
     * kept.
     */
    private class CellularSignalStrengthReference(private val receiver:HomeActivity) : (NetworkStatus) -> Unit { override fun invoke(p1: NetworkStatus) {this.invokeTyped(p1)}
    fun invokeTyped(p0: NetworkStatus) {this.receiver.displayCellularSignalStrength(p0)}
    }
    private class AuthCallback(private val activity: HomeActivity) : AuthorizationCallback {
        /**
         * Progress is hidden on both outcomes. Failure shows the view model's error, and success
         * runs the pending dialog action.
         */
        override fun onFailure(code: Int, message: String) {
            this.activity.showProgress(false)
            this.activity.viewModel.showError()
        }

        override fun onSuccess() {
            this.activity.showProgress(false)
            this.activity.viewModel.invokeDialogAction()
        }
    }
    private class SignOutCallback(private val activity: HomeActivity) : SessionManager.LoginListener {
        override fun onSuccess() {
        }

        /**
         * On sign-out failure the local session is cleared first, so the silent login starts from
         * a reset state. Success needs no action.
         */
        override fun onFailure() {
            UserSession2.reset()
            SessionManager.attemptSilentLogin(this.activity)
        }
    }

    private class PushNotificationAuthCallback(private val intent: Intent, private val activity: HomeActivity) : AuthorizationCallback {
        override fun onFailure(code: Int, message: String) {
            // On failure only a toast is shown, and the push intent is never handled.
            Toast.makeText (this.activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }

        /**
         * The pushNotification flag is added only after authorization succeeds, just before the
         * intent is handled.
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
    private class RefreshCallback(private val activity: HomeActivity) : CustomCatalogCategoriesFragment.LoadRecentlyViewedProductsListener {
        override fun onLoad() {
            // Favorite categories reload only while isRecentlyViewedSelected holds. Otherwise the
            // load signal is ignored.
            if (this.activity.viewModel.isRecentlyViewedSelected()) {
                this.activity.viewModel.loadFavoriteCategories()
            }
        }
    }
    private class OrderHistoryRowClickReference(private val receiver:HomeViewModel) : (OrderHistoryRowInfo) -> Unit { override fun invoke(p1: OrderHistoryRowInfo) {this.invokeTyped(p1)}
    fun invokeTyped(p0: OrderHistoryRowInfo) {this.receiver.onOrderHistoryRowClick(p0)}
    }
    /**
     * A null order is passed through unchanged, so handleApprovedOrders receives it as is.
     */
    private class ApprovedOrdersReference(private val receiver: HomeActivity) : (OmsOrder?) -> Unit { override fun invoke(p1: OmsOrder?) {this.invokeTyped(p1)}
        fun invokeTyped(order: OmsOrder?) {this.receiver.handleApprovedOrders(order)}
    }
    private class ShowDialogReference(private val receiver:HomeActivity) : (String?) -> Unit { override fun invoke(p1: String?) {this.invokeTyped(p1)}
        fun invokeTyped(s: String?) {this.receiver.showDialog(s)}
    }
}
