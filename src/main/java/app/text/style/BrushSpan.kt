/*
 * Paints text with a shader made from the brush and a fixed alpha. The shader comes from derived
 * state over a size the caller sets, so it is rebuilt only when that size changes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.text.style

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.text.platform.setAlpha
import androidx.compose.ui.geometry.Size

/**
 * @param brush the [ShaderBrush] to apply
 * @param alpha the alpha applied to the text paint
 */
class BrushSpan(val brush: ShaderBrush, private val alpha: Float) : CharacterStyle(),
    UpdateAppearance {

    private val sizeState = mutableStateOf(Size.Unspecified)

    private val shaderState = derivedStateOf {
        // Null when the size equals this packed constant or has a zero or negative side.
        if (size.packedValue == 9205357640488583168L || size.isEmpty()) null
        else brush.createShader(size)
    }

    var size: Size
        get() = sizeState.value
        set(value) {
            sizeState.value = value
        }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.setAlpha(alpha)
        // Assigning null removes any earlier shader from the paint.
        textPaint.shader = shaderState.value
    }
}
