/*
 * Background job that takes an order id from the intent's "ord" extra, fetches that order's
 * details through a bearer-authenticated API, and registers a geofence around the order's branch.
 * The service itself serves as the AuthSession: tokens are read from and written to SessionUtils,
 * and an auth refresh asks SessionManager for a silent login. enqueueWork schedules the job,
 * onHandleWork starts the request, and the success callback does the geofence setup, while
 * failures are only logged.
 */
package com.melraren.mobile.android.ui.services

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import api.endpoints.CommerceApi
import app.auth.SessionManager
import com.melraren.api.data.AuthTokenSet
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.orderHistory.DetailedOrderStatusData
import com.melraren.api.util.ApiCallback
import com.melraren.api.util.ApiServiceFactory
import com.melraren.api.util.AuthSession
import com.melraren.api.util.RetrofitQueue
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.util.AppLogger2
import okhttp3.Request
import okhttp3.Response
import retrofit2.Call
import session.SessionUtils

class GeoFencingIntentService : JobIntentService(), AuthSession {

    private var orderId: String? = null

    override fun setAuthTokens(authTokenSet: AuthTokenSet) {
        SessionUtils.setAccessToken(this, authTokenSet.accessToken)
        SessionUtils.setRefreshToken(this, authTokenSet.refreshToken)
    }

    override fun getAuthTokens(): AuthTokenSet {
        return AuthTokenSet(accessToken = SessionUtils.getAccessToken(this),
            refreshToken = SessionUtils.getRefreshToken(this))
    }

    /**
     * The request and response are ignored; any refresh goes through a silent login.
     */
    override fun refreshAuth(request: Request?, response: Response?) {
        SessionManager.requestSilentLogIn()
    }

    override fun getContext(): GeoFencingIntentService = this

    /**
     * Built on first use in onHandleWork, with this service passed to the factory.
     */
    private val api: CommerceApi by lazy { ApiServiceFactory.createBearerService(this) }
    private val geofenceHelper: RetrofitQueue by lazy { RetrofitQueue.newInstance() }

    override fun onHandleWork(intent: Intent) {
        AppLogger2.logDebug("geofence", "GeoFencingIntentService: onHandleWork $intent")
        orderId = intent.getStringExtra("ord")
        // The local copy shadows the field, so the null check below smart-casts it.
        val orderId = this.orderId
        AppLogger2.logDebug("geofence", "GeoFencingIntentService: retrieve $orderId order details")
        // Without the extra, the job ends without making any request.
        if (orderId == null) return


        val orderStatusCall: Call<DetailedOrderStatusData> = api.getOrderDetails(orderId!!)
        geofenceHelper.enqueue(orderStatusCall, object : ApiCallback<DetailedOrderStatusData>() {
            override fun onSuccess(triggeringCall: Call<*>?, result:
                DetailedOrderStatusData?) {
                // A null result ends the work silently, with no log line.
                if (result != null) {
                    val geofenceHelper = GeofenceHelper(this@GeoFencingIntentService)
                    AppLogger2.logDebug("geofence", "GeoFencingIntentService: setup geofence at branch ${result.branch}")
                    // The branch geofence is added before registerGeofence is called on the same
                    // helper.
                    geofenceHelper.addBranchGeofence(result.branch, orderId.toString())
                    geofenceHelper.registerGeofence()
                }
            }

            override fun onError(triggeringCall: Call<*>?, responseCode: Int, errorObject: ErrorObject?,
                                 e: Throwable?) {
                AppLogger2.logDebug("geofence", "GeoFencingIntentService: failed to retrieve order details")
            }
        })
    }

    companion object {
        fun enqueueWork(context: Context?, intent: Intent?) {
            if (context != null && intent != null){
                // The ComponentName is built from the application instance rather than the given
                // context, and every enqueued intent uses job id 1; a null context or intent is
                // dropped.
                JobIntentService.enqueueWork(context, ComponentName(MelrarenMobileApplication.getInstance(), GeoFencingIntentService::class.java), 1, intent)
            }
        }
    }

}
