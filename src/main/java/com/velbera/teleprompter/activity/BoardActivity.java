/*
 * Teleprompter playback screen. A script is shown as plain text in a vertical ScrollView and, in a
 * second panel, as vertical text in a HorizontalScrollView that is read from right to left.
 * Whichever panel is visible scrolls one pixel per tick. A start goes through startWithCountdown,
 * then startReading, then repeated scrollTask ticks until the text ends or a tap on it calls
 * stopReading. The script arrives as an intent extra and is replaced by an EventBus event with
 * code 1.
 */
package com.velbera.teleprompter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velbera.teleprompter.R;
import com.velbera.teleprompter.bean.LineBean;
import com.velbera.teleprompter.event.MessageEvent;
import com.velbera.teleprompter.utils.DialogUtils;
import com.velbera.teleprompter.utils.ScreenUtils;
import com.velbera.teleprompter.utils.SharePreUtils;
import com.velbera.teleprompter.utils.StatusBarUtil;
import com.velbera.teleprompter.utils.TimeUtils;
import com.velbera.teleprompter.view.VerticalTextView2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoardActivity extends BaseActivity implements View.OnClickListener  {

    public ConstraintLayout mainLayout;
    public ConstraintLayout bottomBar;
    public AppCompatImageButton backButton;
    public AppCompatImageButton editButton;
    public ScrollView scrollView;
    public AppCompatTextView contentText;
    public AppCompatTextView countdownText;

    public AppCompatTextView timerText;
    public ConstraintLayout editPanel;
    public VerticalTextView2 verticalText;
    public HorizontalScrollView horizontalScrollView;
    public AppCompatTextView horizontalCountdownText;
    public AppCompatTextView horizontalTimerText;
    public ConstraintLayout horizontalControlBar;
    public ConstraintLayout verticalControlBar;
    public LineBean lineBean;

    /**
     * Rebuilt on every bindLine call. Message 0 reposts scrollTask, 1 countdownTask and 2
     * timerTask; each task reschedules itself with a delayed message, and stopping means removing
     * those messages.
     */
    public Handler handler;
    public int countdownSeconds;       //倒计时
    public int elapsedSeconds = 0;     //总读稿时间
    public boolean loop = false;       //自动回到首页读下一遍
    public boolean scrolling = false;  //是否正在滚动
    /**
     * Cleared while padding or text-size changes relayout the horizontal text, so the scroll
     * listener cannot overwrite horizontalScrollX with positions from the old layout;
     * restoreScrollPosition sets it back.
     */
    public boolean syncScroll = true;  //横向滚动时同步进度
    public int verticalScrollY = 0;    //纵向滚动进度
    /**
     * Horizontal progress counts leftward from the right edge, so the actual scrollX is maxScroll
     * minus this value.
     */
    public int horizontalScrollX = 0;  //横向滚动进度
    /**
     * Overflow in pixels of whichever scroller was measured last; both panels share it, so it is
     * re-measured whenever playback starts or the horizontal panel opens.
     */
    public int maxScroll = 0;

    /**
     * Each tick moves the visible panel to the current progress, advances it one pixel and
     * reschedules itself after SharePreUtils.getSpeed() ms. The speed is therefore a delay: 10
     * gives about 100 px per second.
     */
    public Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            int time = SharePreUtils.getSpeed();
            if (isMainLayoutVisible()) {
                //纵向滚动
                scrollView.scrollTo(0, verticalScrollY);
                // At the end without loop, playback stops as in stopReading and the view returns
                // to the top. With loop, progress resets to 0 and is then incremented, so the next
                // tick draws pixel 1.
                if (verticalScrollY >= maxScroll) {
                    if (!loop) {
                        scrolling = false;
                        handler.removeMessages(0);
                        handler.removeMessages(2);
                        resetTimer();
                        scrollView.scrollTo(0, 0);
                        verticalControlBar.setVisibility(View.VISIBLE);
                        bottomBar.setVisibility(View.VISIBLE);
                        setControlsEnabled(true);
                        return;
                    } else {
                        scrollView.scrollTo(0, 0);
                        verticalScrollY = 0;
                    }
                }
                verticalScrollY++;
            } else {
                //横向滚动
                horizontalScrollView.scrollTo(maxScroll - horizontalScrollX, 0);
                if (horizontalScrollX >= maxScroll) {
                    if (!loop) {
                        scrolling = false;
                        handler.removeMessages(0);
                        handler.removeMessages(2);
                        resetTimer();
                        horizontalControlBar.setVisibility(View.VISIBLE);
                        // Back at the right edge, the scroll listener maps this position to
                        // progress 0 as long as syncScroll is true.
                        horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                        setControlsEnabled(true);
                        return;
                    } else {
                        horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                        horizontalScrollX = 0;
                    }
                }
                horizontalScrollX++;
            }
            handler.sendEmptyMessageDelayed(0, time);
        }
    };

    /**
     * Shows the current value, decrements it and waits a second, so a setting of 3 displays 3, 2,
     * 1 and starts reading on the fourth run, about three seconds later.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds == 0) {
                handler.removeMessages(1);
                startReading();
                horizontalCountdownText.setVisibility(View.INVISIBLE);
                countdownText.setVisibility(View.INVISIBLE);
            } else {
                if (isMainLayoutVisible()) {
                    countdownText.setText(String.valueOf(countdownSeconds));
                } else {
                    horizontalCountdownText.setText(String.valueOf(countdownSeconds));
                }
                countdownSeconds--;
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * Updates both timer labels whichever panel is visible, showing the value before incrementing,
     * so the first tick shows the starting value.
     */
    public Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            String time = TimeUtils.formatMinutesSeconds(elapsedSeconds);
            horizontalTimerText.setText(time);
            timerText.setText(time);
            elapsedSeconds++;
            handler.sendEmptyMessageDelayed(2, 1000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.i);
        // Registration lets EventMain receive MessageEvent posts; onDestroy unregisters the
        // activity.
        EventBus.getDefault().register(this);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, getColor(R.color.a), 0);
        initViews();
        // The lineBean extra has to be present, because bindLine reads its content immediately.
        lineBean = (LineBean) getIntent().getSerializableExtra("lineBean");
        // Has to run after initViews, since it writes to the views, and it creates the Handler
        // that every later start relies on.
        bindLine();
    }

    private void initViews() {
        mainLayout = findViewById(R.id.M);
        bottomBar = findViewById(R.id.V1);
        backButton = findViewById(R.id.l0);
        editButton = findViewById(R.id.m0);
        scrollView = findViewById(R.id.m3);
        contentText = findViewById(R.id.G4);
        countdownText = findViewById(R.id.H4);

        AppCompatImageView countdownButton = findViewById(R.id.q1);
        AppCompatImageView countdownHorizontalButton = findViewById(R.id.r1);
        AppCompatImageView refreshButton = findViewById(R.id.s1);
        AppCompatImageView settingsButton = findViewById(R.id.p1);

        timerText = findViewById(R.id.I4);
        editPanel = findViewById(R.id.o);
        horizontalScrollView = findViewById(R.id.z2);
        verticalText = findViewById(R.id.U3);
        horizontalCountdownText = findViewById(R.id.V3);
        AppCompatImageView closeButton = findViewById(R.id.Q0);
        AppCompatImageView countdownVerticalButton = findViewById(R.id.R0);
        AppCompatImageView scrollRightButton = findViewById(R.id.S0);
        AppCompatImageView settingsHorizontalButton = findViewById(R.id.P0);
        horizontalTimerText = findViewById(R.id.W3);
        verticalControlBar = findViewById(R.id.N);
        horizontalControlBar = findViewById(R.id.p);

        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        countdownButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        countdownHorizontalButton.setOnClickListener(this);
        countdownVerticalButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        scrollRightButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        settingsHorizontalButton.setOnClickListener(this);
        // Bottom padding of nearly a full screen height lets the last line scroll up near the top
        // instead of stopping at the bottom edge; applyPadding later keeps this top and bottom and
        // changes only the sides.
        contentText.setPadding(ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(60), ScreenUtils.dpToPx(20),
                ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(35));
        // Turns a manual scrollX back into right-to-left progress: maxScroll 800 and scrollX 600
        // give 200. It is ignored while syncScroll is false and held at 0 before any overflow is
        // measured.
        horizontalScrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (syncScroll) {
                if (maxScroll > 0) {
                    horizontalScrollX = maxScroll - scrollX;
                } else {
                    horizontalScrollX = 0;
                }
            }
        });
        // Manual drags on the vertical panel become the new reading position, so playback resumes
        // from wherever the user left the text.
        scrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            verticalScrollY = scrollY;
        });
        int fontSize = SharePreUtils.getFontSize();
        contentText.setTextSize(fontSize);
        verticalText.setTextSize(fontSize);
        verticalText.setOnClickListener(this);
        contentText.setOnClickListener(this);
        timerText.setText(TimeUtils.formatMinutesSeconds(elapsedSeconds));
        horizontalTimerText.setText(TimeUtils.formatMinutesSeconds(elapsedSeconds));
        // Side padding comes from the stored area percentage; it is applied after the base padding
        // above so that top and bottom are kept.
        applyPadding(SharePreUtils.getArea());
    }

    /**
     * Hides the control bars and measures overflow for the visible panel only; the elapsed timer
     * starts together with scrolling, not during the countdown.
     */
    private void startReading() {
        if (isMainLayoutVisible()) {
            verticalControlBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            maxScroll = ScreenUtils.getOverflowSize(scrollView);
        } else {
            horizontalControlBar.setVisibility(View.GONE);
            maxScroll = ScreenUtils.getOverflowSize(horizontalScrollView);
        }
        scrolling = true;
        handler.post(scrollTask);
        handler.post(timerTask);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMain(MessageEvent messageEvent) {
        // Only code 1 is handled; the new line replaces the current one, and bindLine resets all
        // progress and rebuilds the handler.
        if (messageEvent.code == 1) {
            lineBean = messageEvent.line;
            bindLine();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.l0) {
            onBackPressed();
        } else if (viewId == R.id.m0) {
            // Passes the current line with the edit flag set to true.
            Intent intent = new Intent(this, NewLineActivity.class);
            intent.putExtra("lineBean", lineBean);
            intent.putExtra("edit", true);
            startActivity(intent);
        } else if (viewId == R.id.q1) {
            showEditPanel();
        } else if (viewId == R.id.U3) {
            stopReading();
        } else if (viewId == R.id.G4) {
            stopReading();
        } else if (viewId == R.id.Q0) {
            editPanel.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.R0) {
            startWithCountdown();
        } else if (viewId == R.id.r1) {
            startWithCountdown();
        } else if (viewId == R.id.S0) {
            // Jumps to the right edge, which is the start of the horizontal text.
            horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
        } else if (viewId == R.id.s1) {
            // The vertical scroll listener turns this into verticalScrollY 0.
            scrollView.scrollTo(0, 0);
        } else if (viewId == R.id.P0) {
            showSettingsMenu();
        } else if (viewId == R.id.p1) {
            showSettingsMenu();
        }
    }

    /**
     * Controls are disabled before the countdown begins; they come back through stopReading or
     * when a non-looping run reaches the end.
     */
    public final void startWithCountdown() {
        countdownSeconds = SharePreUtils.getCountdown();
        setControlsEnabled(false);
        if (countdownSeconds == 0) {
            startReading();
        } else {
            horizontalCountdownText.setVisibility(View.VISIBLE);
            countdownText.setVisibility(View.VISIBLE);
            handler.post(countdownTask);
        }
    }

    public final void showEditPanel() {
        mainLayout.setVisibility(View.GONE);
        editPanel.setVisibility(View.VISIBLE);
        // Measured each time the panel opens; with no horizontal progress yet the view starts at
        // the right edge. It is posted because the scroller has no size until it is laid out.
        if (horizontalScrollX == 0) {
            maxScroll = 0;
            horizontalScrollView.post(() -> {
                maxScroll = ScreenUtils.getOverflowSize(horizontalScrollView);
                horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
            });
        } else {
            // With existing progress, sync is paused so the layout pass cannot overwrite
            // horizontalScrollX before the view is moved back to it.
            syncScroll = false;
            horizontalScrollView.post(() -> {
                maxScroll = ScreenUtils.getOverflowSize(horizontalScrollView);
                syncScroll = true;
                horizontalScrollView.scrollTo(maxScroll - horizontalScrollX, 0);
            });
        }
    }

    private void stopReading() {
        // Does nothing unless scrolling, so a tap during the countdown leaves the countdown
        // running.
        if (scrolling) {
            // Only the scroll (0) and timer (2) messages are removed, and the elapsed time shown
            // goes back to zero.
            handler.removeMessages(0);
            handler.removeMessages(2);
            resetTimer();
            if (isMainLayoutVisible()) {
                bottomBar.setVisibility(View.VISIBLE);
                verticalControlBar.setVisibility(View.VISIBLE);
            } else {
                horizontalControlBar.setVisibility(View.VISIBLE);
            }
            scrolling = false;
            setControlsEnabled(true);
        }
    }

    /**
     * Resets both progress values and maxScroll, rereads the loop setting, builds a fresh Handler
     * on the current looper, then shows the new text from the top.
     */
    public final void bindLine() {
        maxScroll = 0;
        horizontalScrollX = 0;
        verticalScrollY = 0;
        loop = SharePreUtils.isLoopScrollEnabled();
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        handler.post(scrollTask);
                        break;
                    case 1:
                        handler.post(countdownTask);
                        break;
                    case 2:
                        handler.post(timerTask);
                        break;
                }
            }
        };
        contentText.setText(lineBean.content);
        verticalText.setText(lineBean.content);
        scrollView.scrollTo(0, 0);
    }

    /**
     * The vertical layout counts as active whenever it is visible; showEditPanel hides it, so
     * every other check falls through to the horizontal panel.
     */
    public final boolean isMainLayoutVisible() {
        return mainLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Side padding is areaPercent of half the width left after removing 40 dp and 50 dp, with 20
     * dp as a floor. If width is 1080 px and 40 and 50 dp are 120 and 150 px, each side may take
     * 405, so 50 gives 203 px.
     */
    public final void applyPadding(int areaPercent) {
        int top = contentText.getPaddingTop();
        int bottom = contentText.getPaddingBottom();
        float maxEachSide = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(40) - ScreenUtils.dpToPx(50)) / 2f;
        float progressPercent = areaPercent / 100f;
        int dp20 = ScreenUtils.dpToPx(20);
        int horizontal = Math.max(Math.round(maxEachSide * progressPercent), dp20);
        contentText.setPadding(horizontal, top, horizontal, bottom);
        int start = verticalText.getPaddingStart();
        int end = verticalText.getPaddingEnd();
        int dp50 = ScreenUtils.dpToPx(50);
        // The horizontal panel's top padding scales the same way on half of the screen height
        // minus 100 dp, while its bottom padding never falls below 50 dp.
        float maxTotalHeight = ScreenUtils.getScreenHeight() - dp50 - dp50;
        float vertical = maxTotalHeight / 2f;
        int verticalScaled = Math.round(vertical * progressPercent);
        // Sync stays off until restoreScrollPosition runs after the relayout and sets it back.
        syncScroll = false;
        verticalText.setPadding(start, Math.max(verticalScaled, 0), end, Math.max(verticalScaled, dp50));
        verticalText.post(this::restoreScrollPosition);
    }

    /**
     * Only direct children of the two control bars are toggled, plus the back and edit buttons;
     * nested views keep their state.
     */
    public final void setControlsEnabled(boolean enable) {
        setChildrenEnabled(horizontalControlBar, enable);
        setChildrenEnabled(verticalControlBar, enable);
        backButton.setEnabled(enable);
        editButton.setEnabled(enable);
    }

    public final void setChildrenEnabled(ViewGroup container, boolean enable) {
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            container.getChildAt(i).setEnabled(enable);
        }
    }

    public final void showSettingsMenu() {
        DialogUtils.getInstance().showPlayerSettingsSheet(this, false, new DialogUtils.OnMenuSelectListener() {
            @Override
            public void onTextSizeChanged(int size) {
                // The text size is applied to both panels, and the horizontal position is then
                // restored as a fraction of the new overflow.
                syncScroll = false;
                verticalText.setTextSize(size);
                verticalText.requestLayout();
                contentText.setTextSize(size);
                restoreScrollPosition();
            }

            // Left empty here; scrollTask reads SharePreUtils.getSpeed() again on every tick.
            @Override
            public void onScrollSpeedChanged(int speed) {

            }

            @Override
            public void onDisplayModeChanged(String mode) {

            }

            @Override
            public void onScrollModeChanged(String mode) {

            }

            @Override
            public void onOptionToggled(boolean enabled) {
                loop = enabled;
                // Dropping the pending tick before posting a new one applies the new loop value at
                // once.
                if (scrolling) {
                    handler.removeMessages(0);
                    handler.post(scrollTask);
                }
            }

            @Override
            public void onOpacityChanged(int opacity) {
                // The value passed as opacity is used as the area percentage for padding.
                BoardActivity.this.applyPadding(opacity);
            }
        });
    }

    /**
     * Keeps the same fraction of horizontal progress across a relayout. Progress 200 of 800 is
     * 0.25; if the new overflow is 1200 it becomes 300, placing scrollX at 900. The ratio is taken
     * before maxScroll is re-measured.
     */
    public final void restoreScrollPosition() {
        horizontalScrollView.post(() -> {
            float progress = (float) horizontalScrollX / maxScroll;
            maxScroll = ScreenUtils.getOverflowSize(horizontalScrollView);
            horizontalScrollX = (int) (maxScroll * progress);
            syncScroll = true;
            horizontalScrollView.scrollTo(maxScroll - horizontalScrollX, 0);
        });
    }

    /**
     * Resets both labels; callers remove the pending timer message themselves.
     */
    public final void resetTimer() {
        elapsedSeconds = 0;
        timerText.setText(TimeUtils.formatMinutesSeconds(0));
        horizontalTimerText.setText(TimeUtils.formatMinutesSeconds(elapsedSeconds));
    }

    @Override
    public void onDestroy() {
        // Removes every pending scroll, countdown and timer message so none of them runs after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
