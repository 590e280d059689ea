/*
 * Builds and shows the app's confirm dialogs and two bottom-sheet settings panels, all through one
 * shared instance from getInstance. Each confirm dialog inflates a layout. Its cancel or close
 * views only dismiss, and its confirm view dismisses and then calls
 * DeleteConfirmListener.onConfirm. Each sheet first registers a listener on every control it
 * finds, then sets that control from the value read out of SharePreUtils. After that, each user
 * change is written back through SharePreUtils, and for some controls it is also reported to an
 * OnMenuSelectListener. The instance keeps no fields, so each dialog's state lives only in its own
 * local views and lambdas.
 */
package com.velbera.teleprompter.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velbera.teleprompter.R;

/**
 * Holds no state, so the single instance from HOLDER can be shared by every caller; the Context is
 * passed in on each call instead of being kept.
 */
public class DialogUtils {

    /**
     * Delegates to HOLDER, whose static field is created when HOLDER is first initialized, which
     * here happens on the first call; JVM class initialization runs that creation once even when
     * several threads call at the same time.
     */
    public static DialogUtils getInstance() {
        return HOLDER.getInstance();
    }

    /**
     * Single callback shared by all confirm dialogs; it runs only after the confirm view is tapped
     * and the dialog is already dismissed, and never on cancel or close.
     */
    public interface DeleteConfirmListener {
        void onConfirm();
    }

