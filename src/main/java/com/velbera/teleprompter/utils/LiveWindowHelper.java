/*
 * Runs the floating teleprompter window that EasyFloat shows over the recording screen under
 * LIVE_FLOAT_TAG, plus a small restore window under MINI_FLOAT_TAG. showLiveWindow inflates the
 * layout, wires up the text, size, background and menu controls, and registers an OnStartListener
 * on the activity. Through that listener, onPrepare runs an optional countdown that ends in
 * startRecordingSession, onStart scrolls the text automatically, and onStop halts the timer and
 * shows the bars again. The countdown and the scrolling share one timerObserver, so each disposes
 * the previous subscription before it starts. The helper is a single shared instance, so its
 * fields are shared by every window it shows.
 */
package com.velbera.teleprompter.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.velbera.teleprompter.R;
import com.velbera.teleprompter.activity.NewLineActivity;
import com.velbera.teleprompter.activity.VideoLineActivity;
import com.velbera.teleprompter.bean.LineBean;
import com.velbera.teleprompter.view.ScaleImage;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

public class LiveWindowHelper {
    /**
     * Holds the subscription of whichever timer is running, countdown or scrolling. It is null
     * until the first timer starts.
     */
    public DisposableObserver timerObserver;
    /**
     * The current vertical scroll in pixels. Each scroll tick adds one, and the ScrollView's
     * listener overwrites it, so scrolling by hand moves the point where automatic scrolling
     * continues.
     */
    public int scrollOffset = 0;
    /**
     * The offset at which automatic scrolling jumps back to the top. It is measured from the
     * ScrollView each time scrolling starts.
     */
    public int scrollRange;
    /**
     * Milliseconds between one-pixel scroll steps, so a larger value scrolls more slowly. For
     * example, 20 gives 50 pixels per second.
     */
    public int scrollInterval = 0;


    /**
     * Returns the single instance held by HOLDER, which is built when HOLDER is first initialized.
     */
    public static LiveWindowHelper getInstance() {
        return HOLDER.getInstance();
    }

    /**
     * 按住拖动图标时允许拖动悬浮窗，松开后禁止拖动
     *
     * @param view 拖动图标
     */
    public final void attachDragListener(View view) {
        if (view == null) {
            return;
        }
        // Passes true to EasyFloat.dragEnable on down and move, and false on any other action.
        // Returning false leaves the event unconsumed, so the view still receives it.
        view.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                EasyFloat.dragEnable(true, "LIVE_FLOAT_TAG");
            } else {
                EasyFloat.dragEnable(false, "LIVE_FLOAT_TAG");
            }

