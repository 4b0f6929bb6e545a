package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.melraren.mobile.android.data.composable.pdp.PdpContentData
import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

/**
 * Renders the compliance and restrictions section.
 */
internal class ComplianceContent(
    private val viewModel: ProductViewModel,
    private val pdpContentState: State<PdpContentData?>
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // When this test holds, nothing renders and both trace calls are skipped.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    37066110,
                    changed,
                    -1,
                    "com.melraren.mobile.android.mvvm.view.components.pdp.PdpContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PdpContent.kt:455)",
                )
            }
            // Rendered on every pass, whatever the compliance data holds. A new
            // LaunchWebActivityRef is built each time.
            ComplianceAndRestrictions(
                getPdpContent(pdpContentState).getComplianceData(),
                LaunchWebActivityRef(viewModel),
                composer,
                8,
                0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
