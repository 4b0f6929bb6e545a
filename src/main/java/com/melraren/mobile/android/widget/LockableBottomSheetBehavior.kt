/*
 * A BottomSheetBehavior whose user dragging can be switched off. While it is locked, touch
 * interception, touch handling, nested pre-scroll, pre-fling and the start of nested scrolls are
 * not passed to the superclass, so the sheet ignores gestures. Members not overridden here, such
 * as setting the sheet state from code, are not affected by the lock.
 */
package com.melraren.mobile.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class LockableBottomSheetBehavior<V : View>: BottomSheetBehavior<V> {
    private var interactionEnabled = true

    companion object {
        /**
         * Finds the behavior through the view's CoordinatorLayout.LayoutParams. require throws
         * IllegalArgumentException when the view is not a CoordinatorLayout child or carries
         * another behavior type.
         */
        fun from(view: View): LockableBottomSheetBehavior<View> {
            val params = view.layoutParams
            require(params is CoordinatorLayout.LayoutParams) { "The view is not a child of CoordinatorLayout" }
            val behavior = params.behavior
            require(behavior is LockableBottomSheetBehavior<*>) { "The view is not associated with LockableBottomSheetBehavior" }
            return behavior as LockableBottomSheetBehavior<View>
        }
    }

    constructor() : super()

    /**
     * This constructor lets CoordinatorLayout create the behavior from a layout_behavior XML
     * attribute.
     */
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    /**
     * Passing true locks the sheet. The flag is read on every gesture callback, so a change takes
     * effect from the next event.
     */
    public fun setDraggingLocked(lock: Boolean) {
        interactionEnabled  = !lock
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return if(interactionEnabled) super.onInterceptTouchEvent(parent, child, event) else false
    }

    override fun onNestedPreFling(coordinatorLayout: CoordinatorLayout, child: V, target: View, velocityX: Float, velocityY: Float): Boolean {
        return if(interactionEnabled) super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY) else false
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // When locked, consumed is left untouched, so the nested scrolling child keeps the whole
        // dx and dy.
        if(interactionEnabled) super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        return if(interactionEnabled) super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type) else false
    }

    /**
     * Always passed on, so a nested scroll accepted by onStartNestedScroll before locking still settles.
     */
    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, type: Int) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type)
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return if(interactionEnabled) super.onTouchEvent(parent, child, event) else false
    }
}
