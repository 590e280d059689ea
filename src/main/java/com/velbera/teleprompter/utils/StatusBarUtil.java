package com.velbera.teleprompter.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;

/**
 * Status-bar colour and icon mode for the screens.
 */
public class StatusBarUtil {

    /** Lets the window draw the status bar's background, which the colour setters need. */
    public static void init(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        init(activity);
        activity.getWindow().setStatusBarColor(color);
    }

    /** With an alpha, the colour is darkened by it as in {@link #setColor}. */
    public static void setStatusBarColor(Activity activity, int color, Integer alpha) {
        if (alpha == null) {
            setStatusBarColor(activity, color);
        } else {
            setColor(activity, color, alpha);
        }
    }

    /** The colour darkened by alpha (0: the colour itself, 255: black). */
    public static void setColor(Activity activity, int color, int alpha) {
        float a = 1 - alpha / 255f;
        setStatusBarColor(activity, Color.argb(255, (int) (Color.red(color) * a + 0.5),
                (int) (Color.green(color) * a + 0.5), (int) (Color.blue(color) * a + 0.5)));
    }

    /** Dark icons, for a light status bar. */
    public static void setLightMode(Activity activity) {
        WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(true);
    }

    /** Light icons, for a dark status bar. */
    public static void setDarkMode(Activity activity) {
        WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(false);
    }

    /** Content drawn under a transparent status bar; a given view keeps clear of it. */
    public static void setStatusBarTransparent(Activity activity, View paddingView) {
        setStatusBarColor(activity, Color.TRANSPARENT);
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        if (paddingView != null) {
            paddingView.setFitsSystemWindows(true);
        }
    }
}
