/*
 * Opens a dialog that loads and shows shipment tracking for one order and tracking number. The
 * three strings are set on fields by the factory, written out in onSaveInstanceState and read back
 * in onCreateView. onCreateView then builds the binding, takes the API client from the host
 * BaseActivity and starts the request. A response fills the carrier, number, date and inflated
 * scan rows; an error hides the progress view and has the activity show an error dialog.
 */
package com.melraren.mobile.android.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.AdobeAnalyticsTracker
import api.endpoints.CommerceApi
import app.binding.OrderHistoryDeliveryTrackingDialogBinding
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.orderHistory.TrackingCarrierDetailsData
import com.melraren.api.util.ApiCallback
import com.melraren.api.util.RetrofitQueue
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.toSpanned
import retrofit2.Call

/**
 * The tracker defaults to the shared instance; a caller can pass another one, but newInstance
 * always uses the default.
 */
class TrackShipmentDialog(
    private val analytics: AdobeAnalyticsTracker = AdobeAnalyticsTracker.getInstance()
) : BaseDialogFragment() {
    private lateinit var viewsBinding: OrderHistoryDeliveryTrackingDialogBinding
    private lateinit var inflater: LayoutInflater
    private lateinit var statusTitle: String
    private lateinit var orderNumber: String
    private lateinit var trackingNumber: String
    private lateinit var api: CommerceApi
    private lateinit var retrofitUtil: RetrofitQueue
    /**
     * Kept so onDestroyView can cancel the request; it is null before any request starts and after
     * the view is destroyed.
     */
    private var trackingCall: Call<*>? = null

    companion object Factory {
        fun newInstance(
            statusTitle: String,
            orderNumber: String,
            trackingNumber: String
        ): TrackShipmentDialog {
            val dialog = TrackShipmentDialog()
            // The values go into fields rather than arguments, so a recreated instance depends on
            // the saved state bundle to fill them.
            dialog.statusTitle = statusTitle
            dialog.orderNumber = orderNumber
            dialog.trackingNumber = trackingNumber
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.Theme_MelrarenMobile)
        analytics.trackSimplePage("order history", "track shipment")
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("status_title", statusTitle)
        outState.putString("order_number", orderNumber)
        outState.putString("tracking_number", trackingNumber)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // On recreation the fields are restored from the saved bundle, with empty strings for
        // missing keys; on first creation they come from newInstance.
        if (savedInstanceState != null) {
            statusTitle = savedInstanceState.getString("status_title", "")
            orderNumber = savedInstanceState.getString("order_number", "")
            trackingNumber = savedInstanceState.getString("tracking_number", "")
        }
        viewsBinding = OrderHistoryDeliveryTrackingDialogBinding.inflate(layoutInflater)
        api = (activity as BaseActivity).networkClient
        // This separate inflater is used later to build the scan rows in bindTrackingDetails,
        // which is why it is held in a field.
        this.inflater = LayoutInflater.from(context)
        retrofitUtil = RetrofitQueue.newInstance()
        viewsBinding.orderHistoryTrackingStatusIndex.text = "Track $statusTitle"
        fetchTrackingDetails()
        return viewsBinding.rootView
    }

    override fun onDestroyView() {
        // Cancelling here and clearing the field keeps a late response from working on a destroyed
        // view.
        trackingCall?.cancel()
        trackingCall = null
        super.onDestroyView()
    }

    private fun fetchTrackingDetails() {
        viewsBinding.orderHistoryTrackingProgressView.visibility = View.VISIBLE
        val call = api.getTrackingDetails(orderNumber, trackingNumber)
        trackingCall = call
        retrofitUtil.enqueue(call, object : ApiCallback<TrackingCarrierDetailsData>() {
            override fun onSuccess(
                call: Call<*>?,
                data: TrackingCarrierDetailsData
            ) {
                // Responses that arrive after the fragment is detached are dropped, because
                // getString and the host activity need an attached fragment.
                if (!isAdded) return
                bindTrackingDetails(data)
            }

            override fun onError(
                call: Call<*>?,
                errorCode: Int,
                errorObject: ErrorObject?,
                throwable: Throwable?
            ) {
                if (!isAdded) return
                viewsBinding.orderHistoryTrackingProgressView.visibility = View.GONE
                (activity as BaseActivity).showSimpleDialog(getString(R.string.something_went_wrong))
            }
        })
    }

    private fun bindTrackingDetails(trackingCarrierDetailsData: TrackingCarrierDetailsData) {
        viewsBinding.orderHistoryTrackingProgressView.visibility = View.GONE

        // A null or blank carrier name is passed to the format string as an empty string, so the
        // label still appears.
        if (trackingCarrierDetailsData.carrierName.isNullOrBlank()) {
            viewsBinding.orderHistoryDeliveryBy.text = getString(R.string.order_history_delivery_by, "")
        } else {
            viewsBinding.orderHistoryDeliveryBy.text = getString(R.string.order_history_delivery_by, trackingCarrierDetailsData.carrierName)
        }

        viewsBinding.orderHistoryDeliveryTrackingNumber.text = getString(R.string.order_history_delivery_tracking_number, trackingNumber).toSpanned()
        // A null or blank expected date hides the date row instead of showing an empty value.
        if (trackingCarrierDetailsData.expectedDeliveryDate.isNullOrBlank()) {
            viewsBinding.orderHistoryDeliveryTrackingDate.visibility = View.GONE
        } else {
            viewsBinding.orderHistoryDeliveryTrackingDate.text = getString(R.string.order_history_delivery_tracking_date, trackingCarrierDetailsData.expectedDeliveryDate).toSpanned()
        }

        val deliveryTrackingStatusDetail = trackingCarrierDetailsData.deliveryTrackingStatusDetail
        // A null list leaves the statuses container as the layout sets it, while an empty list
        // makes it visible with no rows.
        if (deliveryTrackingStatusDetail != null) {
            val statuses = viewsBinding.orderHistoryDeliveryTrackingStatuses
            statuses.visibility = View.VISIBLE
            statuses.removeAllViews()
            deliveryTrackingStatusDetail.forEachIndexed { index, data ->
                val status = inflater.inflate(R.layout.order_history_delivery_scan_tracking_statuses, null) as
                        ConstraintLayout

                // The last row hides its divider. For example, with three scans index 2 equals
                // size - 1, so only that row loses it. INVISIBLE keeps the divider's space in the
                // layout.
                if (index == deliveryTrackingStatusDetail.size - 1) {
                    status.findViewById<View>(R.id.destination_scan_status_divider).visibility = View.INVISIBLE
                }

                if (index > 0) {
                    status.setPadding(0, AppUtils.dpToPx(context, 3), 0, 0)
                }

                // Only the exact lowercase strings red and orange pick the error and warning
                // icons; any other value, including null, gets the checkmark.
                when (data.semanticColor) {
                    "red" -> {
                        val label = status.findViewById<View>(R.id.destination_scan_status)
                        label.background = context?.getDrawable(R.drawable.icon_error)
                    }

                    "orange" -> {
                        val label = status.findViewById<View>(R.id.destination_scan_status)
                        label.background = context?.getDrawable(R.drawable.icon_warning)
                    }

                    else -> {
                        val label = status.findViewById<View>(R.id.destination_scan_status)
                        label.background = context?.getDrawable(R.drawable.icon_checkmark)
                    }
                }

                status.findViewById<TextView>(R.id.destination_scan_message).text = data.activityDetailMessage

                // A missing city, state or time becomes an empty string, so a scan with only a
                // time of 10:30 reads ", - 10:30".
                status.findViewById<TextView>(R.id.destination_scan_location).text = String.format(
                    "%s, %s - %s",
                    data.city ?: "",
                    data.stateProvinceCode ?: "",
                    data.activityTime ?: ""
                )
                status.findViewById<TextView>(R.id.destination_scan_date).text = data.activityDate
                statuses.addView(status)
            }
        }
    }
}