            return false;
        });

    }

    /**
     * Replaces any live window with a fresh one for lineBean. The float is created with dragging
     * off, so only holding the drag icon moves it.
     */
    public void showLiveWindow(VideoLineActivity activity, LineBean lineBean) {
        // The offset starts at the top on each show; the speed is read when scrolling starts, so
        // a change from the menu applies to the next start.
        scrollOffset = 0;

        // Dismissing first makes sure only one window exists under this tag, since the new window
        // reuses the tag.
        EasyFloat.dismiss("LIVE_FLOAT_TAG");
        View floatView = View.inflate(activity, R.layout.layout_live_float, null);
        EasyFloat.with(activity).setLayout(floatView, new OnInvokeView() {
            @Override
            public void invoke(View view) {
                ScrollView scrollView = view.findViewById(R.id.scroll_view);
                // Keeps scrollOffset in step with the real position, whether the text was moved by
                // the timer or by the user.
                scrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    scrollOffset = scrollY;
                });
                View background = view.findViewById(R.id.view_background);

                AppCompatImageView barIcon = view.findViewById(R.id.iv_drag);
                AppCompatImageView close = view.findViewById(R.id.iv_close);
                AppCompatTextView contentText = view.findViewById(R.id.tv_content);
                ConstraintLayout top = view.findViewById(R.id.cl_top);
                ConstraintLayout bottom = view.findViewById(R.id.cl_bottom);
                AppCompatImageView edit = view.findViewById(R.id.iv_edit);
                AppCompatImageView menu = view.findViewById(R.id.iv_menu);
                AppCompatTextView countdown = view.findViewById(R.id.tv_countdown);
                ScaleImage scale = view.findViewById(R.id.iv_scale);


                // These callbacks work on this window's views, so the activity drives the
                // countdown, the scrolling and the stop through them.
                activity.setStartListener(new VideoLineActivity.OnStartListener() {
                    @Override
                    public void onPrepare() {
                        startCountdown();
                    }

                    @Override
                    public void onStop() {
                        // Disposing stops whichever timer is running, and the bars hidden by the
                        // countdown or the scrolling become visible again.
                        if (timerObserver != null)
                            timerObserver.dispose();
                        top.setVisibility(View.VISIBLE);
                        bottom.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onStart() {
                        startScrolling();
                    }

                    // Hides the bars, then either starts recording at once or first counts down
                    // once per second.
                    void startCountdown() {
                        if (timerObserver != null)
                            timerObserver.dispose();

                        top.setVisibility(View.INVISIBLE);
                        bottom.setVisibility(View.INVISIBLE);

                        int time = SharePreUtils.getCountdown();

                        // A countdown setting of zero skips the counter entirely and starts
                        // recording at once.
                        if (time == 0) {
                            activity.startRecordingSession();
                            return;
                        }

                        countdown.setVisibility(View.VISIBLE);

                        timerObserver = new DisposableObserver<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                // interval emits 0, 1, 2 and so on, and take(time + 1) keeps time
                                // + 1 ticks. For time = 3 the text shows 3, 2, 1 and 0 one second
                                // apart, and then onComplete runs.
                                countdown.setText(String.valueOf(time - aLong));
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                                countdown.setVisibility(View.INVISIBLE);
                                // Recording starts only after the last tick. If the observer is
                                // disposed first, by onStop or by a new countdown, onComplete
                                // never runs and recording does not start.
                                activity.startRecordingSession();
                            }
                        };
                        // interval ticks on a background scheduler, and observeOn moves each tick
                        // to the main thread because the ticks update views.
                        Observable.interval(0, 1, TimeUnit.SECONDS).take(time + 1).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(timerObserver);
                    }

                    // Hides the bars and moves the text up one pixel per tick, starting from the
                    // current scrollOffset, until the timer is disposed.
                    void startScrolling() {
                        top.setVisibility(View.INVISIBLE);
                        bottom.setVisibility(View.INVISIBLE);
                        // The range is measured again on every start, so changes in text or window
                        // size since the last run are taken into account.
                        scrollRange = ScreenUtils.getOverflowSize(scrollView);
                        if (timerObserver != null)
                            timerObserver.dispose();
                        scrollInterval = SharePreUtils.getSpeed();
                        timerObserver = new DisposableObserver<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                scrollOffset += 1;
                                scrollView.scrollTo(0, scrollOffset);
                                // 滚动到底部后回到顶部
                                if (scrollOffset >= scrollRange) {
                                    // When the position changes, the scroll listener sets
                                    // scrollOffset back to 0, so the next tick continues from the
                                    // top.
                                    scrollView.scrollTo(0, 0);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        };
                        // The first tick comes with no delay and later ticks come every
                        // scrollInterval milliseconds. The stream never completes on its own, so
                        // only dispose stops it.
                        Observable.interval(0, scrollInterval, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(timerObserver);
                    }
                });

                edit.setOnClickListener(v -> {
                    activity.startActivity(new Intent(activity, NewLineActivity.class)
                            .putExtra("lineBean", lineBean)
                            .putExtra("edit", true));
                });

                // The same LayoutParams object is changed on every scale event, so each resize
                // builds on the size left by the previous one.
                ViewGroup.LayoutParams layoutParams = background.getLayoutParams();
                // The view alpha here and the background colour set below both come from the
                // stored back transparency value.
                background.setAlpha(SharePreUtils.getBackTrans());
                scale.setOnScaledListener((offsetX, offsetY, event) -> {
                    // Each scale step adds the rounded offset and clamps the result between 200dp
                    // and the screen size. For example, a height of 400 px with offsetY 25.6
                    // becomes 426 px, while a result below 200dp is raised to 200dp.
                    layoutParams.height = Math.min(Math.max(layoutParams.height + Math.round(offsetY), ScreenUtils.dpToPx(200f)), ScreenUtils.getScreenHeight());
                    layoutParams.width = Math.min(Math.max(layoutParams.width + Math.round(offsetX), ScreenUtils.dpToPx(200f)), ScreenUtils.getScreenWidth());
                    // The bottom padding follows the window height minus 1dp, which keeps the same
                    // relation as the 360dp start set in createdResult.
                    contentText.setPadding(ScreenUtils.dpToPx(20f), ScreenUtils.dpToPx(150f), ScreenUtils.dpToPx(20f), layoutParams.height - ScreenUtils.dpToPx(1f));
                    // Applies the clamped size to the floating window itself, not only to the
                    // local layout parameters.
                    EasyFloat.updateFloat("LIVE_FLOAT_TAG", -1, -1, layoutParams.width, layoutParams.height);
                });
                close.setOnClickListener(v -> {
                    // Close hides this window behind the mini window instead of dismissing it, so
                    // its text and scroll state are kept.
                    showMiniWindow(activity);
                });
                contentText.setText(lineBean.content);
                contentText.setTextSize(SharePreUtils.getFontSize());
                background.setBackgroundColor(Color.argb((int) SharePreUtils.getBackTrans(), 13, 13, 13));
                // Only the drag icon turns dragging on. The setDragEnable(false) call on the
                // builder keeps the rest of the window fixed.
                attachDragListener(barIcon);
                menu.setOnClickListener(v -> {
                    showTextSettingsMenu(activity, contentText, background);
                });
            }
        }).setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                .setSidePattern(SidePattern.DEFAULT)
                .setTag("LIVE_FLOAT_TAG")
                .setDragEnable(false)
                .hasEditText(false)
                .setLocation(20, 150)
                .setGravity(Gravity.TOP)
                .setAnimator(null)
                .setMatchParent(false, false)
                .registerCallbacks(new OnFloatCallbacks() {
            @Override
            public void drag(View view, MotionEvent motionEvent) {

            }

            @Override
            public void touchEvent(View view, MotionEvent motionEvent) {
                // A tap on the drag icon brings no dragEnd; its up turns dragging off.
                int action = motionEvent.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    EasyFloat.dragEnable(false, "LIVE_FLOAT_TAG");
                }
            }

            @Override
            public void dragEnd(View view) {
                // Turns dragging off after every finished drag, pairing with attachDragListener,
                // which turns it on.
                EasyFloat.dragEnable(false, "LIVE_FLOAT_TAG");
            }

            @Override
            public void hide(View view) {

            }

            @Override
            public void createdResult(boolean isCreated, String message, View view) {
                // Once the window is created it is set to a 360dp square with a matching bottom
                // padding, and the scale handle later resizes it from that size.
                if (isCreated && view != null) {
                    AppCompatTextView contentText = view.findViewById(R.id.tv_content);
                    contentText.setPadding(ScreenUtils.dpToPx(20f), ScreenUtils.dpToPx(150f), ScreenUtils.dpToPx(20f), ScreenUtils.dpToPx(360f));
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.width = ScreenUtils.dpToPx(360f);
                    layoutParams.height = ScreenUtils.dpToPx(360f);
                    EasyFloat.updateFloat("LIVE_FLOAT_TAG", -1, -1, ScreenUtils.dpToPx(360f), ScreenUtils.dpToPx(360f));
                }

            }

            @Override
            public void dismiss() {

            }

            @Override
            public void show(View view) {

            }
        }).show();

    }

    /**
     * Opens the settings sheet. Text size and background alpha apply at once to this window's
     * views, and the other options do nothing here.
     */
    public final void showTextSettingsMenu(VideoLineActivity activity, AppCompatTextView contentText, View backgroundView) {
        DialogUtils.getInstance().showSimpleSettingsSheet(activity, true, new DialogUtils.OnMenuSelectListener() {
            @Override
            public void onTextSizeChanged(int newSize) {
                contentText.setTextSize(newSize);
            }

            @Override
            public void onScrollSpeedChanged(int alpha) {
                // The value passed to this callback is used as the alpha of the dark background
                // colour.
                backgroundView.setBackgroundColor(Color.argb(alpha, 13, 13, 13));
            }

            @Override
            public void onOptionToggled(boolean enabled) {

            }

            @Override
            public void onScrollModeChanged(String mode) {

            }

            @Override
            public void onDisplayModeChanged(String mode) {

            }

            @Override
            public void onOpacityChanged(int opacity) {
            }
        });
    }

    /**
     * Hides the live window without dismissing it and shows a small window whose restore icon
     * shows the live window again and removes itself.
     */
    public final void showMiniWindow(Context context) {
        EasyFloat.hide("LIVE_FLOAT_TAG");
        EasyFloat.with(context)
                .setTag("MINI_FLOAT_TAG")
                .setAnimator(null)
                .setShowPattern(ShowPattern.CURRENT_ACTIVITY).setLayout(R.layout.layout_mini_float, v -> {
            View restoreIcon = v.findViewById(R.id.iv_restore);
            restoreIcon.setOnClickListener(v1 -> {
                EasyFloat.show("LIVE_FLOAT_TAG");
                EasyFloat.dismiss("MINI_FLOAT_TAG");
            });
        }).show();

    }

    public static final class HOLDER {
        /**
         * Created once when HOLDER is initialized, so every caller shares the same timer and
         * scroll fields.
         */
        public static final LiveWindowHelper instance = new LiveWindowHelper();

        public static LiveWindowHelper getInstance() {
            return instance;

        }
    }
}
