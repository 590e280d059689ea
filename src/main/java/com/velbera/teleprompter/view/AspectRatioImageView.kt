/*
 * Image view that keeps its measured width and derives its height from a width-to-height ratio set
 * in XML or in code.
 */
package com.velbera.teleprompter.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.velbera.teleprompter.R
import kotlin.math.roundToInt

/**
 * 宽高比ImageView，按宽度和宽高比自动计算高度
 */
class AspectRatioImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Width divided by height; zero or a negative value leaves the normal ImageView measurement in
     * place.
     */
    private var ratio: Float = 0f

    init {
        // 读取XML中配置的宽高比属性
        attrs?.let {
            val ta: TypedArray = context.obtainStyledAttributes(
                it, R.styleable.a, 0, 0
            )
            ratio = ta.getFloat(R.styleable.b, 0f)
            ta.recycle()
        }
    }

    // 核心：重写测量方法，实现自适应宽高比
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 配置了有效宽高比 才生效，否则保持原生ImageView默认行为
        if (!(ratio <= 0f)) {
            val width = View.MeasureSpec.getSize(widthMeasureSpec)
            // Width comes from the spec size, so a zero size skips the ratio. For example, width
            // 300 with ratio 1.5 gives height 200.
            if (width > 0) {
                // 宽度不变，高度 = 宽度 / 宽高比
                val height = (width / ratio).roundToInt()
                setMeasuredDimension(width, height)
            }
        }
    }

    // 动态修改宽高比（外部可随时通过代码刷新比例）
    fun setRatio(newRatio: Float) {
        // An unchanged ratio skips requestLayout, which avoids a needless measure pass.
        if (ratio == newRatio) return
        ratio = newRatio
        requestLayout() // 更新尺寸
    }
}
