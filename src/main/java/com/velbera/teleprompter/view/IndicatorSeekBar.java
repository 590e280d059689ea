/*
 * Draws a caller-supplied text label on a SeekBar and slides it along with the progress. The
 * constructor creates the bounds rect and the label size. initPaint then sets up the paint and
 * padding and installs one platform listener that forwards each event to the current
 * OnSeekBarAndtextChangeListener. onDraw asks the SongTimeCallBack for the text on every draw.
 */
package com.velbera.teleprompter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.velbera.teleprompter.R;

public class IndicatorSeekBar extends AppCompatSeekBar {
    public int indicatorHeight;
    /**
     * Width of the label area in pixels. Half of it pads each side of the track, and onDraw uses
     * it to shift the text.
     */
    public int indicatorWidth;
    public OnSeekBarAndtextChangeListener listener;
    public SongTimeCallBack songTimeCallBack;
    public Paint textPaint;
    public Rect textBounds;

    public interface SongTimeCallBack {
        String getText();
    }

    public interface OnSeekBarAndtextChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    public IndicatorSeekBar(Context context, AttributeSet attributeSet) {
        // Passes the AppCompat seekBarStyle attribute so the default themed SeekBar styling still
        // applies.
        this(context, attributeSet, androidx.appcompat.R.attr.seekBarStyle);
    }

    public static OnSeekBarAndtextChangeListener getListener(IndicatorSeekBar indicatorSeekBar) {
        return indicatorSeekBar.listener;
    }

    public final void initPaint() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#00574B"));
        textPaint.setTextSize(spToPx(16.0f));
        // Depends on indicatorWidth already being set. The constructor assigns it before calling
        // initPaint; otherwise the padding would be zero.
        setPadding(indicatorWidth / 2, 0, indicatorWidth / 2, 0);
        // The platform listener is registered once. The overload taking
        // OnSeekBarAndtextChangeListener only swaps the forwarding target.
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (IndicatorSeekBar.getListener(IndicatorSeekBar.this) != null) {
                    IndicatorSeekBar.getListener(IndicatorSeekBar.this).onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (IndicatorSeekBar.getListener(IndicatorSeekBar.this) != null) {
                    IndicatorSeekBar.getListener(IndicatorSeekBar.this).onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (IndicatorSeekBar.getListener(IndicatorSeekBar.this) != null) {
                    IndicatorSeekBar.getListener(IndicatorSeekBar.this).onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    public final int spToPx(float sp) {
        // The result is truncated, not rounded.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = "";
        if (songTimeCallBack != null) {
            text = songTimeCallBack.getText();
        }
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // The progress is cast to float before dividing so the fraction is not cut to 0 by integer
        // division.
        float progress = ((float) getProgress()) / getMax();
        // Centers the text in the label width, then shifts it left by the same fraction of that
        // width. With bar width 400, label 300, text 100 and progress 0.5: offset = 100 - 150 =
        // -50, and textX = 200 - 50 = 150.
        float offset = ((indicatorWidth - textBounds.width()) / 2) - (indicatorWidth * progress);
        float textX = (progress * getWidth()) + offset;
        float baseline = (getHeight() / 2.0f) + (textBounds.height() / 2.0f);
        if (progress > 0.0f) {
            canvas.drawText(text, textX, baseline, textPaint);
            textBounds.offsetTo((int) textX, (int) baseline);
            return;
        }
        canvas.drawText(text, (indicatorWidth - textBounds.width()) / 2, baseline, textPaint);
    }

    /**
     * Overloads the platform setter by parameter type. It stores the listener and leaves the
     * internal platform listener from initPaint in place.
     */
    public void setOnSeekBarChangeListener(OnSeekBarAndtextChangeListener onSeekBarAndtextChangeListener) {
        this.listener = onSeekBarAndtextChangeListener;
    }

    public void setSongTimeCallBack(SongTimeCallBack songTimeCallBack) {
        this.songTimeCallBack = songTimeCallBack;
    }

    /**
     * textBounds and the dp sizes must be set before initPaint reads indicatorWidth, and
     * textBounds must exist before the first onDraw.
     */
    public IndicatorSeekBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.textBounds = new Rect();
        indicatorWidth = dpToPx(123.0f);
        indicatorHeight = dpToPx(50.0f);
        this.initPaint();
    }
}
