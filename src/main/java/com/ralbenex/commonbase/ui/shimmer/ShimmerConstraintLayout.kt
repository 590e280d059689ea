/*
 * Paints a translucent white band over the children after they have drawn. The band's place comes
 * from progress, which a repeating one-second animator sweeps from 0 to 1, asking for a redraw at
 * each step. showShimmer and hideShimmer switch the band and the animator on and off. Detaching
 * from the window stops the animator but records that it was running, so attaching again restarts
 * it.
 */
package com.ralbenex.commonbase.ui.shimmer

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A ConstraintLayout that, while its shimmer is shown, draws a light band sweeping across its
 * children (a loading placeholder).
 */
class ShimmerConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val paint = Paint()
    private var progress = 0f
    private var shimmerVisible = false
    private var animator: ValueAnimator? = null
    private var restartOnAttach = false

    init {
        setWillNotDraw(false)
    }

    fun isShimmerVisible() = shimmerVisible

    fun showShimmer(startShimmer: Boolean) {
        shimmerVisible = true
        // The null check keeps a repeated call from starting a second animator. With startShimmer
        // false, the band stays at the last progress; at the initial 0 it sits wholly off the left
        // edge.
        if (startShimmer && animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 1000
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener {
                    progress = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        }
        invalidate()
    }

    fun hideShimmer() {
        animator?.cancel()
        animator = null
        shimmerVisible = false
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (!shimmerVisible || width == 0) return
        val band = width / 2f
        // The band is half the width and moves from fully off the left to fully off the right. For
        // width 400 the band is 200 wide: x is -200 at progress 0, 100 at 0.5 (covering 100..300)
        // and 400 at 1.
        val x = -band + (width + band) * progress
        paint.shader = LinearGradient(
            x, 0f, x + band, 0f,
            intArrayOf(Color.TRANSPARENT, Color.argb(0x99, 0xFF, 0xFF, 0xFF), Color.TRANSPARENT),
            null, Shader.TileMode.CLAMP
        )
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new animator is created here, so the sweep starts again from 0, not from where it
        // stopped.
        if (restartOnAttach && shimmerVisible) showShimmer(true)
        restartOnAttach = false
    }

    override fun onDetachedFromWindow() {
        restartOnAttach = animator != null
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }
}
