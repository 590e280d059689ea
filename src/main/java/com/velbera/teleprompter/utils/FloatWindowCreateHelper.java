/*
 * Builds and drives floating teleprompter windows with the EasyFloat library: a reading window
 * under FLOAT_TAG, a settings panel under MENU_FLOAT_TAG and a small restore window under
 * MINI_FLOAT_TAG. showFloat inflates a vertical or a horizontal reading layout and wires its
 * buttons. Its start button runs RxJava timers that count down first and then move the script one
 * pixel per tick. showMenuFloat edits speed, font size, color, background alpha and countdown,
 * saves each through SharePreUtils and applies it at once to the live text view it is given.
 * Scroll position, scroll length, tick period and the idle flag live in this object's fields, so
 * the reading window, its resize handle and the panel all read and write the same values. Windows
 * are found only by tag, so every show, hide and dismiss call must use these same three tag
 * strings.
 */
package com.velbera.teleprompter.utils;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.velbera.teleprompter.R;
import com.velbera.teleprompter.activity.MainActivity;
import com.velbera.teleprompter.adapter.FontColorAdapter;
import com.velbera.teleprompter.bean.LineBean;
import com.velbera.teleprompter.view.ScaleImage;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Holds the reading state the window callbacks share. isIdle is false from the start of a
 * countdown until that countdown completes. scrollInterval is the scroll timer period in
 * milliseconds. scrollOffset counts pixels moved from the start of the script, and scrollRange is
 * the end point taken from ScreenUtils.getOverflowSize. The fields outlive each window, because
 * showFloat tears the reading window down and builds a new one on every layout switch.
 */
public class FloatWindowCreateHelper {

    /**
     * 是否空闲
     */
    public boolean isIdle = true;

    /**
     * 滚动速度
     */
    public int scrollInterval = 5;

    /**
     * 当前的进度
     */
    public int scrollOffset = 0;

    /**
     * 最大进度
     */
    public int scrollRange = 0;

    /**
     * Returns the instance held by HOLDER; Java initializes that class once, on first use, so the
     * object is built lazily without explicit locking.
     */
    public static FloatWindowCreateHelper getInstance() {
        return HOLDER.getInstance();
    }

    public static final class HOLDER {

        public static final FloatWindowCreateHelper INSTANCE = new FloatWindowCreateHelper();

        public static FloatWindowCreateHelper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Closes the panel only when EasyFloat reports it shown; Boolean.TRUE.equals treats a null
     * result from isShow as not shown.
     */
    public final void dismissMenu() {
        if (Boolean.TRUE.equals(EasyFloat.isShow("MENU_FLOAT_TAG"))) {
            EasyFloat.dismiss("MENU_FLOAT_TAG");
        }
    }

    /**
     * Makes the given view the drag handle of the reading window. Down and move switch dragging
     * on, and every other action, such as up or cancel, switches it off. The listener returns
     * false, so the touch is never consumed here and the view's own handling still runs. A null
     * target is ignored.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindTouchListener(View target) {
        if (target == null) {
            return;
        }

        target.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    EasyFloat.dragEnable(true, "FLOAT_TAG");
                    return false;
                }
                default -> {
                    EasyFloat.dragEnable(false, "FLOAT_TAG");
                    return false;
                }
            }
        });
    }

    /**
     * Gives the type the layout button moves to: 0 goes to 1, 2 goes to 3, and every other value,
     * 1 and 3 included, goes back to 0. Starting from 0 the button alternates 0 and 1; starting
     * from 2 it goes 2, 3, 0, 1, 0 and so on.
     */
    public final int mapLayoutType(int currentType) {
        return switch (currentType) {
            case 0 -> 1;
            case 2 -> 3;
            default -> 0;
        };
    }

