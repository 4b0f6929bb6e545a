/*
 * Creates a new, unstarted Firebase Performance trace named "cart" on each invocation.
 */
package com.melraren.mobile.android.ui.activities

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

object TraceFactory : () -> Trace {
    override fun invoke(): Trace = FirebasePerformance.getInstance().newTrace("cart")
}
