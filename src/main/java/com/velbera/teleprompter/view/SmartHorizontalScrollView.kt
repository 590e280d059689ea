package com.velbera.teleprompter.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import kotlin.math.abs

class SmartHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private var lastX = 0f
    private var lastY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.x
        val y = ev.y

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = x
                lastY = y
                // 默认拦截父容器滚动
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val dX = abs(x - lastX)
                val dY = abs(y - lastY)

                // dX is never negative, so dY > dX already means dY > 0. When both are equal, the
                // horizontal scroll keeps the gesture.
                if (dY > dX && dY > 0) {
                    // ✅ 用户想上下滑动 → 让父布局接管
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // ✅ 否则，ScrollView 自己处理左右滑动
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // The block is lifted when the gesture ends, so the parent can intercept the next
                // one.
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        // The last point is kept from touch-down, so each move compares the whole distance since the
        // gesture began. For example, 3px down and 2px right from touch-down hands it to the parent.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            lastX = x
            lastY = y
        }
        // Normal dispatch always runs; only the parent's interception is changed here.
        return super.dispatchTouchEvent(ev)
    }
}
