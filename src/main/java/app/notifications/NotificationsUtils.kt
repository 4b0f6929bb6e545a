/*
 * Turns incoming push notification bundles into tray display data, turns an opened notification
 * into the activity launch that matches its type and status, and wraps push registration for the
 * app. The bundle's "type" key picks the branch (OMS, OSDR or ABANDONED_CART, compared without
 * regard to case), and its "status" and "ord" keys pick the screen, the texts and the order
 * number. getOsTrayNotificationData builds what the tray shows, getNotificationClickIntent builds
 * the tap intent that carries the bundle back into the app, and routeNotification sends an opened
 * bundle to one of the private launch methods. On an emulator the registration calls only log;
 * otherwise the notification channel is created before push is enabled.
 */
package app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.melraren.api.util.NotificationDeleter
import com.melraren.mobile.android.R
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.mvvm.view.activities.HomeActivity
import com.melraren.mobile.android.mvvm.view.activities.MobileWebV2Activity
import com.melraren.mobile.android.ui.activities.CartActivity
import com.melraren.mobile.android.ui.activities.OrderDetailsV2Activity
import com.melraren.mobile.android.ui.activities.ReadOnlyCartActivity
import com.melraren.mobile.android.ui.activities.SplashActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.UrlManager
import analytics.AdobeAnalyticsTracker
import session.SharedPrefsStore
import tray.OsTrayNotification
import push.PushRegistrar
import java.util.Locale

/**
This is a front end only, static class that contains all the facade methods for the current notifications provider
 */
public class NotificationsUtils {

