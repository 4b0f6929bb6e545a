package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.material3.e2_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.melraren.mobile.android.R
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

object ComposableSingletonsProductRealTimeAvailability {
  @JvmField
  var `lambda-1`: Function3<List<*>, Composer, Int, Unit> = h0.c_2.c(
      -1749354994, false) { it: List<*>, `$composer`: Composer, `$changed`: Int ->
    if (isTraceInProgress()) {
      traceEventStart(-1749354994, `$changed`, -1,
          "com.melraren.mobile.android.mvvm.view.components.pdp.ComposableSingletons$ProductRealTimeAvailabilityKt.lambda-1.<anonymous> (ProductRealTimeAvailability.kt:96)")
    }
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }


  @JvmField
  var `lambda-2`: Function2<Composer, Int, Unit> = h0.c_2.c(-410571251, false) { `$composer`: Composer, `$changed`: Int ->
    if (`$changed` and 11 != 2 || !`$composer`.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-410571251, `$changed`, -1,
            "com.melraren.mobile.android.mvvm.view.components.pdp.ComposableSingletons$ProductRealTimeAvailabilityKt.lambda-2.<anonymous> (ProductRealTimeAvailability.kt:97)")
      }
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }


  @JvmField
  var `lambda-3`: Function2<Composer, Int, Unit> = h0.c_2.c(-602001363, false) { `$composer`: Composer, `$changed`: Int ->
    if (`$changed` and 11 != 2 || !`$composer`.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-602001363, `$changed`, -1,
            "com.melraren.mobile.android.mvvm.view.components.pdp.ComposableSingletons$ProductRealTimeAvailabilityKt.lambda-3.<anonymous> (ProductRealTimeAvailability.kt:176)")
      }
      // Only the zip_code string and the composer carry values; every other argument is zero, null
      // or false.
      e2_2.b(b1.j_2.a(R.string.zip_code, `$composer`, 6), null,
          0L, 0L, null, null, null, 0L, null, null,
          0L, 0, false, 0, 0, null, null, `$composer`, 0, 0, 131070)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }


  @JvmField
  var `lambda-4`: Function2<Composer, Int, Unit> = h0.c_2.c(1990298395, false) { `$composer`: Composer, `$changed`: Int ->
    if (`$changed` and 11 != 2 || !`$composer`.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(1990298395, `$changed`, -1,
            "com.melraren.mobile.android.mvvm.view.components.pdp.ComposableSingletons$ProductRealTimeAvailabilityKt.lambda-4.<anonymous> (ProductRealTimeAvailability.kt:236)")
      }
      // This is identical to lambda-3 apart from its key, so the two group separately and changing
      // one leaves the other as it is.
      e2_2.b(b1.j_2.a(R.string.zip_code, `$composer`, 6), null,
          0L, 0L, null, null, null, 0L, null, null,
          0L, 0, false, 0, 0, null, null, `$composer`, 0, 0, 131070)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }


  public final fun `getLambda-1$app_release`(): Function3<List<*>, Composer, Int, Unit> {
    return `lambda-1`
  }


  /**
   * Each getter returns its own field, and the keys differ, so swapping getters changes which
   * group a caller composes.
   */
  public final fun `getLambda-2$app_release`(): Function2<Composer, Int, Unit> {
    return `lambda-2`
  }


  public final fun `getLambda-3$app_release`(): Function2<Composer, Int, Unit> {
    return `lambda-3`
  }


  public final fun `getLambda-4$app_release`(): Function2<Composer, Int, Unit> {
    return `lambda-4`
  }
}
