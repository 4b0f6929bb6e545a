/*
 * Compose content for the purchase-order selector. It renders POSearchableRecyclerViewDialog with
 * the given key, items and layout, sends selection events to the cart view model and turns cancel
 * into a cart refresh.
 */
package com.melraren.mobile.android.ui.activities

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.google.android.material.textfield.TextInputLayout
import app.order.POSearchableRecyclerViewDialog

class SelectorContent(
    private val text: String,
    private val items: List<String>,
    private val layout: TextInputLayout,
    private val activity: CartActivity,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        renderSelector(composer, changed)
    }

    /**
     * The view model is looked up each time the lambda runs, so every render builds new callback
     * wrappers.
     */
    private val dialog: @Composable () -> Unit = {
        POSearchableRecyclerViewDialog(
            pOKey = text,
            pONumbers = items,
            textInputLayout = layout,
            onTriggerEvent = TriggerEventReference(CartActivity.getCartViewModel(activity)),
            onCancelClick = ResetAction(activity),
        )
    }

    fun renderSelector(composer: Composer, changed: Int) {
        // Renders unless the masked changed value equals 2 and the composer is skipping. For
        // example, changed 0 gives 0 and always renders, while changed 2 with skipping true jumps
        // to the group end.
        if ((changed and 0x0000000B) != 0x00000002 || !composer.skipping) {
            // Trace start and end are both gated on isTraceInProgress, so they stay paired.
            if (isTraceInProgress()) {
                traceEventStart(
                    897920019,
                    changed,
                    -1,
                    "com.melraren.mobile.android.ui.activities.CartActivity.launchPOSelector.<anonymous> (CartActivity.kt:1576)"
                )
            }

            // The composable lambda is called as a (Composer, Int) function with changed flags of
            // 0.
            @Suppress("UNCHECKED_CAST")
            (dialog as (Composer, Int) -> Unit)(composer, 0)

            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
