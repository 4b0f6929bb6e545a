package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.layout.d1_2
import androidx.compose.foundation.layout.m1_2
import androidx.compose.foundation.layout.p1_2
import androidx.compose.foundation.layout.q1_2
import androidx.compose.foundation.layout.s1_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.e2_2
import androidx.compose.material3.f0_2
import androidx.compose.material3.m0_2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.e4_2
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.melraren.mobile.android.R
import kotlin.jvm.functions.Function3
import app.ui.theme.AppColors
import app.ui.theme.Dimensions

object ComposableSingletonsPdpContent {
  @JvmField
  var `lambda-1`: Function3<LazyItemScope, Composer, Int, Unit> = h0.c_2.c(-1874851686,
      false) { `$this$item`: LazyItemScope, it: Composer, `$changed`: Int ->
    if (`$changed` and 81 != 16 || !it.skipping) {
      if (isTraceInProgress()) {
        // Start and end are both gated on isTraceInProgress, so they always come as a pair. The
        // key matches the one given to h0.c_2.c.
        traceEventStart(-1874851686, `$changed`, -1,
            "com.melraren.mobile.android.mvvm.view.components.pdp.ComposableSingletons$PdpContentKt.lambda-1.<anonymous> (PdpContent.kt:217)")
      }
      val top = Dimensions.INSTANCE.getBodyMargin(it, 6)
      // Body margin is passed for three sides and the fourth is 0.0F. The value read into top is
      // the same body margin as the other two.
      f0_2.a(d1_2.m(Modifier, Dimensions.INSTANCE.getBodyMargin(it, 6), top,
          Dimensions.INSTANCE.getBodyMargin(it, 6), 0.0F, 8, null),
          Dimensions.INSTANCE.getItemSeparatorHeight(it, 6), AppColors.INSTANCE.getDividerColor(it, 6), it, 0, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      it.skipToGroupEnd()
    }
  }


  @JvmField
  var `lambda-2`: Function3<LazyItemScope, Composer, Int, Unit> = h0.c_2.c(-2146666065,
      false) { `$this$item`: LazyItemScope, it: Composer, `$changed`: Int ->
    if (`$changed` and 81 != 16 || !it.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-2146666065, `$changed`, -1,
            "com.melraren.mobile.android.mvvm.view.components.pdp.ComposableSingletons$PdpContentKt.lambda-2.<anonymous> (PdpContent.kt:462)")
      }
      val modifier = androidx.compose.foundation.e_2.b(q1_2.g(d1_2.m(
          Modifier, Dimensions.INSTANCE.getBodyMargin(it, 6), Dimensions.INSTANCE.getBodyMargin(it, 6),
          Dimensions.INSTANCE.getBodyMargin(it, 6), 0.0F, 8, null), 0.0F, 1,
          null), m0_2.a.a(it, m0_2.b).a(), null, 2, null)
      val verticalAlignment = androidx.compose.ui.c_2.a.l()
      val measurePolicy = m1_2.b(androidx.compose.foundation.layout.d_2.a.f(), verticalAlignment, it, 48)
      val compositeKeyHash = androidx.compose.runtime.j_2.a(it, 0)
      val localMap = it.currentCompositionLocalMap
      val materialized = androidx.compose.ui.h_2.e(it, modifier)
      val nodeCompanion = androidx.compose.ui.node.g_2.j
      val constructor = nodeCompanion.a()
      if (it.applier !is Applier<*>) {
        androidx.compose.runtime.j_2.c()
      }

      // Row layout node holding the documentation header, emitted inline
      it.startReusableNode()
      if (it.inserting) {
        it.createNode(constructor)
      } else {
        it.useNode()
      }

      val updater = e4_2.a(it)
      e4_2.c(updater, measurePolicy, nodeCompanion.e())
      e4_2.c(updater, localMap, nodeCompanion.g())
      val setCompositeKeyHash = nodeCompanion.b()
      // The key hash is written only on first insert or when it differs from the remembered value,
      // so an unchanged recomposition skips the apply.
      if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
        updater.updateRememberedValue(compositeKeyHash)
        updater.apply(compositeKeyHash, setCompositeKeyHash)
      }

      e4_2.c(updater, materialized, nodeCompanion.f())
      val rowScope = p1_2.a
      e2_2.b(b1.j_2.a(R.string.pdp_documentation_header, it, 6), null,
          AppColors.INSTANCE.getTextColor(it, 6), 0L, null, androidx.compose.ui.text.font.p_2.b.a(), null, 0L, null,
          k1.j_2.h(k1.j_2.b.f()), 0L, 0, false, 0, 0, null,
          m0_2.a.c(it, m0_2.b).j(), it, 196608, 0, 64986)
      // This closes the node opened by startReusableNode. The text call must stay before it to be
      // emitted inside this row.
      it.endNode()
      val start = Dimensions.INSTANCE.getBodyMargin(it, 6)
      val end = Dimensions.INSTANCE.getBodyMargin(it, 6)
      // This is the same call as in lambda-1, but here the top margin also comes from body margin.
      f0_2.a(d1_2.m(Modifier, start, Dimensions.INSTANCE.getBodyMargin(it, 6), end, 0.0F, 8, null),
          Dimensions.INSTANCE.getItemSeparatorHeight(it, 6), AppColors.INSTANCE.getDividerColor(it, 6), it, 0, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      it.skipToGroupEnd()
    }
  }


  @JvmField
  var `lambda-3`: Function3<LazyItemScope, Composer, Int, Unit> = h0.c_2.c(-875214795,
      false) { `$this$item`: LazyItemScope, it: Composer, `$changed`: Int ->
    if (`$changed` and 81 != 16 || !it.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-875214795, `$changed`, -1,
            "com.melraren.mobile.android.mvvm.view.components.pdp.ComposableSingletons$PdpContentKt.lambda-3.<anonymous> (PdpContent.kt:522)")
      }
      s1_2.a(q1_2.h(Modifier,
          Dimensions.INSTANCE.getBodyMarginXxxxxlg(it, 6)), it, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      it.skipToGroupEnd()
    }
  }


  /**
   * Returns whatever the field currently holds. The field is set once when the object loads, so
   * callers share one lambda instead of allocating one per call.
   */
  public final fun `getLambda-1$app_release`(): Function3<LazyItemScope, Composer, Int, Unit> {
    return `lambda-1`
  }


  public final fun `getLambda-2$app_release`(): Function3<LazyItemScope, Composer, Int, Unit> {
    return `lambda-2`
  }


  public final fun `getLambda-3$app_release`(): Function3<LazyItemScope, Composer, Int, Unit> {
    return `lambda-3`
  }
}
