package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.layout.d1_2
import androidx.compose.foundation.layout.q1_2
import androidx.compose.material3.f0_2
import androidx.compose.runtime.e4_2
import androidx.compose.runtime.f_2
import androidx.compose.runtime.p_2
import androidx.compose.runtime.z3_2
import androidx.compose.ui.node.g_2

import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

import app.ui.theme.AppColors
import app.ui.theme.Dimensions

/**
 * Product page list item: a bordered, full-width box holding one column of the warranty, buy box,
 * availability and add-to-list blocks, each followed by a separator.
 */
internal class PdpItemContent(
    private val viewModel: ProductViewModel,
    private val availableState: z3_2,
    private val gatedState: z3_2,
    private val pdpContentState: z3_2,
    private val buyBoxState: z3_2,
    private val shipRtaState: z3_2,
    private val fulfillmentState: z3_2,
    private val productLiteState: z3_2,
    private val brandNameState: z3_2,
    private val pickUpRtaState: z3_2,
    private val pickupEligibleState: z3_2,
    private val focusManager: androidx.compose.ui.focus.m_2
) : Function3<androidx.compose.foundation.lazy.c_2, androidx.compose.runtime.m_2, Int, Unit> {
    override fun invoke(item: androidx.compose.foundation.lazy.c_2, composer: androidx.compose.runtime.m_2, changed: Int) {
        // Only bit 0x10 may be set among 0x01, 0x10 and 0x40. For example, changed = 0x12 gives
        // 0x12 and 0x51 = 0x10 = 16. When composer.j() is also true the body and both trace calls
        // are skipped.
        if ((changed and 0x51) == 16 && composer.j()) {
            composer.L()
            return
        }
        // Both trace calls are guarded by p_2.H(), so neither runs unless it is true.
        if (p_2.H()) {
            p_2.Q(1101983448, changed, -1, "com.melraren.mobile.android.mvvm.view.components.pdp.PdpContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PdpContent.kt:370)")
        }
        val itemPaddingModifier = d1_2.m(
            androidx.compose.ui.j_2.a_5,
            Dimensions.getBodyMargin(composer, 6),
            0.0F,
            Dimensions.getBodyMargin(composer, 6),
            0.0F,
            10,
            null
        )

        // Bordered full-width container
        val cardModifier = q1_2.g(
            androidx.compose.foundation.h_2.f(
                itemPaddingModifier,
                androidx.compose.foundation.k_2.a(l1.h_2.m(1f), AppColors.getBorder(composer, 6)),
                null,
                2,
                null,
            ),
            0.0F,
            1,
            null,
        )
        // Box layout node
        val boxMeasurePolicy = androidx.compose.foundation.layout.h_2.h(androidx.compose.ui.c_2.a.o(), false)
        val compositeKey = androidx.compose.runtime.j_2.a(composer, 0)
        val localMap = composer.q()
        val modifier = androidx.compose.ui.h_2.e(composer, cardModifier)
        val constructor = g_2.j.a()
        // The column setup below repeats this sequence step for step; keep the two in step when
        // editing either.
        if (composer.k() !is f_2) {
            androidx.compose.runtime.j_2.c()
        }
        composer.G()
        if (composer.g()) {
            composer.K(constructor)
        } else {
            composer.r()
        }
        val localComposer = e4_2.a(composer)
        e4_2.c(localComposer, boxMeasurePolicy, g_2.j.e())
        e4_2.c(localComposer, localMap, g_2.j.g())
        val compositeKeyHash = g_2.j.b()
        // The key is written only when localComposer.g() is true or B() no longer equals
        // compositeKey.
        if (localComposer.g() || localComposer.B() != compositeKey) {
            localComposer.s(compositeKey)
            localComposer.n(compositeKey, compositeKeyHash)
        }
        e4_2.c(localComposer, modifier, g_2.j.f())
        val boxScope = androidx.compose.foundation.layout.k_2.a

        // Column layout node inside the box
        val columnMeasurePolicy = androidx.compose.foundation.layout.o_2.a(
            androidx.compose.foundation.layout.d_2.a.g(),
            androidx.compose.ui.c_2.a.k(),
            composer,
            0,
        )
        val columnCompositeKey = androidx.compose.runtime.j_2.a(composer, 0)
        val columnLocalMap = composer.q()
        val columnModifier = androidx.compose.ui.h_2.e(composer, androidx.compose.ui.j_2.a_5)
        val columnConstructor = g_2.j.a()
        if (composer.k() !is f_2) {
            androidx.compose.runtime.j_2.c()
        }
        composer.G()
        if (composer.g()) {
            composer.K(columnConstructor)
        } else {
            composer.r()
        }
        val columnComposer = e4_2.a(composer)
        e4_2.c(columnComposer, columnMeasurePolicy, g_2.j.e())
        e4_2.c(columnComposer, columnLocalMap, g_2.j.g())
        val columnCompositeKeyHash = g_2.j.b()
        if (columnComposer.g() || columnComposer.B() != columnCompositeKey) {
            columnComposer.s(columnCompositeKey)
            columnComposer.n(columnCompositeKey, columnCompositeKeyHash)
        }
        e4_2.c(columnComposer, columnModifier, g_2.j.f())
        val columnScope = androidx.compose.foundation.layout.r_2.a

        // Each composer.A(key) is closed by a composer.T() placed after its if block, so the pairs
        // stay balanced whichever branch runs. Moving a T inside an if would break that.
        composer.A(-155642755)
        // Warranty, buy box and availability show only while the product is available. The
        // add-to-list block is tested on its own further down.
        if (isAvailable(availableState)) {
            composer.A(-155642637)
            // Gated products get the warranty box and its separator ahead of the buy box.
            if (isGated(gatedState)) {
                EppBox(
                    getPdpContent(pdpContentState).getWarrantyPrice(),
                    WarrantyEventRef(viewModel),
                    composer,
                    0,
                )
                f0_2.a(
                    null,
                    Dimensions.getItemSeparatorHeight(composer, 6),
                    AppColors.getBorder(composer, 6),
                    composer,
                    0,
                    1,
                )
            }
            composer.T()
            BuyBox(
                getPdpContent(pdpContentState).getSku(),
                getPdpContent(pdpContentState).getPriceView(),
                SkuEventRef(viewModel),
                PriceViewInfoButtonRef(viewModel),
                getBuyBoxData(buyBoxState),
                viewModel.getProductBadgeList(),
                composer,
                294976,
                0,
            )
            f0_2.a(
                null,
                Dimensions.getItemSeparatorHeight(composer, 6),
                AppColors.getBorder(composer, 6),
                composer,
                0,
                1,
            )
            // Availability needs ship RTA available, a non-null fulfillment and a brand name. With
            // no brand the section is left out, but the separator still draws once fulfillment
            // exists.
            if (getShipRtaData(shipRtaState).isAvailable()) {
                val fulfillment = getFulfillment(fulfillmentState)
                if (fulfillment != null) {
                    // isRefrigerant is called even when the brand turns out to be null.
                    val refrigerated = viewModel.isRefrigerant(getProductLite(productLiteState))
                    val brand = getBrandName(brandNameState)
                    composer.A(-155641082)
                    if (brand != null) {
                        ProductRealTimeAvailability(
                            fulfillment,
                            getShipRtaData(shipRtaState),
                            getPickUpRta(pickUpRtaState),
                            refrigerated,
                            brand,
                            SpecEventRef(viewModel),
                            composer,
                            64,
                        )
                    }
                    composer.T()
                    f0_2.a(
                        null,
                        Dimensions.getItemSeparatorHeight(composer, 6),
                        AppColors.getBorder(composer, 6),
                        composer,
                        0,
                        1,
                    )
                }
            }
        }
        composer.T()
        composer.A(-864549154)
        // Depends only on pickup eligibility, so it can show for a product that is not available.
        if (isPickupEligible(pickupEligibleState)) {
            AddToListBox(
                FocusClearAction(focusManager, viewModel),
                composer,
                0,
                0,
            )
            f0_2.a(
                null,
                Dimensions.getItemSeparatorHeight(composer, 6),
                AppColors.getBorder(composer, 6),
                composer,
                0,
                1,
            )
        }
        composer.T()
        // These two calls match the two composer.G() calls above, column first, then box.
        composer.u()
        composer.u()
        if (p_2.H()) {
            p_2.P()
        }
    }
}
