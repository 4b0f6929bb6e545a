/*
 * Static helpers for capturing and scanning products. They save a captured JPEG to the public
 * Pictures folder and have the media scanner index it. They read EXIF orientation from a file or
 * from bytes and rotate or scale bitmaps to match. They also clean a quantity field, resolve a
 * content URI to a file path, and replace the scanned items kept in the shared localization
 * settings. saveImageAndScan returns the path at once and reports completion later through
 * ScanListener. The companion holds no fields, so calls share no state apart from the localization
 * store.
 */
package com.melraren.mobile.android.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.widget.EditText
import androidx.exifinterface.media.ExifInterface
import com.melraren.api.data.localization.ItemScans
import com.melraren.api.data.localization.Localization
import com.melraren.mobile.android.data.ScannedProductData
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SearchModeTabs {
    companion object {

        /**
         * createTempFile appends random digits to the timestamped prefix, so two captures in the
         * same second still get distinct files. It throws IOException if the file cannot be
         * created in that directory.
         */
        private fun createImageFile(): File {
            val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val imageFileName = "JPEG_${timestamp}_"
            val storageDir: File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            return File.createTempFile(imageFileName, ".jpg", storageDir)
        }

        /**
         * The listener is called from the scanner's completion callback; the path and URI passed
         * to that callback are ignored.
         */
        private fun scanImage(context: Context, path: String, listener: ScanListener) {
            MediaScannerConnection.scanFile(context, arrayOf(path), arrayOf("image/jpeg")
            ) { _, _ -> listener.onScanCompleted() }
        }

        // Rotates bitmap by the given number of degrees
        private fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
            val m = Matrix()
            m.postRotate(degrees)
            // Returns a new bitmap. At 90 and 270 degrees the width and height swap, and filtering
            // smooths the resampled pixels.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
        }

        // Reads EXIF orientation from file and returns a correctly rotated bitmap
        fun decodeOriented(path: String): Bitmap {
            val opts = BitmapFactory.Options()
            // Decode at full size
            val bmp = BitmapFactory.decodeFile(path, opts)
            return rotateByExif(bmp, path)
        }

        // Rotate input bitmap using EXIF orientation found at the provided file path
        fun rotateByExif(img: Bitmap, path: String): Bitmap {
            // Flip and transpose orientations, and files without the tag, fall through to else and
            // come back unchanged.
            val exif = ExifInterface(path)
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            return when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(img, 90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(img, 180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(img, 270f)
                else -> img
            }
        }

        // Maps the value to one of {0,1,2}, anything else becomes 1
        fun normalizeOrientation(exif: Int): Int {
            // For example 7 and -1 both give 1, while 0 and 2 pass through.
            return when (exif) {
                0 -> 0
                2 -> 2
                else -> 1
            }
        }

        // Scales the bitmap so that its shorter side matches the target
        fun scaleToShortSide(src: Bitmap, target: Int): Bitmap {
            val w = src.width
            val h = src.height
            val isLandscape = w > h
            val short = if (isLandscape) h else w
            // For 4000x3000 with target 1080 the factor is 1080/3000 = 0.36, which gives
            // 1440x1080. A target larger than the short side enlarges the image.
            val factor = target.toFloat() / short.toFloat()
            val m = Matrix()
            m.postScale(factor, factor)
            val scaled = Bitmap.createBitmap(src, 0, 0, w, h, m, true)
            return scaled
        }

        // Scales the bitmap so that its longer side matches the target
        fun scaleToLongSide(src: Bitmap, target: Int): Bitmap {
            val w = src.width
            val h = src.height
            val isLandscape = w > h
            val long = if (isLandscape) w else h
            // For 4000x3000 with target 1080 the factor is 0.27, which gives 1080x810. A square
            // image scales by its height, which equals its width.
            val factor = target.toFloat() / long.toFloat()
            val m = Matrix()
            m.postScale(factor, factor)
            val scaled = Bitmap.createBitmap(src, 0, 0, w, h, m, true)
            return scaled
        }

        // Reads the EXIF orientation from a file path
        fun readOrientation(path: String): Int {
            val exif = ExifInterface(path)
            // A file without the tag reads as ORIENTATION_NORMAL rather than failing.
            return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        }

        // Reads the EXIF orientation from image bytes, or null when there are no bytes
        fun readOrientationFromBytes(bytes: ByteArray?): Int? {
            if (bytes == null) return null
            // Uses the same default as readOrientation when the bytes carry no orientation tag.
            val exif = ExifInterface(ByteArrayInputStream(bytes))
            return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        }

        // Trims the quantity text and strips leading zeros, falling back to "1"
        fun normalizeQuantity(qtyEditText: EditText): String {
            var chars: String = qtyEditText.text.toString()
            var st = 0
            var end = chars.length - 1
            var hasNonZero = false

            // Loop until there is no white space before and after characters
            while (st <= end) {
                val check = if (hasNonZero) end else st
                // Any character at or below ' ', control characters included, counts as white
                // space here.
                val removeWhiteSpace = chars[check] <= ' '
                if (!hasNonZero) {
                    if (removeWhiteSpace) {
                        st++ // Remove white space from start
                    } else {
                        hasNonZero = true // As soon as something other than white space is found at the start, trim from the end next
                    }
                } else {
                    if (removeWhiteSpace) {
                        end-- // Remove white space from end
                    } else {
                        break // Stop when no more white space is found at the end
                    }
                }
            }
            // If the text was all white space, st has passed end, so this yields an empty string
            // and "1" is returned below.
            chars = chars.subSequence(st, end + 1).toString()
            if (!TextUtils.isEmpty(chars)) {
                var removedZeros = ""
                // Removes one leading zero per pass: "  012 " ends as "12", and "000" as "1".
                // Non-digits pass through, so "0a" gives "a".
                while (true) {
                    if (chars.startsWith("0")) {
                        chars = chars.substring(1)
                        if (TextUtils.isEmpty(chars)) {
                            return "1"
                        }
                    }
                    if (!chars.startsWith("0")) {
                        removedZeros = chars
                        return removedZeros
                    }
                }
            }
            return "1"
        }

        /**
         * 6, 3 and 8 are the EXIF codes for 90, 180 and 270 degree rotation, so this matches
         * rotateByExif for an orientation already read, such as from readOrientationFromBytes.
         * Null or any other value returns img unchanged.
         */
        fun rotateByOrientation(img: Bitmap, orientation: Int?): Bitmap {
            return when (orientation) {
                6 -> rotateBitmap(img, 90f)
                3 -> rotateBitmap(img, 180f)
                8 -> rotateBitmap(img, 270f)
                else -> img
            }
        }

        fun getFilePathFromUri(context: Context, uri: Uri): String {
            val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
            // Asks the content resolver for the MediaStore DATA column of this URI.
            val cursor = context.contentResolver.query(uri, filePathColumn, null, null, null)
            var imagePath: String? = null
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // getColumnIndexOrThrow throws if the provider lacks the column; the
                        // finally block still closes the cursor.
                        val columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0])
                        imagePath = cursor.getString(columnIndex)
                    }
                } finally {
                    cursor.close()
                }
            }
            // A null cursor or an empty result gives an empty string, not null.
            return imagePath ?: ""
        }

        /**
         * With a non-empty list, each item's scannedItem replaces the stored scans and the
         * modified time is updated. With a null or empty list, the existing values are cleared and
         * the dates are left alone. Both paths save the localization afterwards.
         */
        fun replaceScannedItems(scannedData: List<ScannedProductData>?) {
            val sharedSettings =  LocalizationStore.getLocalization().sharedSettings
            if (scannedData?.isNotEmpty() == true) {
                var itemScans = sharedSettings.itemScans
                if (itemScans != null) {
                    itemScans.dateModified = Localization.getCurrentTimeStamp()
                    // Existing scans must already have a non-null value list, or !! throws.
                    itemScans.value!!.clear()
                }  else {
                    // With no stored scans, a new ItemScans is built with matching created and
                    // modified times.
                    itemScans = ItemScans()
                    itemScans.dateCreated = Localization.getCurrentTimeStamp()
                    itemScans.dateModified = Localization.getCurrentTimeStamp()
                }

                val list = itemScans.value!!
                scannedData?.forEach { item-> list.add(item.scannedItem) }

                LocalizationStore.saveLocalization()
            }  else {
                val itemScans = sharedSettings.itemScans
                    itemScans?.value?.clear()
                LocalizationStore.saveLocalization()
            }
        }

        /**
         * Writes the bytes to a new file and then requests a media scan. The path is returned
         * before the scan finishes, and the listener signals when it has.
         */
        fun saveImageAndScan(
                context: Context, capturedImage: ByteArray?, listener: ScanListener
        ): String {
            val photoFile = createImageFile()
            val fos = FileOutputStream(photoFile.path)
            try {
                // A null array makes write throw NullPointerException, which also takes the
                // cleanup path.
                fos.write(capturedImage)
            } catch (e: Exception) {
                // Closing and deleting before the rethrow leaves no partial file behind, while the
                // caller still receives the error.
                fos.close()
                photoFile.delete()
                throw e
            }
            fos.close()
            val picturePath = photoFile.path
            scanImage(context, picturePath, listener)
            return photoFile.path
        }

        // The mode tabs keep their order in the gallery: item number (0), image (1), barcode (2).
        fun positionOf(tab: Int): Int = tab

        fun vibrateBriefly(ctx: Context) {
            AppUtils.vibrate2(ctx, 250, 100)
        }
    }
    interface Callback {
        fun onResult()
    }

    /**
     * Passed to saveImageAndScan; onScanCompleted runs once the media scanner has handled the
     * saved file.
     */
    interface ScanListener {
        fun onScanCompleted()
    }

}
