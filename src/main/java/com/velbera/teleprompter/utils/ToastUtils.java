/*
 * Keeps one shared Toast and reuses it, so a new message replaces the one on screen instead of
 * queuing behind it.
 */
package com.velbera.teleprompter.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.velbera.teleprompter.App;

public class ToastUtils {
    public static Toast toast;

    /**
     * The first call fixes the context and the 80dp bottom offset. Later calls only change the
     * text and duration of that same Toast.
     */
    public static void showToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, ScreenUtils.dpToPx(80));
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showAppToast(String text) {
        // Null or empty text shows nothing.
        if (!TextUtils.isEmpty(text)) {
            showToast(App.getContext(), text);
        }
    }
}
