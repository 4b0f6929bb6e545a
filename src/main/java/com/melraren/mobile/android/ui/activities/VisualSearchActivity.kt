/*
 * Runs a visual product search on a photo picked from the device, and hosts item-number, camera
 * and barcode search tabs that share one bottom sheet. The picked image is decoded and passed to
 * Firebase ML Vision's on-device object detector. DetectionHandler turns the found boxes into
 * DetectedObject regions, and onImageScanComplete uploads each crop as a JPEG to the visual search
 * service. ScanResultCallback stores every reply on its region, but only the selected region of
 * the current scan reaches the screen. SheetStateCallback keeps the tabs' flags and views in step
 * as the sheet moves, and barcode reads are either searched or recorded for keep-stock.
 */
package com.melraren.mobile.android.ui.activities

import android.graphics.Rect

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.visualsearch.VisualSearchResponse
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.adapter.ScannedProductAdapter
import com.melraren.mobile.android.util.SearchModeTabs
import com.melraren.mobile.android.util.SearchNavigator
import com.melraren.api.util.ApiUrls
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.mvvm.view.activities.IdpActivity
import com.melraren.api.data.product.Product
import com.melraren.api.util.ApiServiceFactory
import com.melraren.api.util.RetrofitQueue
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.objects.FirebaseVisionObjectDetectorOptions
import com.google.firebase.perf.metrics.Trace
import app.binding.ActivityVisualSearchBinding
import app.binding.VisualSearchProductRowBinding
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

import analytics.AdobeAnalyticsTracker
import app.auth.SessionManager
import com.google.firebase.ml.vision.objects.FirebaseVisionObject as DetectedItem
import session.AppPrefs
import session.SessionUtils

import retrofit2.Call

import java.util.concurrent.TimeUnit

/**
 * Scan state lives in plain fields that the nested callbacks read and write. pauseScanning marks a
 * scan as finished, and resumeScan and resetSearch clear it again.
 */
