// Stand-in for EasyFloat (com.lzf.easyfloat, not served): floating views shown through WindowManager,
// kept by tag. CURRENT_ACTIVITY floats are application windows of the activity that shows them;
// ALL_TIME floats are overlay windows (they need the overlay permission). A float can be hidden,
// shown again, resized, moved, dragged while drag is enabled, and dismissed.
package com.lzf.easyfloat;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatAnimator;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.HashMap;
import java.util.Map;

public final class EasyFloat {
    private static final Map<String, FloatWindow> FLOATS = new HashMap<>();

    private EasyFloat() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static void dismiss(String tag) {
        dismiss(tag, false);
    }

    public static void dismiss(String tag, boolean force) {
        FloatWindow window = get(tag);
        if (window == null) return;
        FLOATS.remove(tag);
        window.remove();
    }

    /** The float shown under tag; an activity float goes with its activity. */
    private static FloatWindow get(String tag) {
        FloatWindow window = FLOATS.get(tag);
        if (window != null && window.builder.showPattern == ShowPattern.CURRENT_ACTIVITY
                && ((Activity) window.builder.context).isDestroyed()) {
            FLOATS.remove(tag);
            return null;
        }
        return window;
    }

    public static void hide(String tag) {
        FloatWindow window = get(tag);
        if (window != null) window.setShown(false);
    }

    public static void show(String tag) {
        FloatWindow window = get(tag);
        if (window != null) window.setShown(true);
    }

    public static Boolean isShow(String tag) {
        FloatWindow window = get(tag);
        return window != null && window.layout.getVisibility() == View.VISIBLE;
    }

    public static void dragEnable(boolean dragEnable, String tag) {
        FloatWindow window = get(tag);
        if (window != null) window.builder.dragEnable = dragEnable;
    }

    /** Moves and resizes the float; -1 keeps a value as it is. */
    public static void updateFloat(String tag, int x, int y, int width, int height) {
        FloatWindow window = get(tag);
        if (window == null) return;
        if (x != -1) window.params.x = x;
        if (y != -1) window.params.y = y;
        if (width != -1) window.params.width = width;
        if (height != -1) window.params.height = height;
        window.windowManager.updateViewLayout(window.layout, window.params);
    }

    public static final class Builder {
        final Context context;
        private int layoutId;
        private View layoutView;
        private OnInvokeView invokeView;
        ShowPattern showPattern = ShowPattern.CURRENT_ACTIVITY;
        private String tag;
        boolean dragEnable = true;
        private boolean hasEditText;
        private int gravity = Gravity.TOP | Gravity.START;
        private int[] location;
        private boolean widthMatch;
        private boolean heightMatch;
        OnFloatCallbacks callbacks;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder setLayout(View layoutView, OnInvokeView invokeView) {
            this.layoutView = layoutView;
            this.invokeView = invokeView;
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            this.dragEnable = dragEnable;
            return this;
        }

        public Builder hasEditText(boolean hasEditText) {
            this.hasEditText = hasEditText;
            return this;
        }

        public Builder setLocation(int x, int y) {
            this.location = new int[]{x, y};
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * The animator is ignored, so a float appears and vanishes at once in this stub, unlike
         * EasyFloat, which animates a float's entry and exit.
         */
        public Builder setAnimator(OnFloatAnimator animator) {
            return this;
        }

        public Builder setMatchParent(boolean widthMatch, boolean heightMatch) {
            this.widthMatch = widthMatch;
            this.heightMatch = heightMatch;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public void show() {
            if (get(tag) != null) {
                if (callbacks != null) callbacks.createdResult(false, "a float with tag " + tag + " is shown", null);
                return;
            }
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            Context windowContext;
            if (showPattern == ShowPattern.CURRENT_ACTIVITY) {
                if (!(context instanceof Activity)) {
                    if (callbacks != null) callbacks.createdResult(false, "an activity float needs an Activity", null);
                    return;
                }
                windowContext = context;
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            } else {
                // Without the overlay permission the stub only reports failure, unlike EasyFloat,
                // which asks the user for the permission itself.
                if (!Settings.canDrawOverlays(context)) {
                    if (callbacks != null) callbacks.createdResult(false, "no overlay permission", null);
                    return;
                }
                windowContext = context.getApplicationContext();
                params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE;
            }
            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | (hasEditText ? 0 : WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            params.width = widthMatch ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = heightMatch ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
            if (location != null) {
                params.gravity = Gravity.TOP | Gravity.START;
                params.x = location[0];
                params.y = location[1];
            } else {
                params.gravity = gravity;
            }

            FloatWindow window = new FloatWindow(this, (WindowManager) windowContext.getSystemService(Context.WINDOW_SERVICE), params);
            View floatingView;
            if (layoutView != null) {
                window.layout.addView(layoutView);
                floatingView = layoutView;
            } else {
                floatingView = LayoutInflater.from(context).inflate(layoutId, window.layout, true);
            }
            window.floatingView = floatingView;
            window.windowManager.addView(window.layout, params);
            FLOATS.put(tag, window);
            if (invokeView != null) invokeView.invoke(floatingView);
            if (callbacks != null) callbacks.createdResult(true, null, floatingView);
        }
    }

    /** One shown float: its window, the layout holding the caller's view, and its drag handling. */
    private static final class FloatWindow {
        final Builder builder;
        final WindowManager windowManager;
        final WindowManager.LayoutParams params;
        final FrameLayout layout;
        View floatingView;
        private float lastX;
        private float lastY;
        private boolean dragging;

        FloatWindow(Builder builder, WindowManager windowManager, WindowManager.LayoutParams params) {
            this.builder = builder;
            this.windowManager = windowManager;
            this.params = params;
            this.layout = new FrameLayout(builder.context) {
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    return FloatWindow.this.onTouch(event);
                }
            };
        }

        boolean onTouch(MotionEvent event) {
            OnFloatCallbacks callbacks = builder.callbacks;
            if (callbacks != null) callbacks.touchEvent(floatingView, event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!builder.dragEnable) break;
                    int dy = Math.round(event.getRawY() - lastY);
                    // The stub does not bound the new position, so a float can be dragged partly
                    // or fully off the screen. EasyFloat keeps the float inside the screen while
                    // dragging.
                    params.x += Math.round(event.getRawX() - lastX);
                    params.y += (params.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? -dy : dy;
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    windowManager.updateViewLayout(layout, params);
                    dragging = true;
                    if (callbacks != null) callbacks.drag(floatingView, event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging && callbacks != null) callbacks.dragEnd(floatingView);
                    dragging = false;
                    break;
                default:
                    break;
            }
            return true;
        }

        void setShown(boolean shown) {
            layout.setVisibility(shown ? View.VISIBLE : View.GONE);
            OnFloatCallbacks callbacks = builder.callbacks;
            if (callbacks == null) return;
            if (shown) callbacks.show(floatingView);
            else callbacks.hide(floatingView);
        }

        void remove() {
            try {
                windowManager.removeView(layout);
            } catch (IllegalArgumentException e) {
                // the window is already gone
            }
            if (builder.callbacks != null) builder.callbacks.dismiss();
        }
    }
}