    /**
     * 全局悬浮窗
     *
     * @param context    Activity Application
     * @param line       内容数据
     * @param layoutType 布局类型
     */
    public void showFloat(Context context, LineBean line, int layoutType) {
        // showFloat is also called from the layout switch, so both tags are passed to
        // EasyFloat.dismiss before a new window is built under FLOAT_TAG.
        EasyFloat.dismiss("FLOAT_TAG");
        EasyFloat.dismiss("MENU_FLOAT_TAG");

        //默认滚动数
        scrollOffset = 0;

        //默认滚动速度
        scrollInterval = SharePreUtils.getSpeed();

        // Each new window starts at offset 0 with the saved interval, so a layout switch always
        // sends the reader back to the start of the script.
        View view;
        // Types 1, 2 and 3 use layout w, while 0 uses layout v. Types 2 and 3 are also turned
        // 180 degrees.
        switch (layoutType) {
            case 1 -> {
                view = View.inflate(context, R.layout.w, null);
            }
            case 3 -> {
                view = View.inflate(context, R.layout.w, null);
                // The half turn is animated by ObjectAnimator rather than set at once. Types 2 and
                // 3 get the same layout and turn, and differ only in what mapLayoutType maps them
                // to.
                ObjectAnimator.ofFloat(view, "rotation", 180).start();
            }
            case 2 -> {
                view = View.inflate(context, R.layout.w, null);
                ObjectAnimator.ofFloat(view, "rotation", 180).start();
            }
            default -> {
                view = View.inflate(context, R.layout.v, null);
            }
        }
        // The layout callback runs for the new window, and every listener it sets up closes over
        // this call's context, line and layoutType.
        EasyFloat.Builder builder = EasyFloat.with(context);
        builder.setLayout(view, new OnInvokeView() {

            /**
             * 管理滚动逻辑
             */
            DisposableObserver timerObserver;

            // Wires the reading window. Each window built here has its own timerObserver, which
            // holds whichever timer is current, countdown or scroll. Every start and every pausing
            // tap on the text disposes the previous timer before another one is made, so at most
            // one timer drives a window.
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void invoke(View view) {
                // Only one of the two scroll views is found, and the other stays null; later code
                // picks between them by layoutType or by a null check.
                ScrollView verticalScrollToolbar = null;
                HorizontalScrollView horizontalScrollToolbar = null;
                // The id A2 is a vertical ScrollView in layout v and a HorizontalScrollView in
                // layout w. Vertically the offset is the plain scrollY, so manual scrolling and
                // the timer share one counter. Horizontal reading starts at the right end, so the
                // offset is counted back from it: with scrollRange 800 and scrollX 600 the offset
                // is 200. While scrollRange is 0 or less, the offset is held at 0.
                if (layoutType == 0) {
                    verticalScrollToolbar = view.findViewById(R.id.A2);
                    verticalScrollToolbar.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                            scrollOffset = scrollY);
                } else {
                    horizontalScrollToolbar = view.findViewById(R.id.A2);
                    horizontalScrollToolbar.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                        if (scrollRange > 0) {
                            scrollOffset = scrollRange - scrollX;
                        } else {
                            scrollOffset = 0;
                        }
                    });
                }
                // These ids are looked up in both layouts, so v and w must each contain all of
                // them.
                View rootContainer = view.findViewById(R.id.t);
                AppCompatImageView homeImg = view.findViewById(R.id.G0);
                AppCompatImageView dragHandle = view.findViewById(R.id.c1);
                AppCompatImageView compressBtn = view.findViewById(R.id.Z0);
                AppCompatTextView contentTv = view.findViewById(R.id.I3);
                AppCompatTextView countdownSecondTv = view.findViewById(R.id.w4);
                LinearLayoutCompat layoutPopupMenu = view.findViewById(R.id.z1);
                AppCompatImageView menuDy = view.findViewById(R.id.x0);
                AppCompatImageView menuKs = view.findViewById(R.id.J0);
                AppCompatImageView menuWx = view.findViewById(R.id.W0);
                AppCompatImageView menuBb = view.findViewById(R.id.w0);
                AppCompatImageView menuYk = view.findViewById(R.id.t1);
                AppCompatImageView expandApp = view.findViewById(R.id.b1);
                LinearLayoutCompat layoutTop = view.findViewById(R.id.V1);
                LinearLayoutCompat layoutBottom = view.findViewById(R.id.J1);
                AppCompatImageView layoutMode = view.findViewById(R.id.h1);
                AppCompatImageView rotateDirection = view.findViewById(R.id.d3);
                AppCompatImageView startImg = view.findViewById(R.id.l1);
                AppCompatImageView settingImg = view.findViewById(R.id.Y0);
                ScaleImage scaleResize = view.findViewById(R.id.i1);
                // Each app shortcut closes the panel, hides the popup and returns the arrow to its
                // closed angle: 0 in the vertical layout, 90 otherwise. It then hands off to
                // ActivityUtils; the first shortcut uses launchDefaultApp, and the others pass a
                // package id to launchApp.
                menuDy.setOnClickListener(v -> {
                    if (layoutType == 0) {
                        rotateDirection.setRotation(0);
                    } else {
                        rotateDirection.setRotation(90);
                    }
                    dismissMenu();
                    layoutPopupMenu.setVisibility(View.INVISIBLE);
                    ActivityUtils.launchDefaultApp(context);
                });
                menuKs.setOnClickListener(v -> {
                    dismissMenu();
                    if (layoutType == 0) {
                        rotateDirection.setRotation(0);
                    } else {
                        rotateDirection.setRotation(90);
                    }
                    layoutPopupMenu.setVisibility(View.INVISIBLE);
                    ActivityUtils.launchApp(context, "com.ss.android.ugc.aweme");
                });
                menuWx.setOnClickListener(v -> {
                    dismissMenu();
                    if (layoutType == 0) {
                        rotateDirection.setRotation(0);
                    } else {
                        rotateDirection.setRotation(90);
                    }
                    layoutPopupMenu.setVisibility(View.INVISIBLE);
                    ActivityUtils.launchApp(context, "com.smile.gifmaker");
                });
                menuBb.setOnClickListener(v -> {
                    dismissMenu();
                    layoutPopupMenu.setVisibility(View.INVISIBLE);
                    if (layoutType == 0) {
                        rotateDirection.setRotation(0);
                    } else {
                        rotateDirection.setRotation(90);
                    }
                    ActivityUtils.launchApp(context, "tv.danmaku.bili");
                });
                menuYk.setOnClickListener(v -> {
                    dismissMenu();
                    if (layoutType == 0) {
                        rotateDirection.setRotation(0);
                    } else {
                        rotateDirection.setRotation(90);
                    }
                    layoutPopupMenu.setVisibility(View.INVISIBLE);
                    ActivityUtils.launchApp(context, "com.youku.phone");
                });
                // ACTION_MAIN with CATEGORY_LAUNCHER and no target component leaves the choice of
                // activity to the system. FLAG_ACTIVITY_NEW_TASK is needed because context may be
                // an Application rather than an Activity. If nothing handles the intent, the toast
                // shows, and the popup is hidden either way.
                expandApp.setOnClickListener(v -> {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(context, "无法打开应用列表", Toast.LENGTH_SHORT).show();
                    }
                    layoutPopupMenu.setVisibility(View.INVISIBLE);
                });
                // A tap on the text acts only when isIdle is true, which means before a start or
                // while scrolling. It disposes the running timer, pausing the scroll at the
                // current offset, and shows both toolbars again. During a countdown isIdle is
                // false, so the tap is ignored and cannot cut the countdown short.
                contentTv.setOnClickListener(v -> {
                    if (isIdle) {
                        if (timerObserver != null) {
                            timerObserver.dispose();
                        }
                        layoutTop.setVisibility(View.VISIBLE);
                        layoutBottom.setVisibility(View.VISIBLE);
                    }
                });
                // Opens MainActivity, then closes both the panel and the reading window; the mini
                // window is not touched here.
                homeImg.setOnClickListener(v -> {
                    context.startActivity(new Intent(view.getContext(), MainActivity.class));
                    EasyFloat.dismiss("MENU_FLOAT_TAG", true);
                    EasyFloat.dismiss("FLOAT_TAG", true);
                });

