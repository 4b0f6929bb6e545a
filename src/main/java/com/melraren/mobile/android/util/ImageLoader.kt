/*
 * Loads images into views or bitmaps through Glide and prepares Coil requests, and every URL load
 * sends the same Referer header. loadImage fixes up the address and shows the unavailable drawable
 * for empty or marked addresses. Otherwise it passes a GlideUrl built by loadGlideUrl to Glide.
 */
package com.melraren.mobile.android.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import coil.request.ImageRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.melraren.mobile.android.R
import okhttp3.Headers

class ImageLoader {

    companion object {

        /**
         * Sets the Coil request's data and gives it a Referer header that matches the Glide loads.
         */
        fun ImageRequest.Builder.applyReferer(imageUrl: Any?) =
            this
                .data(imageUrl)
                .headers(
                    Headers.headersOf(
                        "Referer",
                        "shop.example/mobileapps"
                    )
                )


    /**
     * Only this method is a true static for Java callers; Java reaches the other members through
     * Companion.
     */
    @JvmStatic
    fun loadImage(context: Context, imageView: ImageView, imageUri: String?) {
        // Null or blank input ends up as an empty string and takes the unavailable branch below.
        var imageData = imageUri?.trim() ?: ""

        // Only an address without its scheme ("//host/...") gets one; a base URL's own http(s) stays.
        if (imageData.isNotEmpty() && !imageData.startsWith("http")) {
            imageData = "https:$imageData"
        }
        if (imageData.isEmpty() || imageData.contains("NOTAVAIL")) {
            imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.photo_unavailable
                )
            )
        } else {
            try {
                // clone copies the builder before the options are set. White shows until the
                // bitmap arrives, and DiskCacheStrategy.ALL keeps both the source data and the
                // decoded result on disk.
                Glide.with(context)
                    .asBitmap()
                    .loadGlideUrl(imageData)
                    .clone()
                    .priority(Priority.HIGH)
                    .placeholder(android.R.color.white)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView)
            } catch (e: IllegalArgumentException) {
                // No fallback drawable is set here, unlike in loadBitmap.
                AppLogger2.logWarning("ImageUtil", "Un-expecting exception." + e.message)
            }
        }
    }

        // The same loads under the names other screens call them by.
        fun load(context: Context, imageView: ImageView, imageUri: String?) = loadImage(context, imageView, imageUri)

        /**
         * Returns a drawable request that carries the header but has not started; the caller still
         * has to call into or submit.
         */
        fun load(requestManager: RequestManager, imageUrl: String) = requestManager.loadGlideUrl(imageUrl)

        fun withUrl(builder: ImageRequest.Builder, imageUrl: Any?) = builder.applyReferer(imageUrl)

        fun loadBitmap(context: Context, imageView: ImageView, imageData: Bitmap) {
            try {
                Glide.with(context)
                    .asBitmap()
                    .load(imageData)
                    .clone()
                    .priority(Priority.HIGH)
                    .placeholder(android.R.color.white)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView)
            } catch (_: IllegalArgumentException) {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.photo_unavailable
                    )
                )
            }
        }

    /**
     * The lambda supplies the header map. The URL is used as given, without loadImage's scheme
     * fix.
     */
    fun RequestBuilder<Bitmap>.loadGlideUrl(
        imageUrl: String
    ): RequestBuilder<Bitmap> = load(
        GlideUrl(imageUrl) { mapOf("Referer" to "shop.example/mobileapps") }
    )

    /**
     * Carries the same header as the bitmap overload, so a change to it must be made in both.
     */
    fun RequestManager.loadGlideUrl(
        imageUrl: String
    ): RequestBuilder<Drawable> = load(
        GlideUrl(imageUrl) { mapOf("Referer" to "shop.example/mobileapps") }
    )

    /**
     * submit().get() blocks the calling thread until Glide finishes, so this must not run on the
     * main thread. Any failure yields null.
     */
    fun fetchBitmap(context: Context, imageUrl: String): Bitmap? {
        return try {
            Glide.with(context)
                .asBitmap()
                .loadGlideUrl(imageUrl)
                .placeholder(android.R.drawable.progress_indeterminate_horizontal)
                .error(android.R.drawable.stat_notify_error)
                .submit()
                .get() // synchronous, may block
        } catch (e: Exception) {
            AppLogger2.logWarning("ImageUtil", "Un-expecting interrupted  error." + e.message)
            e.printStackTrace()
            // Restores the interrupt flag that catching the exception cleared, so code further up
            // the thread still sees the interruption.
            if (e is InterruptedException) {
                Thread.currentThread().interrupt()
            }
            null
        }
    }
}
}
