/*
 * Shows a full-screen offline page and leaves it once a usable network returns. The companion
 * functions build an intent carrying "NativeScreen"="Y" plus any caller extras and start this
 * screen. The conditional ones do so only when the user is not logged in and NetworkMonitor
 * reports OFFLINE. While the screen is resumed, two receivers drive updateConnectionState, which
 * shows airplane-mode text, no-data text, or, once Wi-Fi or cellular is active, a spinner and a
 * 5-second delayed return home. onPause unregisters what onResume registered and cancels that
 * return, so the two calls must stay paired.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.binding.NoDataConnectionBinding
import com.melraren.mobile.android.R
import com.melraren.mobile.android.network.NetworkMonitor
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.VisualSearchActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.UserSingleton

/**
 * Activity for the case when there's no data connection.
 */
class NoDataConnActivity : BaseActivity() {

    companion object {

        /**
         * Read fresh from UserSingleton.getInstance() on every access; a null instance counts as
         * logged out in the conditional launches.
         */
        private val config: UserSingleton?
            get() = UserSingleton.getInstance()

        /**
         * Launches [NoDataConnActivity] with no conditional check
         */
        fun launch(
            activity: Activity,
            requestCode: Int? = null,
            extras: Bundle? = null
        ) {
            val intent = Intent(activity, NoDataConnActivity::class.java)
            intent.putExtra("NativeScreen", "Y")
            if (extras != null) intent.putExtras(extras)
            // A null requestCode becomes 0, so this always goes through startActivityForResult.
            activity.startActivityForResult(intent, requestCode ?: 0)
        }

        /**
         * Launches [NoDataConnActivity] when offline
         *
         * @return false if the activity was launched, true otherwise
         */
        @JvmStatic
        fun launchIfOffline(
            activity: Activity?,
            fragment: Fragment?,
            requestCode: Int?,
            extras: Bundle?
        ): Boolean {
            // A logged-in user blocks the launch even when offline; a missing config reads as
            // false and does not block it.
            val shouldLogin = config?.isLoggedIn ?: false
            if (!shouldLogin &&
                NetworkMonitor.status == NetworkStatus.OFFLINE &&
                activity != null) {
                val intent = Intent(activity, NoDataConnActivity::class.java)
                intent.putExtra("NativeScreen", "Y")
                if (extras != null) intent.putExtras(extras)
                // A non-null fragment takes precedence, so the result is delivered to that
                // fragment rather than to the activity.
                if (fragment != null) fragment.startActivityForResult(intent, requestCode ?: 0)
                else activity.startActivityForResult(intent, requestCode ?: 0)
                // The return value is inverted: false means this screen was started, and true
                // tells the caller to carry on.
                return false
            }
            return true
        }

        /**
         * Shows this screen whatever the network state says, as when a request found no
         * connection.
         */
        @JvmStatic
        fun launchNoConnection(activity: Activity) {
            // Skips both the login check and the NetworkMonitor check, and requests no result.
            activity.startActivity(Intent(activity, NoDataConnActivity::class.java).putExtra("NativeScreen", "Y"))
        }

        /**
         * Launches [NoDataConnActivity] from a context when offline
         *
         * @return false if the activity was launched, true otherwise
         */
        @JvmStatic
        fun launchIfOfflineFromContext(
            context: Context,
            launcher: ActivityResultLauncher<Intent>?,
            extras: Bundle?
        ): Boolean {
            val shouldLogin = config?.isLoggedIn ?: false
            if (!shouldLogin &&
                NetworkMonitor.status == NetworkStatus.OFFLINE) {
                val intent = Intent(context, NoDataConnActivity::class.java)
                intent.putExtra("NativeScreen", "Y")
                if (extras != null) intent.putExtras(extras)
                // With a launcher, the result goes to its registered callback; without one, the
                // screen is started plainly from the context.
                if (launcher != null) launcher.launch(intent)
                else context.startActivity(intent)
                return false
            }
            return true
        }
    }

    /**
     * connState stays null until the first update and is read only to spot the step out of
     * airplane mode.
     */
    enum class NoDataState {
        NO_DATA,
        AIRPLANE_MODE
    }

    private lateinit var viewsBinding: NoDataConnectionBinding
    private var connState: NoDataState? = null
    private val homeHandler = Handler(Looper.getMainLooper())
    /**
     * Kept as one stored instance so homeHandler.removeCallbacks can find and cancel it.
     */
    private val navigateHomeRunnable = Runnable {
        navigateHome()
        finish()
    }