                //弹出菜单显示切换
                rotateDirection.setOnClickListener(v -> {
                    // If EasyFloat.isShow reports TRUE for the menu tag, this tap only goes to
                    // EasyFloat.dismiss and the popup is left as it is.
                    if (Boolean.TRUE.equals(EasyFloat.isShow("MENU_FLOAT_TAG"))) {
                        EasyFloat.dismiss("MENU_FLOAT_TAG");
                        return;
                    }

                    // The arrow angle also records the popup state: 0 closed and 180 open in the
                    // vertical layout, 90 closed and 270 open in the others. The app shortcuts
                    // reset it to the closed value.
                    if (layoutType == 0) {
                        if (layoutPopupMenu.getVisibility() == View.VISIBLE) {
                            layoutPopupMenu.setVisibility(View.INVISIBLE);
                            rotateDirection.setRotation(0);
                        } else {
                            layoutPopupMenu.setVisibility(View.VISIBLE);
                            rotateDirection.setRotation(180);
                        }
                    } else {
                        if (layoutPopupMenu.getVisibility() == View.VISIBLE) {
                            layoutPopupMenu.setVisibility(View.INVISIBLE);
                            rotateDirection.setRotation(90);
                        } else {
                            layoutPopupMenu.setVisibility(View.VISIBLE);
                            rotateDirection.setRotation(270);
                        }
                    }
                });

                //记录 View 高度和宽度
                ViewGroup.LayoutParams layoutParams = rootContainer.getLayoutParams();

