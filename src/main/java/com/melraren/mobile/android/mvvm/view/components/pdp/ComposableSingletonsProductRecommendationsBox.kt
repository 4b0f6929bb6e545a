package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.d1_2
import androidx.compose.material3.e2_2
import androidx.compose.material3.m0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.melraren.mobile.android.R
import kotlin.jvm.functions.Function3
import app.ui.theme.AppColors
import app.ui.theme.Dimensions

object ComposableSingletonsProductRecommendationsBox {
  @JvmField
  var `lambda-1`: Function3<ColumnScope, Composer, Int, Unit> = h0.c_2.c(
      1517638019, false) { `$this$Card`: ColumnScope, `$composer`: Composer, `$changed`: Int ->
    if (`$changed` and 81 != 16 || !`$composer`.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(1517638019, `$changed`, -1,
            "com.melraren.mobile.android.mvvm.view.components.pdp.ComposableSingletons$ProductRecommendationsBoxKt.lambda-1.<anonymous> (ProductRecommendationsBox.kt:246)")
      }
      // The edit-text margin comes from the theme dimensions, and the modifier built here is
      // passed to the label below.
      val modifier = d1_2.j(Modifier,
          Dimensions.INSTANCE.getEditTextMargin(`$composer`, 6), l1.h_2.m(1))
      e2_2.b(b1.j_2.a(R.string.essential, `$composer`, 6), modifier,
          AppColors.INSTANCE.getEssentialColor(`$composer`, 6), 0L, null, null, null, 0L, null, null,
          0L, 0, false, 0, 0, null, m0_2.a.c(`$composer`, m0_2.b).o(),
          `$composer`, 0, 0, 65528)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }


  /**
   * Returns the shared instance held in the field, so each call hands back the same lambda.
   */
  public final fun `getLambda-1$app_release`(): Function3<ColumnScope, Composer, Int, Unit> {
    return `lambda-1`
  }
}