    /**
     * Shows a confirm dialog whose message has two fixed character ranges recolored; listener must
     * be non-null by the time confirm is tapped, since it is called without a check.
     */
    public void showHighlightedDeleteDialog(Context context, DeleteConfirmListener listener) {
        Dialog dialog = new Dialog(context, R.style.d);
        dialog.setContentView(R.layout.x);
        AppCompatTextView tvMessage = dialog.findViewById(R.id.I3);
        // A transparent highlight color means no selection highlight is drawn over the colored
        // spans when the text is pressed or selected.
        tvMessage.setHighlightColor(Color.TRANSPARENT);
        SpannableStringBuilder builder = new SpannableStringBuilder(context.getResources().getString(R.string.p));
        // Offsets are fixed character positions: characters 3 to 5 and 8 to 13 (end exclusive) get
        // the color, so the string resource must be at least 14 characters or setSpan throws
        // IndexOutOfBoundsException; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // uncolored.
        builder.setSpan(new ForegroundColorSpan(context.getColor(R.color.f)), 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(context.getColor(R.color.f)), 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessage.setText(builder);
        // 关闭对话框事件
        dialog.findViewById(R.id.G3).setOnClickListener(v -> {
            // Closing here and cancelling below both dismiss without calling listener.
            dialog.dismiss();
        });
        // 取消按钮
        dialog.findViewById(R.id.l0).setOnClickListener(v -> {
            dialog.dismiss();
        });
        // Dismiss runs before onConfirm, so the dialog is already closing even if the callback
        // throws or opens another dialog.
        dialog.findViewById(R.id.i4).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onConfirm();
        });
        // Shown last, so every click listener is in place before the user can tap anything.
        dialog.show();
    }

    /**
     * 删除弹窗
     */

    public void showDeleteDialog(Context context, DeleteConfirmListener listener) {
        // Same flow as the highlighted variant, with the message text coming from the layout; the
        // layout must contain both ids or findViewById returns null and setOnClickListener throws.
        Dialog dialog = new Dialog(context, R.style.d);
        dialog.setContentView(R.layout.X);
        // 取消按钮
        dialog.findViewById(R.id.l0).setOnClickListener(v -> {
            dialog.dismiss();
        });
        // 删除按钮
        dialog.findViewById(R.id.s4).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onConfirm();
        });
        dialog.show();
    }

    /**
     * 消息弹窗
     */
    public void showMessageConfirmDialog(Context context, int resId, DeleteConfirmListener listener) {
        // Generic confirm dialog: the message view gets resId, cancel only dismisses, and confirm
        // dismisses and then calls listener.
        Dialog dialog = new Dialog(context, R.style.d);
        dialog.setContentView(R.layout.Y);
        // 消息
        AppCompatTextView tvMessage = dialog.findViewById(R.id.I3);
        // setText(int) resolves resId as a string resource, so an id that is not a string throws
        // Resources.NotFoundException.
        tvMessage.setText(resId);
        // 取消按钮
        dialog.findViewById(R.id.E3).setOnClickListener(v -> {
            dialog.dismiss();
        });
        // 确认按钮
        dialog.findViewById(R.id.L3).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onConfirm();
        });
        dialog.show();
    }

    /**
     * 默认消息弹窗
     */
    public void showDefaultConfirmDialog(Context context, DeleteConfirmListener listener) {
        // Delegates with one fixed string resource, so cancel and confirm behave exactly as in
        // showMessageConfirmDialog.
        showMessageConfirmDialog(context, R.string.F, listener);
    }

    /**
     * 带标题的消息弹窗
     */
    public void showTitledConfirmDialog(Context context, int resId, DeleteConfirmListener listener) {
        // Same wiring and view ids as showMessageConfirmDialog; only the inflated layout differs,
        // so that layout must also contain the message view and both buttons.
        Dialog dialog = new Dialog(context, R.style.d);
        dialog.setContentView(R.layout.Z);
        // 消息
        AppCompatTextView tvMessage = dialog.findViewById(R.id.I3);
        tvMessage.setText(resId);
        // 取消按钮
        dialog.findViewById(R.id.E3).setOnClickListener(v -> {
            dialog.dismiss();
        });
        // 确认按钮
        dialog.findViewById(R.id.L3).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onConfirm();
        });
        dialog.show();
    }

    /**
     * 带标题的消息弹窗，默认消息内容
     */

    public void showDefaultTitledConfirmDialog(Context context, DeleteConfirmListener listener) {
        // Delegates with a fixed string resource to showTitledConfirmDialog, keeping the same
        // cancel and confirm behavior.
        showTitledConfirmDialog(context, R.string.E, listener);
    }

    /**
     * Receives changes from the settings sheets; a method is called from a control's handler, and
     * for seek bars also when the sheet sets the starting progress and that changes the bar's
     * value, because setProgress fires onProgressChanged only on a real change.
     */
    public interface OnMenuSelectListener {
        void onTextSizeChanged(int size);
        void onScrollSpeedChanged(int speed);
        void onDisplayModeChanged(String mode); // char_by_char or line_by_line
        void onScrollModeChanged(String mode); // ai_follow or uniform_speed
        void onOptionToggled(boolean isEnabled);
        void onOpacityChanged(int opacity);
    }
    /**
     * Opens a bottom sheet with speed, font size, transparency and countdown bars, a style radio
     * group and an image toggle; the font and transparency handlers call listener without a null
     * check, so listener must be non-null when those bars exist.
     */
    public void showSimpleSettingsSheet(Context context, boolean params, OnMenuSelectListener listener) {
        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.b);
        dialog.setContentView(R.layout.b0);
        // The sheet is shown before its views are looked up; BottomSheetDialog.findViewById
        // returns null for any id the layout lacks, which is why every control below is checked
        // before it is used.
        dialog.show();

        // 底部弹窗布局元素
        AppCompatTextView tvBottomTab1 = dialog.findViewById(R.id.h4);
        AppCompatTextView tvBottomTab2 = dialog.findViewById(R.id.d4);
        RadioGroup mRadioGroup = dialog.findViewById(R.id.H2);
        LinearLayoutCompat btnBottomReset = dialog.findViewById(R.id.B1);
        LinearLayoutCompat layoutSignDisplayTypeSheetTab1 = dialog.findViewById(R.id.M1);
        LinearLayoutCompat layoutSignDisplayTypeSheetTab2 = dialog.findViewById(R.id.L1);
        LinearLayoutCompat layoutSignDisplayTypeSheetTab3 = dialog.findViewById(R.id.P1);
        LinearLayoutCompat layoutSignDisplayTypeSheetTab4 = dialog.findViewById(R.id.H1);
        AppCompatSeekBar seekSpeed = dialog.findViewById(R.id.Y2);
        AppCompatSeekBar seekFontSize = dialog.findViewById(R.id.X2);
        AppCompatSeekBar seekTransparency = dialog.findViewById(R.id.Z2);
        AppCompatSeekBar countdown = dialog.findViewById(R.id.W2);
        AppCompatTextView tvSpeed = dialog.findViewById(R.id.R3);
        AppCompatTextView tvFontSize = dialog.findViewById(R.id.P3);
        ImageView selectButton = dialog.findViewById(R.id.a3); // 获取按钮

        // 初始化逻辑
        if (tvBottomTab1 != null) {
            // Tab 1 shows its panel and hides panel 2 as INVISIBLE, which keeps panel 2's space in
            // the layout; the tapped tab gets drawable h with white text and the other tab goes
            // back to a transparent background and color c.
            tvBottomTab1.setOnClickListener(v -> {
                if (layoutSignDisplayTypeSheetTab1 != null) {
                    layoutSignDisplayTypeSheetTab1.setVisibility(View.VISIBLE);
                }
                if (layoutSignDisplayTypeSheetTab2 != null) {
                    layoutSignDisplayTypeSheetTab2.setVisibility(View.INVISIBLE);
                }

                tvBottomTab1.setBackgroundResource(R.drawable.h);
                tvBottomTab1.setTextColor(Color.WHITE);
                if (tvBottomTab2 != null) {
                    tvBottomTab2.setBackgroundColor(Color.TRANSPARENT);
                    tvBottomTab2.setTextColor(context.getColor(R.color.c));
                }
            });
        }

        if (tvBottomTab2 != null) {
            // Mirror of tab 1's handler; no tab is styled by this code before the first tap, so
            // the starting look comes from the layout.
            tvBottomTab2.setOnClickListener(v -> {
                if (layoutSignDisplayTypeSheetTab1 != null) {
                    layoutSignDisplayTypeSheetTab1.setVisibility(View.INVISIBLE);
                }
                if (layoutSignDisplayTypeSheetTab2 != null) {
                    layoutSignDisplayTypeSheetTab2.setVisibility(View.VISIBLE);
                }

                tvBottomTab2.setBackgroundResource(R.drawable.h);
                tvBottomTab2.setTextColor(Color.WHITE);
                if (tvBottomTab1 != null) {
                    tvBottomTab1.setBackgroundColor(Color.TRANSPARENT);
                    tvBottomTab1.setTextColor(context.getColor(R.color.c));
                }
            });
        }

        if (btnBottomReset != null) {
            // Reset only moves the two bars and lets their handlers write: speed progress 15
            // stores 30-15=15 and labels 50+15*30=500, font progress 6 stores 16; a bar already at
            // that value fires nothing.
            btnBottomReset.setOnClickListener(v -> {
                if (seekSpeed != null) {
                    seekSpeed.setProgress(15);
                }
                if (seekFontSize != null) {
                    seekFontSize.setProgress(6);
                }
            });
        }

        // 词速
        if (seekSpeed != null) {
            seekSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Speed is stored inverted: progress 0 writes 30 and progress 30 writes 0, so
                    // a higher bar stores a smaller number; no listener method is called for
                    // speed.
                    SharePreUtils.setSpeed(30 - progress);
                    // The label value differs from the stored one: progress 10 shows 50+10*30=350
                    // while storing 30-10=20.
                    int speedProgress = 50 + (progress * 30); // 步长30
                    if (tvSpeed != null) {
                        tvSpeed.setText(context.getString(R.string.V, speedProgress));
                    }
                }
                public void onStartTrackingTouch(SeekBar seekBar) {}
                public void onStopTrackingTouch(SeekBar seekBar) {}
            });

            // Runs after the listener is set, so if setProgress moves the bar the handler writes
            // 30-progress back, equal to the stored speed when that fits the bar's range; an
            // out-of-range progress is clamped and the clamped speed is written. The label is set
            // directly because nothing fires when the bar already holds that progress.
            int speed = SharePreUtils.getSpeed();
            int progress = 30 - speed;
            seekSpeed.setProgress(progress);
            int speedProgress = 50 + (progress * 30); // 步长30
            if (tvSpeed != null) {
                tvSpeed.setText(context.getString(R.string.V, speedProgress));
            }
        }

        // 字号
        if (seekFontSize != null) {
            seekFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Font size is offset by 10: progress 0 is size 10 and progress 6 is 16; the
                    // size is written, passed to onTextSizeChanged and shown in the label.
                    int p = progress + 10;
                    SharePreUtils.setFontSize(p);
                    listener.onTextSizeChanged(p);
                    if (tvFontSize != null) {
                        tvFontSize.setText(String.valueOf(p));
                    }
                }
                public void onStartTrackingTouch(SeekBar seekBar) {}
                public void onStopTrackingTouch(SeekBar seekBar) {}
            });
            // Inverse of the handler: a stored 18 gives progress 8, and the label shows the stored
            // size directly in case setProgress fires nothing.
            int fontSize = SharePreUtils.getFontSize();
            int fP = fontSize - 10;
            seekFontSize.setProgress(fP);
            if (tvFontSize != null) {
                tvFontSize.setText(String.valueOf(fontSize));
            }
        }

        // 背景透明度
        if (seekTransparency != null) {
            seekTransparency.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress is written unchanged through setBackTrans and passed as is to
                    // onScrollSpeedChanged.
                    SharePreUtils.setBackTrans(progress);
                    listener.onScrollSpeedChanged(progress);
                }
                public void onStartTrackingTouch(SeekBar seekBar) {}
                public void onStopTrackingTouch(SeekBar seekBar) {}
            });
            // The cast truncates any fraction, so a value of 42.9 would set progress 42.
            float backTrans = SharePreUtils.getBackTrans();
            seekTransparency.setProgress((int) backTrans);
        }

        // 倒计时
        if (countdown != null) {
            countdown.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Countdown is kept in steps of 3: progress 2 writes 6; no listener method is
                    // called.
                    SharePreUtils.setCountdown(progress * 3);
                }
                public void onStartTrackingTouch(SeekBar seekBar) {}
                public void onStopTrackingTouch(SeekBar seekBar) {}
            });
            // Integer division rounds down, so a stored 10 gives progress 3, and if the handler
            // fires it writes 9 back.
            int countdownP = SharePreUtils.getCountdown() / 3;
            countdown.setProgress(countdownP);
        }

        // 提词样式
        if (mRadioGroup != null) {
            // I2 hides panels 3 and 4 with GONE, so they give up their space, and J2 shows both;
            // any other id, including -1 after clearCheck, leaves them unchanged.
            mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.I2) {
                        if (layoutSignDisplayTypeSheetTab3 != null) {
                            layoutSignDisplayTypeSheetTab3.setVisibility(View.GONE);
                        }
                        if (layoutSignDisplayTypeSheetTab4 != null) {
                            layoutSignDisplayTypeSheetTab4.setVisibility(View.GONE);
                        }
                    } else if (checkedId == R.id.J2) {
                        if (layoutSignDisplayTypeSheetTab3 != null) {
                            layoutSignDisplayTypeSheetTab3.setVisibility(View.VISIBLE);
                        }
                        if (layoutSignDisplayTypeSheetTab4 != null) {
                            layoutSignDisplayTypeSheetTab4.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            // 初始化默认状态（如果 RadioGroup 有默认选中项）
            if (mRadioGroup.getCheckedRadioButtonId() == R.id.I2) {
                if (layoutSignDisplayTypeSheetTab3 != null) {
                    layoutSignDisplayTypeSheetTab3.setVisibility(View.GONE);
                }
                if (layoutSignDisplayTypeSheetTab4 != null) {
                    layoutSignDisplayTypeSheetTab4.setVisibility(View.GONE);
                }
            } else {
                if (layoutSignDisplayTypeSheetTab3 != null) {
                    layoutSignDisplayTypeSheetTab3.setVisibility(View.VISIBLE);
                }
                if (layoutSignDisplayTypeSheetTab4 != null) {
                    layoutSignDisplayTypeSheetTab4.setVisibility(View.VISIBLE);
                }
            }
            // 设置按钮监听
            if (selectButton != null) {
                // The selected flag lives only in this listener object: it starts false each time
                // the sheet opens, is never read from or written to SharePreUtils, and each tap
                // flips the image, so the first tap shows D.
                selectButton.setOnClickListener(new View.OnClickListener() {
                    public boolean selected = false;

                    @Override
                    public void onClick(View v) {
                        selected = !selected;
                        if (selected) {
                            selectButton.setImageResource(R.drawable.D);
                        } else {
                            selectButton.setImageResource(R.drawable.C);
                        }
                    }
                });
            }
        }

    }


    /**
     * Maps true to drawable D and false to C, and both sheets use it so a toggle image always
     * matches the boolean passed in; imageView must be non-null.
     */
    public final void updateToggleImage(ImageView imageView, boolean isEnabled) {
        if (isEnabled) {
            imageView.setImageResource(R.drawable.D); // 启用时显示图片1
        } else {
            imageView.setImageResource(R.drawable.C); // 禁用时显示图片2
        }
    }
    /**
     * Opens a bottom sheet with font, area, transparency and countdown bars, two pairs of mode
     * buttons and two toggles. The mode buttons and loop toggle check listener for null, but the
     * font, area and transparency handlers call it directly, so listener must be non-null when
     * those bars exist.
     */
    public void showPlayerSettingsSheet(Context context, boolean params, OnMenuSelectListener listener) {
        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.b);
        dialog.setContentView(R.layout.j);
        dialog.show();

        // 底部弹窗布局元素
        AppCompatTextView tvBottomTab1 = dialog.findViewById(R.id.h4);
        AppCompatTextView tvBottomTab2 = dialog.findViewById(R.id.d4);
        LinearLayoutCompat btnBottomReset = dialog.findViewById(R.id.B1);
        LinearLayoutCompat layoutSignDisplayTypeSheetTab1 = dialog.findViewById(R.id.M1);
        LinearLayoutCompat layoutSignDisplayTypeSheetTab2 = dialog.findViewById(R.id.L1);
        LinearLayoutCompat layoutPlayer = dialog.findViewById(R.id.A1);
        AppCompatSeekBar seekFontSize = dialog.findViewById(R.id.X2);
        AppCompatSeekBar seekTransparency = dialog.findViewById(R.id.V2);
        AppCompatSeekBar countdown = dialog.findViewById(R.id.W2);
        AppCompatSeekBar seekPlayTransparency = dialog.findViewById(R.id.Z2);
        TextView tvFontSize = dialog.findViewById(R.id.Q3);
        TextView tvTransparency = dialog.findViewById(R.id.C3);
        AppCompatTextView btnTeleprompt = dialog.findViewById(R.id.B3);
        AppCompatTextView btnPlayTelePrompt = dialog.findViewById(R.id.D4);
        AppCompatTextView charByChar = dialog.findViewById(R.id.F3);
        AppCompatTextView lineByLine = dialog.findViewById(R.id.b4);
        ImageView switchStick = dialog.findViewById(R.id.h5); // 显示弹窗开关按钮
        ImageView player = dialog.findViewById(R.id.G2); // 播放开关按钮

        // Tab handling matches showSimpleSettingsSheet: INVISIBLE keeps the hidden panel's space,
        // and only taps change the tab styling.
        if (tvBottomTab1 != null) {
            tvBottomTab1.setOnClickListener(v -> {
                // 手动设置可见性
                if (layoutSignDisplayTypeSheetTab1 != null) {
                    layoutSignDisplayTypeSheetTab1.setVisibility(View.VISIBLE);
                }
                if (layoutSignDisplayTypeSheetTab2 != null) {
                    layoutSignDisplayTypeSheetTab2.setVisibility(View.INVISIBLE);
                }

                // 高亮选中的 Tab 并设置背景
                tvBottomTab1.setBackgroundResource(R.drawable.h);
                tvBottomTab1.setTextColor(Color.WHITE);

                // 重置另一个 Tab 的样式
                if (tvBottomTab2 != null) {
                    tvBottomTab2.setBackgroundColor(Color.TRANSPARENT);
                    tvBottomTab2.setTextColor(context.getColor(R.color.c));
                }
            });
        }

        if (tvBottomTab2 != null) {
            tvBottomTab2.setOnClickListener(v -> {
                // 手动设置可见性
                if (layoutSignDisplayTypeSheetTab1 != null) {
                    layoutSignDisplayTypeSheetTab1.setVisibility(View.INVISIBLE);
                }
                if (layoutSignDisplayTypeSheetTab2 != null) {
                    layoutSignDisplayTypeSheetTab2.setVisibility(View.VISIBLE);
                }

                // 高亮选中的 Tab 并设置背景
                tvBottomTab2.setBackgroundResource(R.drawable.h);
                tvBottomTab2.setTextColor(Color.WHITE);

                // 重置另一个 Tab 的样式
                if (tvBottomTab1 != null) {
                    tvBottomTab1.setBackgroundColor(Color.TRANSPARENT);
                    tvBottomTab1.setTextColor(context.getColor(R.color.c));
                }
            });
        }

        // 重置按钮逻辑
        if (btnBottomReset != null) {
            // Bars are moved and their handlers write: font progress 6 stores 16 and calls
            // onTextSizeChanged, countdown progress 1 stores 3; nothing fires for a bar already at
            // that value. The mode buttons and toggles below are reset by repeating their click
            // handlers' work directly.
            btnBottomReset.setOnClickListener(v -> {
                if (seekFontSize != null) {
                    seekFontSize.setProgress(6);
                }
                if (countdown != null) {
                    countdown.setProgress(1);
                }

                // The highlight, the stored prompt mode and line type are reset to their defaults.
                if (btnTeleprompt != null && btnPlayTelePrompt != null) {
                    btnTeleprompt.setBackgroundResource(R.drawable.i);
                    btnTeleprompt.setTextColor(Color.WHITE);
                    btnPlayTelePrompt.setBackgroundResource(R.drawable.e);
                    btnPlayTelePrompt.setTextColor(context.getColor(R.color.c));
                    SharePreUtils.setPromptMode("ai_follow");
                    if (listener != null) listener.onScrollModeChanged("ai_follow");
                }

                if (charByChar != null && lineByLine != null) {
                    charByChar.setBackgroundResource(R.drawable.i);
                    charByChar.setTextColor(Color.WHITE);
                    lineByLine.setBackgroundResource(R.drawable.e);
                    lineByLine.setTextColor(context.getColor(R.color.c));
                    SharePreUtils.setLineType("char_by_char");
                    if (listener != null) listener.onDisplayModeChanged("char_by_char");
                }

                // Both toggles are turned off by updating the image and SharePreUtils only; unlike
                // a tap on switchStick, onOptionToggled is not called.
                if (switchStick != null) {
                    updateToggleImage(switchStick, false);
                    SharePreUtils.setLoopScrollEnabled(false);
                }

                if (player != null) {
                    updateToggleImage(player, false);
                    SharePreUtils.setMusicEnabled(false);
                }
            });
        }

        // 初始化 toggle 状态
        if (switchStick != null) {
            // The image starts from the stored value; each tap reads the value again instead of
            // keeping a local flag, so it flips whatever SharePreUtils holds, including a value
            // set by reset.
            boolean initialState = SharePreUtils.isLoopScrollEnabled();
            updateToggleImage(switchStick, initialState);
            switchStick.setOnClickListener(v -> {
                boolean newState = !SharePreUtils.isLoopScrollEnabled();
                SharePreUtils.setLoopScrollEnabled(newState);
                updateToggleImage(switchStick, newState);
                if (listener != null) {
                    listener.onOptionToggled(newState);
                }
            });
        }

        // 播放开关逻辑
        if (player != null) {
            // Same read, flip and write as the loop toggle, but no listener method is called for
            // this one.
            boolean isEnabled = SharePreUtils.isMusicEnabled();
            updateToggleImage(player, isEnabled);
            player.setOnClickListener(v -> {
                boolean newState = !SharePreUtils.isMusicEnabled();
                SharePreUtils.setMusicEnabled(newState);
                updateToggleImage(player, newState);
            });
        }

        // 字号
        if (seekFontSize != null) {
            seekFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Same offset of 10 as the simple sheet: progress 4 stores and reports 14.
                    int p = progress + 10;
                    SharePreUtils.setFontSize(p);
                    listener.onTextSizeChanged(p);
                    if (tvFontSize != null) {
                        tvFontSize.setText(String.valueOf(p));
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // Listener set first, so restoring the stored size may fire onTextSizeChanged with
            // that same size if the bar moves; the label is set here for the case where nothing
            // fires.
            int fontSize = SharePreUtils.getFontSize();
            seekFontSize.setProgress(fontSize - 10);
            if (tvFontSize != null) {
                tvFontSize.setText(String.valueOf(fontSize));
            }
        }

        if (seekTransparency != null) {
            seekTransparency.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // This bar writes through setArea, reports to onOpacityChanged and shows the
                    // raw progress, so progress 30 stores, reports and displays 30.
                    SharePreUtils.setArea(progress);
                    listener.onOpacityChanged(progress);
                    if (tvTransparency != null) {
                        tvTransparency.setText(String.valueOf(progress));
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // The label shows the stored area even if setProgress clamps it to the bar's range.
            int area = SharePreUtils.getArea();
            seekTransparency.setProgress(area);
            if (tvTransparency != null) {
                tvTransparency.setText(String.valueOf(area));
            }
        }

        // 背景透明度
        if (seekPlayTransparency != null) {
            seekPlayTransparency.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Writes through setBackTrans and reports through onScrollSpeedChanged,
                    // matching the transparency bar of the simple sheet.
                    SharePreUtils.setBackTrans(progress);
                    listener.onScrollSpeedChanged(progress);
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // The cast drops any fraction before the value becomes progress.
            float backTrans = SharePreUtils.getBackTrans();
            seekPlayTransparency.setProgress((int) backTrans);
        }

        // 倒计时
        if (countdown != null) {
            countdown.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Steps of 3 as in the simple sheet, so reset's progress 1 stores 3.
                    SharePreUtils.setCountdown(progress * 3);
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // Integer division rounds down, so a stored 7 gives progress 2 and a write-back of 6
            // if the bar moves.
            int countdownP = SharePreUtils.getCountdown() / 3;
            countdown.setProgress(countdownP);
        }

        // 提词/播放 Tab 切换
        if (btnTeleprompt != null && btnPlayTelePrompt != null) {
            // Each handler styles both buttons, so exactly one shows drawable i with white text;
            // it then writes its mode string and reports it when listener is non-null.
            btnTeleprompt.setOnClickListener(v -> {
                btnTeleprompt.setBackgroundResource(R.drawable.i);
                btnTeleprompt.setTextColor(Color.WHITE);
                btnPlayTelePrompt.setBackgroundResource(R.drawable.e);
                btnPlayTelePrompt.setTextColor(context.getColor(R.color.c));
                SharePreUtils.setPromptMode("ai_follow");
                if (listener != null) listener.onScrollModeChanged("ai_follow");
            });
            btnPlayTelePrompt.setOnClickListener(v -> {
                btnPlayTelePrompt.setBackgroundResource(R.drawable.i);
                btnPlayTelePrompt.setTextColor(Color.WHITE);
                btnTeleprompt.setBackgroundResource(R.drawable.e);
                btnTeleprompt.setTextColor(context.getColor(R.color.c));
                SharePreUtils.setPromptMode("uniform_speed");
                if (listener != null) listener.onScrollModeChanged("uniform_speed");
            });

            // 初始化 Tab 状态
            boolean isAiFollow = !"uniform_speed".equals(SharePreUtils.getPromptMode());
            // Any prompt mode other than "uniform_speed", including null or an unknown string,
            // selects the ai_follow button, and calling equals on the literal avoids a
            // NullPointerException on null; this start-up step only sets looks, with no write or
            // listener call.
            if (isAiFollow) {
                btnTeleprompt.setBackgroundResource(R.drawable.i);
                btnTeleprompt.setTextColor(Color.WHITE);
                btnPlayTelePrompt.setBackgroundResource(R.drawable.e);
                btnPlayTelePrompt.setTextColor(context.getColor(R.color.c));
            } else {
                btnPlayTelePrompt.setBackgroundResource(R.drawable.i);
                btnPlayTelePrompt.setTextColor(Color.WHITE);
                btnTeleprompt.setBackgroundResource(R.drawable.e);
                btnTeleprompt.setTextColor(context.getColor(R.color.c));
            }
        }

        // 词/行 Tab 切换视图/逻辑
        if (charByChar != null && lineByLine != null) {
            // Same two-button pattern as the prompt modes, writing "char_by_char" or
            // "line_by_line" through setLineType and reporting it to onDisplayModeChanged.
            charByChar.setOnClickListener(v -> {
                charByChar.setBackgroundResource(R.drawable.i);
                charByChar.setTextColor(Color.WHITE);
                lineByLine.setBackgroundResource(R.drawable.e);
                lineByLine.setTextColor(context.getColor(R.color.c));
                SharePreUtils.setLineType("char_by_char");
                if (listener != null) listener.onDisplayModeChanged("char_by_char");
            });

            lineByLine.setOnClickListener(v -> {
                lineByLine.setBackgroundResource(R.drawable.i);
                lineByLine.setTextColor(Color.WHITE);
                charByChar.setBackgroundResource(R.drawable.e);
                charByChar.setTextColor(context.getColor(R.color.c));
                SharePreUtils.setLineType("line_by_line");
                if (listener != null) listener.onDisplayModeChanged("line_by_line");
            });

            // 初始化 Tab 状态
            boolean isCharByChar = !"line_by_line".equals(SharePreUtils.getLineType());
            // Anything other than "line_by_line", including null, shows char_by_char as selected;
            // only the looks are set here, with no write or listener call.
            if (isCharByChar) {
                charByChar.setBackgroundResource(R.drawable.i);
                charByChar.setTextColor(Color.WHITE);
                lineByLine.setBackgroundResource(R.drawable.e);
                lineByLine.setTextColor(context.getColor(R.color.c));
            } else {
                lineByLine.setBackgroundResource(R.drawable.i);
                lineByLine.setTextColor(Color.WHITE);
                charByChar.setBackgroundResource(R.drawable.e);
                charByChar.setTextColor(context.getColor(R.color.c));
            }
        }
    }


    /**
     * 简洁弹窗
     */
    public void showSimpleConfirmDialog(Context context, DeleteConfirmListener listener) {
        // Same ids and flow as showMessageConfirmDialog, but the message comes from the layout
        // itself, since no text is set here.
        Dialog dialog = new Dialog(context, R.style.d);
        dialog.setContentView(R.layout.l);
        // 取消按钮
        dialog.findViewById(R.id.E3).setOnClickListener(v -> {
            dialog.dismiss();
        });
        // 确认按钮
        dialog.findViewById(R.id.L3).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onConfirm();
        });
        dialog.show();
    }


    /**
     * Static nested holder: INSTANCE is built when HOLDER is first initialized, which here happens
     * on the first getInstance call; the field is public, so it can also be read directly.
     */
    public static final class HOLDER {
        public static final DialogUtils INSTANCE = new DialogUtils();

        public static DialogUtils getInstance() {
            return INSTANCE;
        }
    }
}
