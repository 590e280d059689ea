package com.velbera.teleprompter.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 竖排文字：字从上到下排成一列，列从右往左排，视图宽度随列数增长
 */
class VerticalTextView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val charSize: Float get() = paint.textSize * 1.2f

    /** How many characters fit in one column of the given height. */
    private fun perColumn(height: Int): Int =
        maxOf(1, ((height - paddingTop - paddingBottom) / charSize).toInt())

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val length = text.length
        val columns = if (length == 0) 0 else (length + perColumn(height) - 1) / perColumn(height)
        val width = paddingLeft + paddingRight + (columns * charSize).toInt()
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = currentTextColor
        val rows = perColumn(height)
        val content = text.toString()
        for (i in content.indices) {
            // 第一列在最右边
            val x = width - paddingRight - (i / rows + 1) * charSize + (charSize - paint.textSize) / 2
            val y = paddingTop + (i % rows + 1) * charSize - (charSize - paint.textSize)
            canvas.drawText(content, i, i + 1, x, y, paint)
        }
    }
}
