/*
 * Session pending action whose failure path hands the product code, or null without a product, and
 * the string to the activity's compare call.
 */
package com.melraren.mobile.android.mvvm.view.activities

import app.auth.SessionManager
import com.melraren.mobile.android.data.productLite.ProductLite

class CompareTask(private val activity:ProductCompareActivity,
                  private val lite:ProductLite?,
                  private val s:String) : SessionManager.PendingAction() {
    override fun onFailure() {
        activity.compareProduct(lite?.code, s)
    }
}
