/*
 * Base screen for the app's activities. onCreate sets a white, light status bar and then pads the
 * decor view so content clears the navigation bar. On API 30+ that padding comes from a
 * window-insets listener; below API 30 it uses a measured dimen height, and onResume reapplies
 * that legacy padding. It also holds a main-thread Handler for subclasses and an optional spinner
 * HUD. The HUD is used in the order create, show, dismiss; show and dismiss do nothing until
 * createProgressHud has assigned the field.
 */
package com.velbera.teleprompter.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.velbera.teleprompter.R;
import com.velbera.teleprompter.utils.StatusBarUtil;

public class BaseActivity extends AppCompatActivity {

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread no matter which
     * thread posts it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until createProgressHud runs; showProgressHud and dismissProgressHud check for null, so
     * calling them first does nothing.
     */
    public KProgressHUD progressHud;

    /**
     * 如果想显示进度条，请在子类的onCreate方法头部调用。
     */
    public void createProgressHud() {
        // The HUD is cancellable by the user and dims the screen behind it only lightly, at 0.2.
        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(1)
                .setDimAmount(0.2f)
                .setLabel(getString(R.string.l));
    }

    public final void applyNavigationBarPadding() {
        View decorView = getWindow().getDecorView();

        // Turning off setDecorFitsSystemWindows lets the window draw behind the system bars, which
        // is why the listener below has to add the padding back itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+ 使用 WindowInsets API
            getWindow().setDecorFitsSystemWindows(false);
            // Only navigation-bar insets become padding, right and bottom, with left and top
            // forced to 0; the insets are returned rather than consumed, so child views still
            // receive them.
            ViewCompat.setOnApplyWindowInsetsListener(decorView, (v, insets) -> {
                int bottomInset = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
                int rightInset = insets.getInsets(WindowInsets.Type.navigationBars()).right;
                Log.e("NavigationBar", "Bottom inset: " + bottomInset);
                v.setPadding(0, 0, rightInset, bottomInset);
                return insets;
            });
        } else {
            // 旧版本 fallback
            boolean hasNavBar = hasNavigationBar();
            // Padding is set only when hasNavigationBar reports soft keys; otherwise any existing
            // decor padding is left as it was.
            if (hasNavBar) {
                int height = getNavigationBarHeight(this);
                decorView.setPadding(0, 0, 0, height);
                Log.e("NavigationBar", "Legacy height: " + height);
            }
        }
    }

    //隐藏进度条
    public void dismissProgressHud() {
        if (progressHud != null) {
            progressHud.dismiss();
        }
    }

    //获得虚拟按键的高度
    public int getNavigationBarHeight(Context context) {
        // Looks up the framework dimen named navigation_bar_height; an id of 0 means it was not
        // found and the method returns 0, which callers treat as no bar. The value is the
        // configured height, not proof that a bar is shown.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId); // 返回像素值
        }
        return 0;
    }

    //手机是否开启虚拟按键
    public boolean hasNavigationBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 (API 30) 及以上使用 WindowInsets
            return true; // 假设有虚拟键，具体可通过 WindowInsets 判断
        } else {
            // 旧版本使用原逻辑
            Point realSize = new Point();
            Point displaySize = new Point();
            DisplayMetrics displayMetrics = new DisplayMetrics();

            getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            realSize.x = displayMetrics.widthPixels;
            realSize.y = displayMetrics.heightPixels;

            getWindowManager().getDefaultDisplay().getSize(displaySize);

            boolean hasSoftKeys;
            // The gap between the real height and the usable height counts as soft keys only when
            // it exactly equals the dimen. For example, real 2340, usable 2214 and dimen 126 give
            // true, while a 100 px gap gives false; a zero dimen always gives false.
            if (realSize.y != displaySize.y) {
                int heightDiff = realSize.y - displaySize.y;
                Resources resources = getResources();
                int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                int navBarHeight = 0;
                if (resourceId > 0) {
                    navBarHeight = resources.getDimensionPixelSize(resourceId);
                }
                hasSoftKeys = navBarHeight != 0 && heightDiff == navBarHeight;
            } else {
                hasSoftKeys = false;
            }
            return hasSoftKeys;
        }
    }

    //此方法显示进度条，显示之前需先调用createProgressHud方法进行初始化
    public void showProgressHud() {
        // Skips showing while the activity is finishing or when the HUD is already visible, so
        // repeated calls do not show it twice.
        if (progressHud != null && !isFinishing() && !progressHud.isShowing()) {
            progressHud.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, Color.WHITE, 0);
        // Called from super.onCreate, so every subclass gets navigation-bar padding before its own
        // onCreate code runs.
        applyNavigationBarPadding();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("123", "on resume");
        // This runs on every resume. Below API 30 it applies the dimen height as bottom padding
        // when soft keys are detected; API 30+ keeps the insets-based padding from the listener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && hasNavigationBar()) {
            int height = getNavigationBarHeight(this);
            getWindow().getDecorView().setPadding(0, 0, 0, height);
            Log.e("123", ("the NavigationBar's height is " + height));
        }
    }
}
