/*
 * Wraps a Function0 as a zero-arity Lambda, forwarding each invoke and its result.
 */
package lambdas

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

public class DelegatingFunction0(private val function: Function0<Any?>): Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return function.invoke()
    }
}
