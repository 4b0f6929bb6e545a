/*
 * Holds two display settings for a Custom Tab and turns them into a CustomTabsIntent. The
 * constructor is private, so instances come from the nested Builder or from the Parcelable
 * Creator. toCustomTabsIntent applies the toolbar color only when it is positive, then adds
 * browser extras and a User-Agent request header to the built intent. Parceling writes showTitle
 * as an int and then toolbarColor, and the Creator reads them back in that same order.
 */
package com.melraren.mobile.android.data.authentication

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.provider.Browser

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat

import com.melraren.mobile.android.util.AppUtils

import java.io.Serializable

data class CustomTabsOptions private constructor(
    private val showTitle: Boolean,
    private val toolbarColor: Int
) : Serializable, Parcelable {

    fun toCustomTabsIntent(
        context: Context,
        customTabsSession: CustomTabsSession? = null,
    ): CustomTabsIntent {
        val intent = CustomTabsIntent
            .Builder(customTabsSession)
            .setShowTitle(showTitle)
            .setShareState(CustomTabsIntent.SHARE_STATE_OFF)

        // toolbarColor is passed to ContextCompat.getColor, so it must be a color resource id, not
        // an ARGB value. The default 0, or any negative value, sets no color scheme.
        if (toolbarColor > 0) {
            intent.setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(ContextCompat.getColor(context, toolbarColor))
                    .build()
            )
        }
        // The extras go onto the Intent inside the built CustomTabsIntent. The two Chromium extras
        // use raw string keys, and Browser.EXTRA_HEADERS takes a Bundle of extra HTTP request
        // headers.
        return intent.build()
            .apply {
                this.intent.putExtra(
                    "org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_DOWNLOAD_BUTTON",
                    true
                )
                this.intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_STAR_BUTTON", true)
                this.intent.putExtra(Browser.EXTRA_HEADERS, Bundle().apply {
                    // The user agent is read on every call rather than stored in the options.
                    putString(USER_AGENT, AppUtils.getUserAgent())
                })
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // The write order must match createFromParcel: showTitle as 1 or 0 first, then
        // toolbarColor.
        out.writeInt(if (showTitle) 1 else 0)
        out.writeInt(toolbarColor)
    }

    class Creator : Parcelable.Creator<CustomTabsOptions> {
        /**
         * Any nonzero int reads back as true for showTitle.
         */
        override fun createFromParcel(parcel: Parcel): CustomTabsOptions =
            CustomTabsOptions(
                showTitle = parcel.readInt() != 0,
                toolbarColor = parcel.readInt()
            )

        override fun newArray(size: Int): Array<CustomTabsOptions?> = arrayOfNulls(size)
    }

    class Builder {
        private var showTitle: Boolean = false
        /**
         * 0 leaves the toolbar uncolored, because toCustomTabsIntent only applies values above 0.
         */
        private var toolbarColor: Int = 0

        fun showTitle(showTitle: Boolean): Builder {
            this.showTitle = showTitle
            return this
        }

        fun withToolbarColor(toolbarColor: Int): Builder {
            this.toolbarColor = toolbarColor
            return this
        }

        fun build() = CustomTabsOptions(
            showTitle = showTitle,
            toolbarColor = toolbarColor
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomTabsOptions> = Creator()

        fun newBuilder(): Builder = Builder()
        private const val USER_AGENT = "User-Agent"
    }
}
