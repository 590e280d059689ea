/*
 * Draws a ShapeSprite as a rounded rectangle with no animation of its own.
 */
package com.ralbenex.commonbase.base.dialog

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import com.github.ybq.android.spinkit.sprite.ShapeSprite
import kotlin.math.min

open class RoundSprite : ShapeSprite() {
    override fun drawShape(canvas: Canvas, paint: Paint) {
        getDrawBounds()?.let {
            // The radius is half the shorter side: 40×40 bounds give a circle, and 40×20 gives a
            // pill with radius 10.
            val round = min(it.width(), it.height()) / 2f
            canvas.drawRoundRect(it.left.toFloat(), it.top.toFloat(), it.right.toFloat(), it.bottom.toFloat(), round, round, paint)
        }
    }

    override fun onCreateAnimation(): ValueAnimator? = null
}