                //拖动改变窗口大小
                HorizontalScrollView finalHorizontalScrollView = horizontalScrollToolbar;
                // finalHorizontalScrollView is null for type 0, so the listener below uses it only
                // in the non-zero branch.
                scaleResize.setOnScaledListener((scaleX, scaleY, event) -> {
                    // Runs repeatedly while the resize handle is dragged. layoutParams is the root
                    // container's own params object, so each call adds to the size left by the
                    // previous one. Height grows by scaleY rounded and is clamped between 200dp
                    // and the screen height: from 720px, a scaleY of 30.4 gives 750px.
                    int screenHeight = ScreenUtils.getScreenHeight();
                    int screenWidth = ScreenUtils.getScreenWidth();
                    layoutParams.height = Math.min(
                            Math.max(layoutParams.height + Math.round(scaleY), ScreenUtils.dpToPx(200)),
                            screenHeight
                    );
                    // In the vertical layout, width follows scaleX within the same bounds. The
                    // bottom padding tracks height minus 105dp, which for the first 360dp window
                    // gives the 255dp set in createdResult.
                    if (layoutType == 0) {
                        layoutParams.width = Math.min(
                                Math.max(layoutParams.width + Math.round(scaleX), ScreenUtils.dpToPx(200)),
                                screenWidth
                        );
                        contentTv.setPadding(
                                ScreenUtils.dpToPx(20),
                                ScreenUtils.dpToPx(150),
                                ScreenUtils.dpToPx(20),
                                layoutParams.height - ScreenUtils.dpToPx(105)
                        );

                    } else {
                        // Horizontal text is anchored at its right end, so the range is measured
                        // again and the view re-scrolled to keep the same offset from that end.
                        // Width moves against scaleX at a third of its rate: a 30px drag to the
                        // right narrows the window by 10px. The left padding is width minus 105dp,
                        // which is again 255dp at 360dp.
                        scrollRange = ScreenUtils.getOverflowSize(finalHorizontalScrollView);
                        finalHorizontalScrollView.scrollTo(scrollRange - scrollOffset, 0);
                        layoutParams.width = Math.min(
                                Math.max(layoutParams.width - Math.round(scaleX / 3f), ScreenUtils.dpToPx(200)),
                                screenWidth
                        );
                        contentTv.setPadding(
                                layoutParams.width - ScreenUtils.dpToPx(105),
                                ScreenUtils.dpToPx(0),
                                ScreenUtils.dpToPx(150),
                                ScreenUtils.dpToPx(30)
                        );
                    }
                    // Hands the new width and height to EasyFloat so the window itself is resized;
                    // the position arguments are -1, as in createdResult.
                    EasyFloat.updateFloat("FLOAT_TAG", -1, -1, layoutParams.width, layoutParams.height);
                });

                //小窗事件监听
                compressBtn.setOnClickListener(v -> showMiniFloat(context));

                //切换布局事件监听
                layoutMode.setOnClickListener(v -> {
                    // Builds a fresh window of the next type for the same line; showFloat
                    // dismisses this one first, and the new one starts again at offset 0.
                    int newLayoutType = mapLayoutType(layoutType);
                    showFloat(context, line, newLayoutType);
                });

                //初始化文本
                contentTv.setText(line.content);

                //初始化字号颜色
                contentTv.setTextColor(Color.parseColor(SharePreUtils.getFontColor()));
                // The size is passed as a plain number, which TextView reads as sp, the same unit
                // the font size seekbar saves.
                contentTv.setTextSize(SharePreUtils.getFontSize());

                //初始化透明度
                int backgroundColor = Color.argb((int) SharePreUtils.getBackTrans(), 13, 13, 13);
                // The saved value becomes the alpha of a near-black gray of 13,13,13: 0 makes the
                // background fully clear and 255 fully opaque. The opacity seekbar writes the same
                // value.
                rootContainer.setBackgroundColor(backgroundColor);

                //处理拖动
                bindTouchListener(dragHandle);

                //初始化滚动距离
                if (horizontalScrollToolbar != null) {
                    // The scroll view has no size until it is laid out, so measuring the range and
                    // jumping to the right end are posted to run afterwards. This is where
                    // horizontal reading gets its start position.
                    horizontalScrollToolbar.post(() -> {
                        scrollRange = ScreenUtils.getOverflowSize(finalHorizontalScrollView);
                        finalHorizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                    });
                }

                //显示设置浮窗
                settingImg.setOnClickListener(v -> showMenuFloat(context, contentTv, rootContainer, finalHorizontalScrollView));

                //滚动
                ScrollView finalVerticalScrollToolbar = verticalScrollToolbar;
                // Start closes the panel and hides both toolbars and the popup, so only the text
                // stays visible, then runs the countdown.
                startImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EasyFloat.dismiss("MENU_FLOAT_TAG", true);
                        layoutTop.setVisibility(View.INVISIBLE);
                        layoutBottom.setVisibility(View.INVISIBLE);
                        layoutPopupMenu.setVisibility(View.INVISIBLE);
                        startCountdown();
                    }

