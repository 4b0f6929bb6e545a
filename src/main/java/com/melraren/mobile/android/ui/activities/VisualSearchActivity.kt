package com.melraren.mobile.android.ui.activities

import android.graphics.Rect

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.visualsearch.VisualSearchResponse
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.adapter.ScannedProductAdapter
import com.melraren.mobile.android.util.SearchModeTabs

import analytics.AdobeAnalyticsTracker
import app.auth.SessionManager
import detection.DetectedItem
import session.AppPrefs
import session.SessionUtils

import retrofit2.Call

import java.util.concurrent.TimeUnit

class VisualSearchActivity(
) : BaseActivity(), StartActivityAnimation {
    private class SearchModeTabsCallback : SearchModeTabs.Callback {
        override fun onResult() {
        }
    }


    private class FadeOutListener(
        private val targetView: android.view.View,
        private val detectedObject: DetectedObject?
    ) : android.animation.AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: android.animation.Animator) {
            // INVISIBLE keeps the view's layout space, unlike GONE.
            targetView.setVisibility(android.view.View.INVISIBLE)
            // Clearing the animator marks that no fade is running for this object.
            detectedObject?.animator = null
        }
    }

    private class ViewfinderOverlayAction(
        private val host: VisualSearchActivity,
    ) : SessionManager.PendingAction() {
        override fun onSuccess() {
            // Posted to the main looper so the view changes run on the UI thread, whatever thread
            // reports the result.
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                hideViewfinderOverlayOnMain(this.host)
            }
        }

        override fun onFailure() {
            // After a failure the overlay is hidden only if the user is still logged in; otherwise
            // it stays up.
            val loggedIn = SessionUtils.isLoggedIn(this.host)
            if (loggedIn) {
                android.os.Handler(
                    android.os.Looper.getMainLooper()
                ).post {
                    hideViewfinderOverlayOnLoad(this.host)
                }
            }
        }

        private fun hideViewfinderOverlayOnMain(
            activity: VisualSearchActivity
        ) {
            val searchingView = activity.viewsBinding.visualSearchBarcodeViewfinderOverlay.searchingView
            searchingView.setVisibility(android.view.View.GONE)
            activity.hideViewfinderOverlay()
        }

        private fun hideViewfinderOverlayOnLoad(
            activity: VisualSearchActivity
        ) {
            val searchingView = activity.viewsBinding.visualSearchBarcodeViewfinderOverlay.searchingView
            searchingView.setVisibility(android.view.View.GONE)
            activity.hideViewfinderOverlay()
        }
    }

    private class ScanCountRefresher(
        private val adapter: ScannedProductAdapter,
        private val activity: VisualSearchActivity,
    ) : () -> Unit {
        override fun invoke() {
            // The adapter is refreshed before the count is read from productList2.
            adapter.notifyDataSetChanged()
            activity.onScanCountChanged(activity.productList2.size)
        }
    }

    private object AppDependenciesProvider : () -> com.melraren.mobile.android.util.AppDependencies {
        override fun invoke(): com.melraren.mobile.android.util.AppDependencies {
            return com.melraren.mobile.android.util.AppDependencies.getInstance()
        }
    }

    private object AnalyticsProvider : () -> AdobeAnalyticsTracker {
        override fun invoke(): AdobeAnalyticsTracker {
            return AdobeAnalyticsTracker.getInstance()
        }
    }

    private class DetectionHandler(
        private val finalWidth: Int,
        private val finalHeight: Int,
        private val activity: VisualSearchActivity,
        private val sourceAssetImage: android.graphics.Bitmap,
        private val fileUrl: String,
    ) : (List<DetectedItem>) -> Unit {
        override fun invoke(results: List<DetectedItem>) {
            com.melraren.mobile.android.util.AppLogger2.logWarning(
                "toto",
                "detected " + results.size
            )

            // An empty detection list still gives exactly one region, index 0, covering the full
            // finalWidth by finalHeight image.
            if (results.isEmpty()) {
                // Without detections the whole image is searched
                val fullImageRect = android.graphics.Rect(0, 0, this.finalWidth, this.finalHeight)
                activity.processRoiStatic(fullImageRect, 0, sourceAssetImage, fileUrl)
            } else {
                // roiIndex grows only for regions that processRoiStatic accepts, so accepted
                // regions get indices 0, 1, 2 with no gaps. The loop stops before the counter
                // could overflow.
                var roiIndex = 0
                val iterator = results.iterator()
                while (iterator.hasNext()) {
                    val detectedItem = iterator.next()
                    val boundingBox = detectedItem.boundingBox
                    val processed = activity.processRoiStatic(boundingBox, roiIndex, sourceAssetImage, fileUrl)
                    if (!processed) continue
                    roiIndex++
                    if (roiIndex == Int.MAX_VALUE) break
                }
            }

            // Both timestamps get the same value, and selectedCount is reset to -1, before
            // onImageScanComplete is called.
            val now = java.lang.System.currentTimeMillis()
            activity.firstTimestamp = now
            activity.secondTimestamp = now
            activity.selectedCount = -1
            activity.onImageScanComplete(sourceAssetImage, fileUrl, now)
        }


    }

    private class ScanResultCallback(
        private val detected: DetectedObject,
        private val startTime: Long,
        private val fragment: VisualSearchActivity,
        private val index: Int,
        private val fileUrl: String

    ) : ApiCallback() {
        /**
         * Calls u0 only when the activity has a bottom sheet behavior, so a missing sheet makes
         * the delayed expand a no-op.
         */
        private fun expandBottomSheet(activity: VisualSearchActivity) {
            val behavior = activity.bottomSheetBehavior
            if (behavior != null) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }

        override fun onError(
            call: Call<*>?,
            code: Int,
            error: ErrorObject?,
            throwable: Throwable?
        ) {
            val checked = detected.checked
            val trueValue = java.lang.Boolean.TRUE
            // Both flags must equal Boolean.TRUE; a null or false in either falls through. On this
            // early return scanning is not paused.
            if (checked == trueValue && detected.enabled == trueValue) return
            // Each guard below drops a result that no longer fits the screen: an older scan,
            // another tab, a hidden preview or another selected object. A dropped result still
            // pauses scanning but shows no message.
            if (startTime != fragment.secondTimestamp) {
                fragment.pauseScanning()
                return
            }
            val modeGallery = fragment.viewsBinding.modeGallery

            if (modeGallery.selectedItemPosition != SearchModeTabs.positionOf(1)) {
                fragment.pauseScanning()
                return
            }
            val previewLayout = fragment.viewsBinding.visualSearchImagePreviewLayout
            if (previewLayout.visibility == android.view.View.GONE) {
                fragment.pauseScanning()
                return
            }
            val selectedIndex = fragment.selectedMlObjIndex
            if (selectedIndex == null || selectedIndex != index) {
                fragment.pauseScanning()
                return
            }
            // The error message appears only when this request is still the current, visible and
            // selected one.
            val message = fragment.resources.getString(R.string.something_went_wrong)
            fragment.reportScanResult(message, fileUrl, detected.label, null, detected.checked)
            fragment.pauseScanning()
        }

        override fun onSuccess(call: Call<*>?, response: Any?) {
            autoFit(call, response as VisualSearchResponse?)
        }

        fun autoFit(call: Call<*>?, imageData: VisualSearchResponse?) {
            val checked = detected.checked
            val trueValue = java.lang.Boolean.TRUE
            // Same early exit as onError, taken before the timing metric is recorded.
            if (checked == trueValue && detected.enabled == trueValue) return
            val parts = arrayOfNulls<Any>(3)
            // Elapsed time is recorded even when the guards below later discard the response. For
            // example, 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds,
            // so the log reads "01:02:05".
            val currentTime = java.lang.System.currentTimeMillis() - startTime
            fragment.trace.putMetric("vs_image_to_products_time_ms", currentTime)
            val unit = TimeUnit.MILLISECONDS
            parts[0] = unit.toHours(currentTime)
            parts[1] = unit.toMinutes(currentTime) % TimeUnit.HOURS.toMinutes(1)
            parts[2] = unit.toSeconds(currentTime) % TimeUnit.MINUTES.toSeconds(1)
            val timeStr = String.format("%02d:%02d:%02d", *parts)
            detected.logString += ("\ntime: " + timeStr)
            // Native heap in use is the total native heap minus its free part.
            val bytesUsed = android.os.Debug.getNativeHeapSize() - android.os.Debug.getNativeHeapFreeSize()
            val sizeStr = android.text.format.Formatter.formatShortFileSize(fragment, bytesUsed)
            detected.logString += ("\nheap size: " + sizeStr)
            if (imageData?.predictions != null) {
                val list = imageData.predictions.products
                if (list != null && !list.isEmpty()) {
                    // Only an explicit false stores results; null or true leaves the object as it
                    // was. This runs before the staleness checks, so a stale response can still
                    // fill the object.
                    if (detected.checked == false) {
                        detected.flagged = true
                        detected.items = list
                        detected.scanCode = fileUrl
                        detected.subtitle = list.size.toString()
                        detected.query = if (imageData.customerImageUuid != null) imageData.customerImageUuid else ""
                    }
                }
            }
            if (startTime != fragment.secondTimestamp) {
                fragment.pauseScanning()
                return
            }
            val modeGallery = fragment.viewsBinding.modeGallery

            if (modeGallery.selectedItemPosition != SearchModeTabs.positionOf(1)) {
                fragment.pauseScanning()
                return
            }
            val previewLayout = fragment.viewsBinding.visualSearchImagePreviewLayout
            // 8 is the value of View.GONE, so this matches the check in onError.
            if (previewLayout.visibility == 8) {
                fragment.pauseScanning()
                return
            }
            val selectedIndex = fragment.selectedMlObjIndex
            if (selectedIndex == null || selectedIndex != index) {
                fragment.pauseScanning()
                return
            }
            // The debug text shows the log built above only while the feature flag is on;
            // otherwise any old text is hidden.
            if (AppPrefs.getFeatureFlag(
                    com.melraren.mobile.android.main.MelrarenMobileApplication.getInstance(),  R.string.shared_prefs_feature_flag_visual_search_display_image_info_enabled)) {
                fragment.viewsBinding.visualSearchImagePreviewDebugInfo.text =
                    detected.logString
                fragment.viewsBinding.visualSearchImagePreviewDebugInfo.visibility =
                    android.view.View.VISIBLE
            } else {
                fragment.viewsBinding.visualSearchImagePreviewDebugInfo.visibility =
                    android.view.View.GONE
            }
            // Null predictions give the generic error message, while an empty or null product list
            // gives the "no matches" message. Every path pauses scanning.
            if (imageData?.predictions != null) {
                val list = imageData.predictions.products
                if (list != null && !list.isEmpty()) {
                    fragment.photoCaptured = true
                    val imgData = fileUrl
                    val label = if (detected.label != null) detected.label else ""
                    val cnt = list.size.toString()
                    val uuid = if (imageData.customerImageUuid != null) imageData.customerImageUuid else ""
                    fragment.showProductResults(list, imgData, label, cnt, uuid, detected.checked)
                    if (detected.checked == trueValue) {
                        val rect = Rect()
                        fragment.viewsBinding.visualSearchImagePreview.cropWindowRect.round(rect)
                        fragment.highlightRect = rect
                    }
                    // pendingSearch is cleared first; the sheet then expands after 500 ms.
                    if (fragment.isSearchActive) {
                        fragment.pendingSearch = false
                        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                            expandBottomSheet(fragment)
                        }, 500L)
                    }
                } else {
                    val message = fragment.resources.getString(R.string.no_product_matches_cc)
                    fragment.reportScanResult(
                        message,
                        fileUrl,
                        detected.label,
                        imageData.customerImageUuid,
                        detected.checked
                    )
                }
                fragment.pauseScanning()
            } else {
                val message = fragment.resources.getString(R.string.something_went_wrong)
                fragment.reportScanResult(
                    message,
                    fileUrl,
                    detected.label,
                    imageData?.customerImageUuid,
                    detected.checked
                )
                fragment.pauseScanning()
            }
        }
    }

    private class SheetStateCallback(
        private val activity: VisualSearchActivity,
    ) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(
            bottomSheet: android.view.View,
            newState: Int
        ) {
            when (newState) {
                // A drag cancels running fades and overlay animations so they don't fight the
                // user's gesture.
                BottomSheetBehavior.STATE_DRAGGING -> {
                    activity.fadeAnimator?.cancel()
                    activity.overlayAnimatorSet?.cancel()
                }

                BottomSheetBehavior.STATE_EXPANDED -> {
                    // Tabs other than position 1 refresh scan state on every expand.
                    if (activity.viewsBinding.modeGallery.selectedItemPosition != SearchModeTabs.positionOf(1)) activity.refreshScanState()
                    if (activity.viewsBinding.modeGallery.selectedItemPosition == SearchModeTabs.positionOf(2)) {
                        // With a pending scan and quick scan on, expanding shows the history
                        // overlay instead of marking the sheet visible.
                        if (activity.isScanPending && activity.viewsBinding.visualSearchBarcodeViewfinderOverlay.quickScanSwitch.isChecked) {
                            activity.overlayShown = true
                            activity.setHistoryVisible(true)
                        } else {
                            activity.sheetVisible = true
                        }
                        activity.scanner.trackEvent("search","barcode scan history")
                    } else if (activity.viewsBinding.modeGallery.selectedItemPosition == SearchModeTabs.positionOf(0)) {
                        activity.sheetVisible = true
                        activity.scanner.trackEvent("search","item number scan history")
                    } else if (activity.viewsBinding.modeGallery.selectedItemPosition == SearchModeTabs.positionOf(1)) {
                        activity.modeToggleGroup?.setVisibility(android.view.View.VISIBLE)
                        activity.statusTextView?.setVisibility(android.view.View.VISIBLE)
                        activity.refreshScanListView()
                    }
                }

                BottomSheetBehavior.STATE_COLLAPSED -> {
                    // Collapsing resets the search in every tab except position 1, then resumes a
                    // pending scan.
                    if (activity.viewsBinding.modeGallery.selectedItemPosition != SearchModeTabs.positionOf(1)) activity.resetSearch()
                    if (activity.isScanPending) activity.resumeScan()
                    if (activity.viewsBinding.modeGallery.selectedItemPosition == SearchModeTabs.positionOf(2)) {
                        if (activity.isScanPending && activity.viewsBinding.visualSearchBarcodeViewfinderOverlay.quickScanSwitch.isChecked) {
                            activity.overlayShown = false
                            activity.setHistoryVisible(false)
                        } else {
                            activity.sheetVisible = false
                        }
                    } else if (activity.viewsBinding.modeGallery.selectedItemPosition == SearchModeTabs.positionOf(0)) {
                        activity.sheetVisible = false
                    } else if (activity.viewsBinding.modeGallery.selectedItemPosition == SearchModeTabs.positionOf(1)) {
                        // In tab 1, collapsing hides the toggle group and status text, resets
                        // capture state and scrolls the list back to the top.
                        activity.modeToggleGroup?.e(R.id.visual_search_history_grid_btn)
                        activity.statusTextView?.setVisibility(android.view.View.GONE)
                        activity.modeToggleGroup?.setVisibility(android.view.View.GONE)
                        activity.resetCaptureState()
                        activity.scanRecycler?.let { recycler ->
                            activity.scrollListTo(recycler, 0)
                        }
                    }
                }
            }
        }

        override fun onSlide(
            bottomSheet: android.view.View,
            slideOffset: Float
        ) {
            // The preview pauses once the sheet is at least half open and resumes below half; for
            // example 0.3 resumes and 0.7 pauses. The flag is written only when it changes.
            if (slideOffset < 0.5f && activity.previewPaused) activity.previewPaused = false
            else if (slideOffset >= 0.5f && !activity.previewPaused) activity.previewPaused = true
            // Returning true consumes every touch on the sheet view itself. The listener is set
            // again on each slide callback.
            bottomSheet.setOnTouchListener { _, _ -> true }
        }
    }
}
