/*
 * Supplies analytics with connectivity ratings, stored user strings and a way to send hits. Each
 * getter gets the Application from the app-wide instance and queries system services again on
 * every access, so nothing is cached between calls. The Wi-Fi signal is split into levels, and the
 * two weakest levels fall back to a rating taken from the active network's subtype. Sending adds
 * the hit to the shared queue and then asks the queue to flush.
 */
package analytics

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.network.NetworkMonitor
import com.melraren.mobile.android.network.NetworkStatus
import session.SharedPrefsStore

class AnalyticsDataProvider : AnalyticsSender {

    // Network quality
    private val networkQuality: String
        private get() {
            val connMgr = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connMgr.activeNetworkInfo
            val networkType = if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                activeNetworkInfo.subtype
            } else {
                // no connected network
                -1
            }
            // Any subtype not listed below keeps this default, including the -1 used when no
            // network is connected.
            var networkQuality: String = "UNKNOWN"
            when (networkType) {
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> networkQuality =
                    "POOR" // 2G
                TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSPA -> networkQuality =
                    "GOOD" // 3G
                TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> networkQuality =
                    "EXCELLENT"
            }
            return networkQuality
        }

    private val application: Application
    get() = MelrarenMobileApplication.getApplicationInstance()

    // Wifi quality
    override val networkMode: String
        get() {
            val wm = application.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // Splits RSSI into levels 0 to 4. At levels 0 and 1, a weak Wi-Fi signal is rated by
            // the active network's subtype instead.
            val level = WifiManager.calculateSignalLevel(wm.connectionInfo.rssi, 5)
            when (level) {
                0 -> return networkQuality
                1 -> return networkQuality
                2 -> return "POOR"
                3 -> return "GOOD"
                4 -> return "EXCELLENT"
                5 -> return "EXCELLENT"
                else -> return "UNKNOWN"
            }
        }


    override fun send(analytic: AnalyticObject){
        // The hit is queued before flush schedules any work. When the device is offline, flush
        // schedules nothing and the hit stays in the queue.
        AnalyticsQueue.enqueue(analytic)
        AnalyticsQueue.flush()
    }

    override fun getStoredString(category: Int, label: String?): String = SharedPrefsStore.getStringPref("USER", application, category, label)

    override fun getConnectivity(): String = when(NetworkMonitor.status ) {
        NetworkStatus.OFFLINE -> "Offline"
        else -> "Online"
    }

    companion object
}
