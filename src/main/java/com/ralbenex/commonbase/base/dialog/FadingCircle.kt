/*
 * SpinKit loading indicator of eight dots whose alpha pulses in turn, staggered so one pulse
 * travels round the ring per cycle.
 */
package com.ralbenex.commonbase.base.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Rect
import com.github.ybq.android.spinkit.animation.SpriteAnimatorBuilder
import com.github.ybq.android.spinkit.sprite.CircleLayoutContainer
import com.github.ybq.android.spinkit.sprite.Sprite

class FadingCircle : CircleLayoutContainer() {
    override fun onCreateChild(): Array<Sprite> {
        val dots = arrayOfNulls<Sprite>(8)
        for (i in dots.indices) {
            val sprite = Dot()
            // Delays step by 100 ms from 0 to 700, so the eight starts spread evenly over the 800
            // ms animation.
            sprite.setAnimationDelay(i * 100)
            dots[i] = sprite
        }
        // Every slot is filled by the loop before the cast, so the array holds no nulls.
        return dots as Array<Sprite>
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        // For example a 100 px width gives π·100/3.6/8 ≈ 10.9, so radius 10 and dist 8, and each
        // dot's bounds run from centre−8 to centre+8 and from top−5 to top+30.
        val dotRadius: Int = (Math.PI * bounds.width() / 3.6f / getChildCount()).toInt()
        val dist: Int = 4 * dotRadius / 5

        val left: Int = bounds.centerX() - dist
        val right: Int = bounds.centerX() + dist
        for (i in 0 until getChildCount()) {
            getChildAt(i).setDrawBounds(
                left,
                bounds.top - dotRadius / 2,
                right,
                bounds.top + 3 * dotRadius
            )
        }
    }

    private inner class Dot : RoundSprite() {
        init {
            setAlpha(255)
        }

        override fun onCreateAnimation(): ValueAnimator {
            // Alpha holds at 125 until 39% of the cycle, jumps to 255 at 40%, then eases back to
            // 125 by the end.
            val fractions = floatArrayOf(0f, 0.39f, 0.4f, 1f)
            val animationDuration: Long = 800
            val animator: ObjectAnimator =
                SpriteAnimatorBuilder(this).alpha(fractions, 125, 125, 255, 125)
                    .duration(animationDuration)
                    .easeInOut(*fractions)
                    .build()
            return animator
        }
    }
}
