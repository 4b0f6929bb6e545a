/*
 * Decides whether a list is shown, from the user's omni flag and the view flag; canAccessLorlaDor
 * only forwards to isVisibleForUser.
 */
package com.melraren.mobile.android.util

import com.melraren.api.data.user.UserInfo

class StockVisibilityChecker {

    companion object{
        /**
         * This is false only for a lorlador omni user on the lorlador view.
         */
        fun canAccessLorlaDor(userInfo: UserInfo, isLorladorView: Boolean) = isVisibleForUser(userInfo, isLorladorView)

        fun isVisibleForUser(userInfo: UserInfo, isLorladorView: Boolean) : Boolean {
            var shouldShowList = false
            // A non-omni user sees it on every view; an omni user with isLorladorView false also
            // gets true.
            if (!userInfo.isLorladorOmniUser) {
                shouldShowList = true
            } else {
                if (!isLorladorView) {
                    shouldShowList = true
                }
            }
            return shouldShowList
        }

    }

}
