/*
 * Image view that reports finger movement to a listener instead of scaling itself.
 */
package com.velbera.teleprompter.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

class ScaleImage(context: Context, attrs: AttributeSet?)
    : AppCompatImageView(context, attrs) {

    // 落点
    private var downX = 0f
    private var downY = 0f

    var onScaledListener: OnScaledListener? = null

    interface OnScaledListener {
        fun onScaled(dx: Float, dy: Float, event: MotionEvent)
    }

    /**
     * Consumes every non-null event and keeps the parent from intercepting. Deltas are measured
     * from the touch-down point, not from the previous move: a touch-down at (10,10) followed by a
     * move at (25,4) reports (15,-6).
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (null == event) return super.onTouchEvent(event)
        // 禁止父布局拦截触摸事件
        parent?.requestDisallowInterceptTouchEvent(true)
        when (event.action ) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                // 直接把“手指位移”回调出去，不做任何计算
                onScaledListener?.onScaled(event.x - downX, event.y - downY, event)
            }
        }
        return true
    }
}
