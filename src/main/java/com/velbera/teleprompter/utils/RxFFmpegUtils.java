/*
 * Holds a shared progress HUD and an RxFFmpeg subscriber. When a command finishes, the subscriber
 * can copy the output into the gallery through FileUtils and then report the result through a
 * callback.
 */
package com.velbera.teleprompter.utils;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

public class RxFFmpegUtils {

    /**
     * Set outside this class and shared by every caller. dismissProgress does nothing while it is
     * null.
     */
    public static KProgressHUD progressHud;

    public static void dismissProgress() {
        if (progressHud != null) progressHud.dismiss();
    }


    /**
     * All fields must be set before the command runs, because onError and onFinish read
     * resultCallback without a null check.
     */
    public static class EditRxFFmpegSubscriber extends RxFFmpegSubscriber {
        public boolean saveToGallery;
        public String videoPath;
        public OnResult resultCallback;
        public Context context;

        @Override
        public void onProgress(int progress, long progressTime) {

        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(String message) {
            // Any FFmpeg error is reported as false, and the progress HUD is left as it is.
            resultCallback.onResult(false);
        }

        // 转换完成
        @Override
        public void onFinish() {

            // When saveToGallery is false, nothing happens on finish and resultCallback is never
            // called.
            if (saveToGallery) {
                Boolean result = FileUtils.saveVideoToGallery(videoPath, context);
                resultCallback.onResult(result);
                RxFFmpegUtils.dismissProgress();
            }
        }

        public interface OnResult {
            void onResult(Boolean result);
        }
    }

    public interface OnTrue {

    }
}
