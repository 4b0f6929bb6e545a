/*
 * Runs text recognition over every file in the "Ocr" folder on external storage and writes one
 * line per recognized text block to "ocrlog.txt" in the storage root. startBatch opens the log,
 * indexes the files into pendingFiles, and calls processNextFile, which decodes one bitmap and
 * hands it to recognizeText. Its success or failure listener writes log lines and then calls
 * processNextFile again, so the files are handled one at a time, driven by currentIndex. Progress
 * shows as an ongoing notification with id 1, which is cancelled and the log closed once the index
 * passes the last file.
 */
package com.melraren.mobile.android.ui.services

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.text.FirebaseVisionText
import com.melraren.mobile.android.R
import com.melraren.mobile.android.util.SearchModeTabs
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter

class OcrBatchService : IntentService(VisualSearchBatchService::class.simpleName) {

    /**
     * Shared cursor into pendingFiles; it is -1 before the first file because processNextFile
     * increments it before reading.
     */
    private var currentIndex = 0
    private var outputFile: File? = null
    private var logStream: FileOutputStream? = null
    private var logWriter: OutputStreamWriter? = null
    /**
     * Keyed by position from 0, in the order listFiles returned the files.
     */
    private val pendingFiles = mutableMapOf<Int, File>()
    private val notificationManager by lazy { getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    private val notificationBuilder by lazy { NotificationCompat.Builder(this, "vs_batch_channel_id") }
    /**
     * Makes showProgress create the channel and set up the builder only on its first call.
     */
    private var firstNotification = true
    private val textRecognizer = FirebaseVision.getInstance().onDeviceTextRecognizer

    /**
     * Each entry starts with a newline, so the log begins with an empty line; with no writer open,
     * the entry goes to logcat only, and write errors are printed and swallowed.
     */
    private fun writeLog(data: String?) {
        try {
            Log.d("OcrBatchService", "" + data)
            logWriter?.append("\n$data")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Keeps the same column layout as a block line: name, a placeholder box, "error_" plus the
     * message, and the elapsed milliseconds.
     */
    private fun writeFailureLog(imageName: String, errorMessage: String, processingTime: Long) {
        var logData = imageName + "|[none, none, none, none]"
        logData += "|error_$errorMessage"
        logData += "|$processingTime"
        writeLog(logData)
    }

    /**
     * Used when an image has no text blocks; the text column holds "none".
     */
    private fun writeSkipLog(imageName: String, processingTime: Long) {
        var logData = imageName + "|[none, none, none, none]|none"
        logData += "|$processingTime"
        writeLog(logData)
    }

    private fun recognizeText(fileName: String, bitmap: Bitmap) {
        val firebaseVisionImage: FirebaseVisionImage = FirebaseVisionImage.fromBitmap(bitmap)
        // The time runs from before processImage until a listener fires, so it includes the wait
        // for the asynchronous task.
        val startTime: Long = System.currentTimeMillis()
        val result = textRecognizer.processImage(firebaseVisionImage)
        val ocrHandler: (FirebaseVisionText?) -> Unit = { firebaseVisionText ->
            val elapsedTime: Long = System.currentTimeMillis() - startTime
            if (firebaseVisionText == null) {
                writeFailureLog(fileName, "firebaseVisionText is null", elapsedTime)
            } else if (firebaseVisionText.textBlocks.isEmpty()) {
                writeSkipLog(fileName, elapsedTime)
            } else {
                for (textBlock in firebaseVisionText.textBlocks) {
                    if (textBlock == null) {
                        writeFailureLog(fileName, "textBlock is null", elapsedTime)
                        continue
                    }
                    val boundingBox = textBlock.boundingBox
                    // The box is logged as left, top, width and height: left 10, top 20, right 110
                    // and bottom 70 give [10,20,100,50].
                    var logData = fileName + if (boundingBox == null) "|null" else "|[" + boundingBox.left + "," + boundingBox.top + ","  + (boundingBox.right - boundingBox.left) + "," + (boundingBox.bottom - boundingBox.top) + "]"
                    // Newlines become spaces so that each block stays on one log line.
                    logData += "|" + textBlock.text.replace('\n', ' ', true)
                    // Every block of the same image carries the same elapsed time.
                    logData += "|$elapsedTime"
                    writeLog(logData)
                }
            }
            processNextFile()
        }
        result.addOnSuccessListener { visionText -> ocrHandler(visionText) }
                .addOnFailureListener {
                    val elapsedTime: Long = System.currentTimeMillis() - startTime
                    writeFailureLog(fileName, "ocr processing failed, " + it.message, elapsedTime)
                    processNextFile()
                }
    }

    private fun startBatch() {
        val externalStorageDirectory = Environment.getExternalStorageDirectory().absolutePath
        outputFile = File(externalStorageDirectory, "ocrlog.txt")
        outputFile!!.createNewFile()
        // Opened without append, so each batch overwrites the previous log.
        logStream = FileOutputStream(outputFile)
        logWriter = OutputStreamWriter(logStream)

        val files = File("$externalStorageDirectory/Ocr").listFiles()
        // listFiles returns null when the folder is missing or not a readable directory; the log
        // streams are then closed.
        if (files == null) {
            try {
                logWriter?.close()
                logStream?.close()
            } catch (e: Exception) {

            }
        }
        currentIndex = 0

        for (file in files!!) {
            pendingFiles[currentIndex] = file!!
            currentIndex++
        }

        // Reset to -1 so the first increment in processNextFile lands on key 0.
        currentIndex = -1
        processNextFile()
    }

    private fun processNextFile() {
        currentIndex++
        if (currentIndex < pendingFiles.size) {
            val pendingFile = pendingFiles[currentIndex]
            if (pendingFile != null) {
                try {
                    showProgress("Processing " + (currentIndex + 1) + " / " + pendingFiles.size)
                    val path = pendingFile.path
                    val bitmap = SearchModeTabs.decodeOriented(path)
                    if (currentIndex == 1) {
                        val firebaseVisionImage: FirebaseVisionImage = FirebaseVisionImage.fromBitmap(bitmap)
                        textRecognizer.processImage(firebaseVisionImage)
                    }
                    recognizeText(pendingFile.name, bitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A file that fails to decode gets no log line; the batch simply skips to the
                    // next one.
                    processNextFile()
                }
            } else {
                processNextFile()
            }
        } else {
            // Id 1 matches the id used in showProgress, which removes the progress notification.
            notificationManager.cancel(1)
            try {
                logWriter?.close()
                logStream?.close()
            } catch (e: Exception) {

            }
        }
    }

    private fun showProgress(msg: String) {
        if (firstNotification) {
            val notificationChannel = NotificationChannel("vs_batch_channel_id", "OCR Batch Processing Channel", NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.description = "Used for displaying OCR batch processing progress."
            notificationManager.createNotificationChannel(notificationChannel)
            notificationBuilder
                    .setContentTitle("OCR Batch Processing")
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.g_android_notification)
            firstNotification = false
        }
        notificationBuilder.setContentText(msg)
        // Reusing id 1 replaces the same notification, so only the latest count is shown.
        notificationManager.notify(1, notificationBuilder.build())
        Log.d("OcrBatchService", "" + msg)
    }

    override fun onHandleIntent(intent: Intent?) {
        // The intent's contents are ignored; this returns once the first file is handed to the
        // recognizer, and later files continue from the task listeners.
        startBatch()
    }
    companion object
}
