package com.melraren.mobile.android.util

import android.content.Context

/**
 * The signed-in user's custom catalog: its scenario identifies it, and users without one get null.
 */
object CatalogUtils {
    fun getCustomCatalogId(context: Context): String? =
        UserSingleton.getInstance().userInfo?.customCatalogSessionDO?.scenarioType
}
