/*
 * Lists the saved lines from SharePreUtils and sends a chosen line to editing, deletion, or one of
 * three presentation modes picked in the float dialog. Tapping an item opens NewLineActivity with
 * that line. The "more" action stores the line in selectedLine, because the permission and overlay
 * callbacks run after the tap handler has returned and read it from there. The floating mode needs
 * the overlay permission, which is got through the system overlay page and rechecked on return;
 * the video mode needs camera and audio, asked for through a multi-permission launcher. The list
 * reloads in onCreate and on every onResume.
 */
package com.velbera.teleprompter.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.teleprompter.R;
import com.velbera.teleprompter.adapter.LineAdapter;
import com.velbera.teleprompter.bean.LineBean;
import com.velbera.teleprompter.utils.ActivityUtils;
import com.velbera.teleprompter.utils.DialogUtils;
import com.velbera.teleprompter.utils.FloatWindowCreate;
import com.velbera.teleprompter.utils.FloatWindowCreateHelper;
import com.velbera.teleprompter.utils.SharePreUtils;

import java.util.List;

public class LineRecordActivity extends BaseActivity {

    private RecyclerView recyclerView;

    private ImageView backButton;

    private ConstraintLayout emptyLayout;

    private LineAdapter lineAdapter;

    /**
     * Set only in onMoreClick and read later by openVideoLine and the overlay result callback;
     * until the first "more" tap it is null and those paths do nothing.
     */
    private LineBean selectedLine;

    /**
     * 调用系统设置页打开悬浮窗权限的处理
     */
    private ActivityResultLauncher<Intent> overlayPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // The returned ActivityResult is not read; the overlay permission is rechecked directly,
        // so declining again loops back to the same dialog and settings page.
        if (!Settings.canDrawOverlays(this)) {
            // 用户拒绝（弹回），再次弹出自己的高亮弹窗
            DialogUtils.getInstance().showHighlightedDeleteDialog(this, () -> {
                // 再次点击“前往开启”，去系统设置
                openAppSettings(true);
            });
        } else {
            // 从系统返回时权限已开启，弹窗确认后开启悬浮窗
            DialogUtils.getInstance().showDeleteDialog(this, () -> {
                showFloatWindow(selectedLine);
            });
        }
    });

    private ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
        // Granted only when every requested permission came back true; camera true with audio
        // false gives false, and an empty result map counts as granted.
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
                // The first denial only clears the first-run flag and shows nothing; from the
                // second denial on, the settings dialog is offered instead.
                SharePreUtils.setFirst(false);
                return;
            }
            showOpenSettingsDialog();
        }
    });

    private void refreshLineList() {
        List<LineBean> lineList = SharePreUtils.getLineList();
        // Null or empty storage shows the empty layout and returns without touching the adapter.
        if (lineList == null || lineList.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Clearing before adding replaces the rows rather than appending, which matters because
        // this runs on every resume.
        lineAdapter.clearItems();
        lineAdapter.addItems(lineList);
    }

    private void initViews() {
        recyclerView = findViewById(R.id.Q2);
        backButton = findViewById(R.id.l0);
        emptyLayout = findViewById(R.id.N3);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        lineAdapter = new LineAdapter(this);
        lineAdapter.setHideActions(false);
        recyclerView.setAdapter(lineAdapter);

        backButton.setOnClickListener(view -> finish());
        
        lineAdapter.setOnItemClickListener(new LineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LineBean lineBean) {
                // NewLineActivity reads this "lineBean" extra with getSerializableExtra and keeps
                // its nonzero id for the save.
                startActivity(new Intent(LineRecordActivity.this, NewLineActivity.class).putExtra("lineBean", lineBean));
            }

            @Override
            public void onMoreClick(LineBean lineBean) {
                // Stored before the dialog opens because the video permission callback and the
                // overlay result callback read selectedLine, not this parameter.
                selectedLine = lineBean;
                FloatWindowCreate.FloatWindowCreateHelper.getInstance().showFloatDialog(LineRecordActivity.this, new FloatWindowCreate.OnClickListener() {
                    @Override
                    public void onFloatTipSelected() {
                        // When the permission is missing, the highlighted dialog leads to the
                        // overlay page through overlayPermissionLauncher, so the result comes back
                        // to this activity.
                        if (!Settings.canDrawOverlays(LineRecordActivity.this)) {
                            //没有悬浮窗权限，弹窗提示前往开启
                            DialogUtils.getInstance().showHighlightedDeleteDialog(LineRecordActivity.this, () -> {
                                openAppSettings(true);
                            });
                        } else {
                            showFloatWindow(lineBean);
                        }
                    }

                    @Override
                    public void onPhotoTipSelected() {
                        int cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
                        int audioPermission = checkSelfPermission(Manifest.permission.RECORD_AUDIO);

                        // Both camera and audio must already be granted to skip the request; while
                        // the first-run flag is set a rationale dialog comes first, and only a
                        // denial in permissionLauncher clears the flag.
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
                        // Board mode starts without finishing, unlike the float and video paths,
                        // so back returns to this list.
                        startActivity(new Intent(LineRecordActivity.this, BoardActivity.class).putExtra("lineBean", lineBean));
                    }
                });
            }

            @Override
            public void onDeleteClick(LineBean lineBean) {
                // Removal and reload run only after the user confirms; the reload rereads storage
                // rather than dropping the row from the adapter.
                DialogUtils.getInstance().showSimpleConfirmDialog(LineRecordActivity.this, () -> {
                    SharePreUtils.removeLine(lineBean);
                    refreshLineList();
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.R);
        initViews();
        refreshLineList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up lines saved in NewLineActivity when the user comes back to this
        // list.
        refreshLineList();
    }

    private void showFloatWindow(LineBean line) {
        // A null line does nothing, which covers an overlay result arriving before any line was
        // chosen.
        if (line != null) {
            ActivityUtils.prepareFloatWindow(this);
            FloatWindowCreateHelper.getInstance().showFloat(this, line, 0);
            // The list closes once the floating window is shown.
            finish();
        }
    }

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

    //权限被拒绝，跳转设置页,若从悬浮窗开启失败的跳转，则进行返回拿到结果
    private void openAppSettings(boolean isFromOverlayFailed) {
        Intent intent = new Intent();
        // For camera and audio the app details page opens with no result handler, so nothing is
        // rechecked on return until the next photo tap.
        intent.setAction(isFromOverlayFailed ? Settings.ACTION_MANAGE_OVERLAY_PERMISSION : Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens this app's own settings page.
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

    private void openVideoLine() {
        // Reads selectedLine because it is also called from the permission callback, which has no
        // line of its own; the list finishes once the video screen starts.
        if (selectedLine != null) {
            startActivity(new Intent(LineRecordActivity.this, VideoLineActivity.class).putExtra("lineBean", selectedLine));
            finish();
        }
    }
}
