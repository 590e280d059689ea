/*
 * Converts dp sizes to pixels, reads the display size through the application context, and
 * measures how far a scroll container's children extend past its own visible size.
 */
package com.velbera.teleprompter.utils;

import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.velbera.teleprompter.App;

public class ScreenUtils {
    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: at density 2.75,
        // 10dp gives 27.5 + 0.5 = 28.
        return (int) ((dp * App.getContext().getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Sums the children's measured widths for a HorizontalScrollView and their heights otherwise,
     * then subtracts the container's size. A negative result means the content fits; a 300px child
     * in a 500px view gives -200.
     */
    public static int getOverflowSize(FrameLayout scrollView) {
        if (scrollView instanceof HorizontalScrollView) {
            int measuredWidth = 0;
            for (int i = 0; i < scrollView.getChildCount(); i++) {
                measuredWidth += scrollView.getChildAt(i).getMeasuredWidth();
            }
            return measuredWidth - scrollView.getWidth();
        }
        int measuredHeight = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            measuredHeight += scrollView.getChildAt(i).getMeasuredHeight();
        }
        return measuredHeight - scrollView.getHeight();
    }

    public static int getScreenHeight() {
        return App.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return App.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
