package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.runtime.p_2
import androidx.compose.runtime.z3_2

import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

/**
 * Renders the compliance and restrictions section.
 */
internal class ComplianceContent(
    private val viewModel: ProductViewModel,
    private val pdpContentState: z3_2
) : Function3<androidx.compose.foundation.lazy.c_2, androidx.compose.runtime.m_2, Int, Unit> {

    override fun invoke(
        item: androidx.compose.foundation.lazy.c_2,
        composer: androidx.compose.runtime.m_2,
        changed: Int
    ) {
        // When this test holds, nothing renders and both trace calls are skipped.
        if ((changed and 0x51) == 16 && composer.j()) {
            composer.L()
        } else {
            if (p_2.H()) {
                p_2.Q(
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
            if (p_2.H()) {
                p_2.P()
            }
        }
    }
}