    /**
     * Every member is stateless: each takes its data from its arguments, the application
     * singleton, shared preferences or the push registrar, and no fields hold anything between
     * calls.
     */
    companion object {

        /**
         * Log tag for every debug line these helpers write, including each bundle entry printed by
         * logBundle.
         */
        private const val TAG = "NotificationsUtils"

        /**
         * Create a notification manager channel for push notifications
         * If we want to provide different levels of notifications, then we need to create more channels
         */
        private fun createNotificationChannel(context: Context) {
            // The channel id is a fixed literal, so every call registers the same single channel;
            // registering an id that already exists does not add a second channel.
            val id = "1"
            val name = "Melraren"
            val description = "Melraren Notifications"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(id, name, importance).apply {
                this.description = description
            }
            // Register with system
            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel has to be registered with the system before notifications can be posted
            // to it, which is why registerNotificationsProvider calls this before enabling push.
            notificationManager.createNotificationChannel(channel)
        }

        /**
         * Launch the proper activity for the specified abandoned shopping cart notification data
         * @param notification
         * @param baseActivity
         */
        private fun launchAbandonedCartActivity(notification: Bundle, baseActivity: BaseActivity) {
            // Opens the cart screen with no extras at all; the bundle is only logged, so nothing
            // in it changes which cart is shown.
            AppLogger2.logDebug(
                TAG,
                "NotificationsUtils: launchActivityHandlingAbandonedCartNotificationData"
            )
            logBundle(notification)
            baseActivity.startActivity(Intent(baseActivity, CartActivity::class.java))
        }

        /**
         * Launch the proper activity for the specified OMS notification data
         * @param notification
         * @param baseActivity
         */
        private fun launchOmsActivity(notification: Bundle, baseActivity: BaseActivity) {
            // Logs the entry and every bundle entry before acting, so the raw payload is visible
            // even when the status turns out to be unhandled.
            AppLogger2.logDebug(TAG, "NotificationsUtils: launchActivityHandlingOMSNotificationData")
            logBundle(notification)
            //Delete the TRAY notification from the OS
            NotificationDeleter.deleteNotification(
                baseActivity,
                notification.getString("notificationId"),
                null
            )
            // The "ord" value becomes ORDER_CODE on every cart intent and also feeds the order
            // page URL for the no-status branch.
            val order = notification.getString("ord")
            val webUrl = UrlManager.getOmsOrderUrl(order)
            val orderStatus = notification.getString("status");
            // Cleared only by an unrecognized status; together with the null intent check below it
            // keeps unknown statuses from launching anything.
            var goToOrderPage = true

            // Stays null only when an unrecognized status reaches the else branch; every other
            // path assigns an intent.
            var intentCart: Intent? = null
            if (orderStatus != null) {
                // The status is matched after lowercase(), so "Approved" and "APPROVED" both reach
                // the "approved" branch.
                when (orderStatus.lowercase()){
                    "forwarded for approval" -> {
                        // Statuses that need the user to act open the editable cart with
                        // IS_OMS_FLOW set; "forwarded for approval" and "approval request" both
                        // use PENDING_MY_ACTION_ORDER.
                        intentCart = Intent(baseActivity, CartActivity::class.java)
                        intentCart.putExtra("ORDER_CODE", order)
                        intentCart.putExtra("IS_OMS_FLOW", true)
                        // The cast selects the Parcelable overload of putExtra for the cart type
                        // value.
                        intentCart.putExtra(
                            "CART_TYPE",
                            CartActivity.CartType.PENDING_MY_ACTION_ORDER as Parcelable
                        )
                    }
                    "approval request" -> {
                        intentCart = Intent(baseActivity, CartActivity::class.java)
                        intentCart.putExtra("ORDER_CODE", order)
                        intentCart.putExtra("IS_OMS_FLOW", true)
                        intentCart.putExtra(
                            "CART_TYPE",
                            CartActivity.CartType.PENDING_MY_ACTION_ORDER as Parcelable
                        )
                    }
                    "ready for review" -> {
                        // Still the editable cart with IS_OMS_FLOW, but this status uses
                        // OTHER_USER_PENDING_ACTION_ORDER instead of PENDING_MY_ACTION_ORDER.
                        intentCart = Intent(baseActivity, CartActivity::class.java)
                        intentCart.putExtra("ORDER_CODE", order)
                        intentCart.putExtra("IS_OMS_FLOW", true)
                        intentCart.putExtra(
                                "CART_TYPE",
                                CartActivity.CartType.OTHER_USER_PENDING_ACTION_ORDER as Parcelable
                        )
                    }
                    "approved" -> {
                        // Settled statuses open the read-only cart and carry no IS_OMS_FLOW extra;
                        // "approved" and "forwarded" share MY_SUBMITTED_ORDER.
                        intentCart = Intent(baseActivity, ReadOnlyCartActivity::class.java)
                        intentCart.putExtra("ORDER_CODE", order)
                        intentCart.putExtra(
                            "CART_TYPE",
                            CartActivity.CartType.MY_SUBMITTED_ORDER as Parcelable
                        )
                    }
                    "forwarded" -> {
                        intentCart = Intent(baseActivity, ReadOnlyCartActivity::class.java)
                        intentCart.putExtra("ORDER_CODE", order)
                        intentCart.putExtra(
                            "CART_TYPE",
                            CartActivity.CartType.MY_SUBMITTED_ORDER as Parcelable
                        )
                    }
                    "denied" -> {
                        // A denied order is read-only as well but carries DENIED_ORDER, so it is
                        // told apart from a submitted one.
                        intentCart = Intent(baseActivity, ReadOnlyCartActivity::class.java)
                        intentCart.putExtra("ORDER_CODE", order)
                        intentCart.putExtra(
                            "CART_TYPE",
                            CartActivity.CartType.DENIED_ORDER as Parcelable
                        )
                    }
                    "returned for changes" -> {
                        // Returned orders go back to the editable cart with IS_OMS_FLOW and
                        // MY_RETURNED_ORDER; for example, status "Returned For Changes" lowercases
                        // to this branch.
                        intentCart = Intent(baseActivity, CartActivity::class.java)
                        intentCart.putExtra("ORDER_CODE", order)
                        intentCart.putExtra("IS_OMS_FLOW", true)
                        intentCart.putExtra("CART_TYPE", CartActivity.CartType.MY_RETURNED_ORDER as Parcelable)
                    }
                    else ->
                        goToOrderPage = false
                }
            } else {
                // Without a status, open the OMS order page in the web view
                intentCart = Intent(baseActivity, MobileWebV2Activity::class.java)
                // The web view's title comes from the notifications string resource.
                intentCart.putExtra("title", baseActivity.getString(R.string.notifications))
                // The order URL is not put on the intent; it is written to shared preferences
                // through SharedPrefsStore, and this write happens before startActivity below.
                SharedPrefsStore.putStringPref(
                    "WEB_VIEW",
                    baseActivity,
                    R.string.shared_prefs_web_view_url,
                    webUrl
                )
                intentCart.putExtra("nav_id", "oms_notification")
            }

            // Launches only when a branch built an intent; an unrecognized status falls to the
            // else, which only logs the raw status, so nothing is started.
            if (goToOrderPage && intentCart != null) {
                baseActivity.startActivity(intentCart)
            } else {
                AppLogger2.logDebug(
                    TAG,
                    "unhandled oms notification orderStatus: " + notification.getString("status")
                )

            }

        }

        /**
         * Launch the proper activity for the specified OSDR notification data
         * @param notification
         * @param baseActivity
         */
        private fun launchOsdrActivity(notification: Bundle, baseActivity: BaseActivity) {
            // Unlike the OMS path, every OSDR notification opens order details whatever its
            // status, so no status check is made here.
            AppLogger2.logDebug(
                TAG,
                "NotificationsUtils: launchActivityHandlingOsdrNotificationData"
            )
            logBundle(notification)
            // The "ord" value is copied into the order number extra below.
            val order = notification.getString("ord")

            // Built with FeatureRoutingIntent rather than a plain Intent.
            val intentCart = FeatureRoutingIntent(baseActivity, OrderDetailsV2Activity::class.java)
            // The whole bundle is copied first, so the three putExtra calls after it overwrite any
            // bundle keys with the same names and those values always win.
            intentCart.putExtras(notification)
            intentCart.putExtra("pushNotification", true)
            intentCart.putExtra(
                "SAP_ORDER_NUMBER",
                order
            )
            intentCart.putExtra(
                "FROM_ORDER_READY_NOTIFICATION",
                true
            )

            baseActivity.startActivity(intentCart)
        }

        /**
         * Create a click intent to put in the notification as content. It carries the
         * notification id and the notification data as extras.
         *
         * @param notificationId the unique tray notificationId
         * @param data the starting bundle with extras
         *
         * @return the intent to use as click action for the notification
         */
        fun getNotificationClickIntent(notificationId: String, data: Bundle): Intent {
            // Reads the application singleton for both the context and the current activity, so
            // the caller needs no Context of its own.
            AppLogger2.logDebug(TAG, "NotificationsUtils: getNotificationClickIntent")
            val melrarenApp = MelrarenMobileApplication.getInstance()
            var applicationContext = melrarenApp.applicationContext
            var intent = Intent()
            // The two fixed extras are put before the data bundle, so a data key named
            // pushNotification or notificationId replaces them.
            intent.putExtra("pushNotification", true);
            AppLogger2.logDebug(TAG, "   pushNotification = true")
            intent.putExtra("notificationId", notificationId);
            AppLogger2.logDebug(TAG, "   notificationId = $notificationId")
            intent.putExtras(data)
            // Each data entry is logged on its own line through logBundle.
            logBundle(data)
            // With no current activity the tap goes to SplashActivity; otherwise the class
            // resolved for HomeActivity is used, falling back to SplashActivity when
            // resolveActivityClass returns null.
            val currActivity = melrarenApp.getCurrentActivity()
            val activityClass = when (currActivity) {
                null -> SplashActivity::class.java
                else -> FeatureRoutingIntent.resolveActivityClass(HomeActivity::class.java)
                    ?: SplashActivity::class.java
            }
            // setClass makes the intent explicit, so only the chosen activity class can receive
            // it.
            intent.setClass(applicationContext, activityClass)
            // CLEAR_TASK together with NEW_TASK clears any existing task for the target and starts
            // it as the new root, so Back from the opened screen does not return to earlier app
            // screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        /**
         * Translate the notification data into a tray notification object for display
         * @param context
         * @param bundle
         */
        fun getOsTrayNotificationData(context: Context, bundle: Bundle): OsTrayNotification {
            // Starts from a fresh OsTrayNotification and copies type, order number and status only
            // when the bundle has them, so absent keys leave the object's own values in place.
            val notification = OsTrayNotification()
            val type = bundle.getString("type")
            if (type != null) notification.type = type
            val orderNumber = bundle.getString("ord")
            if (orderNumber != null) notification.orderNumber = orderNumber
            val status = bundle.getString("status")
            if (status != null) notification.status = status
            // The type match ignores case: "osdr" and "Osdr" both uppercase to "OSDR"; any other
            // type keeps the copied fields but gets no title, message or tray flag.
            if (type != null) {
                val typeUppercase = type.uppercase()
                notification.type = type
                when (typeUppercase) {
                    "OMS" -> {
                        // A null or blank status leaves an OMS notification with only the copied
                        // fields and no tray flag.
                        if (status != null && !status.isBlank()) {
                            // The title is the order string resource followed directly by the
                            // order number.
                            val title = context.getString(R.string.order) + orderNumber
                            // The status is lowercased with the default locale and mapped to one
                            // message each for the same seven statuses that launchOmsActivity
                            // handles.
                            var content: String = when (status.lowercase(Locale.getDefault())) {
                                "approved" -> context.getString(R.string.order_approved)
                                "forwarded" -> context.getString(R.string.order_forwarded)
                                "denied" -> context.getString(R.string.order_denied)
                                "returned for changes" -> context.getString(R.string.order_returned)
                                "forwarded for approval" -> context.getString(R.string.order_forward_approval)
                                "approval request" -> context.getString(R.string.have_order_approve)
                                "ready for review" -> context.getString(R.string.have_order_review)
                                else -> ""
                            }

                            // Any other non-blank status still gets the title and is marked for
                            // the tray, with empty message text.
                            notification.title = title
                            notification.message = content
                            notification.isShowInTray = true
                        }
                    }
                    "OSDR" -> {
                        // OSDR also needs a non-blank status; the match lowercases with
                        // Locale.ROOT, so "Out For Delivery" maps to "out for delivery" whatever
                        // the device language.
                        if (status != null && !status.isBlank()) {
                            // Both are declared without values and assigned exactly once in each
                            // branch, which the compiler checks, so a new status branch must set
                            // both.
                            val title: String
                            val content: String
                            when (status.lowercase(Locale.ROOT)) {
                                "in transit" -> {
                                    // Most statuses pair a title string with a content format
                                    // string that takes the order number as its argument; for
                                    // example, status "Delivered" with ord "123" gives the
                                    // delivered title and the delivered content formatted with
                                    // "123".
                                    title =
                                        context.getString(R.string.tracking_notifications_in_transit_title)
                                    content =
                                        context.getString(
                                            R.string.tracking_notifications_in_transit_content,
                                            orderNumber
                                        )
                                }
                                "shipped from supplier" -> {
                                    title =
                                        context.getString(R.string.tracking_notifications_shipped_from_supplier_title)
                                    content =
                                        context.getString(
                                            R.string.tracking_notifications_shipped_supplier_content,
                                            orderNumber
                                        )
                                }
                                "shipped" -> {
                                    title =
                                        context.getString(R.string.tracking_notifications_shipped_title)
                                    content =
                                        context.getString(
                                            R.string.tracking_notifications_shipped_content,
                                            orderNumber
                                        )
                                }
                                "some products shipped" -> {
                                    title =
                                        context.getString(R.string.tracking_notifications_shipped_partial_title)
                                    content =
                                        context.getString(
                                            R.string.tracking_notifications_shipped_partial_content,
                                            orderNumber
                                        )
                                }
                                "some products shipped from supplier" -> {
                                    title =
                                        context.getString(R.string.tracking_notifications_shipped_partial_supplier_title)
                                    content =
                                        context.getString(
                                            R.string.tracking_notifications_shipped_partial_supplier_content,
                                            orderNumber
                                        )
                                }
                                "ready for pick up" -> {
                                    title =
                                        context.getString(R.string.tracking_notifications_ready_for_pick_up_title)
                                    content =
                                        context.getString(
                                            R.string.tracking_notifications_ready_for_pick_up_content,
                                            orderNumber
                                        )
                                }
                                "picked up" -> {
                                    title =
                                        context.getString(R.string.tracking_notifications_picked_up_title)
                                    content =
                                        context.getString(
                                            R.string.tracking_notifications_picked_up_content,
                                            orderNumber
                                        )
                                }
                                "some products ready for pick up" -> {
                                    title =
                                        context.getString(R.string.tracking_notifications_ready_for_pick_up_partial_title)
                                    content =
                                        context.getString(
                                            R.string.tracking_notifications_ready_for_pick_up_partial_content,
                                            orderNumber
                                        )
                                }
                                "some products picked up" -> {
                                    title =
                                        context.getString(R.string.tracking_notifications_picked_up_partial_title)
                                    content =
                                        context.getString(
                                            R.string.tracking_notifications_picked_up_partial_content,
                                            orderNumber
                                        )
                                }
                                "out for delivery" -> {
                                    title =
                                        context.getString(R.string.tracking_notifications_out_for_delivery_title)
                                    content =
                                        context.getString(
                                            R.string.tracking_notifications_out_for_delivery_content,
                                            orderNumber
                                        )
                                }
                                "delivered" -> {
                                    title =
                                        context.getString(R.string.tracking_notifications_delivered_title)
                                    content =
                                        context.getString(
                                            R.string.tracking_notifications_delivered_content,
                                            orderNumber
                                        )
                                }
                                "return initiated" -> {
                                    title =
                                        context.getString(R.string.tracking_notifications_return_initiated_title)
                                    content =
                                        context.getString(R.string.tracking_notifications_return_initiated_title)
                                }
                                "return received" -> {
                                    title =
                                        context.getString(R.string.tracking_notifications_return_processed_title)
                                    content =
                                        context.getString(R.string.tracking_notifications_return_processed_title)
                                }
                                "delayed" -> {
                                    title =
                                        context.getString(R.string.tracking_notifications_delayed_title)
                                    content =
                                        context.getString(
                                            R.string.tracking_notifications_delayed_content,
                                            orderNumber
                                        )
                                }
                                "delayed due to weather" -> {
                                    title =
                                        context.getString(R.string.tracking_notifications_delayed_weather_title)
                                    content =
                                        context.getString(
                                            R.string.tracking_notifications_delayed_weather_content,
                                            orderNumber
                                        )
                                }
                                "return complete" -> {
                                    title =
                                        context.getString(R.string.tracking_notifications_return_complete_title)
                                    content =
                                        context.getString(R.string.tracking_notifications_return_complete_title)
                                }
                                else -> {
                                    // Unknown non-blank statuses get empty strings here but are
                                    // still marked for the tray below.
                                    title = ""
                                    content = ""
                                }
                            }
                            notification.title = title
                            notification.message = content
                            notification.isShowInTray = true
                        }
                    }

                    "ABANDONED_CART" -> {
                        // Abandoned cart texts come straight from the bundle's "title" and "alert"
                        // keys, default to empty strings, and are marked for the tray without any
                        // status check.
                        val title = bundle.getString("title") ?: ""
                        notification.title = title
                        val msg = bundle.getString("alert") ?: ""
                        notification.message = msg
                        notification.isShowInTray = true
                    }
                }
            }
            // The object is logged through its string form and returned for every input, whether
            // or not it was marked for the tray.
            AppLogger2.logDebug(
                TAG,
                "NotificationsUtils: getOsTrayNotificationDataFromBundle $notification"
            )
            return notification
        }

        /**
         * Branch router method to send supported notification types to the appropriate activity
         * @param notification
         * @param baseActivity
         */
        fun routeNotification(notification: Bundle, baseActivity: BaseActivity) {
            // A missing type key does nothing; the type is uppercased, so any casing of OMS,
            // ABANDONED_CART or OSDR is routed, and any other type is ignored without a log line.
            val type = notification.getString("type")
            type?.let {
                val typeUppercase = it.uppercase()
                when (typeUppercase) {
                    "OMS" -> {
                        launchOmsActivity(notification, baseActivity)
                    }
                    "ABANDONED_CART" -> {
                        launchAbandonedCartActivity(notification, baseActivity)
                    }
                    "OSDR" -> {
                        // For OSDR, the status is sent to the analytics tracker before the order
                        // details screen is launched.
                        AdobeAnalyticsTracker.getInstance().trackOrderNotification(notification.getString("status").toString())
                        launchOsdrActivity(notification, baseActivity)
                    }
                }
            }
        }

        /**
         * Writes one debug line per key in the form "key = value"; an empty bundle writes nothing.
         * Called by all three launch methods and by the click intent builder.
         */
        fun logBundle(bundle: Bundle) {
            val keys = bundle.keySet()
            val it = keys.iterator()
            while (it.hasNext()) {
                val key = it.next()
                AppLogger2.logDebug(TAG, "   $key = ${bundle.get(key)}")
            }
        }

        /**
         * Register the notification provider
         */
        @JvmStatic
        public fun registerNotificationsProvider() {
            // On an emulator only this log line runs; otherwise, using the application context,
            // the channel is created first, then the push registrar is given its mode and enabled,
            // in that order.
            AppLogger2.logDebug(TAG, "NotificationsUtils: registerNotificationsProvider")
            if (!AppUtils.isEmulator()) {
                val context: Context =
                    MelrarenMobileApplication.getInstance().applicationContext
                createNotificationChannel(context);
                PushRegistrar.setMode(2)
                PushRegistrar.enable(context)
            }
        }


        /**
         * Register the specified sapId with the notifications provider
         * @param sapId
         */
        @JvmStatic
        public fun registerUser(sapId: String) {
            AppLogger2.logDebug(
                TAG,
                "NotificationsUtils: registerUser, sapId = $sapId"
            )
            // Skipped on an emulator like the other registration calls; otherwise the given id is
            // passed to the push registrar with the application context.
            if (!AppUtils.isEmulator()) {
                val context: Context =
                    MelrarenMobileApplication.getInstance().applicationContext
                PushRegistrar.register(context, sapId)
            }
        }

        /**
         * Unregister current user in this session
         */
        @JvmStatic
        public fun unregisterUser() {
            AppLogger2.logDebug(
                TAG,
                "NotificationsUtils: unregisterUser"
            )
            // Matches registerUser's emulator check; otherwise unregister is called on the push
            // registrar with the application context.
            if (!AppUtils.isEmulator()) {
                val context: Context =
                    MelrarenMobileApplication.getInstance().applicationContext
                PushRegistrar.unregister(context)
            }
        }
    }
}
