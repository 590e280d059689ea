/*
 * Records video of the user with the camera2 API while a line of text is shown over the preview,
 * then copies the take to the album. When the preview TextureView's surface becomes available, the
 * activity picks a camera and a preview size and opens the camera, and onOpened starts a
 * preview-only session. Starting a take closes that session, prepares the shared MediaRecorder,
 * and opens a session that feeds both preview and recorder. Stopping resets the recorder and
 * reopens the camera for preview. Handler message 2 drives a once-per-second timer, and an
 * optional OnStartListener hears of prepare, start and stop.
 */
package com.velbera.teleprompter.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velbera.teleprompter.R;
import com.velbera.teleprompter.bean.LineBean;
import com.velbera.teleprompter.event.MessageEvent;
import com.velbera.teleprompter.utils.DialogUtils;
import com.velbera.teleprompter.utils.FileUtils2;
import com.velbera.teleprompter.utils.LiveWindowHelper;
import com.velbera.teleprompter.utils.SharePreUtils;
import com.velbera.teleprompter.utils.StatusBarUtil;
import com.velbera.teleprompter.utils.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoLineActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "VideoLineActivity";
    public AppCompatTextView timerText;
    public AppCompatImageView startButton, switchCameraButton, backButton;
    public AppCompatTextView saveButton;
    public TextureView previewTexture;
    public CameraDevice cameraDevice;
    public CameraManager cameraManager;
    public Size previewSize;
    public CaptureRequest.Builder captureRequestBuilder;
    public CameraCaptureSession captureSession;
    public MediaRecorder recorder;
    public CameraDevice.StateCallback cameraStateCallback;
    public String outputPath;
    public Handler handler;
    /**
     * Stays "0" unless selectCamera finds a back-facing camera or switchCamera moves to another
     * one.
     */
    public String cameraId = String.valueOf(0);
    public CameraCaptureSession.StateCallback sessionStateCallback;
    public ConstraintLayout rootLayout;
    /**
     * Only switchCamera changes this; prepareRecorder reads it to pick the orientation hint. The
     * false default matches the back camera that selectCamera looks for.
     */
    public boolean isFrontCamera = false;
    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires.
     */
    public ActivityResultLauncher recordAudioPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean isGranted) {
            if (isGranted) {
                saveVideoToAlbum();
            } else {
                // The first denial only clears the first-run flag. Any later denial shows a dialog
                // that leads to the app's system settings page.
                if (SharePreUtils.isFirst()) {
                    SharePreUtils.setFirst(false);
                } else {
                    showPermissionDeniedDialog();
                }
            }
        }
    });
    /**
     * Single listener slot; each callback is skipped while it is null.
     */
    public OnStartListener startListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g0);
        createProgressHud();
        // Paired with unregister in onDestroy so EventMain stops getting events once the activity
        // is gone.
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT, null);

        previewTexture = findViewById(R.id.c4);
        startButton = findViewById(R.id.l1);
        switchCameraButton = findViewById(R.id.o1);
        backButton = findViewById(R.id.G0);
        timerText = findViewById(R.id.w4);
        saveButton = findViewById(R.id.H3);
        rootLayout = findViewById(R.id.q);

        // These callbacks are built here but run later, when the surface, camera and session
        // become ready, so every one exists before its first use.
        setClickListeners();
        initTextureListener();
        initRecorder();
        initCameraStateCallback();
        initSessionStateCallback();
        initHandler();

        // The line passed in by the caller is shown right away; EventMain can replace it later.
        LineBean lineBean = (LineBean) getIntent().getSerializableExtra("lineBean");
        showLine(lineBean);
    }

    public final void setClickListeners() {
        startButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    public final void initHandler() {
        // Built on the looper of the thread running onCreate, so timer updates touch the views on
        // that thread.
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    // Message 2 is the timer tick. stopRecording cancels it with
                    // removeMessages(2), and onDestroy removes all pending messages.
                    case 2:
                        handler.post(timerRunnable);
                        break;
                }
            }
        };
    }

    public final void initSessionStateCallback() {
        sessionStateCallback = new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(@NonNull CameraCaptureSession session) {
                // Shared by the preview-only session from onOpened and the recording session from
                // createPreviewSession. The repeating request uses whichever builder was set last,
                // so a recording request also sends frames to the recorder surface.
                captureSession = session;
                try {
                    // Finally, we start displaying the camera preview.
                    captureSession.setRepeatingRequest(captureRequestBuilder.build(), null, null);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                // Do Nothing
            }
        };
    }

    public final void initCameraStateCallback() {
        cameraStateCallback = new CameraDevice.StateCallback() {
            @Override
            public void onOpened(@NonNull CameraDevice cameraDevice) {
                try {
                    // Needs previewSize to be set before openCamera; the surface-available
                    // callback and switchCamera both compute it first.
                    VideoLineActivity.this.cameraDevice = cameraDevice;
                    SurfaceTexture texture = previewTexture.getSurfaceTexture();
                    // Sizing the buffer to the chosen camera size lets the camera stream into the
                    // view without a size mismatch.
                    texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
                    Surface previewSurface = new Surface(texture);

                    captureRequestBuilder = VideoLineActivity.this.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                    captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                    captureRequestBuilder.addTarget(previewSurface);
                    // Only the preview surface is a target here, so no frames reach the recorder
                    // until createPreviewSession builds a new session.
                    VideoLineActivity.this.cameraDevice.createCaptureSession(Arrays.asList(previewSurface), sessionStateCallback, null);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDisconnected(@NonNull CameraDevice cameraDevice) {
                // Do Nothing
            }

            @Override
            public void onError(@NonNull CameraDevice cameraDevice, int error) {
                // Do Nothing
            }
        };
    }

    public final void initRecorder() {
        // One recorder serves every take. stopRecording resets it to idle so prepareRecorder can
        // configure it again, and onDestroy releases it.
        recorder = new MediaRecorder();
        // Hitting either the duration limit or the file-size limit ends the take the same way the
        // stop button does.
        recorder.setOnInfoListener((mr, what, extra) -> {
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                stopRecording();
            } else if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                stopRecording();
            }
        });
        recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                // Do Nothing
            }
        });
    }

    public final void initTextureListener() {
        previewTexture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                // The order matters: selectCamera needs the manager, chooseOptimalSize needs the
                // chosen cameraId, and onOpened needs previewSize.
                initCameraManager();
                selectCamera();
                previewSize = chooseOptimalSize();
                openCamera();
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
                // Do Nothing
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                // Returning false tells the TextureView not to release the SurfaceTexture itself
                // when the view's surface goes away.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
                // Do Nothing
            }
        });
    }

    public final void initCameraManager() {
        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
    }

    public final void selectCamera() {
        if (cameraManager == null) {
            Log.e(TAG, "selectCamera: CameraManager is null");
        }

        try {
            String[] cameraIdList = cameraManager.getCameraIdList();

            if (cameraIdList.length == 0) {
                Log.e(TAG, "selectCamera: cameraIdList length is 0");
            }

            // The first back-facing id wins; if none is found, cameraId keeps its previous value.
            for (String cameraId : cameraIdList) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                int lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);

                if (lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                    // The loop variable shadows the field, so the field is set through this.
                    this.cameraId = cameraId;
                    break;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public final Size chooseOptimalSize() {
        Size cameraSize = null;
        try {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            int[] pixelFormatList = map.getOutputFormats();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The view ratio is height over width, but each size's ratio is width over height. For
            // a 1080x1920 view this gives 1.778, which matches a 1920x1080 output size exactly.
            float previewRatio = (float) previewTexture.getHeight() / previewTexture.getWidth();
            float minDiff = Float.MAX_VALUE;
            Size optimalSize = null;
            Size[] outputSizes = map.getOutputSizes(SurfaceTexture.class);
            for (Size size : outputSizes) {
                float ratio = (float) size.getWidth() / size.getHeight();
                float diff = Math.abs(previewRatio - ratio);
                // A strict comparison means that, among equally close sizes, the first one listed
                // is kept.
                if (diff < minDiff) {
                    minDiff = diff;
                    optimalSize = size;
                }
            }
            cameraSize = optimalSize;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is null if any step threw, for example when the camera has no configuration map.
        return cameraSize;
    }

    public final void openCamera() {
        try {
            // With a null handler, the state callbacks run on the looper of the calling thread.
            cameraManager.openCamera(cameraId, cameraStateCallback, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public final void stopRecording() {
        // stop() throws when the recorder never started or captured no data. Catching it lets the
        // rest of the reset always run.
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Returns the recorder to idle so it is ready for the next prepareRecorder.
        recorder.reset();
        if (cameraDevice != null) {
            cameraDevice.close();
        }
        // Reopening makes onOpened build a new preview-only session, which drops the recorder
        // surface from the stream.
        openCamera();
        switchCameraButton.setEnabled(true);
        backButton.setEnabled(true);
        elapsedSeconds = 0;
        // Drops the pending tick, so timerRunnable is not posted again and the count stops.
        handler.removeMessages(2);
        switchCameraButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        startButton.setImageResource(R.drawable.g);
        timerText.setVisibility(View.INVISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        if (startListener != null) {
            startListener.onStop();
        }
    }

    public void startRecordingSession() {
        elapsedSeconds = 0;
        timerText.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        switchCameraButton.setVisibility(View.INVISIBLE);
        // The countdown path in handleRecordClick disables the start button, so it is re-enabled
        // here to let the user stop the take.
        startButton.setEnabled(true);
        startButton.setImageResource(R.drawable.f);
        if (startListener != null) {
            startListener.onStart();
        }
        // An IllegalStateException comes from prepareRecorder (wrapping a failed prepare) or from
        // start. stopRecording then restores the idle UI, and the timer is never started.
        try {
            createPreviewSession();
            startRecorder();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            stopRecording();
            return;
        }
        // Starts the tick loop. The first run shows elapsedSeconds at 0, then counts up once a
        // second.
        handler.sendEmptyMessage(2);
    }

    public final void startRecorder() {
        recorder.start();
    }

    public final void switchCamera() {
        try {
            CameraCharacteristics currentCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
            Integer currentFacing = currentCharacteristics.get(CameraCharacteristics.LENS_FACING);

            // Takes the first camera whose facing differs from the current one and is not
            // external. If no camera qualifies, nothing changes.
            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);

                if (!facing.equals(currentFacing) && facing != CameraCharacteristics.LENS_FACING_EXTERNAL) {
                    isFrontCamera = facing.equals(CameraCharacteristics.LENS_FACING_FRONT);
                    cameraId = id;
                    if (cameraDevice != null) {
                        cameraDevice.close();
                    }
                    // Each camera has its own output sizes, so the size is chosen again for the
                    // new id before onOpened uses it.
                    previewSize = chooseOptimalSize();
                    if (previewTexture != null && previewTexture.isAvailable()) {
                        SurfaceTexture previewSurfaceTexture = previewTexture.getSurfaceTexture();
                        if (previewSurfaceTexture != null) {
                            previewSurfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
                        }
                    }
                    // onOpened sets up the preview session for the new device.
                    openCamera();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("log", String.valueOf(previewSize));
    }

    public int elapsedSeconds = 0;
    /**
     * Each run shows the current count, adds one, and queues message 2 for a second later.
     * handleMessage then posts this runnable again, so the loop runs until message 2 is removed.
     */
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            String time = TimeUtils.formatMinutesSeconds(elapsedSeconds);
            timerText.setText(time);
            elapsedSeconds++;
            handler.sendEmptyMessageDelayed(2, 1000);
        }
    };

    public final void createPreviewSession() {
        try {
            // Null while a session is still being configured, e.g. a take started right after
            // the last one stopped.
            if (captureSession != null) {
                captureSession.stopRepeating();
                captureSession.close();
                captureSession = null;
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        // Must come before getSurface, because the recorder's input surface only exists once
        // prepare has succeeded.
        prepareRecorder();

        SurfaceTexture texture = previewTexture.getSurfaceTexture();
        texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        Surface previewSurface = new Surface(texture);
        Surface recorderSurface = recorder.getSurface();
        try {
            captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            captureRequestBuilder.addTarget(previewSurface);
            // With both targets on the request, each frame goes to the screen and to the encoder.
            captureRequestBuilder.addTarget(recorderSurface);
            // Every target of the request has to be one of the session's output surfaces, so both
            // are listed here.
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface, recorderSurface), sessionStateCallback, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public final void prepareRecorder() {
        // Naming the file by the current time in milliseconds gives each take a new file in the
        // app's own Movies folder. outputPath then points at the newest take for saving.
        File outputFile = new File(getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES), System.currentTimeMillis() + ".mp4");
        if (outputFile.exists()) {
            outputFile.delete();
        }
        outputPath = outputFile.getAbsolutePath();
        // MediaRecorder requires this order: sources first, then output format, then encoders and
        // sizes, then output file, and prepare last.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // 15 * 1024 * 1024 = 15,728,640 bits per second.
        recorder.setVideoEncodingBitRate(15 * 1024 * 1024);
        recorder.setVideoFrameRate(30);
        // Matches the size the camera streams into the session, so the encoder gets frames of the
        // size it expects.
        recorder.setVideoSize(previewSize.getWidth(), previewSize.getHeight());
        //由于默认是横屏拍摄的，而且拍摄的视频展示时需要正着展示，
        //故而此处最好给它设置下旋转角度，
        // 前置摄像头设置向左转90（正向展示），后置摄像头向右转90°（显示效果亦是正着显示）
        recorder.setOrientationHint(isFrontCamera ? 270 : 90);
        Surface previewSurface = new Surface(previewTexture.getSurfaceTexture());
        recorder.setPreviewDisplay(previewSurface);
        recorder.setOutputFile(outputFile.getAbsolutePath());
        try {
            recorder.prepare();//在完成录制器的配置后，我们可以调用MediaRecorder的prepare()方法进行预准备
        } catch (IOException e) {
            e.printStackTrace();
            // Turned into an IllegalStateException so the catch in startRecordingSession handles
            // it and resets the UI.
            throw new IllegalStateException(e);
        } finally {
            previewSurface.release();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.G0) {
            finish();
        } else if (view.getId() == R.id.l1) {
            // The switch button is visible only while idle; startRecordingSession hides it and
            // stopRecording shows it again. Its visibility therefore decides whether a tap starts
            // or stops.
            if (switchCameraButton.getVisibility() == View.VISIBLE) {
                handleRecordClick();
            } else {
                stopRecording();
            }
        } else if (view.getId() == R.id.o1) {
            switchCamera();
        } else if (view.getId() == R.id.H3) {
            checkRecordPermission();
            // This toast only shows when the permission was already granted. The permission
            // callback's save path shows its own toast.
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "视频已保存到相册", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void handleRecordClick() {
        // A countdown of 0 starts the take at once. Otherwise this method starts nothing: it locks
        // the buttons and notifies onPrepare, and startRecordingSession, which re-enables the
        // start button, has to run later.
        if (SharePreUtils.getCountdown() == 0) {
            startRecordingSession();
        } else {
            // The switch and back buttons stay disabled until stopRecording enables them again.
            switchCameraButton.setEnabled(false);
            startButton.setEnabled(false);
            backButton.setEnabled(false);
            saveButton.setVisibility(View.INVISIBLE);
            if (startListener != null) {
                startListener.onPrepare();
            }
        }
    }

    public final void checkRecordPermission() {
        // Already granted: save now. First run: explain first, then request. Otherwise: request at
        // once. recordAudioPermissionLauncher handles the answer.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            saveVideoToAlbum();
        } else if (SharePreUtils.isFirst()) {
            showPermissionRationale();
        } else {
            requestAudioPermission();
        }
    }

    public final void saveVideoToAlbum() {
        showProgressHud();
        // The file copy runs on a worker thread, and the result comes back to the UI thread to
        // dismiss the progress view and show the outcome. On success the activity closes.
        new Thread(() -> {
            boolean saved = FileUtils2.saveVideoToAlbum(outputPath);
            runOnUiThread(() -> {
                dismissProgressHud();
                if (!saved) {
                    Toast.makeText(VideoLineActivity.this, R.string.save_failed, Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(VideoLineActivity.this, "已保存到相册", Toast.LENGTH_LONG).show();
                finish();
            });
        }).start();
    }

    private void requestAudioPermission() {
        recordAudioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
    }

    private void showPermissionRationale() {
        DialogUtils.getInstance().showDefaultTitledConfirmDialog(this, () -> {
            requestAudioPermission();
        });
    }

    private void showPermissionDeniedDialog() {
        DialogUtils.getInstance().showDefaultConfirmDialog(this, () -> {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The "package:" URI opens this app's own details page in system settings.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        });
    }

    public final void showLine(LineBean lineBean) {
        LiveWindowHelper.getInstance().showLiveWindow(this, lineBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMain(MessageEvent messageEvent) {
        // Code 1 swaps in a new line and code 4 closes the screen; other codes are ignored.
        if (messageEvent.code == 1) {
            showLine(messageEvent.line);
        } else if (messageEvent.code == 4) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Removes pending ticks so timerRunnable cannot touch the views after destroy.
        handler.removeCallbacksAndMessages(null);
        if (startListener != null) {
            startListener.onStop();
        }
        if (cameraDevice != null) {
            cameraDevice.close();
        }
        // The recorder cannot be used after release, so this has to stay after any possible stop.
        recorder.release();
        FileUtils2.clearAppExternalFiles();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * onPrepare fires when a countdown is set, onStart when a take begins, and onStop on every
     * stop and in onDestroy. So onStop can arrive without an onStart before it.
     */
    public interface OnStartListener {
        void onPrepare();

        void onStart();

        void onStop();
    }

    /**
     * Replaces any earlier listener; passing null turns the callbacks off.
     */
    public void setStartListener(OnStartListener listener) {
        this.startListener = listener;
    }

}
