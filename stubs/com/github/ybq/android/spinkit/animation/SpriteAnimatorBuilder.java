// Stand-in for SpinKit's com.github.ybq.android.spinkit.animation.SpriteAnimatorBuilder (library not served here).
package com.github.ybq.android.spinkit.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.github.ybq.android.spinkit.sprite.Sprite;

/** Builds an endlessly repeating animator of a sprite's alpha over keyframes. */
public class SpriteAnimatorBuilder {
    private final Sprite sprite;
    private Keyframe[] alphaFrames;
    private long duration = 2000;
    private boolean easeInOut;

    public SpriteAnimatorBuilder(Sprite sprite) {
        this.sprite = sprite;
    }

    public SpriteAnimatorBuilder alpha(float[] fractions, Integer... alpha) {
        alphaFrames = new Keyframe[fractions.length];
        for (int i = 0; i < fractions.length; i++) alphaFrames[i] = Keyframe.ofInt(fractions[i], alpha[i]);
        return this;
    }

    public SpriteAnimatorBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * The fractions are ignored and each alpha keyframe gets its own ease; SpinKit eases the whole
     * run with an interpolator built from these fractions.
     */
    public SpriteAnimatorBuilder easeInOut(float... fractions) {
        easeInOut = true;
        return this;
    }

    public ObjectAnimator build() {
        if (easeInOut && alphaFrames != null) {
            for (Keyframe frame : alphaFrames) frame.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(sprite,
                PropertyValuesHolder.ofKeyframe("alpha", alphaFrames));
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }
}
