/*
 * Applies a Compose DrawStyle to text paint. Fill switches the paint to fill style, and a Stroke
 * copies its width, miter, join, cap and path effect onto the paint. Any other DrawStyle, or a
 * null paint, leaves the paint untouched.
 */
package app.text.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

class StrokeTextStyleSpan(
    private val drawStyle: DrawStyle
) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(textPaint: TextPaint?) {
        with(textPaint) {
            when {
                drawStyle == Fill -> {
                    if (this != null) {
                        style = Paint.Style.FILL
                    }
                }
                drawStyle is Stroke -> {
                    if (this != null) {
                        style = Paint.Style.STROKE
                        strokeWidth = drawStyle.width
                        strokeMiter = drawStyle.miter
                        strokeJoin = drawStyle.join.toPaintJoin()
                        strokeCap = drawStyle.cap.toPaintCap()
                        // A null pathEffect clears any earlier path effect on the paint rather
                        // than keeping it.
                        pathEffect = drawStyle.pathEffect?.asAndroidPathEffect()
                    }
                }
            }
        }
    }

    /**
     * Compose caps are compared by equality, and any unrecognized value falls back to BUTT.
     */
    private fun StrokeCap.toPaintCap(): Paint.Cap = when {
        this == StrokeCap.Butt -> Paint.Cap.BUTT
        this == StrokeCap.Round -> Paint.Cap.ROUND
        this == StrokeCap.Square -> Paint.Cap.SQUARE
        else -> Paint.Cap.BUTT
    }

    /**
     * Joins use the same mapping scheme, and any unrecognized value falls back to MITER.
     */
    private fun StrokeJoin.toPaintJoin(): Paint.Join = when {
        this == StrokeJoin.Miter -> Paint.Join.MITER
        this == StrokeJoin.Round -> Paint.Join.ROUND
        this == StrokeJoin.Bevel -> Paint.Join.BEVEL
        else -> Paint.Join.MITER
    }
}
