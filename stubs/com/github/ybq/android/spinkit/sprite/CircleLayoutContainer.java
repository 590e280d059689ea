// Stand-in for SpinKit's com.github.ybq.android.spinkit.sprite.CircleLayoutContainer (library not served here).
package com.github.ybq.android.spinkit.sprite;

import android.graphics.Canvas;
import android.graphics.Rect;

/** Draws child i turned by i * 360 / count degrees around the centre, so the children form a ring. */
public abstract class CircleLayoutContainer extends SpriteContainer {
    @Override
    protected void drawChild(Canvas canvas, int index) {
        Rect bounds = getBounds();
        canvas.save();
        canvas.rotate(index * 360f / getChildCount(), bounds.centerX(), bounds.centerY());
        getChildAt(index).draw(canvas);
        canvas.restore();
    }
}
