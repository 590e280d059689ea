/*
 * Creates or edits one line from a title and a content field, then either saves it or hands it to
 * a float, video or board mode chosen in the same float dialog the list screen uses.
 * applyIntentData fills the fields and picks lineId from the incoming intent, both in onCreate and
 * in onNewIntent. saveLine and startFloatingFromInput each stamp that id onto a new LineBean. The
 * line built for presenting is kept in currentLine so the permission and overlay callbacks, which
 * fire later, can reach it. The activity registers with EventBus in onCreate, unregisters in
 * onDestroy, and closes itself on a MessageEvent with code 4.
 */
package com.velbera.teleprompter.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.velbera.teleprompter.R;
import com.velbera.teleprompter.bean.LineBean;
import com.velbera.teleprompter.event.EventUtils;
import com.velbera.teleprompter.event.MessageEvent;
import com.velbera.teleprompter.utils.ActivityUtils;
import com.velbera.teleprompter.utils.DateUtils;
import com.velbera.teleprompter.utils.DialogUtils;
import com.velbera.teleprompter.utils.FloatWindowCreate;
import com.velbera.teleprompter.utils.FloatWindowCreateHelper;
import com.velbera.teleprompter.utils.SharePreUtils;
import com.velbera.teleprompter.utils.StatusBarUtil;
import com.velbera.teleprompter.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewLineActivity extends BaseActivity implements View.OnClickListener {

    private AppCompatTextView startButton;
    private AppCompatEditText titleEditText;
    private AppCompatEditText contentEditText;
    /**
     * Set only by startFloatingFromInput; it stays null until Start passes validation, so
     * openVideoLine and the overlay result do nothing before then.
     */
    private LineBean currentLine;
    /**
     * Stamped onto every LineBean built here; it holds 0 only until applyIntentData runs at the
     * end of onCreate.
     */
    private long lineId = 0;

    /**
     * 调用系统设置页打开悬浮窗权限的处理
     */
    private ActivityResultLauncher<Intent> overlayPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // The result itself is ignored; the live overlay permission decides whether to
                // loop back to the dialog or confirm and show the floating window.
                if (!Settings.canDrawOverlays(this)) {
                    // 用户拒绝（弹回），再次弹出自己的高亮弹窗
                    DialogUtils.getInstance().showHighlightedDeleteDialog(this, () -> {
                        // 再次点击“前往开启”，去系统设置
                        openAppSettings(true);
                    });
                } else {
                    // 从系统返回时权限已开启，弹窗确认后开启悬浮窗
                    DialogUtils.getInstance().showDeleteDialog(this, () -> {
                        showFloatWindow(currentLine);
                    });
                }
            });

    private ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
        // All-true rule: any single false result, such as audio denied, counts as denied.
        boolean granted = true;
        for (boolean isPermitted : result.values()) {
            if (!isPermitted) {
                granted = false;
                break;
            }
        }
        if (granted) {
            // 权限已授权
            openVideoLine();
        } else {
            // 权限被拒绝，显示引导用户去设置的对话框
            if (SharePreUtils.isFirst()) {
                // The first denial only clears the first-run flag; later denials offer the
                // settings dialog.
                SharePreUtils.setFirst(false);
                return;
            }
            showOpenSettingsDialog();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.W);
        StatusBarUtil.setColor(this, getColor(R.color.status_bar_color), 0);
        // Must be matched by the unregister in onDestroy, or EventBus keeps delivering to a
        // destroyed activity.
        EventBus.getDefault().register(this);
        initViews();
        // The same method runs from onNewIntent, so all setup driven by extras lives there.
        applyIntentData(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMain(MessageEvent event) {
        // Any other code is ignored by this screen.
        if (event.code == 4) {
            finish();
        }
    }

    private void initViews() {
        AppCompatImageButton backButton = findViewById(R.id.l0);
        AppCompatTextView saveButton = findViewById(R.id.S3);
        titleEditText = findViewById(R.id.a0);
        contentEditText = findViewById(R.id.Y);
        startButton = findViewById(R.id.l4);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back goes through onBackPressed rather than finish, so any back handling registered for
        // the activity still runs.
        if (id == R.id.l0) {
            onBackPressed();
            return;
        }
        if (id == R.id.S3) {
            String title = titleEditText.getText().toString();
            // Only an empty title is rejected; a title of a single space passes, and content is
            // checked the same way.
            if (title.isEmpty()) {
                ToastUtils.showAppToast(getString(R.string.title_empty_tip));
                return;
            }
            String content = contentEditText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showAppToast(getString(R.string.content_empty_tip));
                return;
            }
            // The save writes storage and posts the event before the toast, and the activity
            // closes right after.
            saveLine(title, content);
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (id == R.id.l4) {
            String title = titleEditText.getText().toString();
            if (title.isEmpty()) {
                ToastUtils.showAppToast(getString(R.string.title_empty_tip));
                return;
            }
            String content = contentEditText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showAppToast(getString(R.string.content_empty_tip));
                return;
            }
            // Start checks the same two fields but does not save; the line exists only in memory
            // and goes to the chosen mode.
            startFloatingFromInput(title, content);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The lineBean, "content" and "edit" extras all come from the new intent.
        applyIntentData(intent);
    }

    private void applyIntentData(Intent intent) {
        // A LineBean under "lineBean" selects edit mode; without one, an optional "content" extra
        // pre-fills the text with a default title from DateUtils.
        LineBean lineBean = (LineBean) intent.getSerializableExtra("lineBean");
        if (lineBean != null) {
            titleEditText.setText(lineBean.title);
            contentEditText.setText(lineBean.content);
            // 编辑模式下保留原ID，保证更新同一条数据；新建模式下使用当前时间作为唯一ID
            lineId = lineBean.id != 0 ? lineBean.id : System.currentTimeMillis();
            // Puts the cursor after the loaded text: content of 5 characters places it at index 5.
            contentEditText.setSelection(lineBean.content.length());
        } else {
            final String content = intent.getStringExtra("content");
            if (!TextUtils.isEmpty(content)){
                titleEditText.setText(DateUtils.createDefaultTitle());
                contentEditText.setText(content);
            }
            // A new millisecond id is taken even when content is empty, and in that case the
            // fields keep whatever text they already had.
            lineId = System.currentTimeMillis();
        }

        // Set both ways because onNewIntent can switch between edit and new; "edit" true hides
        // Start so only saving is offered.
        if (intent.getBooleanExtra("edit", false)) {
            startButton.setVisibility(View.GONE);
        } else {
            startButton.setVisibility(View.VISIBLE);
        }
        contentEditText.clearFocus();
    }

    private LineBean saveLine(String title, String content) {
        // A new bean is built on every save; saves share an identity only through lineId.
        LineBean line = new LineBean();
        line.title = title;
        line.content = content;
        line.id = lineId;
        SharePreUtils.saveLine(line);
        // Posts the stored line with code 1, only after SharePreUtils.saveLine has run.
        EventUtils.postLineEvent(1, line);
        return line;
    }

    private void startFloatingFromInput(String title, String content) {
        final LineBean line = new LineBean();
        line.title = title;
        line.content = content;
        line.id = lineId;
        // Assigned before the dialog opens so later permission and overlay callbacks find it.
        currentLine = line;
        FloatWindowCreate.FloatWindowCreateHelper.getInstance().showFloatDialog(this, new FloatWindowCreate.OnClickListener() {
            @Override
            public void onFloatTipSelected() {
                if (!Settings.canDrawOverlays(NewLineActivity.this)) {
                    //没有悬浮窗权限，弹窗提示前往开启
                    DialogUtils.getInstance().showHighlightedDeleteDialog(NewLineActivity.this, () -> {
                        openAppSettings(true);
                    });
                } else {
                    showFloatWindow(line);
                }
            }

            @Override
            public void onPhotoTipSelected() {
                int cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
                int audioPermission = checkSelfPermission(Manifest.permission.RECORD_AUDIO);

                if (cameraPermission == PackageManager.PERMISSION_GRANTED && audioPermission == PackageManager.PERMISSION_GRANTED) {
                    // 已授权，直接打开视频提词
                    openVideoLine();
                } else {
                    // 未授权，判断是否需要展示解释对话框
                    if (SharePreUtils.isFirst()) {
                        // 第一次申请，展示解释对话框
                        showPermissionRationaleDialog();
                    } else {
                        // 非第一次或用户已拒绝，直接申请权限
                        requestCameraAndAudioPermissions();
                    }
                }
            }

            @Override
            public void onBoardTipSelected() {
                // Board mode closes this editor; the typed text was not saved.
                startActivity(new Intent(NewLineActivity.this, BoardActivity.class).putExtra("lineBean", line));
                finish();
            }
        });
    }

    private void showFloatWindow(LineBean line) {
        // A null line does nothing; otherwise the window is shown and the editor closes without
        // saving.
        if (line != null) {
            ActivityUtils.prepareFloatWindow(this);
            FloatWindowCreateHelper.getInstance().showFloat(this, line, 0);
            finish();
        }
    }

    // ******************** 权限处理核心方法 ********************
    //请求权限
    private void requestCameraAndAudioPermissions() {
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };
        permissionLauncher.launch(permissions);
    }

    //权限解释的对话框
    private void showPermissionRationaleDialog() {
        DialogUtils.getInstance().showTitledConfirmDialog(this, R.string.E, () -> {
            // 用户点击确定后，发起权限请求
            requestCameraAndAudioPermissions();
        });
    }

    //权限被拒绝，跳转设置页
    private void openAppSettings(boolean isFromOverlayFailed) {
        Intent intent = new Intent();
        // true opens the overlay page and waits for its result through overlayPermissionLauncher;
        // false opens the app details page with plain startActivity and nothing rechecks on
        // return.
        intent.setAction(isFromOverlayFailed ? Settings.ACTION_MANAGE_OVERLAY_PERMISSION : Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);

        if (isFromOverlayFailed) {
            overlayPermissionLauncher.launch(intent);
        } else {
            startActivity(intent);
        }
    }

    //权限对话框
    private void showOpenSettingsDialog() {
        DialogUtils.getInstance().showMessageConfirmDialog(this, R.string.F, () -> {
            // 用户点击“去开启”，打开应用设置页
            openAppSettings(false);
        });
    }

    // 执行跳转视频提词的操作
    private void openVideoLine() {
        // Reads currentLine because the permission callback has no line of its own; finishing
        // closes the editor without saving.
        if (currentLine != null) {
            startActivity(new Intent(NewLineActivity.this, VideoLineActivity.class).putExtra("lineBean", currentLine));
            finish();
        }
    }

}
