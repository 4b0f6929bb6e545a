/*
 * Function object that returns whatever UserSingleton.getInstance() gives on each call.
 */
package com.melraren.mobile.android.mvvm.view.activities

import com.melraren.mobile.android.util.UserSingleton

internal object DefaultShipHelperProvider : () -> UserSingleton {
    override fun invoke(): UserSingleton = UserSingleton.getInstance()
}