    // handle general connection changes
    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts are ignored while NetworkMonitor still says OFFLINE, unlike the airplane
            // receiver, which always rechecks.
            if (NetworkMonitor.status != NetworkStatus.OFFLINE) updateConnectionState()
        }
    }

    override fun onBackPressed() {
        // Sends the whole task to the background before the default back handling runs.
        moveTaskToBack(true)
        super.onBackPressed()
    }

    // handle airplane mode changes
    private val airplaneReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateConnectionState()
        }
    }

    private fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network or no capabilities counts as unavailable. Only Wi-Fi or cellular
        // transport counts, so an Ethernet-only network reads as unavailable here.
        val activeNetwork: Network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }

    private fun updateConnectionState() {
        val isAirplaneOn = NetworkMonitor.isAirplaneModeOn
        if (isAirplaneOn) {
            connState = NoDataState.AIRPLANE_MODE
            viewsBinding.textOfMsg.text = resources.getString(R.string.airplane_mode)
        } else if (!isNetworkAvailable()) {
            // Just after airplane mode turns off, there may be no network yet, so the check waits
            // instead of showing no-data text. For example, on the first pass connState is
            // AIRPLANE_MODE, so the spinner shows and a recheck runs after 3000 ms. That recheck
            // runs with connState set to NO_DATA, so if there is still no network it shows
            // app_no_data rather than waiting again. The airplane text stays up during the wait.
            if (connState == NoDataState.AIRPLANE_MODE) {
                // after leaving airplane mode, re-check the state once 3 seconds have passed
                viewsBinding.spinner.visibility = View.VISIBLE
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(
                    {
                        viewsBinding.spinner.visibility = View.GONE
                        connState = NoDataState.NO_DATA
                        updateConnectionState()
                    },3000
                )
                return
            }
            connState = NoDataState.NO_DATA
            viewsBinding.textOfMsg.text = resources.getString(R.string.app_no_data)
        } else {
            viewsBinding.textOfMsg.text = resources.getString(R.string.acquiring_connection)
            viewsBinding.spinner.visibility = View.VISIBLE

            // Removing first makes every call on this branch restart the 5000 ms countdown, so
            // repeated broadcasts never queue several home navigations.
            homeHandler.removeCallbacks(navigateHomeRunnable)
            homeHandler.postDelayed(
                navigateHomeRunnable,
                5000
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before onResume calls updateConnectionState, which reads this lateinit
        // binding.
        viewsBinding = NoDataConnectionBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)

        viewsBinding.goToBarcodeScan.setOnClickListener {
            val intent = Intent(this, VisualSearchActivity::class.java)
            // The barcode and item buttons open the same VisualSearchActivity and differ only in
            // the CAMERA_MODE value and this scope extra.
            intent.putExtra("CAMERA_MODE", 2)
            intent.putExtra(
                "vs_barcode_scan_scope",
                "vs_barcode_scan_for_products"
            )
            startActivity(intent)
        }

        viewsBinding.goToItemScan.setOnClickListener {
            val intent = Intent(this, VisualSearchActivity::class.java)
            intent.putExtra("CAMERA_MODE", 0)
            startActivity(intent)

        }

        viewsBinding.goToSettings.setOnClickListener {
            // Opens the system settings root, where the user can turn off airplane mode or turn on
            // data.
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }

        viewsBinding.actionBar.settingsButton.visibility = View.VISIBLE
    }

    override fun onPause() {
        // Both receivers are registered in onResume, so each unregister here has a matching
        // registration.
        unregisterReceiver(connectivityReceiver)
        unregisterReceiver(airplaneReceiver)
        homeHandler.removeCallbacks(navigateHomeRunnable)
        super.onPause()
    }

    override fun onResume() {
        val cFilter = IntentFilter()
        cFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        cFilter.addAction(Intent.ACTION_SERVICE_STATE)
        // The permission argument means only senders holding ACCESS_NETWORK_STATE reach this
        // receiver. The null scheduler runs onReceive on the main thread.
        registerReceiver(
            connectivityReceiver,
            cFilter,
            Manifest.permission.ACCESS_NETWORK_STATE,
            null
        )

        val aFilter = IntentFilter("android.intent.action.AIRPLANE_MODE")
        registerReceiver(
            airplaneReceiver,
            aFilter,
            Manifest.permission.ACCESS_WIFI_STATE,
            null
        )
        // Works out the state on every resume, not only when a broadcast arrives.
        updateConnectionState()
        super.onResume()
    }
}