                    // Runs the countdown before scrolling. seconds comes from the saved countdown;
                    // with 0, scrolling starts at once. Otherwise interval(0, 1s).take(seconds +
                    // 1) emits 0 to seconds, so for 3 the label reads 3, 2, 1, 0 one second apart,
                    // and onComplete follows the last tick. isIdle stays false throughout.
                    public final void startCountdown() {
                        if (timerObserver != null) {
                            timerObserver.dispose();
                        }
                        isIdle = false;

                        int seconds = SharePreUtils.getCountdown();
                        if (seconds == 0) {
                            isIdle = true;
                            startScrolling();
                            return;
                        }

                        countdownSecondTv.setVisibility(View.VISIBLE);
                        timerObserver = new DisposableObserver<Long>() {
                            @Override
                            public void onNext(Long t) {
                                countdownSecondTv.setText(String.valueOf(seconds - t));
                            }

                            @Override
                            public void onError(Throwable e) {
                                //empty
                            }

                            // Hides the label, marks the reader idle so a tap on the text can
                            // pause it, and hands over to the scroll timer.
                            @Override
                            public void onComplete() {
                                countdownSecondTv.setVisibility(View.INVISIBLE);
                                isIdle = true;
                                startScrolling();
                            }
                        };

                        // interval ticks on an RxJava background scheduler; observeOn moves every
                        // callback to the main thread, because each one touches views.
                        Observable.interval(0, 1, TimeUnit.SECONDS)
                                .take(seconds + 1)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(timerObserver);
                    }

