/*
 * Returns the shared UserSession2 instance from getInstance each time it is invoked.
 */
package com.melraren.mobile.android.ui.activities

import com.melraren.mobile.android.util.UserSession2

internal object ShippingInstanceProvider : () -> UserSession2 {
    override fun invoke(): UserSession2 {
        return UserSession2.getInstance()
    }
}
