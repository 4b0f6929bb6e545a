package app.espresso

import android.util.Log

import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule

class NetworkIdling {

    companion object  {
        /**
         * Both methods tag entries with TAG, so start and end records for this resource share one
         * name.
         */
        private const val TAG = "EspressoNetworkIdlingResource"

        fun logEnd(message: String) {
            LorlaDorModule.getEmptyCallback().logEnd(TAG, message)
        }

        fun logStart(message: String) {
            LorlaDorModule.getEmptyCallback().logStart(TAG, message)
        }

        // Marks neither the start nor the end of a call, so it only reaches the log.
        fun log(message: String) {
            Log.d(TAG, message)
        }

        fun logMessage(message: String) = log(message)
    }


}
