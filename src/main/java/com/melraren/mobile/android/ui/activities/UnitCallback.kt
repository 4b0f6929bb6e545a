/*
 * A do-nothing API callback for calls without a response body. Success goes to onUnitSuccess and
 * errors are swallowed.
 */
package com.melraren.mobile.android.ui.activities

import com.melraren.api.data.error.ErrorObject
import com.melraren.api.util.ApiCallback
import retrofit2.Call

class UnitCallback : ApiCallback<Void>() {
    override fun onSuccess(
        call: Call<*>?,
        result: Void?,
    ) {
        onUnitSuccess(call, result)
    }

    /**
     * Empty, so a successful call has no visible effect.
     */
    fun onUnitSuccess(
        call: Call<*>?,
        result: Void?,
    ) {
    }

    override fun onError(
        call: Call<*>?,
        errorCode: Int,
        error: ErrorObject?,
        t: Throwable?,
    ) {
    }
}
