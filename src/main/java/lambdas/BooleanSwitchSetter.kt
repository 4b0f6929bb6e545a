/*
 * A Function2 that ignores its Boolean argument and updates switchOption() with the constructor
 * value.
 */
package lambdas

import kotlin.jvm.functions.Function2

public class BooleanSwitchSetter(
    private val param: Boolean
) : Function2<KeyboardUtil, Boolean, Unit> { override fun invoke(keyboardUtil: KeyboardUtil, checked: Boolean) {
    keyboardUtil.switchOption().update(this.param)
    return
}
}
