/*
 * Processes each file in the Batch folder under external storage one at a time. For each image it
 * decodes the file, detects objects on the device, crops each padded detection and sends it to the
 * visual search API, appending one pipe-separated line per box to log.txt. Control moves forward
 * only through callbacks, so processNextFile, detectObjects, processNextBox, uploadAndSearch and
 * logError form a chain in which each step, or the callback it starts, calls the next. Because one
 * image and one box are in progress at a time, fileIndex, boxIndex, boundingBoxes and currentLine
 * are shared across these steps. When the file index passes the last file, the notification is
 * cancelled and the log is closed.
 */
package com.melraren.mobile.android.ui.services

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Environment
import android.text.format.Formatter
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.objects.FirebaseVisionObjectDetectorOptions
import com.melraren.api.data.AuthTokenSet
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.visualsearch.VisualSearchResponse
import com.melraren.api.util.ApiCallback
import com.melraren.api.util.ApiServiceFactory
import com.melraren.api.util.AuthSession
import com.melraren.api.util.RetrofitQueue
import com.melraren.mobile.android.R
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.SearchModeTabs
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import session.AppPrefs
import retrofit2.Call
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.LinkedHashMap

/**
 * Runs Visual Search on every image in the external storage Batch folder and writes the results to log.txt.
 */
class VisualSearchBatchService : IntentService(VisualSearchBatchService::class.simpleName), AuthSession {

    /**
     * Built on first use, which is the first upload, with the service passing itself as the
     * AuthSession.
     */
    private val api by lazy {
        ApiServiceFactory.createSessionService(this)
    }
    private val requestManager: RetrofitQueue by lazy { RetrofitQueue.newInstance() }
    private var logFile: File? = null
    private var logStream: FileOutputStream? = null
    private var logWriter: OutputStreamWriter? = null
    private var logText = ""
    private var currentLine = ""
    /**
     * Index into files for the image being processed; processNextFile increments it before each
     * use.
     */
    private var fileIndex = 0
    /**
     * Index into boundingBoxes for the box being uploaded, reset to -1 for each image.
     */
    private var boxIndex = 0
    /**
     * Keys run from 0 to n-1 in listFiles order, so the next file is found by incrementing
     * fileIndex.
     */
    private val files = LinkedHashMap<Int, File>()
    private val boundingBoxes = LinkedHashMap<Int, Rect>()
    /**
     * True means the notification channel still has to be created; showProgress creates it once
     * and then sets this to false.
     */
    private var channelCreated = true
    private val notificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    private val notificationBuilder by lazy {
        NotificationCompat.Builder(this, "vs_batch_channel_id")
    }

    override fun onHandleIntent(intent: Intent?) {
        startBatch()
    }

    /**
     * Returns a token set whose two values are null.
     */
    override fun getAuthTokens(): AuthTokenSet {
        return AuthTokenSet(null, null)
    }

    override fun setAuthTokens(authTokenSet: AuthTokenSet) {

    }

    private fun startBatch() {
        val path = Environment.getExternalStorageDirectory().absolutePath
        logFile = File(path, "log.txt")
        // createNewFile does nothing if log.txt already exists, and the FileOutputStream opened
        // next truncates it, so each batch starts with a fresh log.
        logFile!!.createNewFile()
        logStream = FileOutputStream(logFile!!)
        logWriter = OutputStreamWriter(logStream!!)
        fileIndex = 0
        // The header has no trailing newline; every later line is written with a leading newline
        // instead.
        writeLog("image_name|bbox|bbox_padded|skus_from_irs|quality|sent_img_size")
        // listFiles returns null when the folder is missing, in which case nothing is added and
        // processNextFile ends the batch at once.
        File(path + "/Batch").listFiles()?.forEach {
            files[fileIndex] = it
            fileIndex++
        }
        // Set to -1 because processNextFile increments before reading, so the first file handled
        // is index 0.
        fileIndex = -1
        processNextFile()
    }

    private fun showProgress(msg: String) {
        if (channelCreated) {
            val id = "vs_batch_channel_id"
            val mChannel = NotificationChannel(id, "Visual Search Batch Processing Channel", NotificationManager.IMPORTANCE_HIGH)
            mChannel.description = "Used for displaying Visual Search batch processing progress."
            notificationManager.createNotificationChannel(mChannel)
            notificationBuilder
                .setContentTitle("Visual Search Batch Processing")
                .setOngoing(true)
                .setSmallIcon(R.drawable.g_android_notification)
            channelCreated = false
        }
        notificationBuilder.setContentText(msg)
        // Uses notification id 1, the same id that processNextFile cancels when the batch ends.
        notificationManager.notify(1, notificationBuilder.build())
        Log.d("VSBatchService", "$msg")
    }

