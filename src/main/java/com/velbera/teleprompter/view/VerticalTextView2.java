package com.velbera.teleprompter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its text top to bottom in columns that run from right to left, as vertical writing does.
 * Its width grows with the text, so it scrolls sideways inside a HorizontalScrollView. Text, size
 * and colour are set as on any TextView; a line break starts a new column.
 */
public class VerticalTextView2 extends AppCompatTextView {

    public VerticalTextView2(Context context) {
        super(context);
    }

    public VerticalTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float cellSize() {
        return getPaint().getFontSpacing();
    }

    /** The text cut into columns of at most rows characters each. */
    private List<String> columns(int height) {
        int rows = Math.max(1, (int) ((height - getPaddingTop() - getPaddingBottom()) / cellSize()));
        List<String> columns = new ArrayList<>();
        for (String paragraph : String.valueOf(getText()).split("\n", -1)) {
            if (paragraph.isEmpty()) {
                columns.add("");
            }
            for (int i = 0; i < paragraph.length(); i += rows) {
                columns.add(paragraph.substring(i, Math.min(paragraph.length(), i + rows)));
            }
        }
        return columns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || height == 0) {
            height = getResources().getDisplayMetrics().heightPixels;
        }
        int width = (int) Math.ceil(columns(height).size() * cellSize()) + getPaddingLeft() + getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        float cell = cellSize();
        float x = getWidth() - getPaddingRight() - cell;
        for (String column : columns(getHeight())) {
            float y = getPaddingTop() - paint.ascent();
            for (int i = 0; i < column.length(); i++) {
                canvas.drawText(column, i, i + 1, x + (cell - paint.measureText(column, i, i + 1)) / 2, y, paint);
                y += cell;
            }
            x -= cell;
        }
    }
}
