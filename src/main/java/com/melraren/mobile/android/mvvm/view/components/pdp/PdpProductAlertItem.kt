package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.layout.d1_2
import androidx.compose.foundation.layout.m1_2
import androidx.compose.foundation.layout.o1_2
import androidx.compose.foundation.layout.p1_2
import androidx.compose.foundation.layout.q1_2
import androidx.compose.foundation.layout.r0_2
import androidx.compose.foundation.layout.s1_2
import androidx.compose.foundation.layout.t0_2
import androidx.compose.foundation.lazy.c_2
import androidx.compose.material3.e2_2
import androidx.compose.material3.f0_2
import androidx.compose.material3.m0_2
import androidx.compose.runtime.e4_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.z3_2

import app.ui.theme.AppColors
import app.ui.theme.Dimensions

import com.melraren.mobile.android.data.composable.pdp.ProductAlertData
import com.melraren.mobile.android.mvvm.view.components.common.ProgressBar
import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

/**
 * Lazy list item of the product page: shows a progress bar while loading, otherwise the
 * product alert card followed by related categories and alternate products.
 */
internal class PdpProductAlertItem(
    private val loadedState: z3_2<Boolean>,
    private val compareVisibleState: z3_2<Boolean>,
    private val selectableState: z3_2<Boolean>,
    private val addToCartEnabledState: z3_2<Boolean>,
    private val productAlertState: z3_2<ProductAlertData?>,
    private val relatedVisibleState: z3_2<Boolean>,
    private val productLiteState: z3_2<ProductLite>,
    private val viewModel: ProductViewModel
) : Function3<c_2, m_2, Int, Unit> {
    override fun invoke(
        scope: c_2,
        composer: m_2,
        changed: Int
    ) {
        // Skips the whole body and returns early only when the masked bits equal 0x10 and
        // composer.j() is true; for example, changed = 0x10 skips, while 0x11 or 0x50 render. This
        // check sits before the p_2.H() block, so a skipped pass never calls Q().
        if ((changed and 0x51) == 0x10 && composer.j()) {
            composer.L()
            return
        }
        // The same p_2.H() condition guards the Q() call here and the P() call at the end. The two
        // must stay paired.
        if (androidx.compose.runtime.p_2.H()) {
            androidx.compose.runtime.p_2.Q(1761049529, changed, -1, "com.melraren.mobile.android.mvvm.view.components.pdp.PdpContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PdpContent.kt:253)")
        }
        // The progress bar shows only when loadedState reads true and at least one of the compare,
        // selectable or add-to-cart states is true. Every other combination takes the alert path,
        // including loadedState false.
        if (isLoaded(loadedState) && (isCompareVisible(compareVisibleState) || isSelectable(selectableState) || isAddToCartEnabled(addToCartEnabledState))) {
            // Each A(key) here is followed by exactly one T() on the same path. The integer keys
            // differ between sibling branches, so a key should not be copied to a new branch.
            composer.A(610555587)
            ProgressBar(q1_2.e(androidx.compose.ui.j_2.a_5, 0f, 1, null), composer, 6, 0)
            composer.T()
        } else {
            composer.A(610555684)
            // When the alert is null, nothing is added in this branch: no card, no related
            // categories and no alternate products, even if relatedVisibleState is true.
            if (getProductAlert(productAlertState) != null) {
                // These locals shadow the fields, so every read below uses the same references for
                // the rest of the pass.
                val productAlertState = this.productAlertState
                val relatedVisibleState = this.relatedVisibleState
                val productLiteState = this.productLiteState
                val viewModel = this.viewModel
                val modifier = androidx.compose.ui.j_2.a_5
                val intrinsicMin = t0_2.Min
                // The same Min value from t0_2 is applied to the outer row, the header row and the
                // title row.
                val minHeightModifier = r0_2.a(modifier, intrinsicMin)
                // Horizontal and bottom padding all use standardPadding; the top value stays 0f,
                // so the card's top edge has no padding from this modifier.
                val paddedModifier = d1_2.m(
                    minHeightModifier,
                    Dimensions.standardPadding(composer, 6),
                    0f,
                    Dimensions.standardPadding(composer, 6),
                    Dimensions.standardPadding(composer, 6),
                    2,
                    null
                )
                val borderWidth = l1.h_2.m(1)
                val outerModifier = q1_2.g(
                    androidx.compose.foundation.h_2.f(
                        paddedModifier,
                        androidx.compose.foundation.k_2.a(borderWidth, AppColors.borderColor(composer, 6)),
                        null,
                        2,
                        null
                    ),
                    0f,
                    1,
                    null
                )
                val arrangement = androidx.compose.foundation.layout.d_2.a
                val startArrangement = arrangement.f()
                val alignment = androidx.compose.ui.c_2.a
                val nodeCompanion = androidx.compose.ui.node.g_2.j

                // Outer row: divider on the left, alert content on the right
                val outerRowPolicy = m1_2.b(startArrangement, alignment.l(), composer, 0)
                // Each node below repeats one sequence: read the key hash and locals, then run the
                // k() check. Next comes G(), then either K(factory) or r(), and finally the
                // policy, locals, hash and modifier updates.
                val outerRowKeyHash = androidx.compose.runtime.j_2.a(composer, 0)
                val outerRowLocals = composer.q()
                val outerRowModifier = androidx.compose.ui.h_2.e(composer, outerModifier)
                val outerRowFactory = nodeCompanion.a()
                if (composer.k() !is androidx.compose.runtime.f_2<*>) {
                    androidx.compose.runtime.j_2.c()
                }
                composer.G()
                if (composer.g()) {
                    composer.K(outerRowFactory)
                } else {
                    composer.r()
                }
                val outerRowUpdater = e4_2.a(composer)
                e4_2.c(outerRowUpdater, outerRowPolicy, nodeCompanion.e())
                e4_2.c(outerRowUpdater, outerRowLocals, nodeCompanion.g())
                val outerRowSetHash = nodeCompanion.b()
                // The hash is written only when g() is true or the stored B() value differs from
                // the current key hash. An unchanged hash causes no write.
                if (outerRowUpdater.g() || outerRowUpdater.B() != outerRowKeyHash) {
                    outerRowUpdater.s(outerRowKeyHash)
                    outerRowUpdater.n(outerRowKeyHash, outerRowSetHash)
                }
                e4_2.c(outerRowUpdater, outerRowModifier, nodeCompanion.f())
                val rowScope = p1_2.a
                val dividerColor = AppColors.dividerColor(composer, 6)
                // Emitted inside the outer row before the content column, so it takes the first
                // position in the row.
                f0_2.a(
                    q1_2.t(q1_2.c(modifier, 0f, 1, null), Dimensions.dividerWidth(composer, 6)),
                    0f,
                    dividerColor,
                    composer,
                    0,
                    2
                )

                val contentColumnPolicy = androidx.compose.foundation.layout.o_2.a(arrangement.g(), alignment.k(), composer, 0)
                val contentColumnKeyHash = androidx.compose.runtime.j_2.a(composer, 0)
                val contentColumnLocals = composer.q()
                val contentColumnModifier = androidx.compose.ui.h_2.e(composer, modifier)
                val contentColumnFactory = nodeCompanion.a()
                if (composer.k() !is androidx.compose.runtime.f_2<*>) {
                    androidx.compose.runtime.j_2.c()
                }
                composer.G()
                if (composer.g()) {
                    composer.K(contentColumnFactory)
                } else {
                    composer.r()
                }
                val contentColumnUpdater = e4_2.a(composer)
                e4_2.c(contentColumnUpdater, contentColumnPolicy, nodeCompanion.e())
                e4_2.c(contentColumnUpdater, contentColumnLocals, nodeCompanion.g())
                val contentColumnSetHash = nodeCompanion.b()
                if (contentColumnUpdater.g() || contentColumnUpdater.B() != contentColumnKeyHash) {
                    contentColumnUpdater.s(contentColumnKeyHash)
                    contentColumnUpdater.n(contentColumnKeyHash, contentColumnSetHash)
                }
                e4_2.c(contentColumnUpdater, contentColumnModifier, nodeCompanion.f())

                // The header row, and everything in it including description and message, is built
                // only when the alert has a title. An alert with a description or message but no
                // title shows neither.
                val alertTitle = getProductAlert(productAlertState)?.title
                composer.A(-822484178)
                if (alertTitle != null) {
                    val headerRowPolicy = m1_2.b(arrangement.f(), alignment.l(), composer, 0)
                    val headerRowKeyHash = androidx.compose.runtime.j_2.a(composer, 0)
                    val headerRowLocals = composer.q()
                    val headerRowModifier = androidx.compose.ui.h_2.e(composer, r0_2.a(q1_2.g(modifier, 0f, 1, null), intrinsicMin))
                    val headerRowFactory = nodeCompanion.a()
                    if (composer.k() !is androidx.compose.runtime.f_2<*>) {
                        androidx.compose.runtime.j_2.c()
                    }
                    composer.G()
                    if (composer.g()) {
                        composer.K(headerRowFactory)
                    } else {
                        composer.r()
                    }
                    val headerRowUpdater = e4_2.a(composer)
                    e4_2.c(headerRowUpdater, headerRowPolicy, nodeCompanion.e())
                    e4_2.c(headerRowUpdater, headerRowLocals, nodeCompanion.g())
                    val headerRowSetHash = nodeCompanion.b()
                    if (headerRowUpdater.g() || headerRowUpdater.B() != headerRowKeyHash) {
                        headerRowUpdater.s(headerRowKeyHash)
                        headerRowUpdater.n(headerRowKeyHash, headerRowSetHash)
                    }
                    e4_2.c(headerRowUpdater, headerRowModifier, nodeCompanion.f())

                    val headerColumnPolicy = androidx.compose.foundation.layout.o_2.a(arrangement.g(), alignment.k(), composer, 0)
                    val headerColumnKeyHash = androidx.compose.runtime.j_2.a(composer, 0)
                    val headerColumnLocals = composer.q()
                    val headerColumnModifier = androidx.compose.ui.h_2.e(composer, modifier)
                    val headerColumnFactory = nodeCompanion.a()
                    if (composer.k() !is androidx.compose.runtime.f_2<*>) {
                        androidx.compose.runtime.j_2.c()
                    }
                    composer.G()
                    if (composer.g()) {
                        composer.K(headerColumnFactory)
                    } else {
                        composer.r()
                    }
                    val headerColumnUpdater = e4_2.a(composer)
                    e4_2.c(headerColumnUpdater, headerColumnPolicy, nodeCompanion.e())
                    e4_2.c(headerColumnUpdater, headerColumnLocals, nodeCompanion.g())
                    val headerColumnSetHash = nodeCompanion.b()
                    if (headerColumnUpdater.g() || headerColumnUpdater.B() != headerColumnKeyHash) {
                        headerColumnUpdater.s(headerColumnKeyHash)
                        headerColumnUpdater.n(headerColumnKeyHash, headerColumnSetHash)
                    }
                    e4_2.c(headerColumnUpdater, headerColumnModifier, nodeCompanion.f())

                    // Only the top value is standardPadding here; the other three are 0f.
                    val topPaddedModifier = d1_2.m(modifier, 0f, Dimensions.standardPadding(composer, 6), 0f, 0f, 13, null)
                    val topPaddedRowPolicy = m1_2.b(arrangement.f(), alignment.l(), composer, 0)
                    val topPaddedRowKeyHash = androidx.compose.runtime.j_2.a(composer, 0)
                    val topPaddedRowLocals = composer.q()
                    val topPaddedRowModifier = androidx.compose.ui.h_2.e(composer, topPaddedModifier)
                    val topPaddedRowFactory = nodeCompanion.a()
                    if (composer.k() !is androidx.compose.runtime.f_2<*>) {
                        androidx.compose.runtime.j_2.c()
                    }
                    composer.G()
                    if (composer.g()) {
                        composer.K(topPaddedRowFactory)
                    } else {
                        composer.r()
                    }
                    val topPaddedRowUpdater = e4_2.a(composer)
                    e4_2.c(topPaddedRowUpdater, topPaddedRowPolicy, nodeCompanion.e())
                    e4_2.c(topPaddedRowUpdater, topPaddedRowLocals, nodeCompanion.g())
                    val topPaddedRowSetHash = nodeCompanion.b()
                    if (topPaddedRowUpdater.g() || topPaddedRowUpdater.B() != topPaddedRowKeyHash) {
                        topPaddedRowUpdater.s(topPaddedRowKeyHash)
                        topPaddedRowUpdater.n(topPaddedRowKeyHash, topPaddedRowSetHash)
                    }
                    e4_2.c(topPaddedRowUpdater, topPaddedRowModifier, nodeCompanion.f())

                    val bodyColumnPolicy = androidx.compose.foundation.layout.o_2.a(arrangement.g(), alignment.k(), composer, 0)
                    val bodyColumnKeyHash = androidx.compose.runtime.j_2.a(composer, 0)
                    val bodyColumnLocals = composer.q()
                    val bodyColumnModifier = androidx.compose.ui.h_2.e(composer, modifier)
                    val bodyColumnFactory = nodeCompanion.a()
                    if (composer.k() !is androidx.compose.runtime.f_2<*>) {
                        androidx.compose.runtime.j_2.c()
                    }
                    composer.G()
                    if (composer.g()) {
                        composer.K(bodyColumnFactory)
                    } else {
                        composer.r()
                    }
                    val bodyColumnUpdater = e4_2.a(composer)
                    e4_2.c(bodyColumnUpdater, bodyColumnPolicy, nodeCompanion.e())
                    e4_2.c(bodyColumnUpdater, bodyColumnLocals, nodeCompanion.g())
                    val bodyColumnSetHash = nodeCompanion.b()
                    if (bodyColumnUpdater.g() || bodyColumnUpdater.B() != bodyColumnKeyHash) {
                        bodyColumnUpdater.s(bodyColumnKeyHash)
                        bodyColumnUpdater.n(bodyColumnKeyHash, bodyColumnSetHash)
                    }
                    e4_2.c(bodyColumnUpdater, bodyColumnModifier, nodeCompanion.f())

                    // Warning icon followed by the alert title
                    val title = getProductAlert(productAlertState)?.title
                    composer.A(-407183298)
                    if (title != null) {
                        val titleRowPolicy = m1_2.b(arrangement.f(), alignment.l(), composer, 0)
                        val titleRowKeyHash = androidx.compose.runtime.j_2.a(composer, 0)
                        val titleRowLocals = composer.q()
                        val titleRowModifier = androidx.compose.ui.h_2.e(composer, r0_2.a(q1_2.g(modifier, 0f, 1, null), intrinsicMin))
                        val titleRowFactory = nodeCompanion.a()
                        if (composer.k() !is androidx.compose.runtime.f_2<*>) {
                            androidx.compose.runtime.j_2.c()
                        }
                        composer.G()
                        if (composer.g()) {
                            composer.K(titleRowFactory)
                        } else {
                            composer.r()
                        }
                        val titleRowUpdater = e4_2.a(composer)
                        e4_2.c(titleRowUpdater, titleRowPolicy, nodeCompanion.e())
                        e4_2.c(titleRowUpdater, titleRowLocals, nodeCompanion.g())
                        val titleRowSetHash = nodeCompanion.b()
                        if (titleRowUpdater.g() || titleRowUpdater.B() != titleRowKeyHash) {
                            titleRowUpdater.s(titleRowKeyHash)
                            titleRowUpdater.n(titleRowKeyHash, titleRowSetHash)
                        }
                        e4_2.c(titleRowUpdater, titleRowModifier, nodeCompanion.f())

                        val iconColumnPolicy = androidx.compose.foundation.layout.o_2.a(arrangement.g(), alignment.k(), composer, 6)
                        val iconColumnKeyHash = androidx.compose.runtime.j_2.a(composer, 0)
                        val iconColumnLocals = composer.q()
                        val iconColumnModifier = androidx.compose.ui.h_2.e(composer, q1_2.c(modifier, 0f, 1, null))
                        val iconColumnFactory = nodeCompanion.a()
                        if (composer.k() !is androidx.compose.runtime.f_2<*>) {
                            androidx.compose.runtime.j_2.c()
                        }
                        composer.G()
                        if (composer.g()) {
                            composer.K(iconColumnFactory)
                        } else {
                            composer.r()
                        }
                        val iconColumnUpdater = e4_2.a(composer)
                        e4_2.c(iconColumnUpdater, iconColumnPolicy, nodeCompanion.e())
                        e4_2.c(iconColumnUpdater, iconColumnLocals, nodeCompanion.g())
                        val iconColumnSetHash = nodeCompanion.b()
                        if (iconColumnUpdater.g() || iconColumnUpdater.B() != iconColumnKeyHash) {
                            iconColumnUpdater.s(iconColumnKeyHash)
                            iconColumnUpdater.n(iconColumnKeyHash, iconColumnSetHash)
                        }
                        e4_2.c(iconColumnUpdater, iconColumnModifier, nodeCompanion.f())

                        // Only the first padding value is standardPadding here; the other three
                        // are 0f.
                        val iconPadding = d1_2.m(modifier, Dimensions.standardPadding(composer, 6), 0f, 0f, 0f, 14, null)
                        val iconRowPolicy = m1_2.b(arrangement.f(), alignment.l(), composer, 0)
                        val iconRowKeyHash = androidx.compose.runtime.j_2.a(composer, 0)
                        val iconRowLocals = composer.q()
                        val iconRowModifier = androidx.compose.ui.h_2.e(composer, iconPadding)
                        val iconRowFactory = nodeCompanion.a()
                        if (composer.k() !is androidx.compose.runtime.f_2<*>) {
                            androidx.compose.runtime.j_2.c()
                        }
                        composer.G()
                        if (composer.g()) {
                            composer.K(iconRowFactory)
                        } else {
                            composer.r()
                        }
                        val iconRowUpdater = e4_2.a(composer)
                        e4_2.c(iconRowUpdater, iconRowPolicy, nodeCompanion.e())
                        e4_2.c(iconRowUpdater, iconRowLocals, nodeCompanion.g())
                        val iconRowSetHash = nodeCompanion.b()
                        if (iconRowUpdater.g() || iconRowUpdater.B() != iconRowKeyHash) {
                            iconRowUpdater.s(iconRowKeyHash)
                            iconRowUpdater.n(iconRowKeyHash, iconRowSetHash)
                        }
                        e4_2.c(iconRowUpdater, iconRowModifier, nodeCompanion.f())
                        // The alert title is passed to the icon call as well as to the text, so
                        // both carry the same string.
                        androidx.compose.foundation.h0_2.a(
                            b1.e_2.c(com.melraren.mobile.android.R.drawable.ic_report_problem_orange_24dp, composer, 6),
                            title,
                            q1_2.m(modifier, l1.h_2.m(20)),
                            null,
                            null,
                            0f,
                            null,
                            composer,
                            392,
                            120
                        )
                        // Each u() matches the latest unmatched G(). These two match the icon row
                        // and the icon column; the title row stays open until the third u() after
                        // the title text.
                        composer.u()
                        composer.u()
                        s1_2.a(q1_2.t(modifier, Dimensions.iconSpacing(composer, 6)), composer, 0)

                        // The end padding uses textEndPadding, while the icon side uses
                        // standardPadding and iconSpacing.
                        val titleTextPadding = d1_2.m(o1_2.b(rowScope, modifier, 1f, false, 2, null), 0f, 0f, Dimensions.textEndPadding(composer, 6), 0f, 11, null)
                        val titleTextColumnPolicy = androidx.compose.foundation.layout.o_2.a(arrangement.g(), alignment.k(), composer, 0)
                        val titleTextColumnKeyHash = androidx.compose.runtime.j_2.a(composer, 0)
                        val titleTextColumnLocals = composer.q()
                        val titleTextColumnModifier = androidx.compose.ui.h_2.e(composer, titleTextPadding)
                        val titleTextColumnFactory = nodeCompanion.a()
                        if (composer.k() !is androidx.compose.runtime.f_2<*>) {
                            androidx.compose.runtime.j_2.c()
                        }
                        composer.G()
                        if (composer.g()) {
                            composer.K(titleTextColumnFactory)
                        } else {
                            composer.r()
                        }
                        val titleTextColumnUpdater = e4_2.a(composer)
                        e4_2.c(titleTextColumnUpdater, titleTextColumnPolicy, nodeCompanion.e())
                        e4_2.c(titleTextColumnUpdater, titleTextColumnLocals, nodeCompanion.g())
                        val titleTextColumnSetHash = nodeCompanion.b()
                        if (titleTextColumnUpdater.g() || titleTextColumnUpdater.B() != titleTextColumnKeyHash) {
                            titleTextColumnUpdater.s(titleTextColumnKeyHash)
                            titleTextColumnUpdater.n(titleTextColumnKeyHash, titleTextColumnSetHash)
                        }
                        e4_2.c(titleTextColumnUpdater, titleTextColumnModifier, nodeCompanion.f())

                        val titleTextRowPolicy = m1_2.b(arrangement.f(), alignment.l(), composer, 0)
                        val titleTextRowKeyHash = androidx.compose.runtime.j_2.a(composer, 0)
                        val titleTextRowLocals = composer.q()
                        val titleTextRowModifier = androidx.compose.ui.h_2.e(composer, modifier)
                        val titleTextRowFactory = nodeCompanion.a()
                        if (composer.k() !is androidx.compose.runtime.f_2<*>) {
                            androidx.compose.runtime.j_2.c()
                        }
                        composer.G()
                        if (composer.g()) {
                            composer.K(titleTextRowFactory)
                        } else {
                            composer.r()
                        }
                        val titleTextRowUpdater = e4_2.a(composer)
                        e4_2.c(titleTextRowUpdater, titleTextRowPolicy, nodeCompanion.e())
                        e4_2.c(titleTextRowUpdater, titleTextRowLocals, nodeCompanion.g())
                        val titleTextRowSetHash = nodeCompanion.b()
                        if (titleTextRowUpdater.g() || titleTextRowUpdater.B() != titleTextRowKeyHash) {
                            titleTextRowUpdater.s(titleTextRowKeyHash)
                            titleTextRowUpdater.n(titleTextRowKeyHash, titleTextRowSetHash)
                        }
                        e4_2.c(titleTextRowUpdater, titleTextRowModifier, nodeCompanion.f())
                        val color = AppColors.textColor(composer, 6)
                        val textAlign = k1.j_2.b.f()
                        val titleStyle = m0_2.a.c(composer, m0_2.b).n()
                        // The title always uses p_2.b.a() and the message always uses p_2.b.d();
                        // only the description's weight depends on the alert's data.
                        e2_2.b(title, null, color, 0L, null, androidx.compose.ui.text.font.p_2.b.a(), null, 0L, null, k1.j_2.h(textAlign), 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0, 64986)
                        // These match the title text row, the title text column and the title row,
                        // in that order. This leaves the body column open for the description and
                        // message.
                        composer.u()
                        composer.u()
                        composer.u()
                    }
                    composer.T()
                    // Emitted between the title row and the description, and added even when the
                    // description is null.
                    s1_2.a(q1_2.h(modifier, Dimensions.standardPadding(composer, 6)), composer, 0)

                    val description = getProductAlert(productAlertState)?.description
                    composer.A(-407179749)
                    if (description != null) {
                        // Description and message share the same first padding value; they differ
                        // only in the last one, standardPadding here versus bottomPadding for the
                        // message.
                        val descriptionPadding = d1_2.m(
                            modifier,
                            Dimensions.standardPadding(composer, 6),
                            0f,
                            0f,
                            Dimensions.standardPadding(composer, 6),
                            6,
                            null
                        )
                        val descriptionRowPolicy = m1_2.b(arrangement.f(), alignment.l(), composer, 0)
                        val descriptionRowKeyHash = androidx.compose.runtime.j_2.a(composer, 0)
                        val descriptionRowLocals = composer.q()
                        val descriptionRowModifier = androidx.compose.ui.h_2.e(composer, descriptionPadding)
                        val descriptionRowFactory = nodeCompanion.a()
                        if (composer.k() !is androidx.compose.runtime.f_2<*>) {
                            androidx.compose.runtime.j_2.c()
                        }
                        composer.G()
                        if (composer.g()) {
                            composer.K(descriptionRowFactory)
                        } else {
                            composer.r()
                        }
                        val descriptionRowUpdater = e4_2.a(composer)
                        e4_2.c(descriptionRowUpdater, descriptionRowPolicy, nodeCompanion.e())
                        e4_2.c(descriptionRowUpdater, descriptionRowLocals, nodeCompanion.g())
                        val descriptionRowSetHash = nodeCompanion.b()
                        if (descriptionRowUpdater.g() || descriptionRowUpdater.B() != descriptionRowKeyHash) {
                            descriptionRowUpdater.s(descriptionRowKeyHash)
                            descriptionRowUpdater.n(descriptionRowKeyHash, descriptionRowSetHash)
                        }
                        e4_2.c(descriptionRowUpdater, descriptionRowModifier, nodeCompanion.f())
                        val color = AppColors.textColor(composer, 6)
                        val textAlign = k1.j_2.b.f()
                        val descriptionStyle = m0_2.a.c(composer, m0_2.b).n()
                        // Description uses the emphasized weight only when alternate products exist
                        val descriptionWeight = getProductAlert(productAlertState)?.alternateProducts?.let { androidx.compose.ui.text.font.p_2.b.a() }
                            ?: androidx.compose.ui.text.font.p_2.b.d()
                        // Only a null alternateProducts selects p_2.b.d(); a non-null but empty
                        // list still gets p_2.b.a().
                        e2_2.b(description, null, color, 0L, null, descriptionWeight, null, 0L, null, k1.j_2.h(textAlign), 0L, 0, false, 0, 0, null, descriptionStyle, composer, 0, 0, 64986)
                        composer.u()
                    }
                    composer.T()

                    // Read independently of the description, so a message can appear without a
                    // description and vice versa.
                    val message = getProductAlert(productAlertState)?.message
                    composer.A(1346966440)
                    if (message != null) {
                        val messagePadding = d1_2.m(
                            modifier,
                            Dimensions.standardPadding(composer, 6),
                            0f,
                            0f,
                            Dimensions.bottomPadding(composer, 6),
                            6,
                            null
                        )
                        val messageRowPolicy = m1_2.b(arrangement.f(), alignment.l(), composer, 0)
                        val messageRowKeyHash = androidx.compose.runtime.j_2.a(composer, 0)
                        val messageRowLocals = composer.q()
                        val messageRowModifier = androidx.compose.ui.h_2.e(composer, messagePadding)
                        val messageRowFactory = nodeCompanion.a()
                        if (composer.k() !is androidx.compose.runtime.f_2<*>) {
                            androidx.compose.runtime.j_2.c()
                        }
                        composer.G()
                        if (composer.g()) {
                            composer.K(messageRowFactory)
                        } else {
                            composer.r()
                        }
                        val messageRowUpdater = e4_2.a(composer)
                        e4_2.c(messageRowUpdater, messageRowPolicy, nodeCompanion.e())
                        e4_2.c(messageRowUpdater, messageRowLocals, nodeCompanion.g())
                        val messageRowSetHash = nodeCompanion.b()
                        if (messageRowUpdater.g() || messageRowUpdater.B() != messageRowKeyHash) {
                            messageRowUpdater.s(messageRowKeyHash)
                            messageRowUpdater.n(messageRowKeyHash, messageRowSetHash)
                        }
                        e4_2.c(messageRowUpdater, messageRowModifier, nodeCompanion.f())
                        val color = AppColors.textColor(composer, 6)
                        val textAlign = k1.j_2.b.f()
                        // The message takes the b() style from the m0_2 theme, while title and
                        // description take n().
                        val messageStyle = m0_2.a.c(composer, m0_2.b).b()
                        e2_2.b(message, null, color, 0L, null, androidx.compose.ui.text.font.p_2.b.d(), null, 0L, null, k1.j_2.h(textAlign), 0L, 0, false, 0, 0, null, messageStyle, composer, 196608, 0, 64986)
                        composer.u()
                    }
                    composer.T()
                    // These four u() calls match, in reverse order, the G() of the body column,
                    // the top-padded row, the header column and the header row. They must stay
                    // inside the title null check, or the counts stop matching.
                    composer.u()
                    composer.u()
                    composer.u()
                    composer.u()
                }
                composer.T()
                composer.A(-822477622)
                // Both conditions must hold: the visibility state must be true and
                // relatedCategories must be non-null. The list itself is not checked for emptiness
                // before it is passed on.
                if (isRelatedCategoriesVisible(relatedVisibleState) && getProductLite(productLiteState).relatedCategories != null) {
                    val relatedCategories = getProductLite(productLiteState).relatedCategories
                    // The title comes from the alert, and relatedCategoriesTitle may still be null
                    // while the alert is non-null. A new RelatedCategoriesRef is created each time
                    // this block runs.
                    RelatedCategoriesBox(
                        relatedCategories,
                        getProductAlert(productAlertState)?.relatedCategoriesTitle,
                        RelatedCategoriesRef(viewModel),
                        composer,
                        8,
                        0
                    )
                }
                composer.T()
                // Read after the related categories, so alternate products always come after them
                // in the column.
                val alternateProducts = getProductAlert(productAlertState)?.alternateProducts
                composer.A(-155643680)
                if (alternateProducts != null) {
                    // An empty but non-null list still adds the box.
                    ProductAlternateBox(alternateProducts, viewModel, composer, 72)
                }
                composer.T()
                // These two u() calls match the G() of the content column and the outer row.
                // Related categories and alternate products therefore sit inside the same outer
                // row as the divider, not below it.
                composer.u()
                composer.u()
            }
            // Matches the A() at the start of the else branch. It runs even when there is no alert
            // and nothing was added inside.
            composer.T()
        }
        // Closes the Q() opened at the start under the same condition. It runs after both the
        // progress bar and the alert branch.
        if (androidx.compose.runtime.p_2.H()) {
            androidx.compose.runtime.p_2.P()
        }
    }
}