    private fun processNextFile() {
        fileIndex++
        if (fileIndex < files.size) {
            val file = files.get(fileIndex)
            var shouldInstead = true
            if (file != null) {
                try {
                    showProgress("Processing ${(fileIndex + 1)} / ${files.size}")
                    val bitmap = SearchModeTabs.decodeOriented(file.path)

                    logText = ""
                    // Detection runs asynchronously and its listeners continue the chain, which is
                    // why shouldInstead is cleared here instead of this method calling
                    // processNextFile.
                    detectObjects(file.name, bitmap, bitmap.width, bitmap.height)
                    shouldInstead = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Reached when the file entry is null or when decoding or starting detection threw;
            // the file is skipped without a log line and the next one is tried by recursion.
            if (shouldInstead) {
                processNextFile()
            }
        } else {
            // All files are done, so the ongoing progress notification is removed and the log is
            // flushed by closing the writer before its stream.
            notificationManager.cancel(1)
            try {
                logWriter?.close()
                logStream?.close()
            } catch (e: Exception) {

            }
        }
    }

    private fun logError(fileName: String, bitmap: Bitmap, imageWidth: Int, imageHeight: Int, error: String) {
        // currentLine holds whatever was built so far for the current box, so the error follows
        // the box columns already written.
        writeLog("\n${currentLine}|ERROR $error")
        logText += "\n${currentLine}|ERROR $error"
        // Continues with the next box, so one failed search does not stop the rest of the image.
        processNextBox(fileName, bitmap, imageWidth, imageHeight)
    }

    private fun writeLog(data: String) {
        try {
            Log.d("VSBatchService", "$data")
            logWriter?.append(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun processNextBox(fileName: String, bitmap: Bitmap, imageWidth: Int, imageHeight: Int) {
        // Advances first, so the boxIndex of -1 set by detectObjects yields box 0.
        boxIndex++
        if (boxIndex < boundingBoxes.size) {
            val boundingBox = boundingBoxes.get(boxIndex)
            var shouldInstead = true
            if (boundingBox != null) {
                try {
                    // Columns are left, top, width and height; for example a box from (100,50) to
                    // (300,250) is logged as [100,50,200,200].
                    val lineWithoutObject = "${fileName}|[${boundingBox.left},${boundingBox.top},${boundingBox.right - boundingBox.left},${boundingBox.bottom - boundingBox.top}]"
                    currentLine = lineWithoutObject
                    val boxPadded = padBoundingBox(imageWidth, imageHeight, boundingBox)
                    currentLine += "|[${boxPadded.left},${boxPadded.top},${boxPadded.right - boxPadded.left},${boxPadded.bottom - boxPadded.top}]"
                    // Crops the padded rectangle out of the full image; if this or any earlier
                    // step throws, the empty catch leaves shouldInstead true and the box is
                    // skipped with no log line.
                    val boxBitmap = Bitmap.createBitmap(bitmap, boxPadded.left, boxPadded.top, boxPadded.right - boxPadded.left, boxPadded.bottom - boxPadded.top)

                    uploadAndSearch(fileName, bitmap, imageWidth, imageHeight, boxBitmap)
                    shouldInstead = false
                } catch (e: Exception) {

                }
            }
            if (shouldInstead) {
                processNextBox(fileName, bitmap, imageWidth, imageHeight)
            }
        } else {
            // Every box of this image is done, so processing moves on to the next file.
            processNextFile()
        }
    }

    private fun uploadAndSearch(fileName: String, bitmap: Bitmap, imageWidth: Int, imageHeight: Int, roiBitmap: Bitmap) {
        val context = MelrarenMobileApplication.getInstance()
        val jpegQuality = AppPrefs.getVsJpegQuality(context).toInt()
        val baos = ByteArrayOutputStream()
        val resizeEnabled =
            AppPrefs.getFeatureFlag(context, R.string.shared_prefs_feature_flag_visual_search_resize_enabled)

        val resizeSize = AppPrefs.getVsResizeSize(context).toInt()
        var sizeString: String
        // Resizing applies only when the feature flag is on and either side exceeds resizeSize;
        // the logged size is that of the JPEG actually sent.
        if (resizeEnabled &&
            (roiBitmap.width > resizeSize || roiBitmap.height > resizeSize)) {
            val resized = SearchModeTabs.scaleToLongSide(roiBitmap, resizeSize)
            resized.compress(Bitmap.CompressFormat.JPEG, jpegQuality, baos)
            sizeString = Formatter.formatShortFileSize(this, baos.size().toLong())
            resized.recycle()
        } else {
            roiBitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, baos)
            sizeString = Formatter.formatShortFileSize(this, baos.size().toLong())
        }
        // Bitmap.createBitmap can return the source itself when the crop covers the whole image,
        // so the crop is recycled only when it is a separate bitmap, which keeps the full image
        // usable for later boxes.
        if (roiBitmap !== bitmap) roiBitmap.recycle()
        val bytes = baos.toByteArray()
        val mediaType = "multipart/form-data".toMediaTypeOrNull();
        val fileReqBody = bytes.toRequestBody(mediaType)
        val part = MultipartBody.Part.createFormData("searchImage", "file.jpg", fileReqBody)
        val call = api.searchVisualImage(part)

        // The callback, not this method, moves on to the next box, which keeps one request in
        // flight at a time.
        requestManager.enqueue(call, object : ApiCallback<VisualSearchResponse>() {
            override fun onSuccess(call: Call<*>?, result: VisualSearchResponse?) {
                if ((result != null) && (result.predictions != null)) {
                    // A null or empty SKU list is logged as an error line rather than a result
                    // line.
                    if (result.predictions.skus.isNullOrEmpty()) {
                        logError(fileName, bitmap, imageWidth, imageHeight, "skus array is empty")
                    } else {
                        val skusList = result.predictions.skus
                        // Appends the SKUs as a quoted, comma-separated list, then the quality and
                        // size, giving lines such as name|[..]|[..]|["a","b"]|80|45 kB.
                        currentLine += "|["
                        skusList.forEachIndexed { index, id ->
                            if (index > 0) {
                                currentLine += ","
                            }
                            currentLine += "\"$id\""
                        }
                        currentLine += "]"
                        val qualityString = "$jpegQuality"
                        currentLine += "|${qualityString}"
                        currentLine += "|${sizeString}"
                        writeLog("\n${currentLine}")
                        logText += "\n${currentLine}"
                        processNextBox(fileName, bitmap, imageWidth, imageHeight)
                    }
                } else {
                    logError(fileName, bitmap, imageWidth, imageHeight, "predictions is null")
                }
            }

            override fun onError(call: Call<*>?, errorCode: Int, errorObject: ErrorObject?, throwable: Throwable?) {
                // Network or API failures become an error line with the error code and message,
                // and the batch continues with the next box.
                logError(fileName, bitmap, imageWidth, imageHeight, "$errorCode ${errorObject?.message}")
            }
        })
    }

    private fun padBoundingBox(imageWidth: Int, imageHeight: Int, boundingBox: Rect): Rect {
        // Padding is a percentage of the shorter image side, multiplied before dividing so that
        // integer division loses little. With a setting of 10 on a 1000x800 image, padding is
        // 10*800/100 = 80, and a box (100,50,300,250) becomes (20,0,380,330), with the top clamped
        // to 0.
        val padding = AppPrefs.getVsObjectDetectionPadding(this).toInt() * imageWidth.coerceAtMost(imageHeight) / 100
        return Rect(
            (boundingBox.left - padding).coerceAtLeast(0),
            (boundingBox.top - padding).coerceAtLeast(0),
            (boundingBox.right + padding).coerceAtMost(imageWidth),
            (boundingBox.bottom + padding).coerceAtMost(imageHeight)
        )
    }

    private fun detectObjects(fileName: String, bitmap: Bitmap, imageWidth: Int, imageHeight: Int) {
        val visionImage = FirebaseVisionImage.fromBitmap(bitmap)
        val options = FirebaseVisionObjectDetectorOptions.Builder()
            .setDetectorMode(FirebaseVisionObjectDetectorOptions.SINGLE_IMAGE_MODE)
            .enableMultipleObjects()
            .build()
        // The detector is closed in both the success and the failure listener once each image is
        // done.
        val detector = FirebaseVision.getInstance().getOnDeviceObjectDetector(options)

        detector.processImage(visionImage)
            .addOnSuccessListener { result ->
                detector.close()
                // Boxes belong to the current image only
                boundingBoxes.clear()
                // When nothing is detected, the whole image becomes the single box, so the image
                // still gets one search.
                if (result.isNullOrEmpty()) {
                    boundingBoxes[0] = Rect(0, 0, imageWidth, imageHeight)
                } else {
                    for ((index, `object`) in result.withIndex()) {
                        boundingBoxes.put(index, `object`.boundingBox)
                    }
                }
                boxIndex = -1
                processNextBox(fileName, bitmap, imageWidth, imageHeight)
            }
            .addOnFailureListener { e ->
                detector.close()
                AppLogger2.logDebug("VisualSearchBatchActivity", "ERROR: " + e.message)
                // A detection failure skips the whole image without writing a log line.
                processNextFile()
            }

    }

    override fun refreshAuth(originalRequest: Request?, failedTokenRefreshResponse: Response?) {

    }

    override fun getContext(): VisualSearchBatchService {
        return this
    }

    companion object

}
