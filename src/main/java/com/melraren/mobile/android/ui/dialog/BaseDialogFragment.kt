/*
 * Gives dialog fragments a network-status hook. When attached to a BaseActivity, it takes that
 * activity's subscriber. In onCreate, if the subscriber reports it is subscribed, it registers a
 * callback that dismisses the dialog when the status becomes OFFLINE. onDestroy unsubscribes under
 * the same class-name key used to subscribe.
 */
package com.melraren.mobile.android.ui.dialog

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.melraren.mobile.android.network.NetworkCallback
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.network.NetworkSubscriber
import com.melraren.mobile.android.ui.activities.base.BaseActivity

open class BaseDialogFragment : DialogFragment() {

    private var networkStatusManager: NetworkSubscriber? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onAttach runs before onCreate, so the subscriber is already set here when the host is a
        // BaseActivity; otherwise it is null and no callback is registered.
        if (networkStatusManager?.isSubscribed() == true) {
            registerNetworkListener()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) {
            networkStatusManager = (this.activity as BaseActivity).getNetworkSubscriber()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        networkStatusManager?.unsubscribe(this.javaClass.simpleName)
    }


    private fun registerNetworkListener() {
        val networkCallback = object : NetworkCallback {
            override fun onNetworkChange(networkStatus: NetworkStatus) {
                if (networkStatus == NetworkStatus.OFFLINE) {
                    this@BaseDialogFragment.dialog?.dismiss()
                }
            }
        }
        // This fragment's class name serves as the subscription key
        networkStatusManager?.subscribe(this@BaseDialogFragment.javaClass.simpleName, networkCallback)
    }
}
