/*
 * Forwards view visibility calls, under many names, to the showView, hideView, setViewShown and
 * setInvisible extensions of SearchPageHelper's companion. ViewVisibility's default methods do the
 * forwarding. ViewUtils' companion inherits them and adds View extensions that call back into
 * them. ActivityLauncher inherits them as well and passes back presses to addBackCallback. Every
 * path ends in SearchPageHelper, so the actual visibility behaviour is decided there.
 */
package com.melraren.mobile.android.util

import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.melraren.mobile.android.util.SearchPageHelper.Companion.addBackCallback
import com.melraren.mobile.android.util.SearchPageHelper.Companion.hideView
import com.melraren.mobile.android.util.SearchPageHelper.Companion.setGoneOrVisible
import com.melraren.mobile.android.util.SearchPageHelper.Companion.setInvisible
import com.melraren.mobile.android.util.SearchPageHelper.Companion.setViewShown
import com.melraren.mobile.android.util.SearchPageHelper.Companion.showView

typealias ViewUtilsObject = ViewUtils

/**
 * The view visibility switches of SearchPageHelper, under each name the screens call them by.
 */
interface ViewVisibility {
    fun showView(view: View) = view.showView()

    fun show(view: View) = view.showView()

    fun hideView(view: View) = view.hideView()

    fun hide(view: View) = view.hideView()

    /**
     * Each of the six Boolean methods from here down delegates to setViewShown, passing
     * shouldBeVisible unchanged.
     */
    fun setViewShown(view: View, shouldBeVisible: Boolean) = view.setViewShown(shouldBeVisible)

    fun setVisible(view: View, shouldBeVisible: Boolean) = view.setViewShown(shouldBeVisible)

    fun setViewVisible(view: View, shouldBeVisible: Boolean) = view.setViewShown(shouldBeVisible)

    fun showOrHideView(view: View, shouldBeVisible: Boolean) = view.setViewShown(shouldBeVisible)

    fun showViewIf(view: View, shouldBeVisible: Boolean) = view.setViewShown(shouldBeVisible)

    fun setGoneOrVisible(view: View, shouldBeVisible: Boolean) = view.setViewShown(shouldBeVisible)

    fun setInvisible(view: View) = view.setInvisible()

    fun invisible(view: View) = view.setInvisible()
}

class ViewUtils {
    // The switches also as extensions, for the screens that import them from here.
    companion object : ViewVisibility {
        /**
         * The extension View.showView() compiles to showView(View), the same JVM signature as the
         * inherited showView(view: View). Without a distinct JvmName the two would clash and the
         * companion would not compile, and the same holds for each extension below.
         */
        @JvmName("showViewExt")
        fun View.showView() = ViewUtils.showView(this)

        @JvmName("hideViewExt")
        fun View.hideView() = ViewUtils.hideView(this)

        @JvmName("setViewShownExt")
        fun View.setViewShown(shouldBeVisible: Boolean) = ViewUtils.setViewShown(this, shouldBeVisible)

        @JvmName("showExt")
        fun View.show() = ViewUtils.showView(this)

        @JvmName("hideExt")
        fun View.hide() = ViewUtils.hideView(this)

        @JvmName("setInvisibleExt")
        fun View.setInvisible() = ViewUtils.setInvisible(this)
    }
}

object ActivityLauncher : ViewVisibility {
    val viewUtils = ViewUtils

    /**
     * This property holds SearchPageHelper's companion, while the property named SearchPageHelper
     * holds ViewUtils' companion.
     */
    val ViewUtilsObject = com.melraren.mobile.android.util.SearchPageHelper.Companion

    val SearchPageHelper = ViewUtils

    fun registerBackAction(activity: AppCompatActivity, onBackPressed: () -> Unit) {
        activity.addBackCallback(onBackPressed)
    }
}

val searchPageHelper = SearchPageHelper.Companion
