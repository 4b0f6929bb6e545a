package com.melraren.mobile.android.widget

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.Spannable
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import com.melraren.mobile.android.R
import com.melraren.mobile.android.R.styleable as StyleableIds
import com.melraren.mobile.android.util.toSpanned

import java.lang.ref.WeakReference

/**
 * A simple, lightweight tooltip implementation using [PopupWindow]
 * with support for an optional arrow indicator pointing toward the anchor view.
 *
 * Features:
 * - Measures content dynamically, shrinking it to fit the window where needed
 * - Supports above or below anchor placement based on preference and space
 * - Optionally centers on screen if [Builder.setCentered] is enabled
 * - Can include anchor's padding when calculating space constraints
 * - Responds to tap-to-dismiss
 * - Optional auto-dismiss delay
 * - Customizable arrow and background appearance
 *
 * Usage:
 * ```
 * Tooltip.Builder(context)
 *     .anchorTo(view, above = true)
 *     .setText("Hello world!")
 *     .build()
 *     .show()
 * ```
 */
class Tooltip(
    private val context: Context,
    builder: Builder,
    styleRes: Int?,
) {
    private val text = builder.getText()
    private val layoutResId = builder.getStyleRes()

    private val preferAbove = builder.isPreferAbove()
    private val centered = builder.isCentered()
    private val focusable = builder.isFocusable()

    private val dismissDelay = builder.getDismissDelay()
    /**
     * Held weakly so the tooltip does not keep the view alive. If it has been collected, show()
     * treats the anchor as 0x0 at (0,0).
     */
    private val anchorRef = builder.getAnchor()?.let { WeakReference(it) }
    private var includeAnchorPadding = builder.isIncludeAnchorPadding()

    // Measurements and appearance
    private val padding = context.resources.getDimensionPixelSize(R.dimen.bodyMarginSm)
    private val popup = PopupWindow(context)

    private var filter: ((View) -> Boolean)? = null

    // Extract style attributes for tooltip (padding, gravity, colors, etc.)
    private val contentPadding: Int
    private val gravity: Int
    private val textAppearanceResId: Int
    private val arrowInset: Int
    private val backgroundDrawable: TooltipDrawable

    init {
        val ta = context.theme.obtainStyledAttributes(
            null,
            StyleableIds.attrsCapV2,
            0,
            styleRes ?: R.style.GrayPopupStyle
        )
        // Each index is a position in StyleableIds.attrsCapV2, so reordering that array changes
        // what every read here returns. Pixel defaults apply only when the style leaves an
        // attribute unset.
        contentPadding = ta.getDimensionPixelSize(6, 30)
        gravity = ta.getInt(1, Gravity.TOP or Gravity.START)
        textAppearanceResId = ta.getResourceId(0, 0)

        val strokeSize = ta.getDimensionPixelSize(8, 2)
        val cornerSize = ta.getDimensionPixelSize(4, 4)
        // A default colour of 0 equals Color.TRANSPARENT, which makes TooltipDrawable skip that
        // paint entirely.
        val backColor = ta.getColor(3, 0)
        val strokeColor = ta.getColor(7, 0)
        val arrowDepth = ta.getFloat(2, 1.4f)
        ta.recycle()

        // Vertical overlap used in the offsets below. Example with the defaults: 2 / 1.4 = 1.43,
        // truncated to 1px.
        arrowInset = (strokeSize / arrowDepth).toInt()
        backgroundDrawable = TooltipDrawable(
            padding,
            cornerSize,
            arrowDepth,
            strokeSize,
            backColor,
            strokeColor
        )
    }

    /**
     * Inflates the tooltip content from [layoutResId], or creates a basic [TextView] if none is
     * provided.
     *
     * Applies the [gravity], [contentPadding], and [textAppearanceResId] for styling, and sets the
     * tooltip [text].
     *
     * If [filter] is set and returns true, creation is cancelled and `null` is returned.
     *
     * Also registers a listener to optionally auto-dismiss after [dismissDelay].
     *
     * @return The tooltip content view, or `null` if creation was blocked by the filter.
     */
    private fun createContentView(): View? {
        val contentView = layoutResId?.let {
            LayoutInflater.from(context).inflate(it, null)
        } ?: TextView(context)

        (contentView as? TextView)?.apply {
            if (textAppearanceResId != 0)
                TextViewCompat.setTextAppearance(this, textAppearanceResId)
            setGravity(this@Tooltip.gravity)
            this@Tooltip.text?.let {
                this.text = (it as? Spannable) ?: (it as? String)?.toSpanned() ?: it
            }
        }

        contentView.setPadding(
            contentPadding,
            contentPadding,
            contentPadding,
            contentPadding
        )

        // skip showing if the filter rejects the view
        if (filter?.invoke(contentView) == true) {
            return null
        }

        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        contentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            private val handler = Handler()
            private val dismissRunnable = Runnable { dismiss() }

            override fun onViewAttachedToWindow(v: View) {
                // The delay counts from attachment, that is from when the popup is shown, not from
                // creation. A delay of 0 or less never auto-dismisses.
                if (dismissDelay > 0) {
                    handler.postDelayed(dismissRunnable, dismissDelay)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Each show() builds a new content view, so the listener removes itself after one
                // attach/detach cycle.
                handler.removeCallbacks(dismissRunnable)
                v.removeOnAttachStateChangeListener(this)
            }
        })

        return contentView
    }

    fun dismiss() {
        popup.dismiss()
    }

    fun setFilter(filter: (View) -> Boolean): Tooltip {
        this.filter = filter
        return this
    }

    /**
     * Displays the tooltip anchored to a view, positioning it either above or below.
     *
     * This method handles:
     * - Configuring the popup with the content view and background drawable
     * - Calculating horizontal offset (centered or aligned to anchor)
     * - Determining whether to place the tooltip above or below the anchor
     * - Using action bar height to avoid being clipped by the top of the window
     * - Resizing content if it exceeds the window width or the space above/below
     * - Aligning the arrow to the anchor
     *
     * Fallbacks and edge cases:
     * - If the tooltip is too tall to fit above or below, it is scaled down to fit available space
     * - Touch handling is customized to intercept all taps and dismiss
     */
    fun show() {
        val contentView = createContentView() ?: return

        popup.apply {
            setContentView(contentView)
            setBackgroundDrawable(backgroundDrawable)
            isFocusable = this@Tooltip.focusable
            isTouchable = true
            isOutsideTouchable = true
            inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

            val gestureDetector =
                GestureDetector(this@Tooltip.context, TapDismissListener(this))
            // Returning false lets the popup keep handling every touch. A single tap dismisses
            // through TapDismissListener, then performClick reports the click.
            setTouchInterceptor(View.OnTouchListener { view, event ->
                if (gestureDetector.onTouchEvent(event)) {
                    view.performClick()
                }
                false
            })
        }

        val anchor = anchorRef?.get()

        val anchorWidth = anchor?.measuredWidth ?: 0
        val anchorHeight = anchor?.measuredHeight ?: 0

        val anchorLocation = intArrayOf(0, 0)
        anchor?.getLocationOnScreen(anchorLocation)
        val anchorPoint = Point(anchorLocation[0], anchorLocation[1])

        val displayFrame = Rect()
        // The context must be an Activity; the cast throws otherwise.
        val hostActivity = context as Activity
        hostActivity.window.decorView.getWindowVisibleDisplayFrame(displayFrame)
        val screenWidth = displayFrame.width()

        // Example: content measuring 1200 on a 1080-wide frame is capped at 1080 and remeasured at
        // exactly that width, so its text wraps and its height grows.
        val tooltipWidth = contentView.measuredWidth.coerceAtMost(screenWidth)

        // Resize content view if it's wider than the available space
        if (contentView.measuredWidth > tooltipWidth) {
            popup.width = WindowManager.LayoutParams.MATCH_PARENT
            setViewWidth(contentView, WindowManager.LayoutParams.MATCH_PARENT)
            val widthSpec =
                View.MeasureSpec.makeMeasureSpec(tooltipWidth, View.MeasureSpec.EXACTLY)
            // An UNSPECIFIED height spec lets the wrapped text choose its own height.
            contentView.measure(widthSpec, View.MeasureSpec.UNSPECIFIED)
        }

        // Calculate horizontal center or fixed anchored offset
        val anchorPivotX = anchorPoint.x + (anchorWidth / 2)
        val targetX = (if (centered) screenWidth / 2 else anchorPivotX) - (tooltipWidth / 2)
        // Example: anchor at x=900, 100 wide, so pivot 950; a 400-wide tooltip on a 1080 frame
        // targets 750, clamps to 0..680 and lands at 680, giving horizontalOffset -220.
        val tooltipX = targetX.coerceIn(0, screenWidth - tooltipWidth)
        val horizontalOffset = tooltipX - anchorPoint.x
        // The arrow offset is measured from the box edge inside the drawable's padding band, hence
        // the extra subtraction: with padding 16 the example above gives 950 - 680 - 16 = 254.
        val arrowOffset = (anchorPivotX - tooltipX - padding)

        // Vertical placement (above/below)
        val topPadding = displayFrame.top + (hostActivity.actionBar?.height?.takeIf { it > 0 } ?: run {
            val tv = TypedValue()
            if (hostActivity.theme.resolveAttribute(R.attr.actionBarSize, tv, true)) {
                TypedValue.complexToDimensionPixelSize(
                    tv.data,
                    hostActivity.resources.displayMetrics
                )
            } else 0
        })
        val bottomPadding = displayFrame.bottom

        // The popup is shown only when the anchor's top lies between (topPadding - anchorHeight)
        // and the frame bottom; otherwise show() returns without displaying anything. With no
        // anchor, y and height are 0, so this passes only when topPadding is 0.
        if (anchorPoint.y >= topPadding - anchorHeight && anchorPoint.y <= bottomPadding) {
            val contentHeight = contentView.measuredHeight

            // aboveSpace runs from the bar's bottom to the anchor's top; belowSpace runs from the
            // anchor's bottom to the frame bottom.
            var (aboveSpace, belowSpace) = anchorPoint.y - topPadding to
                    bottomPadding - anchorPoint.y - anchorHeight
            var anchorPaddingTop = 0
            var anchorPaddingBottom = 0
            // Counting the anchor's padding lets the tooltip overlap that padded area; the same
            // amounts shift the vertical offset below.
            if (anchor != null && includeAnchorPadding) {
                anchorPaddingTop = anchor.paddingTop
                anchorPaddingBottom = anchor.paddingBottom
                aboveSpace += anchorPaddingTop
                belowSpace += anchorPaddingBottom
            }

            var showAbove = preferAbove

            if (showAbove && aboveSpace < contentHeight ||
                !showAbove && belowSpace < contentHeight
            ) {

                // If the preferred side is too short, the roomier side wins, and ties go below. If
                // even that side is too short, the content height is capped to the space it has.
                showAbove = belowSpace < aboveSpace
                if (showAbove && aboveSpace < contentHeight) {
                    setViewHeight(contentView, aboveSpace)
                } else if (!showAbove && belowSpace < contentHeight) {
                    setViewHeight(contentView, belowSpace)
                }
            }

            // showAsDropDown offsets from the anchor's bottom-left. Above: move up by the anchor
            // and content height, then back down by the anchor's top padding and arrowInset so the
            // arrow overlaps the anchor. Below: move up by the bottom padding and arrowInset.
            val verticalOffset = if (showAbove) {
                -anchorHeight - contentHeight.coerceAtMost(aboveSpace) + anchorPaddingTop + arrowInset
            } else {
                -anchorPaddingBottom - arrowInset
            }

            popup.showAsDropDown(
                anchor,
                horizontalOffset,
                verticalOffset
            )
            // If the drawable has no bounds yet, this only records the arrow, and the path is
            // built later in onBoundsChange.
            backgroundDrawable.setArrow(showAbove, arrowOffset)
        }
    }

    companion object {
        private fun setViewWidth(view: View, width: Int) {
            // Existing layout params are reused. New ones are created only when the view has none,
            // as with a layout inflated without a parent.
            val params = (view.layoutParams ?: ViewGroup.LayoutParams(
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )).apply {
                this.width = width
            }
            view.layoutParams = params
        }

        private fun setViewHeight(view: View, height: Int) {
            val params = (view.layoutParams ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                height
            )).apply {
                this.height = height
            }
            view.layoutParams = params
        }
    }

    /**
     * Builder for constructing a [Tooltip] instance with customizable options.
     *
     * Control over:
     * - `setText()`
     * - `anchorTo()` or `anchorWith()`
     * - Placement via `setPreferAbove()`
     * - Centering via `setCentered()`
     * - Focusability via `setFocusable()`
     *
     * Call `build()` to finalize and create the [Tooltip] instance.
     */
    class Builder(private val context: Context) {
        private var preferAbove = true
        private var anchor: View? = null
        private var centered = false
        private var focusable = true
        private var styleRes: Int? = null
        private var includeAnchorPadding = false
        private var dismissDelay: Long = 0L
        private var text: CharSequence? = null

        /**
         * Sets whether the tooltip should prefer to appear above the anchor.
         * If there isn't enough space, it will fall back to the other side.
         */
        fun setPreferAbove(above: Boolean): Builder {
            this.preferAbove = above
            return this
        }

        /**
         * Anchors the tooltip to a view and sets the preferred vertical position.
         * This overload defaults to ignoring anchor padding.
         */
        fun anchorTo(anchor: View, above: Boolean): Builder {
            return anchorWith(anchor, above, false)
        }

        /**
         * Anchors the tooltip to a view with a preferred vertical position and
         * whether to include the anchor's padding in spacing calculations.
         *
         * @param anchor The view to attach the tooltip to.
         * @param above True to prefer placing the tooltip above the anchor.
         * @param includePadding True to include the anchor's padding in top/bottom spacing.
         */
        fun anchorWith(anchor: View, above: Boolean = true, includePadding: Boolean = false): Builder {
            this.anchor = anchor
            this.preferAbove = above
            this.includeAnchorPadding = includePadding
            return this
        }

        /**
         * If true, the tooltip is horizontally centered within the window,
         * instead of above the anchor.
         */
        fun setCentered(centered: Boolean): Builder {
            this.centered = centered
            return this
        }

        /**
         * Whether the popup window should be focusable.
         * Defaults to `true`.
         */
        fun setFocusable(focusable: Boolean): Builder {
            this.focusable = focusable
            return this
        }

        /**
         * Set the text content for the Tooltip.
         * If using a custom layout, this is only applied when the layout's root is a [TextView].
         */
        fun setText(text: CharSequence): Builder {
            this.text = text
            return this
        }

        /**
         * Builds and returns a configured [Tooltip] instance using the default style.
         */
        fun build(): Tooltip {
            return Tooltip(context, this, null)
        }

        /**
         * @return The preferred vertical position of the tooltip relative to the anchor.
         *         If true, the tooltip will try to display above the anchor; otherwise below.
         */
        fun isPreferAbove(): Boolean {
            return preferAbove
        }

        /**
         * @return The view this tooltip is anchored to, or null if not set.
         */
        fun getAnchor(): View? {
            return anchor
        }

        /**
         * @return Whether the tooltip should be horizontally centered relative to the screen.
         */
        fun isCentered(): Boolean {
            return centered
        }

        /**
         * @return Whether the popup window is focusable.
         *         If true, the tooltip will capture focus and intercept key events.
         */
        fun isFocusable(): Boolean {
            return focusable
        }

        /**
         * @return The layout resource ID inflated as the tooltip content, or null if not set.
         */
        fun getStyleRes(): Int? {
            return styleRes
        }

        /**
         * @return Whether the anchor view's padding is included when calculating tooltip placement.
         */
        fun isIncludeAnchorPadding(): Boolean {
            return includeAnchorPadding
        }

        /**
         * @return The auto-dismiss delay in milliseconds.
         *         If 0, the tooltip will not auto-dismiss.
         */
        fun getDismissDelay(): Long {
            return dismissDelay
        }

        /**
         * @return The current tooltip text content, or null if not set.
         */
        fun getText(): CharSequence? {
            return text
        }

        /**
         * Sets a layout resource to inflate as the tooltip's content
         * instead of a plain [TextView].
         */
        fun setStyleRes(styleRes: Int): Builder {
            // Read by Tooltip as the layout to inflate. This is separate from the style passed to
            // buildWithStyle.
            this.styleRes = styleRes
            return this
        }

        fun setDismissDelay(delayMillis: Long): Builder {
            this.dismissDelay = delayMillis
            return this
        }

        fun buildWithStyle(styleRes: Int?): Tooltip {
            // A null style falls back to R.style.GrayPopupStyle, the same as build().
            return Tooltip(context, this, styleRes)
        }
    }

    /**
     * A custom [Drawable] used to render a rounded rectangle tooltip background with a dynamic arrow.
     *
     * Features:
     * - Rounded corners with a configurable radius
     * - Optional solid fill via [fillPaint] and/or a stroke outline via [strokePaint]
     * - Optional arrow that points to an anchor, positioned above or below
     *
     * Use [setArrow] to reposition the arrow at runtime.
     */
    class TooltipDrawable(
        private val padding: Int,
        private val cornerRadius: Int,
        arrowScale: Float,
        strokeSize: Int,
        fillColor: Int,
        outlineColor: Int,
    ) : Drawable() {
        /**
         * The arrow is drawn inside the padding band around the box. Example: padding 16 with
         * scale 1.4 gives an 11px half-width.
         */
        private val arrowSize = (padding / arrowScale).toInt()

        private val fillPaint = if (fillColor == Color.TRANSPARENT) {
            null
        } else {
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = fillColor
                style = Paint.Style.FILL
            }
        }

        private val strokePaint = if (outlineColor == Color.TRANSPARENT) {
            null
        } else {
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = outlineColor
                style = Paint.Style.STROKE
                strokeWidth = strokeSize.toFloat()
            }
        }

        private val path = Path()

        private var aboveAnchorFlag: Boolean? = null
        private var arrowOffset: Int? = null

        /**
         * Updates the internal drawing [path] based on the given [outBounds], optional arrow position,
         * and whether the tooltip should appear above the anchor.
         *
         * The path includes a rounded rectangle and, if arrow settings are provided,
         * an arrow pointing toward the anchor.
         *
         * If no arrow offset is set, it falls back to drawing a simple rounded rectangle.
         *
         * @param outBounds The output rectangle used to construct the path.
         * @param aboveAnchor Whether the tooltip is above the anchor, placing the arrow on the
         *                    bottom edge pointing down; otherwise it is on the top edge pointing up.
         */
        private fun updatePath(outBounds: Rect, aboveAnchor: Boolean) {
            val aOffset = arrowOffset
            if (aOffset == null) {
                val rectF = RectF(outBounds)
                rectF.inset(padding.toFloat(), padding.toFloat()) // Inset the RectF by padding

                path.addRoundRect(
                    rectF,
                    cornerRadius.toFloat(),
                    cornerRadius.toFloat(),
                    Path.Direction.CW
                )
            } else {
                val left: Int = outBounds.left + padding
                val top: Int = outBounds.top + padding
                val right: Int = outBounds.right - padding
                val bottom: Int = outBounds.bottom - padding

                val radius: Int = cornerRadius
                val hRange: Int = right - radius
                val lRange: Int = left + radius

                val inBounds: Boolean = aOffset in 0..(right - left)
                val offset: Int = if (inBounds) {
                    // Keeps the arrow's base on the straight edge between the rounded corners.
                    // Example: bounds 0..400, padding 16, radius 4, arrowSize 11 give a clamp of
                    // 15..353, so arrowX stays in 31..369 and its base in 20..380.
                    aOffset.coerceIn(radius + arrowSize, hRange - arrowSize - left)
                } else {
                    // An offset outside the box width is still clamped, but inBounds is false, so
                    // only the plain rounded box is drawn.
                    aOffset.coerceIn(left, right)
                }

                val adjOffset: Float = offset.toFloat()
                // The arrow half-width never exceeds the straight length of the edge between
                // corners.
                val arrowEdge: Float = arrowSize.coerceAtMost(hRange - lRange).toFloat()

                val fLeft: Float = left.toFloat()
                val fTop: Float = top.toFloat()
                val fRight: Float = right.toFloat()
                val fBottom: Float = bottom.toFloat()
                val corner: Float = radius.toFloat()

                // Cleared on every rebuild so repeated bounds changes do not pile up shapes.
                path.reset()
                path.moveTo(fLeft + corner, fTop)

                // Below the anchor the arrow sits on the top edge, with its tip reaching the outer
                // bounds inside the padding band.
                if (inBounds && !aboveAnchor) {
                    val arrowX = fLeft + adjOffset
                    path.lineTo(arrowX - arrowEdge, fTop)
                    path.lineTo(arrowX, outBounds.top.toFloat())
                    path.lineTo(arrowX + arrowEdge, fTop)
                }

                path.lineTo(fRight - corner, fTop)
                // The corner point is the control point, giving a curve of the corner radius.
                path.quadTo(fRight, fTop, fRight, fTop + corner)
                path.lineTo(fRight, fBottom - corner)
                path.quadTo(fRight, fBottom, fRight - corner, fBottom)

                if (inBounds && aboveAnchor) {
                    val arrowX = fLeft + adjOffset
                    path.lineTo(arrowX + arrowEdge, fBottom)
                    path.lineTo(arrowX, outBounds.bottom.toFloat())
                    path.lineTo(arrowX - arrowEdge, fBottom)
                }

                path.lineTo(fLeft + corner, fBottom)
                path.quadTo(fLeft, fBottom, fLeft, fBottom - corner)
                path.lineTo(fLeft, fTop + corner)
                path.quadTo(fLeft, fTop, fLeft + corner, fTop)
            }
        }

        /**
         * Sets the arrow direction and horizontal position relative to the anchor view.
         *
         * If both the arrow direction and the arrow offset are unchanged, the update is skipped
         * to avoid unnecessary path recalculation.
         *
         * @param preferAbove Whether the tooltip is shown above the anchor, drawing the arrow on the
         *                    bottom edge facing down as a "V".
         * @param offset The horizontal offset (in pixels) from the left edge of the drawable bounds.
         */
        fun setArrow(preferAbove: Boolean, offset: Int) {
            // Identical calls skip the path rebuild and the invalidation.
            if (aboveAnchorFlag == preferAbove && arrowOffset == offset) {
                return
            }
            aboveAnchorFlag = preferAbove
            arrowOffset = offset

            if (!bounds.isEmpty) {
                updatePath(bounds, preferAbove)
                invalidateSelf()
            }
        }

        override fun onBoundsChange(bounds: Rect) {
            super.onBoundsChange(bounds)
            // Nothing is built until setArrow has run, so the path stays empty before then.
            aboveAnchorFlag?.let { updatePath(bounds, it) }
        }

        override fun draw(canvas: Canvas) {
            // Draw the tooltip's optional fill and optional stroke
            fillPaint?.let { canvas.drawPath(path, it) }
            strokePaint?.let { canvas.drawPath(path, it) }
        }

        override fun setAlpha(alpha: Int) {
            fillPaint?.alpha = alpha
            strokePaint?.alpha = alpha
        }

        override fun getAlpha(): Int {
            // Reports the fill's alpha; this is 0 whenever there is no fill.
            return fillPaint?.alpha ?: 0
        }

        override fun setColorFilter(cf: ColorFilter?) {
            // No-op
        }

        override fun getOpacity(): Int {
            return PixelFormat.TRANSLUCENT
        }

        override fun getOutline(outline: Outline) {
            // The outline is the box only, without the arrow.
            val tempRect = Rect(copyBounds())
            tempRect.inset(padding, padding)
            outline.setRoundRect(tempRect, cornerRadius.toFloat())
            // Make the outline fully transparent if alpha < 255
            if (alpha < 255) {
                // Any alpha below 255, including a drawable with no fill, hides the outline and so
                // its shadow.
                outline.alpha = 0f
            }
        }
    }

    /**
     * A simple gesture detector that dismisses the associated [PopupWindow]
     * when a single tap is detected.
     *
     * Intended to be used for custom tooltips or popups that
     * should dismiss on tap anywhere.
     */
    class TapDismissListener(
        private val window: PopupWindow
    ) : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            window.dismiss()
            // Returning true makes the detector report the tap, which triggers performClick in the
            // touch interceptor.
            return true
        }
    }
}
