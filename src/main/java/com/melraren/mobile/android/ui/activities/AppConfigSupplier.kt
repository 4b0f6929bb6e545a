/*
 * Supplies the shared UserSingleton instance through a no-argument function object.
 */
package com.melraren.mobile.android.ui.activities

import com.melraren.mobile.android.util.UserSingleton

object AppConfigSupplier : () -> UserSingleton {
    override fun invoke(): UserSingleton = UserSingleton.getInstance()
}
