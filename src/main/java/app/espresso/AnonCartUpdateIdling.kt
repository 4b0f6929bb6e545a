/*
 * Static helpers that send start and end markers, tagged with this resource's fixed name, to the
 * callback returned by LorlaDorModule.getEmptyCallback().
 */
package app.espresso

import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule

class AnonCartUpdateIdling {

    companion object  {
        private const val TAG = "EspressoAnonCartUpdateIdlingResource"

        fun logEnd(message: String) {
            LorlaDorModule.getEmptyCallback().logEnd(TAG, message)
        }

        fun logStart(message: String) {
            LorlaDorModule.getEmptyCallback().logStart(TAG, message)
        }
    }

}
