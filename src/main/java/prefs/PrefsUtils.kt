package prefs

import android.content.Context

import session.SessionUtils

/**
 * The custom catalog tab the user is on, kept by SessionUtils.
 */
object PrefsUtils {
    fun getString(context: Context, defaultTab: String): String? = SessionUtils.getTab(context, defaultTab)

    fun setCatalogTab(context: Context, tab: String?) = SessionUtils.setTab(context, tab)
}