                    // Scrolls one pixel per tick from the current scrollOffset, so a scroll paused
                    // by a tap resumes where it stopped. The range is measured at each start,
                    // since font size or window size may have changed it. The period is read from
                    // scrollInterval only when subscribing: 20 ms gives 50 pixels a second, and a
                    // speed change in the panel takes effect at the next start.
                    public void startScrolling() {
                        if (layoutType == 0) {
                            scrollRange = ScreenUtils.getOverflowSize(finalVerticalScrollToolbar);
                        } else {
                            scrollRange = ScreenUtils.getOverflowSize(finalHorizontalScrollView);
                        }
                        if (timerObserver != null) {
                            timerObserver.dispose();
                        }
                        timerObserver = new DisposableObserver<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                // When the offset reaches the range, the timer disposes itself,
                                // the toolbars come back and the view jumps to the start. If the
                                // range is 0 or less, this happens on the first tick. For the
                                // vertical layout, the jump to 0 runs the scroll listener, which
                                // resets scrollOffset to 0 when the position changes.
                                scrollOffset += 1;
                                if (layoutType == 0) {
                                    finalVerticalScrollToolbar.scrollTo(0, scrollOffset);
                                    if (scrollOffset >= scrollRange) {
                                        timerObserver.dispose();
                                        layoutTop.setVisibility(View.VISIBLE);
                                        layoutBottom.setVisibility(View.VISIBLE);
                                        finalVerticalScrollToolbar.scrollTo(0, 0);
                                    }
                                } else {
                                    // The horizontal position is counted from the right: with
                                    // range 800 and offset 1, the view moves to scrollX 799. The
                                    // end jumps back to the right edge.
                                    finalHorizontalScrollView.scrollTo(scrollRange - scrollOffset, 0);
                                    if (scrollOffset >= scrollRange) {
                                        timerObserver.dispose();
                                        layoutTop.setVisibility(View.VISIBLE);
                                        layoutBottom.setVisibility(View.VISIBLE);
                                        finalHorizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                //empty
                            }

                            @Override
                            public void onComplete() {
                                //empty
                            }
                        };

                        Observable.interval(0, scrollInterval, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(timerObserver);
                    }
                });

            }
        }).setShowPattern(ShowPattern.ALL_TIME)
                .setSidePattern(SidePattern.DEFAULT)
                .setTag("FLOAT_TAG")
                .setDragEnable(false)
                .hasEditText(false)
                .setLocation(25, 0)
                .setGravity(Gravity.TOP)
                .setAnimator(null)
                .setMatchParent(true, false)
                .registerCallbacks(new OnFloatCallbacks() {
                    // Dragging is off when the window is made and is switched on only by touches
                    // on the drag handle. The callbacks below switch it off again when a gesture
                    // ends.
                    @Override
                    public void drag(View view, MotionEvent event) {
                        //empty
                    }

                    @Override
                    public void touchEvent(View view, MotionEvent event) {
                        // A tap on the drag handle brings no dragEnd; its up turns dragging off.
                        int action = event.getActionMasked();
                        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                            EasyFloat.dragEnable(false, "FLOAT_TAG");
                        }
                    }

                    // After a drag ends, dragging is switched off again, so only a fresh touch on
                    // the handle can turn it back on.
                    @Override
                    public void dragEnd(View view) {
                        EasyFloat.dragEnable(false, "FLOAT_TAG");
                    }

                    @Override
                    public void hide(View view) {

                    }

                    @Override
                    public void dismiss() {
                        //empty
                    }

                    @Override
                    public void createdResult(boolean isCreated, String fragmentTag, View view) {
                        // Sets the first size and padding once the window exists, replacing the
                        // full width asked of the builder with a 360dp square. The large padding
                        // is 255dp at the bottom for the vertical layout and 255dp on the left
                        // otherwise. These are the 360 minus 105dp values the resize handle keeps
                        // in step.
                        if (isCreated && view != null) {
                            AppCompatTextView contentTv = view.findViewById(R.id.I3);
                            if (layoutType == 0) {
                                contentTv.setPadding(
                                        ScreenUtils.dpToPx(20),
                                        ScreenUtils.dpToPx(150),
                                        ScreenUtils.dpToPx(20),
                                        ScreenUtils.dpToPx(255)
                                );
                            } else {
                                contentTv.setPadding(
                                        ScreenUtils.dpToPx(255),
                                        ScreenUtils.dpToPx(0),
                                        ScreenUtils.dpToPx(150),
                                        ScreenUtils.dpToPx(30)
                                );
                            }

                            // The view's own params get the same 360dp, so they agree with the
                            // size passed to EasyFloat.
                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            layoutParams.width = ScreenUtils.dpToPx(360);
                            layoutParams.height = ScreenUtils.dpToPx(360);
                            EasyFloat.updateFloat("FLOAT_TAG", -1, -1, ScreenUtils.dpToPx(360), ScreenUtils.dpToPx(360));
                        }
                    }

                    @Override
                    public void show(View view) {

                    }
                }).show();
    }

    /**
     * 显示菜单浮窗
     * 1. 支持显示隐藏
     * 2. 字体颜色设置功能
     * 3. 字体大小设置功能
     * 4. 速度设置功能
     * 5. 倒计时设置功能
     * 6. 背景透明度设置功能
     */
    public final void showMenuFloat(Context context, AppCompatTextView contentTv, View rootView, HorizontalScrollView horizontalScrollView) {
        // A second tap while the menu tag reports TRUE goes to EasyFloat.dismiss instead of
        // building another menu.
        if (Boolean.TRUE.equals(EasyFloat.isShow("MENU_FLOAT_TAG"))) {
            EasyFloat.dismiss("MENU_FLOAT_TAG", true);
            return;
        }

        // The views are looked up before the builder so the first toggle state can be set on them;
        // the layout callback then attaches the listeners and loads the saved values.
        View contentView = View.inflate(context, R.layout.T, null);
        ImageView settingState = contentView.findViewById(R.id.L4);
        LinearLayoutCompat fontSizeSettingLayout = contentView.findViewById(R.id.W1);
        AppCompatTextView estCostTime = contentView.findViewById(R.id.F4);
        AppCompatTextView speedTv = contentView.findViewById(R.id.R3);
        AppCompatImageButton closeBtn = contentView.findViewById(R.id.l0);
        FrameLayout firstTabLayout = contentView.findViewById(R.id.e0);
        AppCompatImageView firstTabSelected = contentView.findViewById(R.id.e1);
        AppCompatTextView firstTabTv = contentView.findViewById(R.id.h4);
        FrameLayout secondTabLayout = contentView.findViewById(R.id.d0);
        AppCompatImageView secondTabSelected = contentView.findViewById(R.id.b1);
        AppCompatTextView secondTabTv = contentView.findViewById(R.id.d4);
        LinearLayoutCompat firstTabContentView = contentView.findViewById(R.id.M1);
        AppCompatSeekBar speedSeekBar = contentView.findViewById(R.id.Y2);
        AppCompatSeekBar fontSizeSeekBar = contentView.findViewById(R.id.X2);
        LinearLayoutCompat secondTabContentView = contentView.findViewById(R.id.L1);
        AppCompatSeekBar fontOpacitySeekBar = contentView.findViewById(R.id.Z2);
        AppCompatSeekBar timerCountSeekBar = contentView.findViewById(R.id.W2);

        // The font size row follows the saved flag: drawable D and visible when on, C and GONE
        // when off. This is the same mapping updateToggleImage applies after each tap.
        if (SharePreUtils.isFontSizeEnabled()) {
            settingState.setImageResource(R.drawable.D);
            fontSizeSettingLayout.setVisibility(View.VISIBLE);
        } else {
            settingState.setImageResource(R.drawable.C);
            fontSizeSettingLayout.setVisibility(View.GONE);
        }

        EasyFloat.Builder builder = EasyFloat.with(context);
        builder.setLayout(contentView, view -> {
            if (settingState != null) {
                settingState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips and saves the flag first, then redraws from the new value, so the
                        // icon always matches what was stored.
                        boolean currentState = !SharePreUtils.isFontSizeEnabled();
                        SharePreUtils.setFontSizeEnabled(currentState);
                        updateToggleImage(settingState, currentState, fontSizeSettingLayout);
                    }
                });
            }

            // The two tab headers exclude each other. The tapped one gets color b, bold type and
            // its marker, the other gets color d and normal type, and only the tapped tab's
            // content stays visible.
            firstTabLayout.setOnClickListener(v -> {
                firstTabTv.setTextColor(context.getColor(R.color.b));
                secondTabTv.setTextColor(context.getColor(R.color.d));
                firstTabTv.setTypeface(Typeface.DEFAULT_BOLD);
                secondTabTv.setTypeface(Typeface.DEFAULT);
                firstTabSelected.setVisibility(View.VISIBLE);
                secondTabSelected.setVisibility(View.INVISIBLE);
                firstTabContentView.setVisibility(View.VISIBLE);
                secondTabContentView.setVisibility(View.INVISIBLE);
            });
            secondTabLayout.setOnClickListener(v -> {
                secondTabTv.setTextColor(context.getColor(R.color.b));
                firstTabTv.setTextColor(context.getColor(R.color.d));
                secondTabTv.setTypeface(Typeface.DEFAULT_BOLD);
                firstTabTv.setTypeface(Typeface.DEFAULT);
                secondTabSelected.setVisibility(View.VISIBLE);
                firstTabSelected.setVisibility(View.INVISIBLE);
                secondTabContentView.setVisibility(View.VISIBLE);
                firstTabContentView.setVisibility(View.INVISIBLE);
            });

            //关闭按钮
            closeBtn.setOnClickListener(v -> EasyFloat.dismiss("MENU_FLOAT_TAG", true));

            //速度设置
            speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress maps inversely to the tick period: progress 10 gives 20 ms per
                    // pixel and a shown speed of 50 + 30 × 10 = 350. The estimate treats that
                    // speed as characters per minute, so 700 characters take 700 / (350 / 60) =
                    // 120 seconds, rounded and formatted by TimeUtils. The period is saved at
                    // once, but a running scroll keeps its old period until it is started again.
                    scrollInterval = 30 - progress;
                    SharePreUtils.setSpeed(scrollInterval);
                    int speed = 50 + (30 * progress);
                    speedTv.setText(context.getString(R.string.V, speed));
                    float costMinute = (contentTv.getText().length() / (((float) speed) / 60));
                    int costSecond = Math.round(costMinute);
                    estCostTime.setText(context.getString(R.string.n0, TimeUtils.formatChineseDuration(costSecond)));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // The listener is attached first, so setProgress saves and labels the value whenever
            // it differs from the current progress. The label and estimate are also computed here,
            // because setProgress does not call the listener when the progress is unchanged.
            int progress = 30 - SharePreUtils.getSpeed();
            speedSeekBar.setProgress(progress);
            int speed = 50 + (30 * progress);
            speedTv.setText(context.getString(R.string.V, speed));
            float costMinute = (contentTv.getText().length() / (((float) speed) / 60));
            int costSecond = Math.round(costMinute);
            estCostTime.setText(context.getString(R.string.n0, TimeUtils.formatChineseDuration(costSecond)));

            //字号设置
            fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The font size is 10 sp plus progress and is saved as it changes; the
                    // setProgress call below subtracts the same 10 from the saved size.
                    int fontSize = 10 + progress;
                    contentTv.setTextSize(fontSize);
                    contentTv.requestLayout();
                    SharePreUtils.setFontSize(fontSize);
                    // 保存当前滚动比例
                    if (horizontalScrollView != null) {
                        // For the horizontal reader the position is kept as a fraction of the
                        // range. With offset 250 of 1000 the ratio is 0.25; after the text is laid
                        // out at the new size, a range of 1600 gives offset 400 and scrollX 1200.
                        // The measuring is posted because the new size is only known after layout.
                        // The vertical reader gets no such step, since its scroll view is not
                        // passed in.
                        final float scrollRatio = scrollOffset / (float) scrollRange;
                        horizontalScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollRange = ScreenUtils.getOverflowSize(horizontalScrollView);
                                scrollOffset = (int) (scrollRange * scrollRatio);
                                horizontalScrollView.scrollTo(scrollRange - scrollOffset, 0);
                            }
                        });
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            fontSizeSeekBar.setProgress(SharePreUtils.getFontSize() - 10);

            //字色设置
            RecyclerView colorPicker = contentView.findViewById(R.id.N2);
            // Colors come from string array b, and a tap applies them straight to the text, so
            // each entry must be a string Color.parseColor accepts.
            colorPicker.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            FontColorAdapter adapter = new FontColorAdapter(context);
            colorPicker.setAdapter(adapter);
            String[] colorArray = context.getResources().getStringArray(R.array.b);
            List<String> colorList = new ArrayList<>();
            for (String color : colorArray) {
                colorList.add(color);
            }

            adapter.setColors(colorList);
            // A tap saves the color, marks it in the adapter and recolors the text; the saved
            // color is also marked on opening, so the current choice shows as selected.
            adapter.setOnItemClickListener((position, color) -> {
                SharePreUtils.setFontColor(color);
                adapter.setSelectedColor(color);
                contentTv.setTextColor(Color.parseColor(color));
            });
            adapter.setSelectedColor(SharePreUtils.getFontColor());

            //透明度设置
            fontOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress is saved and used directly as the alpha of the same gray showFloat
                    // uses, read in Color.argb's 0 to 255 range.
                    SharePreUtils.setBackTrans(progress);
                    rootView.setBackgroundColor(Color.argb(progress, 13, 13, 13));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // The saved value is rounded to an int for the seekbar, while showFloat truncates it
            // with a cast.
            fontOpacitySeekBar.setProgress(Math.round(SharePreUtils.getBackTrans()));

            //读稿倒计时设置
            timerCountSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The countdown moves in steps of 3 seconds: progress 4 saves 12.
                    SharePreUtils.setCountdown(progress * 3);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            int countdown = SharePreUtils.getCountdown();
            // Integer division means a saved 7 shows as progress 2. When that differs from the
            // current progress, the listener fires and saves 6 back.
            timerCountSeekBar.setProgress(countdown / 3);
        }).setShowPattern(ShowPattern.ALL_TIME)
                .setSidePattern(SidePattern.DEFAULT)
                .setTag("MENU_FLOAT_TAG")
                .setDragEnable(false)
                .hasEditText(false)
                .setGravity(Gravity.BOTTOM)
                .setAnimator(null)
                .setMatchParent(true, false)
                .registerCallbacks(new OnFloatCallbacks() {
                    // The panel sits at the bottom at full width, cannot be dragged and has no
                    // animator; none of its callbacks do anything.
                    @Override
                    public void drag(View view, MotionEvent event) {
                        //empty
                    }

                    @Override
                    public void touchEvent(View view, MotionEvent event) {

                    }

                    @Override
                    public void dragEnd(View view) {

                    }

                    @Override
                    public void hide(View view) {

                    }

                    @Override
                    public void dismiss() {
                        //empty
                    }

                    @Override
                    public void createdResult(boolean isCreated, String fragmentTag, View view) {
                    }

                    @Override
                    public void show(View view) {

                    }
                }).show();
    }

    /**
     * 显示迷你浮窗
     */
    public final void showMiniFloat(Context context) {
        // The reading window is hidden rather than dismissed, so its views, listeners and any
        // running timer carry on. When restored, it comes back in whatever state they left it.
        EasyFloat.dismiss("MENU_FLOAT_TAG");
        // The main window keeps its FLOAT_TAG. The mini window's click passes that tag to
        // EasyFloat.show, then passes its own tag to EasyFloat.dismiss.
        EasyFloat.hide("FLOAT_TAG");

        EasyFloat.Builder builder = EasyFloat.with(context);
        // The mini window uses layout V and sets no gravity, location or drag option here, so
        // whatever EasyFloat uses when those are unset applies to it.
        builder.setTag("MINI_FLOAT_TAG")
                .setShowPattern(ShowPattern.ALL_TIME).setAnimator(null)
                .setLayout(R.layout.V, view -> {
                    View restoreView = view.findViewById(R.id.k1);
                    restoreView.setOnClickListener(v -> {
                        EasyFloat.show("FLOAT_TAG");
                        EasyFloat.dismiss("MINI_FLOAT_TAG");
                    });
                }).show();
    }

    /**
     * 更新开关按钮状态和设置布局显示状态
     */
    public final void updateToggleImage(ImageView imageView, boolean isSettingOpen, LinearLayoutCompat fontSizeSettingLayout) {
        // Drawable D marks the setting on and C marks it off; a null layout only skips the
        // visibility change.
        if (isSettingOpen) {
            imageView.setImageResource(R.drawable.D);
            if (fontSizeSettingLayout != null) fontSizeSettingLayout.setVisibility(View.VISIBLE);
        } else {
            imageView.setImageResource(R.drawable.C);
            if (fontSizeSettingLayout != null) fontSizeSettingLayout.setVisibility(View.GONE);
        }
    }
}
