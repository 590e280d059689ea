/*
 * Nested scroll view that stops automatic scrolling toward focused children or children asking to
 * be shown on screen. It also undoes any scroll shift that happens while measuring.
 */
package com.velbera.teleprompter.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView

/**
 *  描述：拦截子view的焦点请求，使处于焦点状态的Item不进行跳动
 */
class NoJumpNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {
    override fun requestChildFocus(child: View?, focused: View?) {
        // 子view获得焦点时不自动滚动
    }

    /**
     * 另一种情况：子view请求显示在屏幕上时，不进行滚动
     */
    override fun requestChildRectangleOnScreen(
        child: View, rectangle: Rect, immediate: Boolean
    ): Boolean {
        return false
    }

    /**
     * 当父布局或者父布局的父布局等想堆自己获取焦点时，scrollview的处理
     * 避免其滑动跳转
     */
    override fun computeScrollDeltaToGetChildRectOnScreen(rect: Rect): Int {
        // Returning 0 means focus changes never produce a scroll delta.
        return 0
    }

    /**
     * 测量时矫正scrollview的位置，避免滑动跳转
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 记录测量前的滚动位置
        val scrollY = scrollY
        // The local scrollY holds the position from before measuring. For example, if it was 120
        // and measuring leaves 0, the view is scrolled back to 120.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 判断scrollView是否进行了偏移，如果进行了则将其复位
        if (scrollY != getScrollY()) {
            scrollTo(getScrollX(), scrollY)
        }
    }
}