class VisualSearchActivity(
) : BaseActivity(), StartActivityAnimation {
    private class SearchModeTabsCallback : SearchModeTabs.Callback {
        override fun onResult() {
        }
    }


    /**
     * Hides the view when its animation ends and detaches the finished animator from the given
     * object, if there is one.
     */
    private class FadeOutListener(
        private val targetView: android.view.View,
        private val detectedObject: DetectedObject?
    ) : android.animation.AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: android.animation.Animator) {
            targetView.setVisibility(android.view.View.INVISIBLE)
            detectedObject?.animator = null
        }
    }

    private class ViewfinderOverlayAction(
        private val host: VisualSearchActivity,
    ) : SessionManager.PendingAction() {
        /**
         * Views may only be changed on the main thread, so the hiding is posted to the main
         * looper.
         */
        override fun onSuccess() {
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                hideViewfinderOverlayOnMain(this.host)
            }
        }

        /**
         * On failure the overlay is hidden only while the user is still logged in; otherwise
         * nothing changes.
         */
        override fun onFailure() {
            val loggedIn = SessionUtils.isLoggedIn(this.host)
            if (loggedIn) {
                android.os.Handler(
                    android.os.Looper.getMainLooper()
                ).post {
                    hideViewfinderOverlayOnLoad(this.host)
                }
            }
        }

        /**
         * Hides the searching view first, then the whole viewfinder overlay.
         */
        private fun hideViewfinderOverlayOnMain(
            activity: VisualSearchActivity
        ) {
            val searchingView = activity.viewsBinding.visualSearchBarcodeViewfinderOverlay.visualSearchBarcodeViewfinderOverlaySearchingView
            searchingView.setVisibility(android.view.View.GONE)
            activity.hideViewfinderOverlay()
        }

        /**
         * Does the same steps as hideViewfinderOverlayOnMain, reached from the failure path.
         */
        private fun hideViewfinderOverlayOnLoad(
            activity: VisualSearchActivity
        ) {
            val searchingView = activity.viewsBinding.visualSearchBarcodeViewfinderOverlay.visualSearchBarcodeViewfinderOverlaySearchingView
            searchingView.setVisibility(android.view.View.GONE)
            activity.hideViewfinderOverlay()
        }
    }

    private class ScanCountRefresher(
        private val adapter: ScannedProductAdapter,
        private val activity: VisualSearchActivity,
    ) : () -> Unit {
        /**
         * Redraws every row, then shows the current productList2 size in the status text.
         */
        override fun invoke() {
            adapter.notifyDataSetChanged()
            activity.onScanCountChanged(activity.productList2.size)
        }
    }

    private object AppDependenciesProvider : () -> com.melraren.mobile.android.util.AppDependencies {
        override fun invoke(): com.melraren.mobile.android.util.AppDependencies {
            return com.melraren.mobile.android.util.AppDependencies.getInstance()
        }
    }

    /**
     * The scanner getter calls this on every access, so each read goes through
     * AdobeAnalyticsTracker.getInstance().
     */
    private object AnalyticsProvider : () -> AdobeAnalyticsTracker {
        override fun invoke(): AdobeAnalyticsTracker {
            return AdobeAnalyticsTracker.getInstance()
        }
    }

    /**
     * Takes the detector's results for one picked image, turns them into regions and then starts
     * the uploads.
     */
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

            if (results.isEmpty()) {
                // Without detections the whole image is searched
                val fullImageRect = android.graphics.Rect(0, 0, this.finalWidth, this.finalHeight)
                // For an 800x600 photo, the single region is Rect(0, 0, 800, 600) at index 0.
                activity.processRoiStatic(fullImageRect, 0, sourceAssetImage, fileUrl)
            } else {
                // roiIndex counts only accepted regions, so mlObjects has no gaps. For example,
                // boxes A, B and C with B lying off the image give A at index 0 and C at index 1.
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

            // The same instant serves as the request start time and as secondTimestamp.
            // ScanResultCallback compares the two to drop replies from a scan that resetSearch or
            // a newer scan has replaced.
            val now = java.lang.System.currentTimeMillis()
            activity.firstTimestamp = now
            activity.secondTimestamp = now
            activity.selectedCount = -1
            activity.onImageScanComplete(sourceAssetImage, fileUrl, now)
        }


    }

    /**
     * Handles the visual search reply for one region. index is the region's place in mlObjects,
     * and startTime is its scan's timestamp.
     */
    private class ScanResultCallback(
        private val detected: DetectedObject,
        private val startTime: Long,
        private val fragment: VisualSearchActivity,
        private val index: Int,
        private val fileUrl: String

    ) : ApiCallback<VisualSearchResponse>() {
        /**
         * The behavior is null when the layout supplied none, and then the sheet is not expanded.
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
            // A region that is both checked and enabled ignores its reply entirely.
            val checked = detected.checked
            val trueValue = java.lang.Boolean.TRUE
            if (checked == trueValue && detected.enabled == trueValue) return
            // Each check below ends the scan quietly. They cover a reply from an older scan
            // (startTime differs from secondTimestamp, which resetSearch sets to 0), a tab other
            // than position 1, a hidden preview, and a region that is not the selected one.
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
            // Only the selected region of the current scan shows the error text.
            val message = fragment.resources.getString(R.string.something_went_wrong)
            fragment.reportScanResult(message, fileUrl, detected.label, null, detected.checked)
            fragment.pauseScanning()
        }

        override fun onSuccess(call: Call<*>?, response: VisualSearchResponse?) {
            autoFit(call, response as VisualSearchResponse?)
        }

        fun autoFit(call: Call<*>?, imageData: VisualSearchResponse?) {
            val checked = detected.checked
            val trueValue = java.lang.Boolean.TRUE
            if (checked == trueValue && detected.enabled == trueValue) return
            val parts = arrayOfNulls<Any>(3)
            // The elapsed time is recorded on the trace and added to the region's log as hh:mm:ss.
            // For example, 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5
            // seconds, so "01:02:05".
            val currentTime = java.lang.System.currentTimeMillis() - startTime
            fragment.trace.putMetric("vs_image_to_products_time_ms", currentTime)
            val unit = TimeUnit.MILLISECONDS
            parts[0] = unit.toHours(currentTime)
            parts[1] = unit.toMinutes(currentTime) % TimeUnit.HOURS.toMinutes(1)
            parts[2] = unit.toSeconds(currentTime) % TimeUnit.MINUTES.toSeconds(1)
            val timeStr = String.format("%02d:%02d:%02d", *parts)
            detected.logString += ("\ntime: " + timeStr)
            // The native heap in use is the heap size minus its free part, formatted in short
            // units for the log.
            val bytesUsed = android.os.Debug.getNativeHeapSize() - android.os.Debug.getNativeHeapFreeSize()
            val sizeStr = android.text.format.Formatter.formatShortFileSize(fragment, bytesUsed)
            detected.logString += ("\nheap size: " + sizeStr)
            // Products are stored on the region before the screen checks below, but only when
            // checked is false. A null checked stores nothing, because null is not equal to false.
            if (imageData?.predictions != null) {
                val list = imageData.predictions.products
                if (list != null && !list.isEmpty()) {
                    if (detected.checked == false) {
                        detected.flagged = true
                        detected.items = list
                        detected.scanCode = fileUrl
                        detected.subtitle = list.size.toString()
                        detected.query = if (imageData.customerImageUuid != null) imageData.customerImageUuid else ""
                    }
                }
            }
            // Only the reply for the selected region of the current scan reaches the screen, and
            // only on the position-1 tab with the preview shown. The 8 below is the value of
            // View.GONE.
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
            if (previewLayout.visibility == 8) {
                fragment.pauseScanning()
                return
            }
            val selectedIndex = fragment.selectedMlObjIndex
            if (selectedIndex == null || selectedIndex != index) {
                fragment.pauseScanning()
                return
            }
            // With the feature flag on, the debug text shows the region's log, which holds its
            // time and heap lines.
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
            // A non-empty product list is shown, an empty list gives the no-matches message with
            // the upload's uuid, and missing predictions give the generic error. Every path ends
            // with pauseScanning.
            if (imageData?.predictions != null) {
                val list = imageData.predictions.products
                if (list != null && !list.isEmpty()) {
                    fragment.photoCaptured = true
                    val imgData = fileUrl
                    val label = if (detected.label != null) detected.label else ""
                    val cnt = list.size.toString()
                    val uuid = if (imageData.customerImageUuid != null) imageData.customerImageUuid else ""
                    fragment.showProductResults(list, imgData, label, cnt, uuid, detected.checked)
                    // For a checked region, the preview's crop window is rounded to whole pixels
                    // and kept as highlightRect.
                    if (detected.checked == trueValue) {
                        val rect = Rect()
                        fragment.viewsBinding.visualSearchImagePreview.cropWindowRect.round(rect)
                        fragment.highlightRect = rect
                    }
                    // showProductResults has just set isSearchActive, so this branch clears
                    // pendingSearch and expands the sheet half a second later on the main thread.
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

    /**
     * Keeps the flags and views of the three tabs in step with the bottom sheet's state.
     */
    private class SheetStateCallback(
        private val activity: VisualSearchActivity,
    ) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(
            bottomSheet: android.view.View,
            newState: Int
        ) {
            when (newState) {
                // Dragging the sheet cancels any running fade or overlay animation.
                BottomSheetBehavior.STATE_DRAGGING -> {
                    activity.fadeAnimator?.cancel()
                    activity.overlayAnimatorSet?.cancel()
                }

                // Expanding refreshes the scan list first on tabs other than position 1. Tab 2
                // shows the history when a scan is pending and quick scan is on, otherwise it only
                // marks the sheet visible; either way it tracks the barcode history page. Tab 0
                // marks the sheet visible and tracks item-number history. Tab 1 shows the toggle
                // group and the status text and scrolls the list to the top.
                BottomSheetBehavior.STATE_EXPANDED -> {
                    if (activity.viewsBinding.modeGallery.selectedItemPosition != SearchModeTabs.positionOf(1)) activity.refreshScanState()
                    if (activity.viewsBinding.modeGallery.selectedItemPosition == SearchModeTabs.positionOf(2)) {
                        if (activity.isScanPending && activity.viewsBinding.visualSearchBarcodeViewfinderOverlay.visualSearchBarcodeViewfinderOverlayQuickScanSwitch.isChecked) {
                            activity.overlayShown = true
                            activity.setHistoryVisible(true)
                        } else {
                            activity.sheetVisible = true
                        }
                        activity.scanner.trackPage("search","barcode scan history")
                    } else if (activity.viewsBinding.modeGallery.selectedItemPosition == SearchModeTabs.positionOf(0)) {
                        activity.sheetVisible = true
                        activity.scanner.trackPage("search","item number scan history")
                    } else if (activity.viewsBinding.modeGallery.selectedItemPosition == SearchModeTabs.positionOf(1)) {
                        activity.modeToggleGroup?.setVisibility(android.view.View.VISIBLE)
                        activity.statusTextView?.setVisibility(android.view.View.VISIBLE)
                        activity.refreshScanListView()
                    }
                }

                // Collapsing undoes the expanded state. Other tabs reset the search and a pending
                // scan resumes. Tabs 2 and 0 clear their visibility flags. Tab 1 selects the grid
                // button, hides its controls, resets the capture state and scrolls the list to the
                // top.
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    if (activity.viewsBinding.modeGallery.selectedItemPosition != SearchModeTabs.positionOf(1)) activity.resetSearch()
                    if (activity.isScanPending) activity.resumeScan()
                    if (activity.viewsBinding.modeGallery.selectedItemPosition == SearchModeTabs.positionOf(2)) {
                        if (activity.isScanPending && activity.viewsBinding.visualSearchBarcodeViewfinderOverlay.visualSearchBarcodeViewfinderOverlayQuickScanSwitch.isChecked) {
                            activity.overlayShown = false
                            activity.setHistoryVisible(false)
                        } else {
                            activity.sheetVisible = false
                        }
                    } else if (activity.viewsBinding.modeGallery.selectedItemPosition == SearchModeTabs.positionOf(0)) {
                        activity.sheetVisible = false
                    } else if (activity.viewsBinding.modeGallery.selectedItemPosition == SearchModeTabs.positionOf(1)) {
                        activity.modeToggleGroup?.check(R.id.visual_search_history_grid_btn)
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
            // The preview counts as paused once the sheet is at least half open. An offset of 0.3
            // clears previewPaused, and 0.5 or more sets it.
            if (slideOffset < 0.5f && activity.previewPaused) activity.previewPaused = false
            else if (slideOffset >= 0.5f && !activity.previewPaused) activity.previewPaused = true
            // From the first slide on, the sheet consumes every touch event made on itself.
            bottomSheet.setOnTouchListener { _, _ -> true }
        }
    }
    /**
     * One region of a scanned photo: its box, the products found for it and what the screen did
     * with them.
     */
    class DetectedObject(val boundingBox: Rect) {
        /**
         * Holds the running animation for this region; FadeOutListener clears it when the
         * animation ends.
         */
        var animator: android.animation.Animator? = null
        /**
         * A reply is ignored only when checked and enabled are both TRUE, so null behaves like
         * false in that check.
         */
        var checked: Boolean? = false
        var enabled: Boolean? = false
        var label: String? = null
        /**
         * A newline-separated log of the reply, filled by ScanResultCallback and shown as debug
         * text.
         */
        var logString = ""
        /**
         * The fields from here to query are set together when a reply has products. They hold the
         * flag, the products, the image's uri string, the product count as text, and the customer
         * image uuid or "".
         */
        var flagged = false
        var items: List<Product>? = null
        var scanCode: String? = null
        var subtitle: String? = null
        var query: String? = null
    }

    /**
     * Set in onCreate; reading it before then throws, because it is lateinit.
     */
    lateinit var viewsBinding: ActivityVisualSearchBinding
    /**
     * Null when the sheet's layout params carry no BottomSheetBehavior.
     */
    var bottomSheetBehavior: BottomSheetBehavior<android.view.View>? = null
    /**
     * Read by ScanCountRefresher to show the status count.
     */
    val productList2 = mutableListOf<com.melraren.mobile.android.data.ScannedProductData>()
    /**
     * Regions of the current photo in detection order. resetSearch clears the list, so each scan
     * starts again at index 0.
     */
    private val mlObjects = mutableListOf<DetectedObject>()
    /**
     * Both timestamps are written by DetectionHandler when a scan starts. Replies are checked
     * against secondTimestamp, and a value of 0 there means no scan is active.
     */
    var firstTimestamp = 0L
    var secondTimestamp = 0L
    /**
     * Reset to -1 at each scan start.
     */
    var selectedCount = -1
    /**
     * Index into mlObjects of the region whose reply is shown; null when there are no regions.
     */
    var selectedMlObjIndex: Int? = null
    /**
     * Created and started for each scan in onImageScanComplete, and stopped when results or a
     * message are shown.
     */
    lateinit var trace: Trace
    /**
     * photoCaptured and highlightRect are set when a reply's products are shown; resetCaptureState
     * clears both.
     */
    var photoCaptured = false
    var highlightRect: Rect? = null
    var isSearchActive = false
    /**
     * Set by showProductResults and cleared once the sheet expansion is scheduled.
     */
    var pendingSearch = false
    var fadeAnimator: android.animation.Animator? = null
    var overlayAnimatorSet: android.animation.AnimatorSet? = null
    /**
     * True once a scan has finished and is waiting for resumeScan.
     */
    var isScanPending = false
    var overlayShown = false
    var sheetVisible = false
    var previewPaused = false
    /**
     * A getter, so every read calls AnalyticsProvider again.
     */
    val scanner get() = AnalyticsProvider()
    var modeToggleGroup: com.google.android.material.button.MaterialButtonToggleGroup? = null
    var statusTextView: android.widget.TextView? = null
    var scanRecycler: androidx.recyclerview.widget.RecyclerView? = null
    /**
     * Created on first use, with this activity as the context.
     */
    private val api by lazy { ApiServiceFactory.createSessionService(this) }
    private val requestManager by lazy { RetrofitQueue.newInstance() }
    /**
     * GetContent returns null when the user cancels, and then nothing happens; otherwise the
     * picked image is scanned.
     */
    private val pickImage = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.GetContent()
    ) { uri -> uri?.let { scanPhoto(it) } }

    /**
     * Must run before any other method touches viewsBinding.
     */
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        viewsBinding = ActivityVisualSearchBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)
        // The tabs are item number (0), camera (1) and barcode (2); CAMERA_MODE picks the first one.
        viewsBinding.modeGallery.adapter = android.widget.ArrayAdapter(
            this, android.R.layout.simple_list_item_1, resources.getStringArray(R.array.vs_search_modes)
        )
        // CAMERA_MODE defaults to 1 and is mapped to a spinner position by
        // SearchModeTabs.positionOf.
        viewsBinding.modeGallery.setSelection(SearchModeTabs.positionOf(intent.getIntExtra("CAMERA_MODE", 1)))
        val sheet = viewsBinding.visualSearchBottomSheet
        val params = sheet.layoutParams
        // BottomSheetBehavior.from throws when the view has no such behavior, so the type checks
        // come first.
        if (params is androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams && params.behavior is BottomSheetBehavior<*>) {
            bottomSheetBehavior = BottomSheetBehavior.from<android.view.View>(sheet).also {
                it.addBottomSheetCallback(SheetStateCallback(this))
            }
        }
        // The three close buttons end the activity. Both photo library buttons open the system
        // picker for any image type.
        viewsBinding.visualSearchViewfinderOverlay.captureViewfinderOverlayClose.setOnClickListener { finish() }
        viewsBinding.visualSearchBarcodeViewfinderOverlay.visualSearchBarcodeClose.setOnClickListener { finish() }
        viewsBinding.visualSearchNoCameraClose.setOnClickListener { finish() }
        viewsBinding.visualSearchViewfinderOverlay.captureViewfinderOverlayPhotoLibrary.setOnClickListener { pickImage.launch("image/*") }
        viewsBinding.visualSearchNoCameraPhotoLibrary.setOnClickListener { pickImage.launch("image/*") }
        // Closing the preview clears the scan and hides the preview, the sheet and the hint.
        viewsBinding.visualSearchImagePreviewClose.setOnClickListener { resumeScan() }
    }

    /**
     * Finds the objects in the chosen photo; DetectionHandler then searches each region.
     */
    private fun scanPhoto(uri: android.net.Uri) {
        // Returns early if the stream cannot be opened or its data does not decode to a bitmap.
        // The stream is closed in both cases.
        val bitmap = contentResolver.openInputStream(uri)?.use {
            android.graphics.BitmapFactory.decodeStream(it)
        } ?: return
        val fileUrl = uri.toString()
        // Clears the previous regions and zeroes secondTimestamp, so replies still in flight from
        // an older scan fail the timestamp check.
        resetSearch()
        viewsBinding.visualSearchImagePreviewLayout.visibility = android.view.View.VISIBLE
        viewsBinding.visualSearchViewfinderOverlay.objectDetectionProgress.visibility = android.view.View.VISIBLE
        // The bitmap's size gives the full-image box that is used when nothing is detected.
        val handler = DetectionHandler(bitmap.width, bitmap.height, this, bitmap, fileUrl)
        // Single-image mode with multiple objects lets one photo yield several regions.
        val options = FirebaseVisionObjectDetectorOptions.Builder()
            .setDetectorMode(FirebaseVisionObjectDetectorOptions.SINGLE_IMAGE_MODE)
            .enableMultipleObjects()
            .build()
        // A detector failure is handled like an empty result, so the whole image is still
        // searched.
        FirebaseVision.getInstance().getOnDeviceObjectDetector(options)
            .processImage(FirebaseVisionImage.fromBitmap(bitmap))
            .addOnSuccessListener { handler(it ?: emptyList()) }
            .addOnFailureListener { handler(emptyList()) }
    }

    /**
     * Keeps the part of the box that lies on the image; an empty region is refused.
     */
    fun processRoiStatic(box: Rect, roiIndex: Int, bitmap: android.graphics.Bitmap, fileUrl: String): Boolean {
        // Works on a copy, so the detector's Rect is left unchanged.
        val roi = Rect(box)
        // intersect clips roi to the image and returns false when the two do not overlap. For
        // example, box (-10, 20, 50, 80) on a 40x100 image becomes (0, 20, 40, 80). An empty
        // result, such as a zero-width box, is refused too.
        if (!roi.intersect(0, 0, bitmap.width, bitmap.height) || roi.isEmpty) return false
        // The region is inserted at roiIndex, which equals the list size here. scanPhoto has
        // cleared the list, and DetectionHandler counts only accepted regions.
        mlObjects.add(roiIndex, DetectedObject(roi))
        return true
    }

    /**
     * Sends every region to the visual search; the first region is the selected one.
     */
    fun onImageScanComplete(bitmap: android.graphics.Bitmap, fileUrl: String, startTime: Long) {
        // Region 0 is the one whose reply reaches the screen.
        selectedMlObjIndex = if (mlObjects.isEmpty()) null else 0
        trace = Trace.create("vs_image_to_products")
        trace.start()
        // Bitmap.compress expects a JPEG quality from 0 to 100.
        val quality = AppPrefs.getVsJpegQuality(this).toInt()
        mlObjects.forEachIndexed { index, detected ->
            val box = detected.boundingBox
            // The crop always lies inside the bitmap, because processRoiStatic clipped every box
            // to it.
            val roiBitmap = android.graphics.Bitmap.createBitmap(bitmap, box.left, box.top, box.width(), box.height())
            val bytes = java.io.ByteArrayOutputStream().also {
                roiBitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, quality, it)
            }.toByteArray()
            // Each crop is sent as the form field "searchImage" under a fixed file name.
            val part = MultipartBody.Part.createFormData(
                "searchImage", "file.jpg", bytes.toRequestBody("multipart/form-data".toMediaTypeOrNull())
            )
            // Replies can arrive in any order, so each callback carries its own region, index and
            // scan start time.
            requestManager.enqueue(api.searchVisualImage(part), ScanResultCallback(detected, startTime, this, index, fileUrl))
        }
        // With no regions nothing is sent, so the scan ends here.
        if (mlObjects.isEmpty()) pauseScanning()
    }

    /**
     * Lists the products found for the selected region in the bottom sheet; a row opens the
     * product's page.
     */
    fun showProductResults(
        products: List<Product>, fileUrl: String, label: String?, count: String, uuid: String?, checked: Boolean?
    ) {
        // Barcode results can arrive before any photo scan has created the trace, so the trace is
        // stopped only if it exists.
        if (::trace.isInitialized) trace.stop()
        val sheet = viewsBinding.visualSearchBottomSheet
        // Earlier rows or messages are removed before the rows for the new list are added.
        sheet.removeAllViews()
        products.forEach { product ->
            val row = VisualSearchProductRowBinding.inflate(layoutInflater, sheet, true)
            row.visualSearchProductName.text = product.name
            row.visualSearchProductSku.text = product.code
            row.visualSearchProductBrand.text = product.brand?.name
            // Tapping a row opens the product page, passing the product code as PRODUCT_SKU.
            row.root.setOnClickListener {
                startActivity(com.melraren.mobile.android.util.FeatureRoutingIntent(this, IdpActivity::class.java).putExtra("PRODUCT_SKU", product.code))
            }
        }
        sheet.visibility = android.view.View.VISIBLE
        viewsBinding.visualSearchHint.visibility = android.view.View.GONE
        // These two flags make ScanResultCallback schedule the sheet expansion.
        isSearchActive = true
        pendingSearch = true
    }

    /**
     * A code the barcode scanner read. Scanning for products searches it: one product opens its
     * page, several open the results as a scan's; a page that opens neither lists its hits here, or
     * says the barcode is not recognized. In keep-stock mode the code is recorded with the
     * keep-stock scans (once more each read) and the keep-stock cart, which sends them, opens.
     */
    fun onBarcodeScanned(code: String) {
        // Only reads started with this scope are handled; any other read is ignored.
        if (intent.getStringExtra("vs_barcode_scan_scope") != "vs_barcode_scan_for_products") return
        if (SessionUtils.isLorlaDorMode(this)) {
            val localization = com.melraren.mobile.android.util.LocalizationStore.getLocalization()
            // A count of -1 means the code is not recorded yet, so a first read stores quantity 1.
            // A code already held with quantity 2 becomes 3.
            val count = localization.getKSOfflineScannedItemQty(code)
            if (count == -1) localization.sharedSettings.ksBarcodeScans.value.add(com.melraren.api.data.localization.ValueScannedItem(code = code, quantity = 1))
            else localization.updateKSOfflineScanQty(code, count + 1)
            // The updated scans are saved before the cart opens.
            com.melraren.mobile.android.util.LocalizationStore.saveLocalization()
            startActivity(com.melraren.mobile.android.util.FeatureRoutingIntent(this, com.melraren.mobile.android.mvvm.view.activities.LorlaDorCartActivity::class.java))
            // finish returns Unit, so it can end the function directly.
            return finish()
        }
        SearchNavigator.performSearchWithoutCatalogs(this, code, ApiUrls.searchQueryUrl(this, code), false, false, false,
            object : SearchNavigator.SearchResultsListener {
                override fun onResults(searchPageData: com.melraren.api.data.search.SearchPageData?) {
                    // A null page or a null product list counts as empty and leads to the
                    // not-recognized message.
                    val products = searchPageData?.searchResultData?.products.orEmpty()
                    if (products.isEmpty()) onNoResults() else showProductResults(products, "", code, products.size.toString(), null, null)
                }
                override fun onNoResults() {
                    viewsBinding.visualSearchHint.setText(R.string.ks_barcode_not_recognized)
                    viewsBinding.visualSearchHint.visibility = android.view.View.VISIBLE
                }
            })
    }

    /**
     * Shows a scan's outcome message in place of the results.
     */
    fun reportScanResult(message: String, fileUrl: String, label: String?, uuid: String?, checked: Boolean?) {
        // Needs the trace created by onImageScanComplete; only ScanResultCallback calls this
        // method.
        trace.stop()
        viewsBinding.visualSearchBottomSheet.removeAllViews()
        viewsBinding.visualSearchHint.text = message
        viewsBinding.visualSearchHint.visibility = android.view.View.VISIBLE
    }

    /**
     * The scan is done: the progress stops and the screen waits until the user resumes.
     */
    fun pauseScanning() {
        // Hides the progress indicator and sets isScanPending, which lets a sheet collapse resume
        // the scan.
        viewsBinding.visualSearchViewfinderOverlay.objectDetectionProgress.visibility = android.view.View.GONE
        isScanPending = true
    }

    /**
     * Undoes pauseScanning and clears everything the scan put on screen.
     */
    fun resumeScan() {
        isScanPending = false
        resetSearch()
        viewsBinding.visualSearchImagePreviewLayout.visibility = android.view.View.GONE
        viewsBinding.visualSearchBottomSheet.removeAllViews()
        viewsBinding.visualSearchHint.visibility = android.view.View.GONE
    }

    /**
     * Also runs for each new photo. After it, no reply from an earlier scan passes the timestamp
     * and index checks.
     */
    fun resetSearch() {
        mlObjects.clear()
        selectedMlObjIndex = null
        secondTimestamp = 0L
        resetCaptureState()
    }

    /**
     * Clears what a shown reply set, and isSearchActive, so the sheet is not expanded for old
     * results.
     */
    fun resetCaptureState() {
        photoCaptured = false
        highlightRect = null
        isSearchActive = false
    }

    fun hideViewfinderOverlay() {
        viewsBinding.visualSearchViewfinderOverlay.root.visibility = android.view.View.GONE
    }

    fun onScanCountChanged(count: Int) {
        statusTextView?.text = count.toString()
    }

    fun refreshScanState() {
        scanRecycler?.adapter?.notifyDataSetChanged()
    }

    /**
     * Redraws the scan list and scrolls it back to its first row.
     */
    fun refreshScanListView() {
        scanRecycler?.adapter?.notifyDataSetChanged()
        scanRecycler?.let { scrollListTo(it, 0) }
    }

    fun setHistoryVisible(visible: Boolean) {
        viewsBinding.visualSearchHistoryView.visibility =
            if (visible) android.view.View.VISIBLE else android.view.View.GONE
    }

    fun scrollListTo(recycler: androidx.recyclerview.widget.RecyclerView, position: Int) {
        recycler.scrollToPosition(position)
    }
}
