// Stand-in for SpinKit's com.github.ybq.android.spinkit.sprite.SpriteContainer (library not served here).
package com.github.ybq.android.spinkit.sprite;

import android.animation.ValueAnimator;
import android.graphics.Canvas;

/** A sprite made of child sprites that are started, stopped and drawn together. */
public abstract class SpriteContainer extends Sprite {
    private final Sprite[] sprites;

    public SpriteContainer() {
        sprites = onCreateChild();
        for (Sprite sprite : sprites) sprite.setCallback(this);
    }

    public abstract Sprite[] onCreateChild();

    public int getChildCount() {
        return sprites.length;
    }

    public Sprite getChildAt(int index) {
        return sprites[index];
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < sprites.length; i++) drawChild(canvas, i);
    }

    protected void drawChild(Canvas canvas, int index) {
        sprites[index].draw(canvas);
    }

    @Override
    protected void drawSelf(Canvas canvas) {
    }

    @Override
    public void start() {
        // Only the children are started, so any animation a subclass returns from
        // onCreateAnimation never runs; SpinKit's container also calls Sprite.start for itself.
        for (Sprite sprite : sprites) sprite.start();
    }

    @Override
    public void stop() {
        for (Sprite sprite : sprites) sprite.stop();
    }

    @Override
    public boolean isRunning() {
        for (Sprite sprite : sprites) if (sprite.isRunning()) return true;
        return false;
    }

    @Override
    public ValueAnimator onCreateAnimation() {
        return null;
    }
}
