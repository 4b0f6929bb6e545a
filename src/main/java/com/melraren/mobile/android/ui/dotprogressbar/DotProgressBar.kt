/*
 * Draws a row of three round dots and fades each one in and out in turn as a looping busy
 * indicator. A repeating integer animator walks over the dot indexes once per second and starts
 * each dot's own fade animator when its index comes up, so the dots light up as a wave. Nothing
 * runs until the view is made visible. Hiding or detaching the view cancels the sequence, and a
 * detach while it is running makes the next attach start it again.
 */
package com.melraren.mobile.android.ui.dotprogressbar

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.melraren.mobile.android.R

class DotProgressBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Scales by densityDpi over 160 and truncates the result, so 4 dp at 480 dpi gives 4 × 3 =
         * 12 px.
         */
        fun dpToPx(dp: Float, context: Context): Int {
            val r = context.resources
            return (dp * (r.displayMetrics.densityDpi / 160f)).toInt()
        }

        // The last step equals the dot count and has no dot to start.
        private fun onSequenceTick(
            bar: DotProgressBar,
            it: ValueAnimator,
        ) {
            val i = it.animatedValue
            // The listener fires on every frame, so the isRunning check makes each dot start once
            // per pass instead of restarting on every tick.
            if (i != bar.dotCount && !bar.dots[i as Int].isRunning) {
                bar.dots[it.animatedValue as Int].start()
            }
        }

        private fun updateDotAlpha(
            dot: View,
            it: ValueAnimator,
        ) {
            val alpha = it.animatedValue as Float
            dot.alpha = alpha
        }
    }

    private val marginPx: Int = dpToPx(4f, context)
    private val dotSizePx: Int = dpToPx(8f, context)
    private val dotCount = 3
    private val dots = mutableListOf<ValueAnimator>()
    private var sequenceAnimator: ValueAnimator? = null
    private var resumeOnAttach = false
    private val animationDuration = 1000L
    private var dotAlphaAnimator: ValueAnimator? = null
    private val minAlpha = 0.2f
    private val maxAlpha = 1f
    private val dotDrawableRes: Int = R.drawable.ic_dot
    private var container: LinearLayout

    init {
        clipChildren = false
        clipToPadding = false
        val lp = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
        container = LinearLayout(context).apply {
            layoutParams = lp
            clipChildren = false
            clipToPadding = false
        }
        addView(container)

        dots.clear()
        repeat(dotCount) {
            val dot = View(context).apply {
                // Each dot is a square twice dotSizePx on a side, which is 16 dp, with a 4 dp
                // margin on every side.
                layoutParams = LayoutParams(dotSizePx * 2, dotSizePx * 2).apply {
                    setMargins(marginPx, marginPx, marginPx, marginPx)
                }
                setBackgroundResource(dotDrawableRes)
            }

            container.addView(dot)
            dots.add(createDotAnimator(dot))
        }
        sequenceAnimator?.cancel()
        sequenceAnimator =
            ValueAnimator.ofInt(0, dotCount).apply {
                addUpdateListener { onSequenceTick(this@DotProgressBar, it) }
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                duration = animationDuration
                interpolator = LinearInterpolator()
            }
    }

    private fun createDotAnimator(dot: View): ValueAnimator {
        if (dotAlphaAnimator != null) {
            return dotAlphaAnimator as ValueAnimator
        }
        // Fades from 0.2 to full alpha and, with one reversed repeat, back to 0.2. Each direction
        // takes 1000 / 3 = 333 ms, so a pulse lasts about 667 ms and the last dot's pulse runs
        // into the next cycle.
        return ValueAnimator.ofFloat(minAlpha, maxAlpha).apply {
            addUpdateListener { updateDotAlpha(dot, it) }
            duration = animationDuration / dotCount
            repeatCount = 1
            repeatMode = ValueAnimator.REVERSE
            interpolator = LinearInterpolator()
        }
    }

    private fun startAnimation() {
        sequenceAnimator?.start()
    }

    /**
     * Only the sequence is cancelled, so a dot that is already pulsing finishes its own animator.
     */
    private fun stopAnimation() {
        sequenceAnimator?.cancel()
    }

    override fun setVisibility(visibility: Int) {
        if (visibility == VISIBLE) {
            startAnimation()
        } else {
            stopAnimation()
        }
        super.setVisibility(visibility)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeOnAttach) {
            resumeOnAttach = false
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        // Remembers whether the sequence was running, so that onAttachedToWindow restarts it only
        // in that case.
        resumeOnAttach = sequenceAnimator?.isStarted == true
        stopAnimation()
        super.onDetachedFromWindow()
    }
}
